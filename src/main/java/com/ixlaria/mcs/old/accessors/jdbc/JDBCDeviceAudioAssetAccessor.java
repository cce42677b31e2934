/*
 * Stores DeviceAudioAsset objects as rows of a JDBC table whose name is a prefix followed by
 * DEVICEAUDIOASSET, with each row keyed by the pair NAME and DEVICENAME. NAME is shared with the
 * owning audio component, so the child-level methods select, delete or rename by NAME alone, while
 * the single-object methods use both key columns. Every method builds its SQL text, prepares a
 * statement on the connection unwrapped from the JDBCRepositoryConnection, binds parameters,
 * executes, and closes the statement in a finally block. SQLExceptions are logged and rethrown as
 * JDBCRepositoryException. Locking goes through the connection's lock table, keyed by class name,
 * object name and device name.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.assets.DeviceAudioAsset;
import com.ixlaria.mcs.old.assets.DeviceAudioAssetIdentity;
import com.ixlaria.mcs.old.components.AudioComponentIdentity;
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
 * Accessor whose single-object operations address a row by a DeviceAudioAssetIdentity (name plus
 * device name), while its parent-level operations take an AudioComponentIdentity and use only its
 * name.
 */
public class JDBCDeviceAudioAssetAccessor extends AbstractCachingAccessor {

    /**
     * The Category instance used for logging in this class.
     */
    private static Category logger =
            Category.getInstance(JDBCDeviceAudioAssetAccessor.class);

    /**
     * The table name for the table containing the DeviceAudioAsset objects.
     */
    private String tableName;

    /**
     * The collection of accessors that store objects which have references to
     * DeviceAudioAsset objects.
     */
    private Collection dependentAccessors;

    /**
     * The parent accessor.
     */
    private JDBCAudioComponentAccessor parentAccessor;

    /**
     * Uses the default prefix "VM", so the table becomes VMDEVICEAUDIOASSET.
     */
    public JDBCDeviceAudioAssetAccessor(
            JDBCAudioComponentAccessor parentAccessor) {
        this(parentAccessor, "VM");
    }

    /**
     * The prefix is prepended with no separator; for example, prefix "XY" gives the table name
     * XYDEVICEAUDIOASSET, which every SQL statement in this class then uses.
     */
    public JDBCDeviceAudioAssetAccessor(
            JDBCAudioComponentAccessor parentAccessor, String prefix) {
        // The parent accessor is only stored here and is not read again in this class.
        this.parentAccessor = parentAccessor;

        // Define table name.
        tableName = new StringBuffer()
                .append(prefix)
                .append("DEVICEAUDIOASSET")
                .toString();

        // Create an empty list of dependent accessors.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited from super class.
    public Class getSupportedClass() {
        // The class is loaded lazily on first use and then cached.
        return supportedClass == null ?
                (supportedClass =
                        loadClass("com.ixlaria.mcs.old.assets.DeviceAudioAsset")) :
                 supportedClass;
    }

    // Javadoc inherited from super class.
    public Collection getDependentAccessors() {
        // There are no dependent accessors, so this is an empty collection.
        return dependentAccessors;
    }

    // Javadoc inherited from super class.
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {

        // A non-DeviceAudioAsset argument fails here with a ClassCastException before any SQL
        // runs.
        DeviceAudioAsset o = (DeviceAudioAsset) object;
        // The cast requires the repository connection to be the JDBC implementation, since the raw
        // java.sql.Connection is taken from it.
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // The current revision is concatenated into the SQL text as a literal, while the five
        // remaining columns are bound as parameters in the order NAME, ASSETGROUPNAME, VALUE,
        // ENCODING, DEVICENAME.
        String sql = new StringBuffer()
                .append("insert into ")
                .append(tableName)
                .append(" (REVISION, ")
                .append("NAME, ")
                .append("ASSETGROUPNAME, ")
                .append("VALUE, ")
                .append("ENCODING, ")
                .append("DEVICENAME) ")
                .append("values (")
                .append(IxlariaEnvironment.getRevision())
                .append(",?,?,?,?,?)")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, o.getName());
            stmt.setString(2, o.getAssetGroupName());
            stmt.setString(3, o.getValue());
            // ENCODING is an int column, so it is bound with setInt and not setString.
            stmt.setInt(4, o.getEncoding());
            stmt.setString(5, o.getDeviceName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The affected-row count is only logged; a failed insert shows up as an SQLException
            // rather than as a zero count.
            int rows = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            // The SQLException is wrapped so that callers only deal with RepositoryException
            // types.
            throw new JDBCRepositoryException(e);
        } finally {
            // Closing in finally releases the statement on both success and failure; if close
            // itself throws, the new exception takes the place of any exception already leaving
            // the try block.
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

    // Javadoc inherited from super class.
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {

        DeviceAudioAsset o = (DeviceAudioAsset) object;
        // The key values for the where clause come from the object's identity, not from its name
        // setters, so the row is found by its stored identity.
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) o.getIdentity();
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Only the three value columns are set; NAME and DEVICENAME are the key and are changed
        // only by the rename methods.
        String sql = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")
                .append(" ASSETGROUPNAME=?")
                .append(",")
                .append(" VALUE=?")
                .append(",")
                .append(" ENCODING=?")
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, o.getAssetGroupName());
            stmt.setString(2, o.getValue());
            stmt.setInt(3, o.getEncoding());
            stmt.setString(4, id.getName());
            stmt.setString(5, id.getDeviceName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // When no row matches the key, zero rows are updated and the method returns normally
            // without raising an error.
            int rows = stmt.executeUpdate();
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

    // Javadoc inherited from super class.
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Deletes at most the single row matching both key columns; a missing row gives a zero
        // count and no error.
        String sql = new StringBuffer()
                .append("delete from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, id.getName());
            stmt.setString(2, id.getDeviceName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate();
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

    // Javadoc inherited from super class.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Only the value columns are selected, because the key values are already known from the
        // identity and are passed into the new object's constructor.
        String sql = new StringBuffer()
                .append("select ASSETGROUPNAME, VALUE, ENCODING from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, id.getName());
            stmt.setString(2, id.getDeviceName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The result set is not closed explicitly; closing the statement in the finally block
            // also closes it under JDBC rules.
            ResultSet rs = stmt.executeQuery();
            // An empty result means the object does not exist, and that case falls through to
            // return null.
            if (rs.next()) {
                DeviceAudioAsset object = new DeviceAudioAsset(id);
                object.setAssetGroupName(rs.getString(1));
                object.setValue(rs.getString(2));
                object.setEncoding(rs.getInt(3));
                // A second row for the same NAME and DEVICENAME breaks the key's uniqueness, so it
                // is reported as an error instead of silently using the first row.
                if (rs.next()) {
                    // This RepositoryException is not an SQLException, so it bypasses the catch
                    // below but still passes through the finally block that closes the statement.
                    throw new RepositoryException("Repository contains " +
                            "multiple instances" + "of DeviceAudioAsset");
                }
                return object;
            }
            // Callers such as copyObject check for this null to detect a missing object.
            return null;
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

    // Javadoc inherited from super class.
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {

        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Only NAME is replaced; DEVICENAME stays the same, so the row's new identity is newName
        // together with the old device name.
        String sql = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")
                .append(" NAME=?")
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, newName);
            stmt.setString(2, id.getName());
            stmt.setString(3, id.getDeviceName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate();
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

    // Javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity) throws RepositoryException {

        // Reads through the inherited retrieveObject rather than retrieveObjectImpl, so the source
        // is fetched through the base class's path, not straight from this table.
        DeviceAudioAsset original = (DeviceAudioAsset)
                retrieveObject(connection, srcIdentity);
        if (original == null) {
            // A missing source is treated as an error instead of quietly copying nothing.
            throw new RepositoryException("DeviceAudioAsset " + srcIdentity.getName() + " not found");
        }
        DeviceAudioAssetIdentity dstId = (DeviceAudioAssetIdentity) dstIdentity;
        // The copy takes its name and device name from the destination identity, and only the
        // three value fields are carried over from the source.
        DeviceAudioAsset copy = new DeviceAudioAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setEncoding(original.getEncoding());
        // Stores through the inherited addObject, which leads to the insert with the current
        // revision; an existing row with the destination key makes the insert fail with the
        // database's error.
        addObject(connection, copy);
    }

    // Javadoc inherited from super class.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            final RepositoryObjectIdentity parent) throws RepositoryException {

        // The parent must be an audio component identity; its name is the value matched against
        // the NAME column.
        final AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        String sql = new StringBuffer()
                .append("select DEVICENAME from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Declared final so that the anonymous enumeration below can keep reading this result
            // set after the method returns.
            final ResultSet rs = stmt.executeQuery();
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                // Builds an identity for the current row by pairing the parent's name with that
                // row's DEVICENAME.
                protected Object getData() throws RepositoryException {
                    try {
                        DeviceAudioAssetIdentity i = new DeviceAudioAssetIdentity(parentId.getName(),
                                rs.getString(1));
                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        // Errors while reading a row are wrapped like all the others, so the
                        // enumeration's caller also sees a JDBCRepositoryException.
                        throw new JDBCRepositoryException(e);
                    }
                }
            };
            // The statement must stay open while the enumeration reads the
            // result set, so it is not closed here.
            stmt = null;
            return enumeration;
        } catch (SQLException e) {
            // If preparing or executing fails, stmt is still non-null, so the finally block closes
            // it; only the successful path hands the statement over to the enumeration.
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

    // Javadoc inherited from super class.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {

        // Runs the same query as enumerateObjectIdentities but reads every row before returning,
        // so the statement can be closed at once.
        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        String sql = new StringBuffer()
                .append("select DEVICENAME from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery();
            // The result is a new ArrayList, which is empty when the component has no assets, and
            // is never null.
            Collection collection = new ArrayList();
            while (rs.next()) {
                DeviceAudioAssetIdentity i = new DeviceAudioAssetIdentity(parentId.getName(),
                        rs.getString(1));
                collection.add(i);
            }
            // Because the loop has already copied every identity into the list, the finally block
            // can close the statement without affecting the returned collection.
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

    // Javadoc inherited from super class.
    protected void removeChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {

        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Deletes every asset belonging to the component, whatever its device name, by matching
        // NAME alone.
        String sql = new StringBuffer()
                .append("delete from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The row count equals the number of device-specific assets removed; zero is not
            // treated as an error.
            int rows = stmt.executeUpdate();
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

    // Javadoc inherited from super class.
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Selects DEVICENAME as the fourth column because, unlike retrieveObjectImpl, there is no
        // identity supplying it for each row.
        String sql = new StringBuffer()
                .append("select ASSETGROUPNAME, VALUE, ENCODING, DEVICENAME from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery();
            Collection collection = new ArrayList();
            while (rs.next()) {
                // The object is built with the no-argument constructor and its key is filled in
                // through setters: the name comes from the parent and the device name from the
                // row.
                DeviceAudioAsset o = new DeviceAudioAsset();
                o.setName(parentId.getName());
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setEncoding(rs.getInt(3));
                o.setDeviceName(rs.getString(4));
                // Each row adds one complete object, so a component with three devices yields
                // three assets in the list.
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

    // Javadoc inherited from super class.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                     RepositoryObjectIdentity srcParent,
                                     RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        AudioComponentIdentity srcParentId = (AudioComponentIdentity) srcParent;
        AudioComponentIdentity dstParentId = (AudioComponentIdentity) dstParent;
        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        // Moves every asset of one component to another by rewriting NAME; for example, rows
        // (beep, phoneA) and (beep, phoneB) become (alert, phoneA) and (alert, phoneB) when src is
        // "beep" and dst is "alert".
        String sql = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")
                .append(" NAME=?")
                .append(" where")
                .append(" NAME=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, dstParentId.getName());
            stmt.setString(2, srcParentId.getName());
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The row count is the number of assets moved, and a component with no assets updates
            // nothing.
            int rows = stmt.executeUpdate();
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

    // Javadoc inherited from super class.
    public void lockObject(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The class name is a fixed literal, so locks taken here line up with those taken by
        // unlockObject below.
        String className = "DeviceAudioAsset";
        String objectName = identity.getName();
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        // The unique key is built from the device name only; the name part of the identity is
        // already passed separately as objectName.
        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();
        // For the name "beep" and the device "phoneA", this calls lock("DeviceAudioAsset", "beep",
        // "phoneA").
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited from super class.
    public void unlockObject(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // These key parts must be built exactly as in lockObject, or the unlock would not match
        // the lock that was taken.
        String className = "DeviceAudioAsset";
        String objectName = identity.getName();
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();
        // Releases the lock identified by the same three values that lockObject passed to lock.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * The Class instance of the class supported by this class.
     */
    static Class supportedClass;

    /**
     * Helper method which loads and returns the specified class.
     * @param className the fully qualified name of the class to load.
     * @return The class instance.
     */
    static Class loadClass(String className) {
        // Class.forName loads and initialises the named class through this class's loader.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error, so getSupportedClass can
            // call this without declaring a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
