/*
 * Stores ApplicationProperties records in one JDBC table, with one row per NAME, and rebuilds
 * objects from that table. Each add, update, remove, rename and retrieve builds a literal SQL
 * string and passes text values through JDBCAccessorHelper.quoteValue. It runs that string on a
 * Statement from the JDBCRepositoryConnection and closes the Statement in a finally block. In each
 * method that runs SQL, an SQLException is logged and rethrown as JDBCRepositoryException. Records
 * take no parent, so the listing methods reject a non-null parent, and locking is handed to the
 * connection, keyed by a fixed class name and the object name.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.distributed.ApplicationProperties;
import com.ixlaria.mcs.old.distributed.ApplicationPropertiesIdentity;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Category;

/**
 * JDBC accessor for ApplicationProperties.
 */
public class JDBCApplicationPropertiesAccessor
        extends AbstractCachingAccessor {

    /**
     * Used for logging.
     */
    private static Category logger = Category.getInstance(
             "com.ixlaria.mcs.old.accessors.jdbc.JDBCApplicationPropertiesAccessor");

    /**
     * The name of the table that this accessor updates.
     */
    private String tableName;

    /**
     * Dependent accessors.
     */
    private Collection dependentAccessors;

    /**
     * Construct a new instance using the default table prefix.
     */
    public JDBCApplicationPropertiesAccessor() {
        // Delegates with the prefix VM, so the table used is VMAPPLICATIONPROPERTIES.
        this("VM");
    }

    /**
     * The prefix is joined to APPLICATIONPROPERTIES with no separator; for example, prefix TEST
     * gives the table TESTAPPLICATIONPROPERTIES. A null prefix gives nullAPPLICATIONPROPERTIES
     * through string concatenation.
     */
    public JDBCApplicationPropertiesAccessor(String prefix) {
        // Set up the table name.
        tableName = prefix + "APPLICATIONPROPERTIES";
        // Collections.EMPTY_LIST is a shared immutable list, so this accessor reports no dependent
        // accessors. A caller that tries to add to the returned collection gets
        // UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }
 
    /**
     * On the first call, loads ApplicationProperties by name through classForName and stores it in
     * the static applicationPropertiesClass field; later calls return the stored Class. A class
     * that cannot be found surfaces as NoClassDefFoundError rather than a checked exception.
     */
    public Class getSupportedClass() {
        return applicationPropertiesClass == null ?
               (applicationPropertiesClass =
               classForName("com.ixlaria.mcs.old.distributed.ApplicationProperties")) :
               applicationPropertiesClass;
    }

    /**
     * Returns the empty list set in the constructor; no method in this class replaces it.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * REVISION is inserted unquoted from IxlariaEnvironment.getRevision(). The boolean is stored
     * as 1 or 0, matching the != 0 test used when reading. A duplicate NAME is left for the
     * database to reject as a SQLException.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject repositoryObject)
            throws RepositoryException {

        // Downcast the object.
        ApplicationProperties applicationProperties =
                (ApplicationProperties)repositoryObject;

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "insert into " + tableName +
                " (REVISION, NAME, PROXYNAMESPACEBASEURL, CACHEBASEDIRECTORY, " +
                "  POLICYBASEURL, CANVASBASEURL, THEMEBASEURL, LAYOUTBASEURL, " +
                "  COMPONENTBASEURL, MAPCOOKIESENABLED) " +
                "values (" +
                IxlariaEnvironment.getRevision() + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getName()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getProxyNamespaceBaseURL()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getCacheBaseDirectory()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getPolicyBaseURL()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getCanvasBaseURL()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getThemeBaseURL()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getLayoutBaseURL()) + "," +
                JDBCAccessorHelper.quoteValue(applicationProperties.getComponentBaseURL()) + "," +
                (applicationProperties.isMapCookiesEnabled() ? "1" : "0") +
                ")";

        // Stays null until createStatement succeeds, so the finally block closes only a Statement
        // that was actually created. Every method below that runs SQL uses the same pattern.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // executeUpdate returns the number of affected rows. That count is only written to the
            // debug log; nothing checks it.
            int rows = stmt.executeUpdate(sql);
            if(logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            // Wrapping turns the checked SQLException into the repository exception type that this
            // method declares.
            throw new JDBCRepositoryException(e);
        } finally {
            // Closing the Statement also closes any ResultSet it produced. If close fails, the
            // exception thrown from finally replaces any exception or return value coming from the
            // try block.
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Rewrites every column except REVISION and NAME for the row whose NAME equals the identity's
     * name; NAME changes only through renameObjectImpl. If no row matches, executeUpdate returns 0
     * and the method still completes without error, so callers cannot tell a missing row from a
     * successful update.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject repositoryObject)
            throws RepositoryException {

        // Downcast the repository object.
        ApplicationProperties repositoryObjectImpl =
                (ApplicationProperties)repositoryObject;

        // Get and downcast the identity.
        ApplicationPropertiesIdentity id =
                (ApplicationPropertiesIdentity)repositoryObjectImpl.getIdentity();

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "update " + tableName + " set" +
                " PROXYNAMESPACEBASEURL=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getProxyNamespaceBaseURL()) + "," +
                " CACHEBASEDIRECTORY=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getCacheBaseDirectory()) + "," +
                " POLICYBASEURL=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getPolicyBaseURL()) + "," +
                " CANVASBASEURL=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getCanvasBaseURL()) + "," +
                " THEMEBASEURL=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getThemeBaseURL()) + "," +
                " LAYOUTBASEURL=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getLayoutBaseURL()) + "," +
                " COMPONENTBASEURL=" + JDBCAccessorHelper.quoteValue(repositoryObjectImpl.getComponentBaseURL()) + "," +
                " MAPCOOKIESENABLED=" + (repositoryObjectImpl.isMapCookiesEnabled() ? "1" : "0") +
                " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName()) +
                "";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if(logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Deletes by the NAME taken from the identity. A name that has no row deletes nothing and
     * raises no error.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Downcast the identity.
        ApplicationPropertiesIdentity id =
                (ApplicationPropertiesIdentity)identity;

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "delete from " + tableName + " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName()) +
                "";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if(logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Selects the eight data columns for the identity's NAME and builds a new
     * ApplicationProperties around that same identity object. Returns null when no row matches and
     * throws RepositoryException when a second row matches, so only a single row per NAME is
     * accepted.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Downcast the identity.
        ApplicationPropertiesIdentity id =
                (ApplicationPropertiesIdentity)identity;

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "select PROXYNAMESPACEBASEURL, CACHEBASEDIRECTORY, POLICYBASEURL, CANVASBASEURL, THEMEBASEURL, LAYOUTBASEURL, COMPONENTBASEURL, MAPCOOKIESENABLED from " + tableName + " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName()) +
                "";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // Column positions follow the select list, from 1 for PROXYNAMESPACEBASEURL to 8 for
            // MAPCOOKIESENABLED.
            if(rs.next()) {

                // Create the new RepositoryObject.
                ApplicationProperties repositoryObject =
                        new ApplicationProperties(id);

                // Load the properties for the repository object.
                repositoryObject.setProxyNamespaceBaseURL(rs.getString(1));
                repositoryObject.setCacheBaseDirectory(rs.getString(2));
                repositoryObject.setPolicyBaseURL(rs.getString(3));
                repositoryObject.setCanvasBaseURL(rs.getString(4));
                repositoryObject.setThemeBaseURL(rs.getString(5));
                repositoryObject.setLayoutBaseURL(rs.getString(6));
                repositoryObject.setComponentBaseURL(rs.getString(7));
                // Any non-zero value reads as true: 1 gives true and 0 gives false. An SQL NULL
                // comes back from getInt as 0 and so reads as false.
                repositoryObject.setMapCookiesEnabled((rs.getInt(8) != 0));

                // Check for duplicates.
                if(rs.next()) {
                    throw new RepositoryException("Repository contains multiple instances"+
                            "of ApplicationProperties");
                }
                return repositoryObject;
            }
            // No matching row: returning null lets the caller tell an absent record from a
            // database failure, which throws instead.
            return null;
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Changes only the NAME column, from the identity's name to newName, and keeps all other
     * columns as they are. Nothing here checks that newName is free, so a clash is left to the
     * database. An unknown old name updates 0 rows without error.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        // Downcast the identity.
        ApplicationPropertiesIdentity id =
                (ApplicationPropertiesIdentity)identity;

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "update " + tableName + " set" +
                " NAME=" + JDBCAccessorHelper.quoteValue(newName) +
                " where" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName()) +
                "";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if(logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Reads the source through the inherited retrieveObject and writes the copy through the
     * inherited addObject, rather than calling the Impl methods of this class directly.
     */
    public void copyObject
            (RepositoryConnection connection,
             RepositoryObjectIdentity srcIdentity,
             RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Retrieve the original object.
        ApplicationProperties original = (ApplicationProperties)
                retrieveObject(connection, srcIdentity);
        // A null result is turned into RepositoryException carrying the source name, so a missing
        // source never produces an empty copy.
        if (original == null) {
            throw new RepositoryException("ApplicationProperties " + srcIdentity.getName() + " not found");
        }

        // Clone the original object.
        ApplicationPropertiesIdentity dstId = (ApplicationPropertiesIdentity)
                dstIdentity;
        // Built around dstIdentity so that the copy carries the destination name. The setters
        // below copy all eight data fields, including the cookie flag.
        ApplicationProperties copy =
                new ApplicationProperties(dstId);

        copy.setProxyNamespaceBaseURL(original.getProxyNamespaceBaseURL());
        copy.setCacheBaseDirectory(original.getCacheBaseDirectory());
        copy.setPolicyBaseURL(original.getPolicyBaseURL());
        copy.setCanvasBaseURL(original.getCanvasBaseURL());
        copy.setThemeBaseURL(original.getThemeBaseURL());
        copy.setLayoutBaseURL(original.getLayoutBaseURL());
        copy.setComponentBaseURL(original.getComponentBaseURL());
        copy.setMapCookiesEnabled(original.isMapCookiesEnabled());

        // Add the copy to the repository.
        addObject(connection, copy);
    }

    /**
     * Returns an enumeration wrapped around the open ResultSet of the NAME column instead of
     * reading every row up front. Each element is a new ApplicationPropertiesIdentity built from
     * column 1 of the current row.
     */
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Check the parent parameter.
        if(parent != null) {
            // These records have no parent, so a non-null parent is rejected with an unchecked
            // exception rather than a RepositoryException.
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parent + "'");
        }

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "select NAME from " + tableName;

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            RepositoryEnumeration repositoryEnumeration =
                    new SQLResultSetEnumeration(rs) {

                        // A failure while reading the current row is logged and wrapped the same
                        // way as in the outer methods, so callers of the enumeration see
                        // JDBCRepositoryException.
                        protected Object getData() throws RepositoryException {
                            try {
                                // Fill in the identity fields.
                                ApplicationPropertiesIdentity i = new ApplicationPropertiesIdentity(rs.getString(1));
                                // Return the identity.
                                return i;

                            } catch(SQLException e) {
                                logger.error(e.getMessage(), e);
                                throw new JDBCRepositoryException(e);
                            }
                        }
                    };
            // The enumeration now owns the result set, so the statement
            // must stay open.
            stmt = null;
            return repositoryEnumeration;
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Runs the same query as enumerateObjectIdentities but copies every row into an ArrayList
     * before the Statement is closed, so the result stays usable afterwards. An empty table gives
     * an empty list, never null.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Check the parent parameter.
        if(parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parent + "'");
        }

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "select NAME from " + tableName;

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            Collection collection = new ArrayList();
            while(rs.next()) {

                // Fill in the identity fields.
                ApplicationPropertiesIdentity i = new ApplicationPropertiesIdentity(rs.getString(1));
                collection.add(i);
            }
            return collection;
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    /**
     * Does nothing and ignores parent; no rows are touched.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent)
        throws RepositoryException {
    }

    /**
     * Loads full objects for all rows in one query. Each object comes from the no-argument
     * constructor and gets its name through setName, instead of being built around an identity
     * first. Because column 1 is NAME, every data column sits one position later than in
     * retrieveObjectImpl; for example, MAPCOOKIESENABLED is column 9 here and column 8 there.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                             RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Check the parent parameter.
        if(parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parent + "'");
        }

        // Get the connection to be used.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the SQL statement to be executed.
        String sql = "select NAME, PROXYNAMESPACEBASEURL, CACHEBASEDIRECTORY, POLICYBASEURL, CANVASBASEURL, THEMEBASEURL, LAYOUTBASEURL, COMPONENTBASEURL, MAPCOOKIESENABLED from " + tableName;

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            Collection collection = new ArrayList();
            while(rs.next()) {

                // Create the new RepositoryObject.
                ApplicationProperties o = new ApplicationProperties();

                // Set the identity fields.
                o.setName(rs.getString(1));

                // Load the properties for the repository object.
                o.setProxyNamespaceBaseURL(rs.getString(2));
                o.setCacheBaseDirectory(rs.getString(3));
                o.setPolicyBaseURL(rs.getString(4));
                o.setCanvasBaseURL(rs.getString(5));
                o.setThemeBaseURL(rs.getString(6));
                o.setLayoutBaseURL(rs.getString(7));
                o.setComponentBaseURL(rs.getString(8));
                // Same non-zero test as in retrieveObjectImpl, so the two read paths agree on the
                // flag.
                o.setMapCookiesEnabled((rs.getInt(9) != 0));
                collection.add(o);
            }
            return collection;
        } catch(SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if(stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new JDBCRepositoryException(se);
            }
        }
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                                RepositoryObjectIdentity srcParent,
                                                RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Renaming by parent always fails for this type with an unchecked exception, whatever
        // arguments are passed.
        throw new UnsupportedOperationException("Renaming multiple components not supported on" +
                                                " ApplicationPropertiess");
    }

    /**
     * Locks through the connection using the fixed class name ApplicationProperties, the
     * identity's name and a null unique key. unlockObject must pass the same three values for the
     * lock and unlock to refer to the same entry.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Downcast the connection.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection)connection;

        // Lock the object in the table.
        String className = "ApplicationProperties";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Mirrors lockObject with the same class name, object name and null unique key.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Downcast the connection.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection)connection;

        // Unlock the object in the table.
        String className = "ApplicationProperties";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Cached Class instances.
     */
     static Class applicationPropertiesClass;

    /**
     * Wrap the java.lang.Class.forname method, handling the generated
     * exception.
     *
     * @param name The fully qualified name of the desired class.
     * @return The loaded class.
     */
    static Class classForName(String name) {
        // Converts the checked ClassNotFoundException into NoClassDefFoundError, which is an
        // Error, so getSupportedClass needs no throws clause. Only the exception's message carries
        // over into the Error.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
