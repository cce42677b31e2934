package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Repository accessor for ScriptComponent.
 */
public class JDBCScriptComponentAccessor extends AbstractCachingAccessor {
    /**
     * The log4j logger.
     */
    private static Category logger =
        Category.getInstance(JDBCScriptComponentAccessor.class);

    /**
     * The name of the component table.
     */
    private String tableName;
    
    /**
     * The collection of dependent accessors.
     */
    private Collection dependentAccessors;

    /**
     * Constructor.
     *
     * <p>The table prefix defaults to VM.</p>
     */
    public JDBCScriptComponentAccessor() {
        // Delegates so that both constructors share the same table name and dependent setup.
        this("VM");
    }

    /**
     * Constructor.
     *
     * @param tablePrefix the table prefix
     */
    public JDBCScriptComponentAccessor(String tablePrefix) {
        // For example, the default prefix "VM" gives the table name "VMSCRIPTCOMPONENT". The
        // prefix is joined with no separator.
        tableName = tablePrefix + "SCRIPTCOMPONENT";
        dependentAccessors = new ArrayList();
        // Every accessor instance builds its own dependent list, with a script asset accessor
        // bound to this accessor. getDependentAccessors hands out this same list object.
        dependentAccessors.add(new JDBCScriptAssetAccessor(this));        
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The first call loads the class by name and stores it in the static field. Later calls
        // return the stored instance, and a null field simply causes another load.
        return ((scriptComponentClass == null) ?
                (scriptComponentClass = classForName(
                    "com.ixlaria.mcs.components.ScriptComponent")) :
                scriptComponentClass);
    }    
    
    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection rConnection,
                                 RepositoryObject rObject)
            throws RepositoryException {

        ScriptComponent component = (ScriptComponent)rObject;

        // Get the JDBC connection.
        Connection connection =
            ((JDBCRepositoryConnection)rConnection).getConnection();

        // Create the insert table row using the given object.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("insert into ");
        sqlBuffer.append(tableName);
        sqlBuffer.append(" (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, ");
        sqlBuffer.append("  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT) ");
        sqlBuffer.append("values (");
        // REVISION is written only on insert. Updates and renames leave it unchanged, so a row
        // keeps the revision that was current when it was added.
        sqlBuffer.append(IxlariaEnvironment.getRevision());
        sqlBuffer.append(",");
        // Every value is placed in the SQL text as a literal. The name is quoted by the helper,
        // and the numbers are appended as decimal text.
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(component.getName()));
        sqlBuffer.append(",");
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            rConnection).getProjectName(component.getIdentity())));
        sqlBuffer.append(",");
        // Booleans are stored as 1 or 0. Reads treat any non-zero value as true.
        sqlBuffer.append(component.getCacheThisPolicy() ? "1" : "0");
        sqlBuffer.append(",");
        sqlBuffer.append(component.getRetainDuringRetry() ? "1" : "0");
        sqlBuffer.append(",");
        sqlBuffer.append(component.getRetryFailedRetrieval() ? "1" : "0");
        sqlBuffer.append(",");
        sqlBuffer.append(component.getTimeToLive());
        sqlBuffer.append(",");
        sqlBuffer.append(component.getRetryInterval());
        sqlBuffer.append(",");
        sqlBuffer.append(component.getRetryMaxCount());
        sqlBuffer.append(")");
        
        // Convert the buffer into a string
        String sql = sqlBuffer.toString();

        // Execute the statement.
        Statement statement = null;
        try {
            statement = connection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // The row count is only logged and never checked, so an insert reports success
            // whatever count the driver returns.
            int rowCount = statement.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                // An exception thrown here replaces any exception already propagating from the try
                // block.
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection rConnection,
                                    RepositoryObject rObject)
            throws RepositoryException {

        ScriptComponent component = (ScriptComponent)rObject;
        ScriptComponentIdentity identity =
            (ScriptComponentIdentity)component.getIdentity();

        // Get the JDBC connection.
        Connection connection =
            ((JDBCRepositoryConnection)rConnection).getConnection();

        // Create the update table row using the given object.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("update ");
        sqlBuffer.append(tableName);
        sqlBuffer.append(" set");
        sqlBuffer.append(" CACHETHISPOLICY=");
        sqlBuffer.append(component.getCacheThisPolicy() ? "1" : "0");
        sqlBuffer.append(",");
        sqlBuffer.append(" RETAINDURINGRETRY=");
        sqlBuffer.append(component.getRetainDuringRetry() ? "1" : "0");
        sqlBuffer.append(",");
        sqlBuffer.append(" RETRYFAILEDRETRIEVAL=");
        sqlBuffer.append(component.getRetryFailedRetrieval() ? "1" : "0");
        sqlBuffer.append(",");
        sqlBuffer.append(" TIMETOLIVE=");
        sqlBuffer.append(component.getTimeToLive());
        sqlBuffer.append(",");
        sqlBuffer.append(" RETRYINTERVAL=");
        sqlBuffer.append(component.getRetryInterval());
        sqlBuffer.append(",");
        sqlBuffer.append(" RETRYMAXCOUNT=");
        sqlBuffer.append(component.getRetryMaxCount());
        sqlBuffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
            ((JDBCRepositoryConnection) rConnection).getProjectName(identity))).append(" and");
        sqlBuffer.append(" NAME=");
        // Rows are matched by the identity's name, so the NAME column itself is never changed by
        // an update.
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(identity.getName()));

        // Convert the buffer into a string
        String sql = sqlBuffer.toString();

        // Execute the statement.
        Statement statement = null;
        try {
            statement = connection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // An update should influence at most one row in the table.
            int rowCount = statement.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection rConnection,
                                    RepositoryObjectIdentity rIdentity)
            throws RepositoryException {

        ScriptComponentIdentity identity =
            (ScriptComponentIdentity)rIdentity;

        // Get the JDBC connection.
        Connection connection =
            ((JDBCRepositoryConnection)rConnection).getConnection();

        // Create the delete table row using the given object.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("delete from ");
        sqlBuffer.append(tableName);
        sqlBuffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
            ((JDBCRepositoryConnection) rConnection).getProjectName(identity))).append(" and");
        sqlBuffer.append(" NAME=");
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(identity.getName()));

        // Convert the buffer into a string
        String sql = sqlBuffer.toString();

        // Execute the statement.
        Statement statement = null;
        try {
            statement = connection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // A delete should influence at most one row in the table.
            int rowCount = statement.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }


    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection rConnection,
                                                  RepositoryObjectIdentity rIdentity)
            throws RepositoryException {

        ScriptComponentIdentity identity = (ScriptComponentIdentity)rIdentity;

        // Get the JDBC connection.
        Connection connection =
            ((JDBCRepositoryConnection)rConnection).getConnection();

        // Create the select table row using the given object.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("select CACHETHISPOLICY, ");
	    sqlBuffer.append("RETAINDURINGRETRY, ");
	    sqlBuffer.append("RETRYFAILEDRETRIEVAL, ");
        sqlBuffer.append("TIMETOLIVE, ");
	    sqlBuffer.append("RETRYINTERVAL, ");
	    sqlBuffer.append("RETRYMAXCOUNT ");
	    sqlBuffer.append("from ");
        sqlBuffer.append(tableName);
        sqlBuffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
            ((JDBCRepositoryConnection) rConnection).getProjectName(identity))).append(" and");
        sqlBuffer.append(" NAME=");
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(identity.getName()));

        // Convert the buffer into a string
        String sql = sqlBuffer.toString();

        // Execute the statement. There should only ever be at most one
        // row in the results set. If there are more then there is an error
        // in the repository.
        Statement statement = null;
        try {
            statement = connection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Retrieve the row.
            ResultSet results = statement.executeQuery(sql);
            if (results.next()) {
                // The component takes the identity that was asked for, so NAME is not read back
                // from the row. Column indexes 1 to 6 follow the order of the select list above.
                ScriptComponent component = new ScriptComponent(identity);
                component.setCacheThisPolicy(results.getInt(1) != 0);
                component.setRetainDuringRetry(results.getInt(2) != 0);
                component.setRetryFailedRetrieval(results.getInt(3) != 0);
                component.setTimeToLive(results.getInt(4));
                component.setRetryInterval(results.getInt(5));
                component.setRetryMaxCount(results.getInt(6));
                // The table should never contain more than one row for
                // the name - if it does then there is a problem with the
                // repository.
                if (results.next()) {
                    // This is not an SQLException, so the catch below lets it pass. The finally
                    // block still closes the statement.
                    throw new RepositoryException("Repository contains " +
                            "multiple instances" +
                            "of ScriptComponent");
                } else {
                    return component;
                }
            } else {
                // No rows means the component does not exist in the
                // repository.
                return null;
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection rConnection,
                                    RepositoryObjectIdentity rIdentity,
                                    String newName)
                   throws RepositoryException {

        ScriptComponentIdentity identity =
            (ScriptComponentIdentity)rIdentity;

        // Get the JDBC connection.
        Connection connection =
            ((JDBCRepositoryConnection)rConnection).getConnection();

        // Create the update table row using the given object.
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("update");
        sqlBuffer.append(" ");
        sqlBuffer.append(tableName);
        sqlBuffer.append(" ");
        sqlBuffer.append("set");
        sqlBuffer.append(" ");
	    sqlBuffer.append("NAME=");
        // Only NAME changes, so every other setting of the row carries over to the new name.
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(newName));
        sqlBuffer.append(" ");
        sqlBuffer.append("where PROJECT=").append(JDBCAccessorHelper.quoteValue(
            ((JDBCRepositoryConnection) rConnection).getProjectName(identity))).append(" and");
        sqlBuffer.append(" ");
        sqlBuffer.append("NAME=");
        sqlBuffer.append(JDBCAccessorHelper.quoteValue(identity.getName()));

        // Convert the buffer into a string
        String sql = sqlBuffer.toString();

        // Execute the statement.
        Statement statement = null;
        try {
            statement = connection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // An update should influence at most one row in the table.
            int rowCount = statement.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);

        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection rConnection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // This function needs to do the retrieveObject/addObject so that the
        // caching mechanism is managed correctly.

        // Retrieve the component to be copied.
        ScriptComponent component =
            (ScriptComponent)retrieveObject(rConnection, srcIdentity);
        if (component == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ScriptComponent " + srcIdentity.getName());
        }

        // Get the destination identity.
        ScriptComponentIdentity identity =
            (ScriptComponentIdentity)dstIdentity;

        // Create a component with the destination identity and the
        // original's settings and add it to the repository.
        ScriptComponent newComp = new ScriptComponent(identity);
        newComp.setCacheThisPolicy(component.getCacheThisPolicy());
        newComp.setRetainDuringRetry(component.getRetainDuringRetry());
        newComp.setRetryFailedRetrieval(component.getRetryFailedRetrieval());
        newComp.setTimeToLive(component.getTimeToLive());
        newComp.setRetryInterval(component.getRetryInterval());
        newComp.setRetryMaxCount(component.getRetryMaxCount());
        // Routing through addObject rather than addObjectImpl lets the caching layer see the new
        // object. The copy takes its name from dstIdentity and every other setting from the
        // source.
        addObject(rConnection, newComp);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities
        (RepositoryConnection rConnection,
         RepositoryObjectIdentity parentIdentity) throws RepositoryException {
       // The parent has to be null.
       if (parentIdentity != null) {
           // Only a null parent is accepted. This is an unchecked exception, not a
           // RepositoryException.
           throw new IllegalArgumentException("Parent should be null but is '" +
                                              parentIdentity + "'");
       }

       // Get the JDBC connection.
       Connection connection =
           ((JDBCRepositoryConnection)rConnection).getConnection();

       // Create the select table row using the given object.
       StringBuffer sqlBuffer = new StringBuffer();
       sqlBuffer.append("select NAME from ");
       sqlBuffer.append(tableName);
       sqlBuffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
           ((JDBCRepositoryConnection) rConnection).getJDBCRepository()
           .getDefaultProjectName()));

       // Convert the buffer into a string.
       String sql = sqlBuffer.toString();

       // Execute the statement and return an enumeration containing the
       // results. The statement is not closed here, as the enumeration
       // still needs its result set.
       Statement statement = null;
       try {

            statement = connection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = statement.executeQuery(sql);

           // Construct the repository enumeration that will be used to
           // navigate the result set.
           SQLResultSetEnumeration enumeration =
                           new SQLResultSetEnumeration(rs){
               // This is called once per row as the enumeration advances. Column 1 is NAME, the
               // only column selected.
               protected Object getData() throws RepositoryException{
                   try{
                       ScriptComponentIdentity identity =
                           new ScriptComponentIdentity(this.rs.getString(1));
                           return identity;
                   }catch (SQLException e){
                     logger.error(e.getMessage(), e);
                       throw new JDBCRepositoryException(e);
                   }
               }
           };
      // Clearing the reference is what stops the finally block below from closing the statement.
      // Under JDBC, closing a Statement also closes its current ResultSet, which the returned
      // enumeration still reads.
      statement=null;
      return enumeration;

       }catch (SQLException e){
           logger.error(e.getMessage(), e);
           throw new JDBCRepositoryException(e);
       } finally{

           try {
            if(statement!=null){
                statement.close();
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        }

       }
    }


    // Javadoc inherited.
    public Collection retrieveObjectIdentities
        (RepositoryConnection rConnection,
         RepositoryObjectIdentity parentIdentity) throws RepositoryException {
       // The parent has to be null.
       if (parentIdentity != null) {
           throw new IllegalArgumentException("Parent should be null but is '" +
                                              parentIdentity + "'");
       }

       // Get the JDBC connection.
       Connection connection =
           ((JDBCRepositoryConnection)rConnection).getConnection();

       // Create the select table row using the given object.
       StringBuffer sqlBuffer = new StringBuffer();
       sqlBuffer.append("select NAME from ");
       sqlBuffer.append(tableName);
       sqlBuffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
           ((JDBCRepositoryConnection) rConnection).getJDBCRepository()
           .getDefaultProjectName()));

       // Convert the buffer into a string.
       String sql = sqlBuffer.toString();

       // Execute the statement and collect an identity for each row.
       Statement statement = null;
       try {
           statement = connection.createStatement();

           if (logger.isDebugEnabled()) {
               logger.debug(sql);
           }

           // Retrieve the rows.
		   ResultSet results = statement.executeQuery(sql);
		   // An empty table yields an empty list, never null.
		   List identities = new java.util.ArrayList();
		   while (results.next()) {
			   ScriptComponentIdentity identity =
				   new ScriptComponentIdentity(results.getString(1));
			   identities.add(identity);
		   }
		   return identities;
       } catch (SQLException e) {
           logger.error(e.getMessage(), e);
           throw new JDBCRepositoryException(e);

       } finally {
           try {
               if (statement != null) {
                   statement.close();
               }
           } catch (SQLException e) {
               logger.error(e.getMessage(), e);
               throw new JDBCRepositoryException(e);
           }
       }
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection rConnection,
                                      RepositoryObjectIdentity parentIdentity)
               throws RepositoryException {
        // The Script component table has no hidden rows that require removal.
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection rConnection,
                                              RepositoryObjectIdentity parentIdentity)
               throws RepositoryException {
        // The parent has to be null.
        if (parentIdentity != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parentIdentity + "'");
        }
        // Get the JDBC connection.
	    Connection connection =
	    ((JDBCRepositoryConnection)rConnection).getConnection();
        // Create the select table row using the given object.
	    StringBuffer sqlBuffer = new StringBuffer();
	    sqlBuffer.append("select ");
	    // NAME comes first here, so each setting is read from a column one higher than in
	    // retrieveObjectImpl.
	    sqlBuffer.append("NAME, ");
	    sqlBuffer.append("CACHETHISPOLICY, ");
	    sqlBuffer.append("RETAINDURINGRETRY, ");
	    sqlBuffer.append("RETRYFAILEDRETRIEVAL, ");
	    sqlBuffer.append("TIMETOLIVE, ");
	    sqlBuffer.append("RETRYINTERVAL, ");
	    sqlBuffer.append("RETRYMAXCOUNT ");
	    sqlBuffer.append("from ");
	    sqlBuffer.append(tableName);
	    sqlBuffer.append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
	        ((JDBCRepositoryConnection) rConnection).getJDBCRepository()
	        .getDefaultProjectName()));
        // Convert the buffer into a string.
	    String sql = sqlBuffer.toString();
        // Execute the statement and build a component for each row.
	    Statement statement = null;
	    try {
	        statement = connection.createStatement();
	        if (logger.isDebugEnabled()) {
	        logger.debug(sql);
	    }
        // Retrieve the rows.
	        ResultSet results = statement.executeQuery(sql);
	        List components  = new java.util.ArrayList();
	        while (results.next()) {
	            // Unlike retrieveObjectImpl, each component is built without an identity and then
	            // given its name from the row.
	            ScriptComponent component = new ScriptComponent();
	            component.setName(results.getString(1));
	            component.setCacheThisPolicy(results.getInt(2) != 0);
	            component.setRetainDuringRetry(results.getInt(3) != 0);
	            component.setRetryFailedRetrieval(results.getInt(4) != 0);
	            component.setTimeToLive(results.getInt(5));
	            component.setRetryInterval(results.getInt(6));
	            component.setRetryMaxCount(results.getInt(7));
	            components.add(component);
	        }
            return components;
        } catch (SQLException e) {
	        logger.error(e.getMessage(), e);
	        throw new JDBCRepositoryException(e);
        } finally {
	        try {
                if (statement != null) {
                statement.close();
	            }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // Javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection rConnection,
                                      RepositoryObjectIdentity srcParentIdentity,
                                      RepositoryObjectIdentity dstParentIdentity)
                   throws RepositoryException {
        // This method always throws, whatever identities are passed.
        throw new UnsupportedOperationException("Renaming multiple "+
                                                "components not supported"+
                                                " on ScriptComponents");
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection rConnection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection connection =
                (JDBCRepositoryConnection)rConnection;

                // The lock is keyed by the type string "ScriptComponent" and the object name.
                // unlockObject must pass the same pair to release it.
                connection.lock("ScriptComponent",
                                identity.getName(),
                                null);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection rConnection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection connection =
                (JDBCRepositoryConnection)rConnection;
        // These arguments must match those passed to lockObject for the same object.
        connection.unlock("ScriptComponent",
                          identity.getName(),
                          null);
    }

    // Cached Class instance for ScriptComponent.
    static Class scriptComponentClass;
    
    /**
     * Get a Class instance for a named class. 
     * 
     * @param className The name of the class to load.
     * @return The Class instance.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }    
}
