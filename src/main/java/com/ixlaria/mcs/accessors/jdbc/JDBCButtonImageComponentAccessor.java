package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ButtonImageComponentIdentity;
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
import java.util.List;

import org.apache.log4j.Category;

/**
 * JDBCButtonImageComponentAccessor is a JDBC-specific accessor for
 * ButtonImageComponent objects. It extends AbstractCachingAccessor and adds
 * concrete JDBC implementations of the add/update/remove/retrieve/rename,
 * enumerateObjectIdentities and retrieveObjectIdentities methods.
 *
 * TODO: The following messages must be localised.
 */
public class JDBCButtonImageComponentAccessor
        extends AbstractCachingAccessor {
  /**
   * Used to log messages to the appropriate places.
   */
  private static Category logger = Category.getInstance(JDBCButtonImageComponentAccessor.class);

  /**
   * The name of the table on which this accessor operates.
   */
  private String tableName;

  /**
   * No dependent accessors are required, so this is always empty.
   */
  private Collection dependentAccessors;

  /**
   * Initializes a new JDBCButtonImageComponentAccessor instance.
   */
  public JDBCButtonImageComponentAccessor() {
    // The default prefix "VM" gives the table "VMBUTTONIMAGECOMPONENT".
    this("VM");
  }

  /**
   * Initializes a new JDBCButtonImageComponentAccessor instance with the
   * given table name prefix.
   *
   * @param tablePrefix is the table name prefix to be used for building the table name to be used.
   */
  public JDBCButtonImageComponentAccessor(String tablePrefix) {
    // The table name is the prefix followed by a fixed suffix. For example, "VM" gives
    // "VMBUTTONIMAGECOMPONENT". It is concatenated into every SQL statement without quoting.
    tableName = tablePrefix + "BUTTONIMAGECOMPONENT";
    // A single immutable empty list is returned to every caller of getDependentAccessors.
    dependentAccessors = Collections.EMPTY_LIST;
  }

  /**
   * Returns the Class object that this RepositoryAccessor operates on.
   *
   * @return a Class instance that identifies the implementation of
   *         ButtonImageComponent is operating on
   */
  public Class getSupportedClass() {
    // The Class is cached in a static field shared by all instances. Concurrent first calls may
    // each call loadClass before one of them stores the result.
    return supportedClass == null ?
            (supportedClass = loadClass("com.ixlaria.mcs.components.ButtonImageComponent")) : supportedClass;
  }

  /**
   * Return the accessors used by this object. This object does not use any
   * other accessors directly so returns an empty collection.
   *
   * @return the collection of dependent accessors.
   */
  public Collection getDependentAccessors() {
    // Always the empty list set in the constructor.
    return dependentAccessors;
  }

  /**
   * Adds an ButtonImageComponent into a JDBC Repository.
   *
   * @param connection the RepositoryConnection to use
   * @param object     is the ButtonImageComponent instance to add to the repository.
   * @throws RepositoryException
   */
  protected void addObjectImpl(
          RepositoryConnection connection,
          RepositoryObject object)
          throws RepositoryException {
    ButtonImageComponent o = (ButtonImageComponent) object;
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
    // Booleans are stored as 1 or 0, and the current environment revision is stamped into
    // REVISION. Column order here must match the order of the values below. For example, a cached
    // policy with TTL 30 writes "1,...,30,...".
    String sql =
            "insert into "
                    + tableName
                    + " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, "
                    + "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, "
                    + "  FALLBACKTEXTCOMPONENTNAME, UPIMAGECOMPONENTNAME, DOWNIMAGECOMPONENTNAME, "
                    + "  OVERIMAGECOMPONENTNAME) "
                    + "values (" + IxlariaEnvironment.getRevision() + ","
                    + JDBCAccessorHelper.quoteValue(o.getName()) + ","
                        + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                            .getProjectName(o.getIdentity())) + ","
                    + (o.getCacheThisPolicy() ? "1" : "0") + ","
                    + (o.getRetainDuringRetry() ? "1" : "0") + ","
                    + (o.getRetryFailedRetrieval() ? "1" : "0") + ","
                    + o.getTimeToLive() + ","
                    + o.getRetryInterval() + ","
                    + o.getRetryMaxCount() + ","
                    + JDBCAccessorHelper.quoteValue(
            o.getFallbackTextComponentName()) + ","
                    + JDBCAccessorHelper.quoteValue(o.getUpImageComponentName())
                    + ","
                    + JDBCAccessorHelper.quoteValue(o.getDownImageComponentName())
                    + ","
                    + JDBCAccessorHelper.quoteValue(o.getOverImageComponentName())
                    + ")";
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      // The row count is only logged. An insert that affects no rows is not reported as an error
      // here.
      int count = stmt.executeUpdate(sql);
      if (logger.isDebugEnabled()) {
        logger.debug(count + " rows processed");
      }
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      // If close fails, its JDBCRepositoryException is thrown instead of any exception already
      // leaving the try block, including one from the statement itself.
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Updates an ButtonImageComponent in the repository.
   *
   * @param connection the RepositoryConnection to be used.
   * @param object     is the ButtonImageComponent instance to use to update the repository.
   * @throws RepositoryException
   */
  protected void updateObjectImpl(
          RepositoryConnection connection,
          RepositoryObject object)
          throws RepositoryException {
    ButtonImageComponent o = (ButtonImageComponent) object;
    ButtonImageComponentIdentity id =
            (ButtonImageComponentIdentity) o.getIdentity();
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
    String sql =
            "update "
                    + tableName
                    + " set"
                    + " CACHETHISPOLICY="
                    + (o.getCacheThisPolicy() ? "1" : "0")
                    + ","
                    + " RETAINDURINGRETRY="
                    + (o.getRetainDuringRetry() ? "1" : "0")
                    + ","
                    + " RETRYFAILEDRETRIEVAL="
                    + (o.getRetryFailedRetrieval() ? "1" : "0")
                    + ","
                    + " TIMETOLIVE="
                    + o.getTimeToLive()
                    + ","
                    + " RETRYINTERVAL="
                    + o.getRetryInterval()
                    + ","
                    + " RETRYMAXCOUNT="
                    + o.getRetryMaxCount()
                    + ","
                    + " FALLBACKTEXTCOMPONENTNAME="
                    + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName())
                    + ","
                    + " UPIMAGECOMPONENTNAME="
                    + JDBCAccessorHelper.quoteValue(o.getUpImageComponentName())
                    + ","
                    + " DOWNIMAGECOMPONENTNAME="
                    + JDBCAccessorHelper.quoteValue(o.getDownImageComponentName())
                    + ","
                    + " OVERIMAGECOMPONENTNAME="
                    + JDBCAccessorHelper.quoteValue(o.getOverImageComponentName())
                    + " where"
                    + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                        ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
                    + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      // If no row has the identity's name, the count is 0 and the method still returns normally.
      // NAME and REVISION are never changed by an update. Only renameObjectImpl changes NAME.
      int count = stmt.executeUpdate(sql);
      if (logger.isDebugEnabled()) {
        logger.debug(count + " rows processed");
      }
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Removes an ButtonImageComponent from the repository.
   *
   * @param connection the RepositoryConnection to be used.
   * @param identity   the RepositoryObjectIdentity to be used to identify the
   *                   object to remove from the repository.
   * @throws RepositoryException
   */
  protected void removeObjectImpl(
          RepositoryConnection connection,
          RepositoryObjectIdentity identity)
          throws RepositoryException {

    ButtonImageComponentIdentity id =
            (ButtonImageComponentIdentity) identity;
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
    String sql =
            "delete from "
                    + tableName
                    + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                        ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
                    + " NAME="
                    + JDBCAccessorHelper.quoteValue(id.getName());
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      // Removing a name that is not present affects 0 rows and raises no exception.
      int count = stmt.executeUpdate(sql);
      if (logger.isDebugEnabled()) {
        logger.debug(count + " rows processed");
      }
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Retrieves an ButtonImageComponent from the repository.
   *
   * @param connection the RepositoryConnection to be used.
   * @param identity   the RepositoryObjectIdentity to be used to identify the
   *                   object to retrieve from the repository.
   * @return the ButtonImageComponent instance retrieved or null.
   * @throws RepositoryException
   */
  protected RepositoryObject retrieveObjectImpl(
          RepositoryConnection connection,
          RepositoryObjectIdentity identity)
          throws RepositoryException {

    ButtonImageComponentIdentity id =
            (ButtonImageComponentIdentity) identity;
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
    // The column order fixes the indexes used below. CACHETHISPOLICY is column 1 and
    // OVERIMAGECOMPONENTNAME is column 10. Adding a column in the middle shifts every later
    // getInt/getString index.
    String sql =
            "select"
                    + " CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL,"
                    + " TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME,"
                    + " UPIMAGECOMPONENTNAME, DOWNIMAGECOMPONENTNAME, OVERIMAGECOMPONENTNAME from "
                    + tableName
                    + " where"
                    + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                        ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
                    + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      ResultSet rs = stmt.executeQuery(sql);
      if (rs.next()) {
        ButtonImageComponent o = new ButtonImageComponent(id);
        // Any non-zero value reads back as true. This matches the 1/0 written by add and update,
        // so 1 becomes true and 0 becomes false.
        o.setCacheThisPolicy(rs.getInt(1) != 0);
        o.setRetainDuringRetry(rs.getInt(2) != 0);
        o.setRetryFailedRetrieval(rs.getInt(3) != 0);
        o.setTimeToLive(rs.getInt(4));
        o.setRetryInterval(rs.getInt(5));
        o.setRetryMaxCount(rs.getInt(6));
        o.setFallbackTextComponentName(rs.getString(7));
        o.setUpImageComponentName(rs.getString(8));
        o.setDownImageComponentName(rs.getString(9));
        o.setOverImageComponentName(rs.getString(10));
        // A second row for the same NAME is treated as corrupt data rather than silently ignored.
        // The RepositoryException is not an SQLException, so it passes the catch below unchanged,
        // and the finally block still closes the statement.
        if (rs.next())
          throw new RepositoryException(
                  "Repository contains multiple instances"
                          + "of ButtonImageComponent");
        return o;
      }
      // No row with this NAME yields null rather than an exception.
      return null;
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Renames the identifed ButtonImageComponent to newName in the repository.
   *
   * @param connection the RepositoryConnection to be used.
   * @param identity   the RepositoryObjectIdentity to be used to identify the
   *                   object to rename in the repository.
   * @param newName    is the new name to use for the ButtonImageComponent.
   * @throws RepositoryException
   */
  protected void renameObjectImpl(
          RepositoryConnection connection,
          RepositoryObjectIdentity identity,
          String newName)
          throws RepositoryException {

    ButtonImageComponentIdentity id =
            (ButtonImageComponentIdentity) identity;
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
    String sql =
            "update "
                    + tableName
                    + " set"
                    + " NAME=" + JDBCAccessorHelper.quoteValue(newName)
                    + " where"
                    + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                        ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
                    + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      // Only the NAME column changes, so every other setting moves with the renamed row. A missing
      // source name updates 0 rows without error.
      int count = stmt.executeUpdate(sql);
      if (logger.isDebugEnabled()) {
        logger.debug(count + " rows processed");
      }
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Copies an ButtonImageComponent from the source identity to the destination
   * identity in the repository.
   *
   * @param connection  the RepositoryConnection to be used.
   * @param srcIdentity the ButtonImageComponentIdentity instance to be used to
   *                    identfiy the source ButtonImageComponent object to
   *                    be copied.
   * @param dstIdentity the ButtonImageComponentIdentity instance to be used to
   *                    identfiy the destination ButtonImageComponent object to
   *                    be copied.
   * @throws RepositoryException
   */
  public void copyObject(
          RepositoryConnection connection,
          RepositoryObjectIdentity srcIdentity,
          RepositoryObjectIdentity dstIdentity)
          throws RepositoryException {
    // create new ButtonImageComponent
    ButtonImageComponent original =
            (ButtonImageComponent) retrieveObject(connection, srcIdentity);
    if (original == null) {
      throw new RepositoryException("Repository contains no instance " +
          "of ButtonImageComponent " + srcIdentity.getName());
    }
    ButtonImageComponentIdentity dstId =
            (ButtonImageComponentIdentity) dstIdentity;
    // The copy takes its name from dstId and every other field from the original. Storing it goes
    // through addObject, not addObjectImpl directly.
    ButtonImageComponent copy = new ButtonImageComponent(dstId);
    copy.setCacheThisPolicy(original.getCacheThisPolicy());
    copy.setRetainDuringRetry(original.getRetainDuringRetry());
    copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
    copy.setTimeToLive(original.getTimeToLive());
    copy.setRetryInterval(original.getRetryInterval());
    copy.setRetryMaxCount(original.getRetryMaxCount());
    copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
    copy.setUpImageComponentName(original.getUpImageComponentName());
    copy.setDownImageComponentName(original.getDownImageComponentName());
    copy.setOverImageComponentName(original.getOverImageComponentName());
    // Adds a new row, so the source row is left unchanged.
    addObject(connection, copy);
  }


  /**
   * Enumerates the identities of the ButtonImageComponents in the repository.
   *
   * @param connection the RepositoryConnection to use to access the repository.
   * @param parent     is the parent identity (must be null).
   * @return enumeration of all the ButtonImageComponentIdentity instances in the repository.
   * @throws RepositoryException
   */
  public RepositoryEnumeration enumerateObjectIdentities(
          RepositoryConnection connection,
          RepositoryObjectIdentity parent)
          throws RepositoryException {
    // Button image components are not nested under any parent, so only a null parent is accepted.
    // Anything else throws IllegalArgumentException before the database is touched.
    if (parent != null)
      throw new IllegalArgumentException("Parent should be null but is '"
              + parent + "'");
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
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
      ResultSet resultSet = stmt.executeQuery(sql);
      // The result set stays open after this method returns, because the enumeration reads rows
      // lazily. That is why the statement is handed over instead of being closed in the finally
      // block.
      RepositoryEnumeration result =
              new SQLResultSetEnumeration(resultSet) {
                // Called for the current row of the result set held by the enumeration. Each NAME
                // value becomes a new identity, and no other column is read.
                protected Object getData()
                        throws RepositoryException {
                  try {
                    ButtonImageComponentIdentity i =
                            new ButtonImageComponentIdentity(rs.getString(1));
                    return i;
                  } catch (SQLException e) {
                    logger.error(e.getMessage(), e);
                    throw new JDBCRepositoryException(e);
                  }
                }
              };
      // The enumeration now owns the statement, so it must not be closed here.
      stmt = null;
      return result;
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Retrieves all the identities of all objects.
   *
   * @param connection the RepositoryConnection to be used.
   * @param parent     is the parent RepositoryObjectIdentity instance to use
   *                   (must be null).
   * @return a Collection of RepositoryObjectIdentity instances obtained.
   * @throws RepositoryException
   */
  public Collection retrieveObjectIdentities(
          RepositoryConnection connection,
          RepositoryObjectIdentity parent)
          throws RepositoryException {
    // Same rule as enumerateObjectIdentities: a non-null parent is rejected before any SQL runs.
    if (parent != null)
      throw new IllegalArgumentException("Parent should be null but is '"
              + parent + "'");
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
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
      // Every row is copied into the list before the finally block runs. Closing the statement
      // also closes this ResultSet under JDBC, so the returned list must not depend on it.
      ResultSet rs = stmt.executeQuery(sql);
      List results = new ArrayList();
      while (rs.next()) {
        ButtonImageComponentIdentity i =
                new ButtonImageComponentIdentity(rs.getString(1));
        results.add(i);
      }
      return results;
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * This currently does nothing.
   *
   * @param connection is the RepositoryConnection being used.
   * @param parent     is the identity of the parent object to use.
   * @throws RepositoryException
   */
  protected void removeChildrenImpl(
          RepositoryConnection connection,
          RepositoryObjectIdentity parent)
          throws RepositoryException {
  }

  /**
   * Retrieves all ButtonImageComponents in the repository.
   *
   * @param connection is the RepositoryConnection being used.
   * @param parent     is the identity of the parent object (must be null).
   * @return a Collection of the ButtonImageComponent instances obtained.
   * @throws RepositoryException
   */
  public Collection retrieveChildrenImpl(
          RepositoryConnection connection,
          RepositoryObjectIdentity parent)
          throws RepositoryException {
    // Same rule as enumerateObjectIdentities: a non-null parent is rejected before any SQL runs.
    if (parent != null)
      throw new IllegalArgumentException("Parent should be null but is '"
              + parent + "'");
    Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
    // NAME is selected first here, so every other column sits one index later than in
    // retrieveObjectImpl. For example, CACHETHISPOLICY is column 2, not 1.
    String sql =
            "select"
                    + " NAME, CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE,"
                    + " RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME,"
                    + " UPIMAGECOMPONENTNAME, DOWNIMAGECOMPONENTNAME, OVERIMAGECOMPONENTNAME"
                    + " from "
                    + tableName +
                    " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                        connection).getJDBCRepository().getDefaultProjectName());
    Statement stmt = null;
    try {
      stmt = sqlConnection.createStatement();
      if (logger.isDebugEnabled()) {
        logger.debug(sql);
      }
      ResultSet rs = stmt.executeQuery(sql);
      List components = new ArrayList();
      while (rs.next()) {
        // Built with the no-argument constructor and named through setName, unlike
        // retrieveObjectImpl, which builds from an identity.
        ButtonImageComponent o = new ButtonImageComponent();
        o.setName(rs.getString(1));
        o.setCacheThisPolicy(rs.getInt(2) != 0);
        o.setRetainDuringRetry(rs.getInt(3) != 0);
        o.setRetryFailedRetrieval(rs.getInt(4) != 0);
        o.setTimeToLive(rs.getInt(5));
        o.setRetryInterval(rs.getInt(6));
        o.setRetryMaxCount(rs.getInt(7));
        o.setFallbackTextComponentName(rs.getString(8));
        o.setUpImageComponentName(rs.getString(9));
        o.setDownImageComponentName(rs.getString(10));
        o.setOverImageComponentName(rs.getString(11));
        components.add(o);
      }
      return components;
    } catch (SQLException e) {
      logger.error(e.getMessage(), e);
      throw new JDBCRepositoryException(e);
    } finally {
      try {
        if (stmt != null)
          stmt.close();
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * This always throws UnsupportedOperationException.
   *
   * @param connection is the RepositoryConnection being used.
   * @param srcParent  is the source identity of the parent object to use.
   * @param dstParent  is the destination identity of the parent object to use.
   * @throws RepositoryException
   */
  protected void renameChildrenImpl(
          RepositoryConnection connection,
          RepositoryObjectIdentity srcParent,
          RepositoryObjectIdentity dstParent)
          throws RepositoryException {
    // This is an unchecked exception, so callers that only handle RepositoryException will not
    // catch it.
    throw new UnsupportedOperationException("Renaming multiple components"
            + " not supported on ButtonImageComponents");
  }

  public void lockObject(RepositoryConnection connection,
                         RepositoryObjectIdentity identity)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
    // The lock is keyed by this class name and the object name. It must be the same string
    // unlockObject passes, or an unlock will not match the lock.
    final String className = "ButtonImageComponent";
    String objectName = identity.getName();
    // No unique key is used, so the class name and object name alone identify the lock.
    String uniqueKey = null;
    jdbcConnection.lock(className, objectName, uniqueKey);
  }

  public void unlockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
    // Must equal the className used in lockObject so the same lock is released.
    final String className = "ButtonImageComponent";
    String objectName = identity.getName();
    String uniqueKey = null;
    jdbcConnection.unlock(className, objectName, uniqueKey);
  }


  /**
   * The cached Class supported by this accessor.
   */
  static Class supportedClass;

  /**
   * Loads the Class with the given name.
   *
   * @param className the fully qualified name of the class to load.
   * @return the loaded Class object.
   */
  static Class loadClass(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      // Turns the checked ClassNotFoundException into an Error, so getSupportedClass need not
      // declare it.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
