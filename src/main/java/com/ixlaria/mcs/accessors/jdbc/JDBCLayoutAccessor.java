/*
 * Reads layouts from a JDBC repository, where a layout exists only as a name in the device layouts
 * table that the companion device layout accessor describes. Retrieval runs one select filtered by
 * project and name, and builds a Layout from the identity when a row comes back. Enumeration asks
 * the connection for the unique values of the name column and wraps each one as a layout identity.
 * The two list methods read that enumeration to its end and then close it. Lock and unlock pass
 * the object type "Layout" with no parent to the connection.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

public class JDBCLayoutAccessor extends AbstractCachingAccessor {

  /**
   * Used for all logging.
   */
  private static Category logger =
      Category.getInstance(JDBCLayoutAccessor.class);

  /**
   * Created once in the constructor, with this accessor passed in. Its table-name and name-column
   * getters supply the identifiers for every query in this class.
   */
  private JDBCDeviceLayoutAccessor deviceLayoutAccessor;

  /**
   * Construct a new instance with a null table name prefix.
   *
   */
  public JDBCLayoutAccessor() {
    // Passing null sends the two-argument constructor down its branch that uses the
    // single-argument device accessor constructor.
    this(null);
  }

  /**
   * Construct a new instance of <code>JDBCLayoutAccessor</code>.
   */
  public JDBCLayoutAccessor(String tableNamePrefix) {
    // The device layout accessor gets this instance, and it supplies the table and column names
    // used by the retrieval and enumeration queries below. A null prefix keeps its default "VM".
    deviceLayoutAccessor = tableNamePrefix == null
        ? new JDBCDeviceLayoutAccessor(this)
        : new JDBCDeviceLayoutAccessor(this, tableNamePrefix);
    // The list holds exactly one element, the device layout accessor. getDependentAccessors
    // returns this same list, not a copy.
    dependentAccessors = new ArrayList();
    dependentAccessors.add(deviceLayoutAccessor);
  }

  /**
   * Declared after the constructor but always assigned there, so it is never null once an instance
   * exists.
   */
  private Collection dependentAccessors;

  // Javadoc inherited from interface RepositoryAccessor
  public Class getSupportedClass() {
    // Loads lazily into a static field shared by every instance. The first call does the
    // reflective lookup and later calls reuse the result.
    if(layoutClass == null) {
      layoutClass = classForName("com.ixlaria.mcs.layouts.Layout");
    }
    return layoutClass;
  }

  public Collection getDependentAccessors() {
    return dependentAccessors;
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected void addObjectImpl(RepositoryConnection connection,
                       RepositoryObject object)
          throws RepositoryException {
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected void updateObjectImpl(RepositoryConnection connection,
                          RepositoryObject object)
          throws RepositoryException {
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected void removeObjectImpl(RepositoryConnection connection,
                          RepositoryObjectIdentity identity)
          throws RepositoryException {
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                        RepositoryObjectIdentity identity)
          throws RepositoryException {
    // Read on each call rather than cached, so the names always follow the device accessor's
    // current configuration.
    String tableName = deviceLayoutAccessor.getDeviceLayoutsTableName();
    String layoutNameColumnName = deviceLayoutAccessor.getNameColumn();

    // The caller must pass a JDBC connection. Any other RepositoryConnection fails with a
    // ClassCastException before any SQL runs.
    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;
    JDBCRepository jdbcRepository = jdbcConnection.getJDBCRepository();
    // This SQL connection belongs to the repository connection and is not closed here. The finally
    // block below closes only the statement.
    Connection sqlConnection = jdbcConnection.getConnection();
    ResultSet rs = null;
    Statement stmt = null;

    try {

      // Check whether the layout name exists in the device layouts table.
      stmt = sqlConnection.createStatement();

      // A null keyword means the query has no modifier. With the keyword "distinct", name column N
      // and table T, looking up "foo" gives: select distinct N from T where PROJECT = the quoted
      // project and N = the quoted "foo".
      String uniqueLayoutNameKeyWord =
          jdbcRepository.getVendorSpecificSQLKeyWord("distinct");

      StringBuffer query = new StringBuffer();

      // Both values go through JDBCAccessorHelper.quoteValue. The project name comes from the
      // connection for this identity, so the same layout name stored under another project does
      // not match.
      query.append("select ").append(
          uniqueLayoutNameKeyWord == null ? "" : uniqueLayoutNameKeyWord + " ").append(
          layoutNameColumnName).append(" from ").append(tableName).append(
          " where PROJECT = ").append(JDBCAccessorHelper.quoteValue(
          jdbcConnection.getProjectName(identity))).append(" and ").append(
          layoutNameColumnName).append(" = ").append(
          JDBCAccessorHelper.quoteValue(identity.getName()));

      if (logger.isDebugEnabled()) {
        logger.debug(query.toString());
      }

      // Only whether a row exists matters. No column value from the result set is read.
      rs = stmt.executeQuery(query.toString());

      // Stays null when no row matches, and that null is what tells callers the layout does not
      // exist in this project.
      RepositoryObject layout = null;
      // We only expect one row.
      if (rs.next()) {
        // The identity must be a LayoutIdentity, or this cast throws ClassCastException. The new
        // Layout is built from the identity alone.
        LayoutIdentity layoutIdentity = (LayoutIdentity) identity;
        layout = new Layout(layoutIdentity);
      }
      return layout;

    } catch (SQLException sqle) {
      // Log the exception.
      logger.error(sqle.getMessage(), sqle);
      // Logs the error and then wraps it, so callers only ever see a RepositoryException subtype
      // for SQL failures.
      throw new JDBCRepositoryException(sqle);
    } finally {
      // Runs on both the return path and the error path. If close throws, the new exception
      // replaces the returned layout or the exception already in flight.
      if (stmt != null) {
        try {
          // Attempt to close the statement.
          stmt.close();
        } catch (SQLException sqle) {
          // Log the exception.
          logger.error(sqle.getMessage(), sqle);
          throw new JDBCRepositoryException(sqle);
        }
      }
    }
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected void renameObjectImpl(RepositoryConnection connection,
                          RepositoryObjectIdentity oldIdentity,
                          String newName)
          throws RepositoryException {
  }

  // Javadoc inherited from interface RepositoryAccessor
  public void copyObject(RepositoryConnection connection,
                         RepositoryObjectIdentity sourceIdentity,
                         RepositoryObjectIdentity targetIdentity)
          throws RepositoryException {
  }

  // Javadoc inherited from interface RepositoryAccessor
  public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                 RepositoryObjectIdentity parent)
          throws RepositoryException {
    // Layouts are top-level only, so any non-null parent is rejected before the database is
    // touched.
    if (parent != null) {
      throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
    }

    // Retrieve the distinct layout names from the device layouts table.

    RepositoryEnumeration layoutNameEnum = null;
    String tableName = deviceLayoutAccessor.getDeviceLayoutsTableName();
    String layoutNameColumnName = deviceLayoutAccessor.getNameColumn();

    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;

    // Returns the distinct names across the whole table. Unlike retrieveObjectImpl, this query
    // applies no project filter.
    layoutNameEnum = jdbcConnection.selectUniqueValues(
        layoutNameColumnName, tableName);

    // Create and return an enumeration of layout identities.
    return new StringToIdentityEnumeration(layoutNameEnum,
        getLayoutIdentityClass());
  }

  /**
   * Copies every identity from the enumeration into a list, so the result stays usable after the
   * enumeration is closed.
   */
  public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                             RepositoryObjectIdentity parent)
          throws RepositoryException {
    // Same parent check as enumerateObjectIdentities, made here so the error is raised before the
    // try block starts.
    if (parent != null) {
      throw new IllegalArgumentException("Parent should be null but is '"
                                         + parent + "'");
    }

    RepositoryEnumeration idEnum = null;

    try {
      idEnum = enumerateObjectIdentities(connection,
                                       parent);
      Collection identities = new ArrayList();
      while (idEnum.hasNext()) {
                identities.add(idEnum.next());
      }
      return identities;
    } finally {
      // The null check covers enumerateObjectIdentities throwing before idEnum is assigned.
      // Closing in finally releases the enumeration even if hasNext or next throws.
      if (idEnum != null) {
        idEnum.close();
      }
    }
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected void removeChildrenImpl(RepositoryConnection connection,
                            RepositoryObjectIdentity parent)
          throws RepositoryException {
  }

  /**
   * Builds each Layout from its name alone. For example, an identity named "foo" gives new
   * Layout("foo"), unlike retrieveObjectImpl, which passes the whole identity.
   */
  public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                             RepositoryObjectIdentity parent)
          throws RepositoryException {
    if (parent != null) {
      throw new IllegalArgumentException("Parent should be null but is '"
                                         + parent + "'");
    }

    RepositoryEnumeration idEnum = null;

    try {
      idEnum = enumerateObjectIdentities(connection, parent);
      Collection children = new ArrayList();
      while (idEnum.hasNext()) {
        // Each element is an identity built by StringToIdentityEnumeration, of the class that
        // getLayoutIdentityClass returns.
        RepositoryObjectIdentity nameIdentity = (RepositoryObjectIdentity)
                idEnum.next();
        Layout object = new Layout(nameIdentity.getName());
        children.add(object);
      }
      return children;
    } finally {
      if (idEnum != null) {
        idEnum.close();
      }
    }
  }

  // Javadoc inherited from interface RepositoryAccessor
  protected void renameChildrenImpl(RepositoryConnection connection,
                            RepositoryObjectIdentity sourceParent,
                            RepositoryObjectIdentity targetParent)
          throws RepositoryException {
    // Always throws, whatever the parents passed in.
    throw new UnsupportedOperationException("Renaming multiple components not" +
                                            " supported on Layouts");
  }

  // Javadoc inherited from interface RepositoryAccessor
  public void lockObject(RepositoryConnection connection,
                         RepositoryObjectIdentity identity)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;
    // Lock and unlock must pass the same type string and a null parent, or they would refer to
    // different lock entries on the connection.
    String objectType = "Layout";
    String objectName = identity.getName();
    String parentName = null;
    jdbcConnection.lock(objectType, objectName, parentName);
  }

  // Javadoc inherited from interface RepositoryAccessor
  public void unlockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;
    String objectType = "Layout";
    String objectName = identity.getName();
    String parentName = null;
    jdbcConnection.unlock(objectType, objectName, parentName);
  }

  /**
   * Static and package-visible, filled on first use. Each is shared by every instance of this
   * accessor.
   */
  static Class layoutClass;

  static Class layoutIdentityClass;


  /**
   * Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries its message,
   * so callers need not declare or catch a checked exception.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Supplies the identity type that enumerateObjectIdentities passes to
   * StringToIdentityEnumeration, so each name becomes a LayoutIdentity.
   */
  private Class getLayoutIdentityClass() {
    if(layoutIdentityClass == null) {
      layoutIdentityClass =
        classForName("com.ixlaria.mcs.layouts.LayoutIdentity");
    }
    return layoutIdentityClass;
  }
}
