/*
 * Maps audio assets to rows of one JDBC table and back, with each storage method building a single
 * SQL string, running it on the JDBC Connection behind the repository connection and then closing
 * the statement. A row is keyed by project, name and numeric encoding. The project comes from the
 * JDBCRepositoryConnection for the identity, and an asset carries its parent audio component's
 * name, so the per-parent queries cover every encoding stored under one project and name. Every
 * SQLException is logged and rethrown as JDBCRepositoryException, while copyObject works through
 * the inherited retrieveObject and addObject rather than the storage methods here. Locking uses
 * the connection's named locks keyed by encoding, and the supported class is resolved on first use
 * and cached in a static field.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.AudioAssetIdentity;
import com.ixlaria.mcs.components.AudioComponentIdentity;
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
 * An accessor for <code>AudioAsset</code> objects.
 */
public class JDBCAudioAssetAccessor extends AbstractCachingAccessor {
    /**
     * One log4j category shared by every instance. SQL text and row counts go to it at debug
     * level, and each caught SQLException goes to it at error level with its stack trace.
     */
    private static Category logger = Category.getInstance(JDBCAudioAssetAccessor.class);

    /**
     * The table name. See {@link #JDBCAudioAssetAccessor(JDBCAudioComponentAccessor)}
     * for how this is assigned.
     */
    private String tableName;

    /**
     * The collection of dependent accessors.
     */
    private Collection /* of RepositoryObjectAccessor */ dependentAccessors;

    /**
     * The parent accessor.
     */
    private JDBCAudioComponentAccessor parentAccessor;

    /**
     * Creates a <code>JDBCAudioAssetAccessor</code> instance.
     *
     * @param parentAccessor the parent accessor
     */
    public JDBCAudioAssetAccessor(JDBCAudioComponentAccessor parentAccessor) {
        // Delegates with the default prefix, so the table used by every statement is VMAUDIOASSET.
        this(parentAccessor, "VM");
    }

    /**
     * Creates a <code>JDBCAudioAssetAccessor</code> instance.
     *
     * @param parentAccessor the parent accessor
     * @param prefix the table name prefix
     */
    public JDBCAudioAssetAccessor(JDBCAudioComponentAccessor parentAccessor,
                                  String prefix) {
        this.parentAccessor = parentAccessor;
        // The prefix is joined with no separator, so a prefix "XY" gives the table XYAUDIOASSET.
        // Each statement below splices this name in directly.
        this.tableName = prefix + "AUDIOASSET";
        // This is a shared immutable empty list, so the accessor reports no dependent accessors
        // and callers cannot add to it.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // Loads the class on the first call and keeps it in the static field, so later calls skip
        // the lookup. A missing class surfaces as NoClassDefFoundError through loadClass.
        return (audioAssetClass == null
            ? (audioAssetClass = loadClass("com.ixlaria.mcs.assets.AudioAsset"))
            : audioAssetClass);
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        // Nothing in this class reassigns the field, so this is the empty list set by the
        // constructor.
        return dependentAccessors;
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object
    ) throws RepositoryException {
        // The casts throw ClassCastException unless the object is an AudioAsset and the connection
        // is a JDBCRepositoryConnection. The same precondition holds for every method below.
        AudioAsset o = (AudioAsset) object;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Builds one insert statement. REVISION is the environment's current revision, the four
        // text columns pass through quoteValue, and ENCODING is written as a bare number, as is
        // the revision.
        String sql = "insert into " +
                tableName + " (REVISION, NAME, PROJECT, ASSETGROUPNAME, VALUE, ENCODING) " +
                "values (" +
                IxlariaEnvironment.getRevision() + "," +
                JDBCAccessorHelper.quoteValue(o.getName()) + ","
                    + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                        .getProjectName(o.getIdentity())) + "," +
                JDBCAccessorHelper.quoteValue(o.getAssetGroupName()) + "," +
                JDBCAccessorHelper.quoteValue(o.getValue()) + "," +
                o.getEncoding() + ")";
        // The statement is declared outside the try so that finally can close it. It stays null if
        // createStatement itself fails, and the null check then skips the close.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The row count is only logged, never checked against an expected value.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // Closing the statement also closes any result set it produced. A close failure is
            // rethrown as well, and because it is thrown from finally it replaces any exception
            // already propagating.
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

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object
    ) throws RepositoryException {
        AudioAsset o = (AudioAsset) object;
        // The identity supplies the row key and the object supplies the new values.
        AudioAssetIdentity id = (AudioAssetIdentity) o.getIdentity();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Only ASSETGROUPNAME and VALUE are written. The where clause matches project, name and
        // encoding, and if no row matches, the update changes nothing and raises no error, since
        // the count is only logged.
        String sql = "update " +
                tableName + " set" +
                " ASSETGROUPNAME=" +
                JDBCAccessorHelper.quoteValue(o.getAssetGroupName()) + "," +
                " VALUE=" +
                JDBCAccessorHelper.quoteValue(o.getValue()) + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName()) + " and" +
                " ENCODING=" +
                id.getEncoding();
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
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity
    ) throws RepositoryException {
        AudioAssetIdentity id = (AudioAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Deletes only rows with this exact project, name and encoding, so other encodings stored
        // under the same name are left in place.
        String sql = "delete from " +
                tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName()) + " and" +
                " ENCODING=" +
                id.getEncoding();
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
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity
    ) throws RepositoryException {
        AudioAssetIdentity id = (AudioAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Only the group name and value are selected, because the name and encoding are already
        // known from the identity.
        String sql = "select ASSETGROUPNAME, VALUE from " +
                tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName()) + " and" +
                " ENCODING=" +
                id.getEncoding();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // A missing row is reported as null rather than an exception. copyObject turns that
            // null into an error.
            if (!rs.next()) {
                return null;
            }
            // The asset is built around the identity, so only the two selected columns need
            // setting, in select order: 1 is the group name and 2 is the value.
            AudioAsset o = new AudioAsset(id);
            o.setAssetGroupName(rs.getString(1));
            o.setValue(rs.getString(2));
            // A second row for the same key is reported as an error, even though the first row has
            // already been read into the asset.
            if (rs.next()) {
                throw new RepositoryException(
                        "Repository contains multiple instances" +
                        "of AudioAsset"
                );
            }
            return o;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName
    ) throws RepositoryException {
        AudioAssetIdentity id = (AudioAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Renames only the row with this encoding, so other encodings under the old name keep that
        // name. The project comes from the old identity, so the row stays in its project.
        String sql = "update " +
                tableName + " set" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(newName) + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName())  + " and" +
                " ENCODING=" +
                id.getEncoding();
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
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity
    ) throws RepositoryException {
        // Calls the inherited retrieveObject and addObject rather than the storage methods of this
        // class.
        AudioAsset original =
                (AudioAsset) retrieveObject(connection, srcIdentity);
        // A missing source is an error here, unlike in retrieveObjectImpl, which returns null.
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of AudioAsset " + srcIdentity.getName());
        }
        AudioAssetIdentity dstId = (AudioAssetIdentity) dstIdentity;
        // Only the group name and value are copied across. Everything else in the new asset comes
        // from what its constructor takes from the destination identity.
        AudioAsset copy = new AudioAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        addObject(connection, copy);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent
    ) throws RepositoryException {
        // Declared final so that the anonymous enumeration below can use it after this method has
        // returned.
        final AudioComponentIdentity parentId =
                (AudioComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Selects every encoding stored under the parent component's project and name, and each
        // row becomes one identity.
        String sql = "select ENCODING from " +
                tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(parentId.getName());
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // Each getData call turns the row the result set is currently on into an identity
            // built from the parent's name and that row's encoding. Moving between rows is left to
            // SQLResultSetEnumeration.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {

                // Javadoc inherited.
                protected Object getData() throws RepositoryException {
                    try {
                        AudioAssetIdentity i = new AudioAssetIdentity(
                                parentId.getName(),
                                rs.getInt(1)
                        );
                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        throw new JDBCRepositoryException(e);
                    }
                }
            };
            // The enumeration still reads from the result set, so the
            // statement must stay open.
            stmt = null;
            // Because stmt was nulled, finally skips the close. If executeQuery or building the
            // enumeration throws first, stmt is still set and finally closes it.
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent
    ) throws RepositoryException {
        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        String sql = "select ENCODING from " +
                tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(parentId.getName());
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // Eager counterpart of enumerateObjectIdentities. All rows are read into a list before
            // the statement closes, so the result outlives it, and no rows gives an empty list,
            // never null.
            Collection collection = new ArrayList();
            while (rs.next()) {
                AudioAssetIdentity i = new AudioAssetIdentity(
                        parentId.getName(),
                        rs.getInt(1)
                );
                collection.add(i);
            }
            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent
    ) throws RepositoryException {
        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Deletes every encoding under the parent component in one statement, so a component with
        // encodings 1, 2 and 3 loses all three rows.
        String sql = "delete from " +
                tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(parentId.getName());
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
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent) throws RepositoryException {
        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Unlike retrieveObjectImpl, this also selects ENCODING, because the rows are not tied to
        // a single identity.
        String sql = "select ASSETGROUPNAME, VALUE, ENCODING from " +
                tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(parentId.getName());
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            Collection collection = new ArrayList();
            while (rs.next()) {
                AudioAsset o =
                        new AudioAsset();
                o.setName(parentId.getName());
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setEncoding(rs.getInt(3));
                collection.add(o);
            }
            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent
    ) throws RepositoryException {
        AudioComponentIdentity srcParentId =
                (AudioComponentIdentity) srcParent;
        AudioComponentIdentity dstParentId =
                (AudioComponentIdentity) dstParent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Moves every encoding of the source component to the destination name at once, keeping
        // the source project. For example, rows (P, "a", 1) and (P, "a", 2) both take the name "b"
        // when dstParent is named "b".
        String sql = "update " +
                tableName + " set" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(dstParentId.getName()) + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(srcParentId)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(srcParentId.getName());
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
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity
    ) throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The lock is addressed by a fixed class name, the asset name and a key built from the
        // encoding alone.
        String className = "AudioAsset";
        String objectName = identity.getName();
        AudioAssetIdentity id = (AudioAssetIdentity) identity;
        StringBuffer fields = new StringBuffer();
        fields.append(id.getEncoding());
        // The key is the decimal text of the encoding, so encoding 4 gives the key "4".
        String uniqueKey = fields.toString();
        // unlockObject builds the same triple, so an unlock only matches this lock while both
        // methods build the key the same way.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity
    ) throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Mirrors lockObject field for field, so any change to how the name or key is built must
        // be made in both methods.
        String className = "AudioAsset";
        String objectName = identity.getName();
        AudioAssetIdentity id = (AudioAssetIdentity) identity;
        StringBuffer fields = new StringBuffer();
        fields.append(id.getEncoding());
        String uniqueKey = fields.toString();
        // Releases the lock whose class name, object name and encoding key match those passed to
        // lockObject.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Being static, this cache is shared by every instance and stays null until the first
     * getSupportedClass call.
     */
    static Class audioAssetClass; //This is initialized in the getSupportedClass() method

    /**
     * Helper method to load a class by name.
     *
     * @param className the class name
     * @return the class instance
     */
    static Class loadClass(String className) {
        try {
            // Resolves the class through the caller's class loader by its fully qualified name.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Converts the checked exception into an unchecked error with the same message, so
            // getSupportedClass needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
