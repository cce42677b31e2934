package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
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
 * ConvertibleImageAsset accessor which accesses ConvertibleImageAsset objects
 * in a relational database using JDBC.
 */
public class JDBCConvertibleImageAssetAccessor
  extends AbstractCachingAccessor {

  /**
   * Used for logging.
   */
  private static Category logger = Category.getInstance(JDBCConvertibleImageAssetAccessor.class);

  /**
   * The name of the table to use.
   */
  private String tableName;

  /**
   * The dependent accessors.
   */
  private Collection dependentAccessors;

  /**
   * The parent accessor.
   */
  private JDBCImageComponentAccessor parentAccessor;

  /**
   * The supported class, loaded on first use.
   */
  static Class convertibleImageAssetClass;

  /**
   * Constructs an instance of JDBCConvertibleImageAssetAccessor.
   */
  public JDBCConvertibleImageAssetAccessor(
    JDBCImageComponentAccessor parentAccessor) {
    // Uses the default table prefix "VM".
    this(parentAccessor, "VM");
  }

  /**
   * Constructs an instance of JDBCConvertibleImageAssetAccessor.
   */
  public JDBCConvertibleImageAssetAccessor(
    JDBCImageComponentAccessor parentAccessor,
    String tableNamePrefix) {

    // The table name is the prefix followed by CONVERTIBLEIMAGEASSET. For example, the default
    // prefix "VM" gives VMCONVERTIBLEIMAGEASSET. A null prefix is appended by StringBuffer as the
    // text "null".
    this.parentAccessor = parentAccessor;

        // Generate the table name.
        tableName = new StringBuffer()
            .append(tableNamePrefix)
            .append("CONVERTIBLEIMAGEASSET")
            .toString();

        // Generate the dependent accessors.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    public Class getSupportedClass() {
        // The class is loaded on first call and kept in a static field shared by every instance. A
        // missing class surfaces as NoClassDefFoundError from loadClass rather than as a checked
        // exception.
        return (convertibleImageAssetClass == null)
                ? convertibleImageAssetClass =
                loadClass("com.ixlaria.mcs.assets.ConvertibleImageAsset")
                : convertibleImageAssetClass;
    }

    public Collection getDependentAccessors() {
        // Always the immutable empty list set in the constructor. Callers cannot add to it.
        return dependentAccessors;
    }

    /**
     * Only insert writes the REVISION column, taking the current environment revision. Strings go
     * through quoteValue, and the numeric fields are appended as bare literals. The affected row
     * count is only logged and never checked.
     */
    protected void addObjectImpl(final RepositoryConnection connection,
                                 final RepositoryObject    object)
            throws RepositoryException {
        // Cast the object to the required type.
        final ConvertibleImageAsset o = (ConvertibleImageAsset) object;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the insert SQL statement, using Quote Literals where possible.
        final String sql = new StringBuffer()
                .append("insert into ").append(tableName)
                .append(" (REVISION, NAME, PROJECT, ASSETGROUPNAME, VALUE, PIXELSX, PIXELSY, PIXELDEPTH, ")
                .append("  RENDERING, ENCODING) ")
                .append("values (").append(IxlariaEnvironment.getRevision())
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getName()))
                .append(",").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(o.getIdentity())))
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getAssetGroupName()))
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getValue()))
                .append(",").append(o.getPixelsX())
                .append(",").append(o.getPixelsY())
                .append(",").append(o.getPixelDepth())
                .append(",").append(o.getRendering())
                .append(",").append(o.getEncoding())
                .append(")")
                .toString();
        // Created inside the try so the finally block can close it on every path. An SQLException
        // from close is rethrown from finally and replaces any exception already in flight.
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            // The guard skips the logging call entirely when debug is off.
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final int rows = stmt.executeUpdate(sql);
            // The guard also avoids building the row-count string when debug is off.
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (final SQLException e) {
            // The error is logged here before it is wrapped. Callers receive the SQLException as
            // the cause of JDBCRepositoryException.
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * The row is located by the identity's name, not by o.getName(). NAME and REVISION are never
     * changed here. When no row matches, nothing happens apart from the logged row count of 0.
     */
    protected void updateObjectImpl(final RepositoryConnection connection,
                                    final RepositoryObject    object)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ConvertibleImageAsset o = (ConvertibleImageAsset) object;
        final ConvertibleImageAssetIdentity id =
                (ConvertibleImageAssetIdentity) o.getIdentity();

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the update SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("update ").append(tableName)
                .append(" set")
                .append(" ASSETGROUPNAME=").append(JDBCAccessorHelper.quoteValue(o.getAssetGroupName()))
                .append(",")
                .append(" VALUE=").append(JDBCAccessorHelper.quoteValue(o.getValue()))
                .append(",")
                .append(" PIXELSX=").append(o.getPixelsX())
                .append(",")
                .append(" PIXELSY=").append(o.getPixelsY())
                .append(",")
                .append(" PIXELDEPTH=").append(o.getPixelDepth())
                .append(",")
                .append(" RENDERING=").append(o.getRendering())
                .append(",")
                .append(" ENCODING=").append(o.getEncoding())
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Deleting a name that has no row is not an error, and only a row count of 0 is logged.
     */
    protected void removeObjectImpl(final RepositoryConnection        connection,
                                    final RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ConvertibleImageAssetIdentity id =
                (ConvertibleImageAssetIdentity) identity;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the delete SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("delete from ").append(tableName)
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Returns null when no row has the identity's name. Exactly one row yields a populated asset,
     * and a second row raises RepositoryException. NAME is not selected, so the asset takes its
     * name from the identity passed in.
     */
    protected RepositoryObject retrieveObjectImpl(final RepositoryConnection        connection,
                                                  final RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ConvertibleImageAssetIdentity id =
                (ConvertibleImageAssetIdentity) identity;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the select SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("select ASSETGROUPNAME, VALUE, PIXELSX, PIXELSY, PIXELDEPTH, RENDERING, ENCODING from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()))
                .toString();
        Statement stmt = null;
        // Execute the SQL statement in a try finally block to ensure that the
        // Statement and ResultSet are disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final ResultSet rs = stmt.executeQuery(sql);

            // The repository object.
            RepositoryObject object;

            if (rs.next()) {
                // Construct the object.
                final ConvertibleImageAsset o =
                        new ConvertibleImageAsset(id);
                // Column indexes 1 to 7 follow the order of the select list above. Reordering or
                // extending that list means renumbering these calls. getInt returns 0 for an SQL
                // NULL, so a missing dimension reads back as 0.
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setPixelsX(rs.getInt(3));
                o.setPixelsY(rs.getInt(4));
                o.setPixelDepth(rs.getInt(5));
                o.setRendering(rs.getInt(6));
                o.setEncoding(rs.getInt(7));

                // Capture the object.
                object = o;

                // Ensure that there are not multiple entries.
                if (rs.next()) {
                    // This is not an SQLException, so it passes the catch below unlogged and
                    // unwrapped. The finally block still closes the statement, which also closes
                    // rs.
                    throw new RepositoryException("Repository contains multiple instances" +
                            "of ConvertibleImageAsset");
                }
            } else {
                // The object was not found.
                object = null;
            }

            // Returning from inside the try still runs the finally block. The statement and its
            // ResultSet are closed only after every column has been copied into the asset.
            return object;
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Moves the row from the identity's name to newName. Every other column is left as it is.
     */
    protected void renameObjectImpl(final RepositoryConnection        connection,
                                    final RepositoryObjectIdentity identity,
                                    final String newName)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ConvertibleImageAssetIdentity id =
                (ConvertibleImageAssetIdentity) identity;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the update SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("update ").append(tableName)
                .append(" set")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(newName))
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Works through the public retrieveObject and addObject rather than the Impl methods. The copy
     * takes its name from dstIdentity and every other field from the source.
     */
    public void copyObject(final RepositoryConnection       connection,
                           final RepositoryObjectIdentity srcIdentity,
                           final RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Get the object.
        final ConvertibleImageAsset original = (ConvertibleImageAsset)
                retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ConvertibleImageAsset " + srcIdentity.getName());
        }

        // Construct the copy of the object.
        final ConvertibleImageAssetIdentity dstId =
                (ConvertibleImageAssetIdentity)dstIdentity;
        // Fields are copied one by one. A new field on ConvertibleImageAsset needs its own line
        // here, or copies will lose it.
        final ConvertibleImageAsset copy = new ConvertibleImageAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setPixelsX(original.getPixelsX());
        copy.setPixelsY(original.getPixelsY());
        copy.setPixelDepth(original.getPixelDepth());
        copy.setRendering(original.getRendering());
        copy.setEncoding(original.getEncoding());

        // Add the object.
        addObject(connection, copy);
    }

    /**
     * The query matches rows whose NAME equals the parent's name. The returned enumeration holds
     * the open statement and is responsible for closing it.
     */
    public RepositoryEnumeration enumerateObjectIdentities(final RepositoryConnection       connection,
                                                           final RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ImageComponentIdentity parentId =
                (ImageComponentIdentity) parent;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        final String sql = new StringBuffer()
                .append("select NAME from ").append(tableName)
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try catch block. This block will not
        // bother to close the statement under normal conditions as the
        // enumeration will close the statement. In fact, the statement must
        // remain open while the enumeration is in use.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final ResultSet rs = stmt.executeQuery(sql);

            // Construct the enumeration.
            final RepositoryEnumeration enumeration =
                    new SQLResultSetEnumeration(rs) {

                        // Called once per row of the result set. The identity is built from the
                        // parent's name, not from the NAME column, so every element carries that
                        // same name.
                        protected Object getData()
                                throws RepositoryException {
                            // Construct the identity.
                            final ConvertibleImageAssetIdentity i =
                                    new ConvertibleImageAssetIdentity(parentId.getName());
                            return i;
                        }

                    };

            // Keep the finally block from closing the statement because the
            // enumeration is responsible for closing it now.
            stmt = null;

            // Setting stmt to null just before this return keeps the finally block from closing
            // it. The enumeration now owns the statement, because closing a JDBC statement also
            // closes its ResultSet, and the enumeration still reads from that ResultSet. If an
            // SQLException is thrown before this point, stmt is still set and the finally block
            // closes it.
            return enumeration;
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * This is the same query as enumerateObjectIdentities, but the rows are read fully into a list
     * before the statement closes. When nothing matches, the result is an empty list, never null.
     */
    public Collection retrieveObjectIdentities(final RepositoryConnection       connection,
                                               final RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ImageComponentIdentity parentId =
                (ImageComponentIdentity) parent;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        final String sql = new StringBuffer()
                .append("select NAME from ").append(tableName)
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final ResultSet rs = stmt.executeQuery(sql);

            // Create the collection to hold the object identities.
            final Collection collection = new ArrayList();
            while (rs.next()) {
                // Generate the object identity.
                final ConvertibleImageAssetIdentity i =
                        new ConvertibleImageAssetIdentity(parentId.getName());
                // One identity is added per matching row, each holding the parent's name.
                collection.add(i);
            }

            return collection;
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Deletes every row whose NAME equals the parent's name. Finding no rows is not an error.
     */
    protected void removeChildrenImpl(final RepositoryConnection        connection,
                                      final RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ImageComponentIdentity parentId =
                (ImageComponentIdentity) parent;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the delete SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("delete from ").append(tableName)
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Unlike retrieveObjectImpl, more than one matching row is accepted here, and each becomes its
     * own asset. The result is empty rather than null when nothing matches.
     */
    public Collection retrieveChildrenImpl(final RepositoryConnection       connection,
                                           final RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ImageComponentIdentity parentId =
                (ImageComponentIdentity) parent;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the select SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("select ASSETGROUPNAME, VALUE, PIXELSX, PIXELSY, PIXELDEPTH, RENDERING, ENCODING from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement and ResultSet are disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final ResultSet rs = stmt.executeQuery(sql);

            // Create the collection to hold the objects.
            final Collection collection = new ArrayList();
            while (rs.next()) {

                // Construct the object.
                final ConvertibleImageAsset o = new ConvertibleImageAsset();
                // NAME is not selected, so each asset is given the parent's name.
                o.setName(parentId.getName());
                // Column indexes follow the select list. getInt returns 0 for an SQL NULL.
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setPixelsX(rs.getInt(3));
                o.setPixelsY(rs.getInt(4));
                o.setPixelDepth(rs.getInt(5));
                o.setRendering(rs.getInt(6));
                o.setEncoding(rs.getInt(7));

                collection.add(o);
            }

            return collection;
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Renames every row under srcParent's name to dstParent's name in one statement.
     */
    protected void renameChildrenImpl(final RepositoryConnection       connection,
                                      final RepositoryObjectIdentity srcParent,
                                      final RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Cast the objects to the required types.
        final ImageComponentIdentity srcParentId =
                (ImageComponentIdentity) srcParent;
        final ImageComponentIdentity dstParentId =
                (ImageComponentIdentity) dstParent;

        // Get the JDBC connection.
        final Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        // Construct the update SQL statement, using Quote Literals where
        // possible.
        final String sql = new StringBuffer()
                .append("update ").append(tableName)
                .append(" set")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(dstParentId.getName()))
                .append(" where")
                .append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(srcParentId)))
                .append(" and")
                .append(" NAME=").append(JDBCAccessorHelper.quoteValue(srcParentId.getName()))
                .toString();
        Statement stmt = null;

        // Execute the SQL statement in a try finally block to ensure that the
        // Statement is disposed of correctly.
        try {

            // Create the statement.
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL statement.
            final int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (final SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // Dispose of the statement.
                if (stmt != null) {
                    stmt.close();
                    stmt = null;
                }
            } catch (final SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * The lock is keyed by the literal class name, the identity's name and a unique key built from
     * no fields. unlockObject builds the same three values, and the two must stay identical or an
     * unlock will not match its lock.
     */
    public void lockObject(final RepositoryConnection connection,
                           final RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Get the JDBC connection.
        final JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // The locking information for the object.
        final String className = "ConvertibleImageAsset";
        final String objectName = identity.getName();
        final String uniqueKey;

        // Compute the locking information for the object.
        final ConvertibleImageAssetIdentity id =
                (ConvertibleImageAssetIdentity) identity;
        // This object has no unique key fields, so the key is empty.
        final StringBuffer fields = new StringBuffer();
        uniqueKey = fields.toString();

        // Lock the object.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Mirrors lockObject exactly. Any change to className, objectName or uniqueKey must be made in
     * both methods together.
     */
    public void unlockObject(final RepositoryConnection connection,
                             final RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Get the JDBC connection.
        final JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // The locking information for the object. For this object we only
        // require the object identity name
        final String className = "ConvertibleImageAsset";
        final String objectName = identity.getName();
        final String uniqueKey;

        // Compute the locking information for the object.
        final ConvertibleImageAssetIdentity id =
                (ConvertibleImageAssetIdentity) identity;
        // This object has no unique key fields, so the key is empty.
        final StringBuffer fields = new StringBuffer();
        uniqueKey = fields.toString();

        // Unlock the object.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    // Loads the named class, failing with NoClassDefFoundError if it is missing.
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked exception becomes an Error, so getSupportedClass needs no throws clause.
            // The exception message is kept in the Error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
