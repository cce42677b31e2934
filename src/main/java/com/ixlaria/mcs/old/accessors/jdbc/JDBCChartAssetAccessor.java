/*
 * Stores ChartAsset records in a single JDBC table whose name is a prefix followed by CHARTASSET.
 * It supplies insert, update, delete, select and rename methods for one asset, plus methods that
 * work on the rows belonging to a chart component. Each method takes the java.sql.Connection out
 * of the JDBCRepositoryConnection, builds SQL in which string fields are bound as parameters and
 * numeric fields are written into the text, runs it, and closes the statement in a finally block.
 * Any SQLException is logged and rethrown as JDBCRepositoryException. The parent-based methods
 * match rows whose NAME equals the chart component's name.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.assets.ChartAsset;
import com.ixlaria.mcs.old.assets.ChartAssetIdentity;
import com.ixlaria.mcs.old.components.ChartComponentIdentity;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Category;

/**
 * The JDBCChartAssetAccessor provides access to the chart asset table.
 */
public class JDBCChartAssetAccessor extends AbstractCachingAccessor {
  /**
   * Shared log4j category for every instance. Each method logs its SQL text and the affected row
   * count only when debug is enabled, so the extra strings are not built otherwise.
   */
  private static Category logger = Category
      .getInstance(JDBCChartAssetAccessor.class);

  /** 
   * The database table name.
   */    
  private String tableName;

  /**
   * A collection of the dependent accessors.
   */
  private Collection dependentAccessors;

  /**
   * The parent accessor.
   */
  private JDBCChartComponentAccessor parentAccessor;

  /**
   * Create a JDBCChartAssetAccessor.
   *
   * @param parentAccessor The parent accessor, this is ChartComponentAccessor.
   */
  public JDBCChartAssetAccessor(JDBCChartComponentAccessor parentAccessor) {
    // With the default prefix the table name becomes VMCHARTASSET; passing a prefix such as "XY"
    // would give XYCHARTASSET instead.
    this(parentAccessor, "VM");
  }

  /**
   * Create a JDBCChartAssetAccessor.
   *
   * @param parentAccessor The parent accessor, this is ChartComponentAccessor.
   * @param prefix The table prefix, this can represent the masters table or
   *               version table.
   */
  public JDBCChartAssetAccessor(JDBCChartComponentAccessor parentAccessor, String prefix) {
    // Set the parent accessor.
    this.parentAccessor = parentAccessor;

    // Create the tablename.
    tableName = new StringBuffer()
      .append(prefix)
      .append("CHARTASSET")
      .toString();

    // Initialise the dependentaccessors to the empty list.
    dependentAccessors = Collections.EMPTY_LIST;
  }

  // Lazily loaded ChartAsset class.
  static Class chartAssetClass;

  /**
   * The class is loaded on the first call and kept in the static field, so later calls return the
   * cached Class without another lookup. A missing class surfaces as NoClassDefFoundError from
   * loadClass rather than as a checked exception.
   */
  public Class getSupportedClass() {
    return (chartAssetClass == null ? (chartAssetClass = loadClass("com.ixlaria.mcs.old.assets.ChartAsset")) : chartAssetClass);
  }

  /**
   * Returns the immutable Collections.EMPTY_LIST set in the constructor, so this accessor reports
   * no dependents, and a caller that tries to add to the result gets
   * UnsupportedOperationException.
   */
  public Collection getDependentAccessors() {
    return dependentAccessors;
  }

  /**
   * Inserts one row for the asset. The revision column is filled from IxlariaEnvironment at call
   * time rather than from the object. A cast failure occurs if the object is not a ChartAsset or
   * the connection is not JDBC-backed.
   */
  protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object) throws RepositoryException {
    final ChartAsset o = (ChartAsset) object;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    // Numeric hints and intervals go straight into the SQL text, while the four strings use
    // placeholders. For example, widthHint 400, heightHint 300, XInterval 10 and YInterval 5
    // produce "values (<revision>,?,400,300,10,5,?,?,?)".
    final String sql = new StringBuffer()
      .append("insert into ").append(tableName).append(" (REVISION, NAME, WIDTHHINT, HEIGHTHINT, XINTERVAL, YINTERVAL, TYPE, ")
      .append("  XTITLE, YTITLE) ")
      .append("values (").append(IxlariaEnvironment.getRevision()).append(",?,")
      .append(o.getWidthHint()).append(",").append(o.getHeightHint()).append(",")
      .append(o.getXInterval()).append(",").append(o.getYInterval()).append(",")
      .append("?,")
      .append("?,")
      .append("?)")
      .toString();

    // Create the JDBC statement, execute it, and return.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        // Placeholder order is name, type, X title, Y title, matching the column list NAME, TYPE,
        // XTITLE, YTITLE once the literal numeric columns are skipped.
        stmt.setString(1, o.getName());
        stmt.setString(2, o.getType());
        stmt.setString(3, o.getXTitle());
        stmt.setString(4, o.getYTitle());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        // The row count is only logged. A failed insert shows up as an SQLException, not as a zero
        // count.
        int rows = stmt.executeUpdate();
        if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(rows).append(" rows processed").toString());
        }
      } catch (SQLException e) {
        // The SQLException is logged with its stack trace and then wrapped, so callers only see
        // RepositoryException types.
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      // Closing runs whether or not the body failed. If close itself throws, the new
      // JDBCRepositoryException replaces any exception already on its way out of the body.
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Rewrites every column except NAME and REVISION for the row named by the object's identity. The
   * name in the identity is used, not the object's own name field.
   */
  protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object) throws RepositoryException {
    final ChartAsset o = (ChartAsset) object;
    final ChartAssetIdentity id = (ChartAssetIdentity) o.getIdentity();
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("update ").append(tableName).append(" set")
      .append(" WIDTHHINT=").append(o.getWidthHint()).append(",")
      .append(" HEIGHTHINT=").append(o.getHeightHint()).append(",")
      .append(" XINTERVAL=").append(o.getXInterval()).append(",")
      .append(" YINTERVAL=").append(o.getYInterval()).append(",")
      .append(" TYPE=?,")
      .append(" XTITLE=?,")
      .append(" YTITLE=? where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        // Parameters 1 to 3 fill TYPE, XTITLE and YTITLE in the SET clause, and parameter 4 is the
        // NAME in the WHERE clause.
        stmt.setString(1, o.getType());
        stmt.setString(2, o.getXTitle());
        stmt.setString(3, o.getYTitle());
        stmt.setString(4, id.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        // If no row has that name the update affects zero rows and the method still returns
        // normally; the count appears only in the debug log.
        int rows = stmt.executeUpdate();
        if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(rows).append(" rows processed").toString());
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Deletes every row whose NAME equals the identity's name. Deleting a name that is absent
   * affects zero rows and raises no error.
   */
  protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
    final ChartAssetIdentity id = (ChartAssetIdentity) identity;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("delete from ").append(tableName).append(" where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, id.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        int rows = stmt.executeUpdate();
        if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(rows).append(" rows processed").toString());
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Returns a new ChartAsset built from the single row with the identity's name, or null when no
   * row matches.
   */
  protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
    final ChartAssetIdentity id = (ChartAssetIdentity) identity;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("select WIDTHHINT, HEIGHTHINT, XINTERVAL, YINTERVAL, TYPE, XTITLE, YTITLE from ").append(tableName).append(" where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and build the resulting object.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, id.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        // The result set is not closed explicitly; under JDBC it is closed when the statement is
        // closed in the finally block, so it must be fully read before this method returns.
        final ResultSet rs = stmt.executeQuery();
        if (rs.next()) {
          // The asset is built with the caller's identity, so the returned object carries that
          // identity instance rather than one rebuilt from the database.
          final ChartAsset o = new ChartAsset(id);
          o.setWidthHint(rs.getInt(1));
          o.setHeightHint(rs.getInt(2));
          o.setXInterval(rs.getInt(3));
          o.setYInterval(rs.getInt(4));
          o.setType(rs.getString(5));
          o.setXTitle(rs.getString(6));
          o.setYTitle(rs.getString(7));
          // A second matching row raises RepositoryException. Because it is not an SQLException it
          // bypasses the catch below and is not logged here, but the finally block still closes
          // the statement.
          if (rs.next()) {
            throw new RepositoryException("Repository contains multiple instances"
              + "of ChartAsset");
          }
          return o;
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
    // Reached only when the query returned no rows.
    return null;
  }

  /**
   * Changes NAME from the identity's name to newName with one UPDATE. Parameter 1 is the new value
   * in SET and parameter 2 is the old value in WHERE.
   */
  protected void renameObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity, String newName) throws RepositoryException {
    final ChartAssetIdentity id = (ChartAssetIdentity) identity;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("update ").append(tableName).append(" set")
      .append(" NAME=? where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, newName);
        stmt.setString(2, id.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        int rows = stmt.executeUpdate();
        if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(rows).append(" rows processed").toString());
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Reads the source through the inherited retrieveObject and writes the copy through the
   * inherited addObject, rather than calling the Impl methods here directly.
   */
  public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity srcIdentity, RepositoryObjectIdentity dstIdentity) throws RepositoryException {
    // Retrieve the object to be copied.
    final ChartAsset original = (ChartAsset) retrieveObject(connection, srcIdentity);
    // A missing source is reported as an exception instead of producing an empty copy.
    if (original == null) {
      throw new RepositoryException("ChartAsset " + srcIdentity.getName() + " not found");
    }

    // Create the new object.
    final ChartAssetIdentity dstId = (ChartAssetIdentity) dstIdentity;
    // Every stored field except the name is copied; the name comes from the destination identity
    // passed to the constructor.
    final ChartAsset copy = new ChartAsset(dstId);
    copy.setWidthHint(original.getWidthHint());
    copy.setHeightHint(original.getHeightHint());
    copy.setXInterval(original.getXInterval());
    copy.setYInterval(original.getYInterval());
    copy.setType(original.getType());
    copy.setXTitle(original.getXTitle());
    copy.setYTitle(original.getYTitle());

    // Add the new object.
    addObject(connection, copy);
  }

  /**
   * Returns a lazily read enumeration over the rows whose NAME equals the parent component's name
   * instead of loading them all at once.
   */
  public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
    final ChartComponentIdentity parentId = (ChartComponentIdentity) parent;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("select NAME from ").append(tableName).append(" where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement and return the enumeration.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, parentId.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        final ResultSet rs = stmt.executeQuery();
        final RepositoryEnumeration e = new SQLResultSetEnumeration(rs) {
          // Each identity is built from the parent's name, not read from the current row's NAME
          // column.
          protected Object getData() throws RepositoryException {
            final ChartAssetIdentity i = new ChartAssetIdentity(parentId.getName());
            return i;
          }
        };
        // Under JDBC, closing a statement closes its result set. Setting the variable to null
        // makes the finally block skip the close, so the enumeration can go on reading rs after
        // this method returns.
        stmt = null;  // Don't close the statement.
        return e;
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Eager form of enumerateObjectIdentities: it reads every matching row before the statement is
   * closed and returns a new ArrayList, which is empty when nothing matches.
   */
  public Collection retrieveObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
    final ChartComponentIdentity parentId = (ChartComponentIdentity) parent;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("select NAME from ").append(tableName).append(" where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return the collection.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, parentId.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        final ResultSet rs = stmt.executeQuery();
        final Collection collection = new ArrayList();
        while (rs.next()) {
          // One identity is added per matching row, each built from the parent's name, so two
          // matching rows give two equal-looking identities.
          final ChartAssetIdentity i = new ChartAssetIdentity(parentId.getName());
          collection.add(i);
        }
        return collection;
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Deletes every row whose NAME equals the parent component's name in one statement. Zero matches
   * is not an error.
   */
  protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
    final ChartComponentIdentity parentId = (ChartComponentIdentity) parent;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("delete from ").append(tableName).append(" where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, parentId.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        int rows = stmt.executeUpdate();
        if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(rows).append(" rows processed").toString());
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
    return;
  }

  /**
   * Loads full ChartAsset objects for rows whose NAME equals the parent's name into a new
   * ArrayList; an empty list means no match.
   */
  public Collection retrieveChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent) throws RepositoryException {
    final ChartComponentIdentity parentId = (ChartComponentIdentity) parent;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("select WIDTHHINT, HEIGHTHINT, XINTERVAL, YINTERVAL, TYPE, XTITLE, YTITLE from ").append(tableName).append(" where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return the collection.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, parentId.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        final ResultSet rs = stmt.executeQuery();
        final Collection collection = new ArrayList();
        while (rs.next()) {
          // Built with the no-argument constructor and setName, unlike retrieveObjectImpl, which
          // passes an identity to the constructor.
          final ChartAsset o = new ChartAsset();
          o.setName(parentId.getName());
          o.setWidthHint(rs.getInt(1));
          o.setHeightHint(rs.getInt(2));
          o.setXInterval(rs.getInt(3));
          o.setYInterval(rs.getInt(4));
          o.setType(rs.getString(5));
          o.setXTitle(rs.getString(6));
          o.setYTitle(rs.getString(7));
          collection.add(o);
        }
        return collection;
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Moves the rows from the source parent's name to the destination parent's name with one UPDATE.
   * Parameter 1 is the destination name in SET and parameter 2 is the source name in WHERE.
   */
  protected void renameChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity srcParent, RepositoryObjectIdentity dstParent) throws RepositoryException {
    final ChartComponentIdentity srcParentId = (ChartComponentIdentity) srcParent;
    final ChartComponentIdentity dstParentId = (ChartComponentIdentity) dstParent;
    final Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
    final String sql = new StringBuffer()
      .append("update ").append(tableName).append(" set")
      .append(" NAME=? where")
      .append(" NAME=?")
      .toString();

    // Create the JDBC statement, execute it, and return.
    PreparedStatement stmt = null;
    try {
      try {
        stmt = sqlConnection.prepareStatement(sql);
        stmt.setString(1, dstParentId.getName());
        stmt.setString(2, srcParentId.getName());
        if (logger.isDebugEnabled()) {
          logger.debug(sql);
        }
        int rows = stmt.executeUpdate();
        if (logger.isDebugEnabled()) {
          logger.debug(new StringBuffer().append(rows).append(" rows processed").toString());
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    } finally {
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException e) {
        logger.error(e.getMessage(), e);
        throw new JDBCRepositoryException(e);
      }
    }
  }

  /**
   * Asks the JDBC connection to lock the object, identified by the fixed class name "ChartAsset",
   * the identity's name and a unique key.
   */
  public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
    final JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
    final String className = "ChartAsset";
    final String objectName = identity.getName();
    final StringBuffer fields;
    final String uniqueKey;

    // The cast fails with ClassCastException when the identity is not a ChartAssetIdentity, even
    // though id is not read afterwards.
    final ChartAssetIdentity id = (ChartAssetIdentity) identity;
    fields = new StringBuffer();
    uniqueKey = fields.toString();
    jdbcConnection.lock(className, objectName, uniqueKey);
  }

  /**
   * Builds its arguments exactly as lockObject does, so locking and unlocking the same identity
   * pass identical class name, object name and key to the connection.
   */
  public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity identity) throws RepositoryException {
    final JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
    final String className = "ChartAsset";
    final String objectName = identity.getName();
    final StringBuffer fields;
    final String uniqueKey;

    final ChartAssetIdentity id = (ChartAssetIdentity) identity;
    fields = new StringBuffer();
    uniqueKey = fields.toString();
    jdbcConnection.unlock(className, objectName, uniqueKey);
  }

  // Loads the named class, turning a missing class into an error.
  static Class loadClass(java.lang.String className) {
    // NoClassDefFoundError is an Error, so callers such as getSupportedClass need no throws clause
    // for a missing class.
    try {
      return Class.forName(className);
    } catch (java.lang.ClassNotFoundException e) {
      throw new java.lang.NoClassDefFoundError(e.getMessage());
    }
  }
}
