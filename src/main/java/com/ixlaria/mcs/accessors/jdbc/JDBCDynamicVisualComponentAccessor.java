/*
 * Persists DynamicVisualComponent settings as rows of one database table, one row per name within
 * a project, using SQL text built by string concatenation and run through plain JDBC Statements.
 * Each add, update, remove, retrieve and rename call follows the same path: it takes the JDBC
 * connection out of the JDBCRepositoryConnection, composes its statement with text values passed
 * through JDBCAccessorHelper.quoteValue, logs it at debug level, executes it and closes the
 * statement in a finally block. Any SQLException is logged and wrapped in a
 * JDBCRepositoryException. Single rows are matched on the PROJECT and NAME columns, while the
 * listing methods select by the repository's default project name. copyObject works through the
 * inherited retrieveObject and addObject, and locking is delegated to the connection.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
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
 * An accessor for the <code>DynamicVisualComponent</code> object that
 * stores persistent state in a relational database.
 *
 * @see DynamicVisualComponent
 */
public class JDBCDynamicVisualComponentAccessor
extends AbstractCachingAccessor {
    /**
     * The Category instance for this class.
     */
    private static Category logger = 
            Category.getInstance
            (JDBCDynamicVisualComponentAccessor.class.getName());

    /**
     * The name of the table that this accessor manages components in.
     */
    private String tableName;
    
    /**
     * Accessors reported as depending on this one. The list is built once in the constructor with
     * a single asset accessor and returned as is by getDependentAccessors.
     */
    private Collection dependentAccessors;
  
  /**
   * Initialize a new instance of <code>JDBCDynamicVisualComponentAccessor</code>
   * with the default table prefix.
   */
  public JDBCDynamicVisualComponentAccessor() {
    // Delegates to the prefix constructor, so the table used is VMDYNAMICVISUALCOMPONENT.
    this("VM");
  }
 
  /**
   * Initialize a new instance of <code>JDBCDynamicVisualComponentAccessor</code>
   * with a given table prefix.
   * @param tablePrefix the prefix to use on all tables used by this accessor.
   */
  public JDBCDynamicVisualComponentAccessor(String tablePrefix) {
    // The prefix is joined without a separator; for example, prefix "XY" gives the table
    // XYDYNAMICVISUALCOMPONENT.
    tableName = tablePrefix + "DYNAMICVISUALCOMPONENT";
    
    dependentAccessors = new ArrayList();
    // The asset accessor is handed this instance, so it is tied to this component accessor and its
    // table prefix choice.
    dependentAccessors.add(new JDBCDynamicVisualAssetAccessor(this));
  }

  // javadoc inherited
  public Class getSupportedClass() {
    return DynamicVisualComponent.class;
  }
 
  // javadoc inherited
  public Collection getDependentAccessors() {
    // Returns the field itself rather than a copy, so a caller that changes the collection changes
    // what this accessor reports from then on.
    return dependentAccessors;
  }
 
  // javadoc inherited
  protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object)
    throws RepositoryException {

    // The cast throws ClassCastException for any other object type; callers are expected to pass
    // only objects of the class returned by getSupportedClass.
    DynamicVisualComponent o = (DynamicVisualComponent) object;

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // The column list and the values list must stay in the same order, one to one, so adding a
    // column means adding it to both at the same position. Flags are written as 1 or 0, numbers as
    // their decimal text, and names through quoteValue. REVISION takes the environment's current
    // revision value.
    String sql = 
        "insert into " + tableName + 
        " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, "+
        "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, "+
        "  FALLBACKDYNVISCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKAUDIOCOMPONENTNAME, "+ 
        "  FALLBACKTEXTCOMPONENTNAME) "+
        "values (" +
         IxlariaEnvironment.getRevision() + "," +
        JDBCAccessorHelper.quoteValue(o.getName()) + ","
            + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                .getProjectName(o.getIdentity())) + "," +
        (o.getCacheThisPolicy() ? "1" : "0") + "," +
        (o.getRetainDuringRetry() ? "1" : "0") + "," +
        (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
        o.getTimeToLive() + "," +
        o.getRetryInterval() + "," +
        o.getRetryMaxCount() + "," +
        JDBCAccessorHelper.quoteValue(o.getFallbackDynVisComponentName()) + "," +
        JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) + "," +
        JDBCAccessorHelper.quoteValue(o.getFallbackAudioComponentName()) + "," +
        JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
        ")";

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      // The row count is used only for the debug log; an insert reported as affecting zero rows is
      // not treated as an error here.
      int rows = stmt.executeUpdate(sql);

      if (logger.isDebugEnabled()) {
        logger.debug(rows + " rows processed");
      }

    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      // Wrapping the SQLException means callers only ever catch repository exceptions from this
      // method.
      throw new JDBCRepositoryException(sqle);
    } finally {
      // Closing in finally releases the statement whether execution succeeded or threw; a failure
      // to close is itself logged and reported as a JDBCRepositoryException.
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }

  }

  // javadoc inherited
  protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
    throws RepositoryException {

        // NAME and PROJECT are not in the SET list; they only pick the row. Changing a name goes
        // through renameObjectImpl instead.
        DynamicVisualComponent o = (DynamicVisualComponent) object;
    DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity)o.getIdentity();
    
    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // The WHERE clause uses the same PROJECT and NAME pair as remove, retrieve and rename, with
    // the project looked up from the connection for this identity.
    String sql =
      "update " + tableName + " set" + 
      " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + "," +
      " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + "," +
      " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
      " TIMETOLIVE=" + o.getTimeToLive() + "," +
      " RETRYINTERVAL=" + o.getRetryInterval() + "," +
      " RETRYMAXCOUNT=" + o.getRetryMaxCount() + "," +
      " FALLBACKDYNVISCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackDynVisComponentName()) + "," +
      " FALLBACKIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) + "," +
      " FALLBACKAUDIOCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackAudioComponentName()) + "," +
      " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
      " where" +
      " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
          connection).getProjectName(id)) + " and" +
      " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      // If no row matches, zero rows are updated and no exception is raised; the count reaches
      // only the debug log.
      int rows = stmt.executeUpdate(sql);

      if (logger.isDebugEnabled()) {
        logger.debug(rows + " rows processed");
      }

    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }

  }

  // javadoc inherited
  protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity)
  throws RepositoryException {
    // Only the identity is needed, since the row is found by project and name alone.
    DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity) identity;

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // Deletes only this table's row for the project and name; nothing here touches data held by
    // the dependent asset accessor.
    String sql =
      "delete from " + tableName + " where" +
      " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
          connection).getProjectName(id)) + " and" +
      " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      int rows = stmt.executeUpdate(sql);

      if (logger.isDebugEnabled()) {
        logger.debug(rows + " rows processed");
      }

    } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
          logger.error(sqle.getMessage(), sqle);
          throw new JDBCRepositoryException(sqle);
      }
    }

  }
  
  // javadoc inherited
  protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
      RepositoryObjectIdentity identity) throws RepositoryException {

    DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity) identity;

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // The order of the selected columns fixes the indexes read below: 1 to 3 are the flags, 4 to 6
    // the lifetime and retry numbers, and 7 to 10 the fallback names.
    String sql =
      "select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKDYNVISCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKAUDIOCOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME from " + tableName + " where" +
      " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
          connection).getProjectName(id)) + " and" +
      " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      // The result set is not closed explicitly here; it is released along with the statement in
      // the finally block.
      ResultSet rs = stmt.executeQuery(sql);

      // The first row becomes the returned object; when no row matches, the method returns null
      // rather than throwing.
      if (rs.next()) {
        DynamicVisualComponent object = new DynamicVisualComponent(id); 
        // Any nonzero integer reads back as true, which matches the 1 or 0 written by add and
        // update.
        object.setCacheThisPolicy(rs.getInt(1) != 0);
        object.setRetainDuringRetry(rs.getInt(2) != 0);
        object.setRetryFailedRetrieval(rs.getInt(3) != 0);
        object.setTimeToLive(rs.getInt(4));
        object.setRetryInterval(rs.getInt(5));
        object.setRetryMaxCount(rs.getInt(6));
        object.setFallbackDynVisComponentName(rs.getString(7));
        object.setFallbackImageComponentName(rs.getString(8));
        object.setFallbackAudioComponentName(rs.getString(9));
        object.setFallbackTextComponentName(rs.getString(10));
                    
        // Reading a second row detects more than one entry for the same project and name, which is
        // reported as a RepositoryException instead of silently picking one.
        if (rs.next()) {
            throw new RepositoryException("Repository contains multiple " +
             "instancesof DynamicVisualComponent");
        }
        return object;
      } else {
        return null;
      }

    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }
  }
 
  // javadoc inherited
  protected void renameObjectImpl(RepositoryConnection connection,
    RepositoryObjectIdentity identity, String newName)
    throws RepositoryException {

    // Only NAME changes; the project in the WHERE clause is derived from the old identity, so the
    // row stays in the same project under its new name.
    DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity) identity;

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    String sql =
            "update " + tableName + " set" +
            " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                connection).getProjectName(id)) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      int rows = stmt.executeUpdate(sql);

      if (logger.isDebugEnabled()) {
        logger.debug(rows + " rows processed");
      }

    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }

  }
 
    // javadoc inherited
  public void copyObject(RepositoryConnection connection,
    RepositoryObjectIdentity srcIdentity,
    RepositoryObjectIdentity dstIdentity)
    throws RepositoryException {

    // Goes through the inherited retrieveObject rather than retrieveObjectImpl, so any handling
    // the base class adds around retrieval applies to the source as well.
    DynamicVisualComponent original = (DynamicVisualComponent) retrieveObject(connection, srcIdentity);
    if (original == null) {
      // A missing source is an error here, whereas retrieveObjectImpl simply returns null for the
      // same case.
      throw new RepositoryException("Repository contains no instance " +
          "of DynamicVisualComponent " + srcIdentity.getName());
    }
    DynamicVisualComponentIdentity dstId = (DynamicVisualComponentIdentity) dstIdentity;
        // The copy is built on the destination identity and then given each setting from the
        // original, so it carries the new name while matching the source field for field.
        DynamicVisualComponent copy = new DynamicVisualComponent(dstId);
    copy.setCacheThisPolicy(original.getCacheThisPolicy());
    copy.setRetainDuringRetry(original.getRetainDuringRetry());
    copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
    copy.setTimeToLive(original.getTimeToLive());
    copy.setRetryInterval(original.getRetryInterval());
    copy.setRetryMaxCount(original.getRetryMaxCount());
    copy.setFallbackDynVisComponentName(original.getFallbackDynVisComponentName());
    copy.setFallbackImageComponentName(original.getFallbackImageComponentName());
    copy.setFallbackAudioComponentName(original.getFallbackAudioComponentName());
    copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

    // Inserted through the inherited addObject, so the copy becomes a new row under the
    // destination identity by way of addObjectImpl.
    addObject(connection, (RepositoryObject)copy);
  }

  // javadoc inherited
  public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
    RepositoryObjectIdentity parent)
    throws RepositoryException {

    // Components have no parent here; any non-null parent is rejected before the database is
    // touched.
    if (parent != null) { throw new IllegalArgumentException("Parent should be null but is " + "'" + parent + "'"); }

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // Lists names in the repository's default project, not in a project derived from an identity.
    String sql =
      "select NAME from " + tableName +
      " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
          connection).getJDBCRepository().getDefaultProjectName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      ResultSet rs = stmt.executeQuery(sql);

      // The anonymous enumeration turns each row into an identity as it is read, through getData,
      // so rows are converted only when the caller asks for them.
      RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
          protected Object getData() throws RepositoryException {
          try {
            // Column 1 is NAME, the only column selected by this query.
            DynamicVisualComponentIdentity i = new DynamicVisualComponentIdentity(rs.getString(1));
            return i;
          } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
          }
        }
      };    
      
      // The enumeration owns the result set now, so the statement must stay open.
      stmt = null;
      
      return enumeration;
    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }
  }

  // javadoc inherited
  public Collection retrieveObjectIdentities(RepositoryConnection connection,
    RepositoryObjectIdentity parent)
    throws RepositoryException {

    // Same rule as enumerateObjectIdentities: only a null parent is accepted.
    if (parent != null) { throw new IllegalArgumentException("Parent should be null but is " + "'" + parent + "'"); }

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    String sql =
      "select NAME from " + tableName +
      " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
          connection).getJDBCRepository().getDefaultProjectName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      ResultSet rs = stmt.executeQuery(sql);

            // Unlike the enumeration, every row is read into this list before the statement is
            // closed in finally, so the result stays usable after return. A table with no matching
            // rows yields an empty list.
            Collection collection = new ArrayList();

      while (rs.next()) {
        DynamicVisualComponentIdentity i = new DynamicVisualComponentIdentity(rs.getString(1));
        collection.add(i);
      }
      
      return collection;

    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }
  }
 
  // javadoc inherited
  protected void removeChildrenImpl(RepositoryConnection connection,
    RepositoryObjectIdentity parent)
    throws RepositoryException {
  }
    
  // javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
      RepositoryObjectIdentity parent)
    throws RepositoryException {

    // Only a null parent is accepted; children here means every component in the default project.
    if (parent != null) { throw new IllegalArgumentException("Parent should be null but is " + "'" + parent + "'"); }

    Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // NAME is selected first, so every other column sits one index later than in
    // retrieveObjectImpl; for example, CACHETHISPOLICY is read from index 2 here and from index 1
    // there.
    String sql =
      "select NAME, CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKDYNVISCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKAUDIOCOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME from " + tableName +
      " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
          connection).getJDBCRepository().getDefaultProjectName());

    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();

      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }

      ResultSet rs = stmt.executeQuery(sql);

      Collection collection = new ArrayList();
      
      while (rs.next()) {
        // Each object is created with the no-argument constructor and named through setName,
        // instead of being built from an identity as in retrieveObjectImpl.
        DynamicVisualComponent o = new DynamicVisualComponent();
        o.setName(rs.getString(1));
        o.setCacheThisPolicy(rs.getInt(2) != 0);
        o.setRetainDuringRetry(rs.getInt(3) != 0);
        o.setRetryFailedRetrieval(rs.getInt(4) != 0);
        o.setTimeToLive(rs.getInt(5));
        o.setRetryInterval(rs.getInt(6));
        o.setRetryMaxCount(rs.getInt(7));
        o.setFallbackDynVisComponentName(rs.getString(8));
        o.setFallbackImageComponentName(rs.getString(9));
        o.setFallbackAudioComponentName(rs.getString(10));
        o.setFallbackTextComponentName(rs.getString(11));
        collection.add(o);
      }
      
      // The list holds one component for each row; its size equals the number of rows in the
      // default project.
      return collection;
    } catch (SQLException sqle) {
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException sqle) {
        logger.error(sqle.getMessage(), sqle);
        throw new JDBCRepositoryException(sqle);
      }
    }
  }
 
  // javadoc inherited
  protected void renameChildrenImpl(RepositoryConnection connection,
    RepositoryObjectIdentity srcParent,
    RepositoryObjectIdentity dstParent)
    throws RepositoryException {

    // Renaming all children at once is rejected with an unchecked exception rather than a
    // RepositoryException.
    throw new UnsupportedOperationException("Renaming multiple components not supported on DynamicVisualComponents");
  }

  /**
   * Locks by the fixed class name and the object's name alone, with a null unique key;
   * unlockObject passes the same three values, so the two calls match.
   */
  public void lockObject(RepositoryConnection connection,
    RepositoryObjectIdentity identity)
    throws RepositoryException {

    JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;

    // The class name is a literal string, not taken from the class, so it must be kept in step
    // with unlockObject by hand.
    String className = "DynamicVisualComponent";
    String objectName = identity.getName();
    // A null key is passed in both lock and unlock, so only class name and object name distinguish
    // one lock from another.
    String uniqueKey = null;

    jdbcConnection.lock(className, objectName, uniqueKey);
  }

  /**
   * Unlock a previously locked repository object.
   * @param connection is the repository connection through which the object
   * should be unlocked.
   * @param identity is the identity of the object that should be unlocked.
   * @throws RepositoryException if the object could not be unlocked.
   */
  public void unlockObject(RepositoryConnection connection,
    RepositoryObjectIdentity identity)
    throws RepositoryException {

    // Mirrors lockObject and releases the lock it took, keyed on the same class name, object name
    // and null key.
    JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;

    String className = "DynamicVisualComponent";
    String objectName = identity.getName();
    String uniqueKey = null;

    // The unlock request goes to the same connection type that took the lock, so the object's
    // identity alone is enough to find it.
    jdbcConnection.unlock(className, objectName, uniqueKey);
  }

}
