/*
 * Stores RolloverImageComponent objects in one JDBC table, one row per component keyed by PROJECT
 * and NAME. Each add, update, remove, retrieve and rename method builds one SQL string from the
 * object's fields and runs it on a Statement from the JDBCRepositoryConnection. Each logs the SQL
 * when debug is on and wraps any SQLException in a JDBCRepositoryException. copyObject is built on
 * the inherited retrieveObject and addObject. The listing methods read only rows of the
 * repository's default project and require a null parent, and locking is handed to the connection
 * by class name and object name.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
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
import java.util.Collections;

import org.apache.log4j.Category;

/**
 * A JDBC specific accessor for RolloverImageComponents.
 */
public class JDBCRolloverImageComponentAccessor
  extends AbstractCachingAccessor {

  /**
   * Used for logging.
   */
  private static Category logger =
    Category.getInstance(JDBCRolloverImageComponentAccessor.class.getName());
  
  /**
   * The name of the table associated with this accessors support class.
   */
  private String tableName;

  /**
   * The collection of dependent accessors associated with this accessor.
   */
  private Collection dependentAccessors;

  /**
   * Initialise an instance.
   */
  public JDBCRolloverImageComponentAccessor() {
    // With the default prefix "VM" the table is VMROLLOVERIMAGECOMPONENT.
    this("VM");
  }

  /**
   * Initialise an instance.
   * 
   * @param prefix the table name prefix to use.
   */
  public JDBCRolloverImageComponentAccessor(String prefix) {
    // The prefix is joined to the base name with no separator; by Java string concatenation a null
    // prefix gives "nullROLLOVERIMAGECOMPONENT".
    tableName = prefix + "ROLLOVERIMAGECOMPONENT";
    // Collections.EMPTY_LIST is a shared immutable list, and it is handed out as is, so callers
    // cannot add accessors to it.
    dependentAccessors = Collections.EMPTY_LIST;
  }

	/**
	 * The class that this accessor supports.
	 */
	public Class getSupportedClass() {
		// Loads the class once and stores it in the static field shared by all instances;
		// classForName turns a missing class into a NoClassDefFoundError.
		return rolloverImageComponentClass == null ?
		    (rolloverImageComponentClass = classForName("com.ixlaria.mcs.components.RolloverImageComponent")) :
            rolloverImageComponentClass;
	}
  
  // The accessors this accessor depends on; always empty.
	public Collection getDependentAccessors() {
		return dependentAccessors;
	}

  /**
   * Add the given RolloverImageComponent to the database.
   *
   * @param connection as established by the <code>Accessor</code>.
   * @param object the object to add to the database.
   * @throws RepositoryException if an error occurred.
   */
  protected void addObjectImpl(RepositoryConnection connection,
                               RepositoryObject object) throws RepositoryException {
    // A wrong object type or a connection that is not a JDBCRepositoryConnection fails here with a
    // ClassCastException, not a RepositoryException.
    RolloverImageComponent o = (RolloverImageComponent)object;
    Connection sqlConnection =
      ((JDBCRepositoryConnection)connection).getConnection();

    // The twelve names in the column list and the values list must stay in the same order.
    // REVISION comes first from IxlariaEnvironment, then the name, then the project the connection
    // resolves from the object's identity. Next come three booleans written as 1 or 0, three
    // integer settings and three component names passed through quoteValue. For example,
    // cacheThisPolicy true and retryMaxCount 3 put 1 and 3 in those positions.
    String sql = "insert into " + tableName + " (REVISION, NAME, PROJECT, " +
                 "CACHETHISPOLICY, RETAINDURINGRETRY, " +
                 "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                 "  FALLBACKTEXTCOMPONENTNAME, NORMALIMAGECOMPONENTNAME, OVERIMAGECOMPONENTNAME) " +
                 "values (" + IxlariaEnvironment.getRevision() + "," + JDBCAccessorHelper.quoteValue(o.getName()) + ","
                     + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                         .getProjectName(o.getIdentity())) + "," +
                 (o.getCacheThisPolicy() ? "1" : "0") + "," + 
		 (o.getRetainDuringRetry() ? "1" : "0") + "," +
		 (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
		 o.getTimeToLive() + "," +
		 o.getRetryInterval() + "," +
		 o.getRetryMaxCount() + "," +
                 JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + "," +
                 JDBCAccessorHelper.quoteValue(o.getNormalImageComponentName()) + "," +
                 JDBCAccessorHelper.quoteValue(o.getOverImageComponentName()) + ")";
    // Starts as null so the finally block can tell whether createStatement succeeded before it
    // calls close.
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if(logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      // The returned row count is only logged and never checked.
      int rows = stmt.executeUpdate(sql);
      if(logger.isDebugEnabled()) {
        logger.debug(rows + " rows processed");
      }
    } catch(SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      // Runs after success or failure; a close failure is also wrapped, and because it is thrown
      // from finally it replaces any exception already leaving the try block.
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Update the given RolloverImageComponent in the database.
   *
   * @param connection as established by the <code>Accessor</code>.
   * @param object the object to update.
   * @throws RepositoryException if an error occurred.
   */
  protected void updateObjectImpl(RepositoryConnection connection,
                                  RepositoryObject object) throws RepositoryException {
    RolloverImageComponent o = (RolloverImageComponent)object;
    RolloverImageComponentIdentity id =
      (RolloverImageComponentIdentity)o.getIdentity();
    Connection sqlConnection =
      ((JDBCRepositoryConnection)connection).getConnection();
    // Only the nine settings columns are rewritten; NAME, PROJECT and REVISION keep their stored
    // values, so a name change must go through renameObjectImpl. The row is chosen by the
    // identity's project and name.
    String sql = "update " + tableName + " set" +
                 " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + "," +
                 " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + "," +
                 " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
                 " TIMETOLIVE=" + o.getTimeToLive() + "," +
                 " RETRYINTERVAL=" + o.getRetryInterval() + "," +
                 " RETRYMAXCOUNT=" + o.getRetryMaxCount() + "," +
                 " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + "," +
                 " NORMALIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getNormalImageComponentName()) + "," +
                 " OVERIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getOverImageComponentName()) + 
                 " where" +
                 " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                     connection).getProjectName(id)) + " and" +
                 " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if(logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      // If no row matches, rows is 0 and the method still returns normally, so updating a missing
      // component raises nothing.
      int rows = stmt.executeUpdate(sql);
      if(logger.isDebugEnabled()) {
        logger.debug(rows + " rows processed");
      }
    } catch(SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if(stmt != null) {
          stmt.close();
        }
      } catch(SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Remove the specified RolloverImageComponent from the database.
   *
   * @param connection as established by the <code>Accessor</code>.
   * @param identity the identity for which the object is to be removed.
   * @throws RepositoryException if an error occurred.
   */
  protected void removeObjectImpl(RepositoryConnection connection,
                                  RepositoryObjectIdentity identity) throws RepositoryException {
    RolloverImageComponentIdentity id = (RolloverImageComponentIdentity)identity;
    Connection sqlConnection =
      ((JDBCRepositoryConnection)connection).getConnection();
    // Deletes every row with this project and name; a missing row gives a count of 0 without
    // error.
    String sql = "delete from " + tableName + " where" +
                 " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                     connection).getProjectName(id)) + " and" +
                 " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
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
        if(stmt != null) {
          stmt.close();
        }
      } catch(SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Retrieve the specified RolloverImageComponent from the database.
   *
   * @param connection as established by the <code>Accessor</code>.
   * @param identity the identity of the object to retrieve.
   * @return the object retrieved, or null if the identity represented no
   *         object.
   * @throws RepositoryException if an error occurred.
   */
  protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                RepositoryObjectIdentity identity) throws RepositoryException {
    RolloverImageComponentIdentity id = (RolloverImageComponentIdentity)identity;
    Connection sqlConnection =
      ((JDBCRepositoryConnection)connection).getConnection();
    // Selects the nine settings columns in the same order the setters below read them, by index 1
    // to 9.
    String sql = "select" +
                 " CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL," +
                 " TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT," +
                 " FALLBACKTEXTCOMPONENTNAME, NORMALIMAGECOMPONENTNAME, OVERIMAGECOMPONENTNAME" +
                 " from " + tableName +
                 " where" +
                 " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                     connection).getProjectName(id)) + " and" +
                 " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    Statement stmt = null;
    RolloverImageComponent object = null;
    try {
      stmt = sqlConnection.createStatement();
      if(logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      ResultSet rs = stmt.executeQuery(sql);
      // With no matching row, object stays null, and that null is returned as the not-found
      // result.
      if(rs.next()) {
        object = new RolloverImageComponent(id);
        // Booleans are stored as integers and any nonzero value reads as true, so a stored 2
        // becomes true and only 0 gives false.
        object.setCacheThisPolicy(rs.getInt(1) != 0);
        object.setRetainDuringRetry(rs.getInt(2) != 0);
        object.setRetryFailedRetrieval(rs.getInt(3) != 0);
        object.setTimeToLive(rs.getInt(4));
        object.setRetryInterval(rs.getInt(5));
        object.setRetryMaxCount(rs.getInt(6));
        object.setFallbackTextComponentName(rs.getString(7));
        object.setNormalImageComponentName(rs.getString(8));
        object.setOverImageComponentName(rs.getString(9));
        
        // A second row for the same project and name counts as a repository error. This
        // RepositoryException is not an SQLException, so it passes the catch block unwrapped,
        // while the finally block still closes the statement.
        if(rs.next()) {
          throw new RepositoryException("Repository contains multiple " +
            "instances" + "of RolloverImageComponent");
        }
      }
    } catch(SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if(stmt != null) {
          // Under JDBC, closing a Statement also closes its current ResultSet, which is why rs is
          // not closed separately.
          stmt.close();
        }
      } catch(SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
    return object;
  }

  /**
   * Rename the specified RolloverImageComponent.
   *
   * @param connection as established by the <code>Accessor</code>.
   * @param identity the identity of the object to rename.
   * @param newName the new name of the object.
   * @throws RepositoryException if an error occurred.
   */
  protected void renameObjectImpl(RepositoryConnection connection,
                                  RepositoryObjectIdentity identity,
                                  String newName) throws RepositoryException {
    RolloverImageComponentIdentity id = (RolloverImageComponentIdentity)identity;
    Connection sqlConnection =
      ((JDBCRepositoryConnection)connection).getConnection();
    // Only NAME changes, and the WHERE clause matches the old name from the identity. If another
    // row in the project already has newName, the two rows then share a name and
    // retrieveObjectImpl for that name throws.
    String sql = "update " + tableName + " set" +
                 " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where" +
                 " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                     connection).getProjectName(id)) + " and" +
                 " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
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
        if(stmt != null) {
          stmt.close();
        }
      } catch(SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  public void copyObject(RepositoryConnection connection,
                         RepositoryObjectIdentity srcIdentity,
                         RepositoryObjectIdentity dstIdentity)
    throws RepositoryException {
    // Reads the source through the inherited retrieveObject; a null result means no such component
    // and is reported as a RepositoryException naming the source.
    RolloverImageComponent original = (RolloverImageComponent)
      retrieveObject(connection, srcIdentity);
    if (original == null) {
      throw new RepositoryException("Repository contains no instance " +
          "of RolloverImageComponent " + srcIdentity.getName());
    }
    RolloverImageComponentIdentity dstId = (RolloverImageComponentIdentity)dstIdentity;
    // The copy is built from dstIdentity, so its name comes from the destination, while the nine
    // settings are copied field by field; a setting added to the component must be added here as
    // well as in the SQL above.
    RolloverImageComponent copy = new RolloverImageComponent(dstId);
    copy.setCacheThisPolicy(original.getCacheThisPolicy());
    copy.setRetainDuringRetry(original.getRetainDuringRetry());
    copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
    copy.setTimeToLive(original.getTimeToLive());
    copy.setRetryInterval(original.getRetryInterval());
    copy.setRetryMaxCount(original.getRetryMaxCount());
    copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
    copy.setNormalImageComponentName(original.getNormalImageComponentName());
    copy.setOverImageComponentName(original.getOverImageComponentName());
    // The copy is written through the inherited addObject rather than addObjectImpl directly.
    addObject(connection, copy);
  }

  public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
							 RepositoryObjectIdentity parent)
    throws RepositoryException {
   
    // These components are top-level only, so any non-null parent is rejected with an unchecked
    // IllegalArgumentException before the database is touched.
    if( parent != null )
    {
	throw new IllegalArgumentException("Parent should be null but is '"+parent+"'");
    }

    Connection sqlConnection = ((JDBCRepositoryConnection)connection).getConnection();
    // Uses the repository's default project name rather than a project resolved from an identity,
    // so rows of other projects are never listed.
    String sql = "select NAME from " + tableName +
    " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
        connection).getJDBCRepository().getDefaultProjectName());

    Statement stmt = null;
    try {
	stmt = sqlConnection.createStatement();
	if(logger.isDebugEnabled()) {
	    logger.debug(sql);
	}

	ResultSet rs = stmt.executeQuery(sql);
	// The anonymous subclass supplies getData, which turns the NAME column of the current row into
	// an identity; it reads the result set through the enumeration's rs field.
	RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
		protected Object getData()
		    throws RepositoryException
		{
		    try {
			RepositoryObjectIdentity i = 
			    new RolloverImageComponentIdentity(this.rs.getString(1));
			return i;
		    } catch(SQLException e) {
			logger.error(e.getMessage(), e);
			throw new JDBCRepositoryException(e);
		    }
		}
	    };
	// The enumeration keeps the result set open, so the statement must not be closed here.
	stmt = null;
	return enumeration;
    } catch(SQLException e) {
	logger.error(e.getMessage(), e);
	throw new JDBCRepositoryException(e);
    } finally {
	try {
	    if(stmt != null) stmt.close();
	} catch(SQLException e) {
	    logger.error(e.getMessage(), e);
	    throw new JDBCRepositoryException(e);
	}
    }
  }

  public Collection retrieveObjectIdentities(RepositoryConnection connection,
					     RepositoryObjectIdentity parent)
    throws RepositoryException {
    if( parent != null )
    {
	throw new IllegalArgumentException("Parent should be null but is '"+parent+"'");
    }
    Connection sqlConnection = ((JDBCRepositoryConnection)connection).getConnection();
    String sql = "select NAME from " + tableName +
    " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
        connection).getJDBCRepository().getDefaultProjectName());

    Statement stmt = null;
    try {
	stmt = sqlConnection.createStatement();
	if(logger.isDebugEnabled()) {
	    logger.debug(sql);
	}

	ResultSet rs = stmt.executeQuery(sql);
	// The whole result set is copied into the list before the finally block closes the statement,
	// so the returned collection does not depend on the result set staying open, unlike
	// enumerateObjectIdentities.
	Collection collection = new ArrayList();
	while(rs.next()) {
	    RepositoryObjectIdentity i =
		new RolloverImageComponentIdentity(rs.getString(1));
	    collection.add(i);
	}
	return collection;
    } catch(SQLException e) {
	logger.error(e.getMessage(), e);
	throw new JDBCRepositoryException(e);
    } finally {
	try {
	    if(stmt != null) stmt.close();
	} catch(SQLException e) {
	    logger.error(e.getMessage(), e);
	    throw new JDBCRepositoryException(e);
	}
    }

  }

  protected void removeChildrenImpl(RepositoryConnection connection,
				     RepositoryObjectIdentity parent)
      throws RepositoryException { }


  public Collection retrieveChildrenImpl(RepositoryConnection connection,
					 RepositoryObjectIdentity parent)
    throws RepositoryException {
    // Rejects any non-null parent with the same IllegalArgumentException as the other listing
    // methods.
    if( parent != null )
    {
	throw new IllegalArgumentException("Parent should be null but is '"+parent+"'");
    }
    Connection sqlConnection = ((JDBCRepositoryConnection)connection).getConnection();
    // NAME is selected first here, so each settings column sits one index later than in
    // retrieveObjectImpl: CACHETHISPOLICY is 2 and OVERIMAGECOMPONENTNAME is 10.
    String sql = "select" +
	" NAME, CACHETHISPOLICY, RETAINDURINGRETRY," +
	" RETRYFAILEDRETRIEVAL, TIMETOLIVE," +
	" RETRYINTERVAL, RETRYMAXCOUNT," +
	" FALLBACKTEXTCOMPONENTNAME, NORMALIMAGECOMPONENTNAME, OVERIMAGECOMPONENTNAME" +
	" from " + tableName +
	" where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
	    connection).getJDBCRepository().getDefaultProjectName());

    Statement stmt = null;
    try {
	stmt = sqlConnection.createStatement();
	if(logger.isDebugEnabled()) {
	    logger.debug(sql);
	}

	ResultSet rs = stmt.executeQuery(sql);
	Collection collection = new ArrayList();
	while(rs.next()) {
	    // Built with the no-argument constructor and setName rather than from an identity, unlike
	    // retrieveObjectImpl; only default-project rows reach this point.
	    RolloverImageComponent o = new RolloverImageComponent();
	    o.setName(rs.getString(1));
	    o.setCacheThisPolicy(rs.getInt(2) != 0);
	    o.setRetainDuringRetry(rs.getInt(3) != 0);
	    o.setRetryFailedRetrieval(rs.getInt(4) != 0);
	    o.setTimeToLive(rs.getInt(5));
	    o.setRetryInterval(rs.getInt(6));
	    o.setRetryMaxCount(rs.getInt(7));
	    o.setFallbackTextComponentName(rs.getString(8));
	    o.setNormalImageComponentName(rs.getString(9));
	    o.setOverImageComponentName(rs.getString(10));
	    collection.add(o);
	}
	return collection;
    } catch(SQLException e) {
	logger.error(e.getMessage(), e);
	throw new JDBCRepositoryException(e);
    } finally {
	try {
	    if(stmt != null) stmt.close();
	} catch(SQLException e) {
	    logger.error(e.getMessage(), e);
	    throw new JDBCRepositoryException(e);
	}
    }
  }

  protected void renameChildrenImpl(RepositoryConnection connection,
				    RepositoryObjectIdentity srcParent,
				    RepositoryObjectIdentity dstParent)
      throws RepositoryException
  {
      // Callers receive an unchecked UnsupportedOperationException rather than a
      // RepositoryException.
      throw new UnsupportedOperationException("Renaming multiple components not supported on RolloverImageComponents");
  } 

  public void lockObject(RepositoryConnection connection,
                         RepositoryObjectIdentity identity)
    throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
      (JDBCRepositoryConnection)connection ;
    // The lock is keyed by this literal class name, the object name and a null unique key; the
    // project is not part of the key.
    String className = "RolloverImageComponent";
    String objectName = identity.getName();
    String uniqueKey = null ;
    jdbcConnection.lock(className, objectName, uniqueKey);
  }

  public void unlockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
    throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
      (JDBCRepositoryConnection)connection ;
    // Passes the same literal class name, object name and null key as lockObject, so the two calls
    // name the same lock.
    String className = "RolloverImageComponent";
    String objectName = identity.getName();
    String uniqueKey = null ;
    jdbcConnection.unlock(className, objectName, uniqueKey);
  }

	/**
	 * Holds the Class for getSupportedClass, shared by all instances and filled on the first call.
	 */
	static Class rolloverImageComponentClass;

	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			// A missing class becomes an Error, so getSupportedClass needs no checked exception in
			// its signature.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
