package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.LinkAssetIdentity;
import com.ixlaria.mcs.components.LinkComponentIdentity;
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
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Category;

public class JDBCLinkAssetAccessor
        extends AbstractCachingAccessor
{

    /**
     * The category used for all logging calls in this file.
     */
    private static Category logger = Category.getInstance(
            JDBCLinkAssetAccessor.class);

    /**
     * The name of the database table the objects of this kind are
     * stored to.
     */
    private String tableName;

    /**
     * The collection holding accessors of the dependent object types.
     */
    private Collection dependentAccessors;
    /**
     * The parent accessor.
     */
    private JDBCLinkComponentAccessor parentAccessor;

    /**
     * Cached class object for LinkAsset, loaded on first use.
     */
    static Class linkAssetClass;


    /**
     * Creates the instance.
     *
     * @param parentAccessor the parent accessor
     */
    public JDBCLinkAssetAccessor(JDBCLinkComponentAccessor parentAccessor) {

        // The default prefix "VM" selects the table VMLINKASSET.
        this(parentAccessor, "VM");
    }

    /**
     * Creates the instance using the given prefix of the database
     * table name.
     *
     * @param parentAccessor the parent accessor
     * @param prefix the prefix of the database table name
     */
    public JDBCLinkAssetAccessor(JDBCLinkComponentAccessor parentAccessor, String prefix) {

        this.parentAccessor = parentAccessor;
        // The table name is the prefix followed by LINKASSET. For example, the prefix "VM" gives
        // "VMLINKASSET".
        this.tableName = new StringBuffer().append(prefix)
                .append("LINKASSET").toString();

        // Link assets have no dependent types. The shared empty list cannot be modified, so adding
        // to it fails.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Returns the class this accessor provides access to.
     *
     * @return the class this accessor provides access to
     */
    public Class getSupportedClass() {

        // The class is loaded lazily and kept in a static field without synchronization.
        // Concurrent first calls may each load it, and they all store the Class that Class.forName
        // returns.
        return (linkAssetClass == null) ? (linkAssetClass =
                loadClass("com.ixlaria.mcs.assets.LinkAsset")) :
                linkAssetClass;
    }

    /**
     * Returns the Collection of accessors of the dependent object types.
     *
     * @return the Collection of dependent accessors
     */
    public Collection getDependentAccessors() {

        return dependentAccessors;
    }

    /**
     * Creates the persistent representation of the given object in the
     * specified reopsitory.
     *
     * @param connection the reference to the repository
     * @param object the object to store in the reposiotry
     *
     * @throws RepositoryException if a repository error occured
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        LinkAsset o = (LinkAsset) object;
        // The connection must be a JDBCRepositoryConnection. Any other kind fails with a
        // ClassCastException.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        String sql = new StringBuffer().append("insert into ")
                .append(this.tableName)
                .append(" (REVISION, NAME, PROJECT, ASSETGROUPNAME, VALUE, DEVICENAME) ")
                .append("values (").append(IxlariaEnvironment.getRevision())
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getName()) + ","
                    + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                        .getProjectName(o.getIdentity())))
                .append(",")
                .append(
                JDBCAccessorHelper.quoteValue(o.getAssetGroupName
                ())).append(",")
                .append(JDBCAccessorHelper.quoteValue(o.getValue()))
                .append(",")
                .append(
                JDBCAccessorHelper.quoteValue(o.getDeviceName
                ())).append(")")
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            // The level check keeps the SQL text and row-count message from reaching the logger
            // when debug output is off.
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // The row count is only logged. A statement that matches no row completes without
            // error.
            int rows = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows)
                        .append(" rows processed").toString());
            }
        } catch (SQLException e) {

            // Each SQL failure is logged here, then wrapped so that callers see only
            // RepositoryException.
            logger.error(e.getMessage(), e);

            throw new JDBCRepositoryException(e);
        } finally {
            try {

                // The statement is still null when createStatement failed, and then there is
                // nothing to close.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {

                logger.error(e.getMessage(), e);

                // A failure to close replaces any exception thrown in the try block, and it makes
                // a completed update report failure.
                throw new JDBCRepositoryException(e);
            }
        }

    }

    /**
     * Updates the persistent representation of the given object in the
     * specified repository.
     *
     * @param connection the reference to the repository
     * @param object the object to update in the repository
     *
     * @throws RepositoryException if a repository erorr occured
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        LinkAsset o = (LinkAsset) object;
        LinkAssetIdentity id = (LinkAssetIdentity) o.getIdentity();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Only ASSETGROUPNAME and VALUE change here. NAME and DEVICENAME form the row key; NAME
        // changes only through rename, and DEVICENAME never changes once inserted.
        String sql = new StringBuffer().append("update ")
                .append(this.tableName)
                .append(" set").append(" ASSETGROUPNAME=")
                .append(JDBCAccessorHelper.quoteValue(o.getAssetGroupName()))
                .append(",").append(" VALUE=")
                .append(JDBCAccessorHelper.quoteValue(o.getValue()))
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getName()))
                .append(" and").append(" DEVICENAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getDeviceName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rows = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows)
                        .append(" rows processed").toString());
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

    /**
     * Removes the persistent representation of the given object from the
     * specified repository.
     *
     * @param connection the reference to the repository
     * @param identity the identity of the object to remove from the repository
     *
     * @throws RepositoryException if a repository error occured
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        LinkAssetIdentity id = (LinkAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        String sql = new StringBuffer().append("delete from ")
                .append(this.tableName)
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getName()))
                .append(" and").append(" DEVICENAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getDeviceName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rows = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows)
                        .append(" rows processed").toString());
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

    /**
     * Retrieves the object stored in the repository with the specified
     * identity.
     *
     * @param connection the reference to the repository
     * @param identity the identity of the object to retrieve
     *
     * @return the retrieved object, or null if the object could not be found
     *
     * @throws RepositoryException if a repository error occured
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        LinkAssetIdentity id = (LinkAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        String sql = new StringBuffer().append("select ASSETGROUPNAME, ")
                .append("VALUE from ").append(this.tableName)
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getName()))
                .append(" and").append(" DEVICENAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getDeviceName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // At most one row is expected for a NAME and DEVICENAME pair.
            ResultSet rs = stmt.executeQuery(sql);
            LinkAsset o;

            if (rs.next()) {

                // The returned object takes its name and device name from the identity passed in,
                // not from the row, since only ASSETGROUPNAME and VALUE are selected.
                o = new LinkAsset(id);
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));

                if (rs.next()) {

                    // NAME plus DEVICENAME act as the key of a link asset. A second matching row
                    // is an error, even though the first row has already been read into an object,
                    // and that object is discarded.
                    throw new RepositoryException("Repository contains multiple instances" +
                            "of LinkAsset");
                }
            } else {

                // A missing row gives null rather than an exception.
                o = null;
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

    /**
     * Renames the object in the repository identified by the specified
     * identity.
     *
     * @param connection the reference to the repository
     * @param identity the identity of the object to rename
     * @param newName the new name of the object
     *
     * @throws RepositoryException if a repository error occured
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        LinkAssetIdentity id = (LinkAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Only the single row for this device name is renamed. The renameChildrenImpl method
        // renames every device variant at once.
        String sql = new StringBuffer().append("update ")
                .append(this.tableName)
                .append(" set").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(newName))
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getName()))
                .append(" and").append(" DEVICENAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getDeviceName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rows = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows)
                        .append(" rows processed").toString());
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

    /**
     *
     * Copies the object identified by the source identity to the
     * destination identity which must identify a variation of the
     * source object.
     *
     * @param connection the connection to the repository
     * @param srcIdentity the identity of the object to copy to the
     *                    destination identity.
     * @param dstIdentity the identity the source object will be copied to.
     *                    This must identify a variation of the source object
     * @throws RepositoryException if there is a problem accessing the
     * repository.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // The copy is assembled from the public retrieve and add methods, not the Impl methods.
        LinkAsset original = (LinkAsset) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of LinkAsset " + srcIdentity.getName());
        }
        LinkAssetIdentity dstId = (LinkAssetIdentity) dstIdentity;
        LinkAsset copy;
        // The destination identity supplies the name and device name. Only the asset group name
        // and value are taken from the original.
        copy = new LinkAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());

        addObject(connection, copy);
    }

    /**
     * Enumerates the identities of the objects stored in the specified
     * repository the specified object contains.
     *
     * @param connection the reference to the repository
     * @param parent the identity of the parent object
     *
     * @return the requested enumeration
     *
     * @throws RepositoryException if a repository error occured
     */
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        final LinkComponentIdentity parentId = (LinkComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // The query filters on NAME only, so it returns one row for each device variant stored
        // under the parent's name.
        String sql = new StringBuffer().append("select DEVICENAME from ")
                .append(this.tableName)
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);
            RepositoryEnumeration enumeration =
                    new SQLResultSetEnumeration(rs) {
                        protected Object getData()
                                throws RepositoryException {

                            try {

                                    // Each identity pairs the parent's name, which every row
                                    // shares because of the NAME filter, with the device name in
                                    // column 1 of the current row.
                                    LinkAssetIdentity i =
                                            new LinkAssetIdentity(parentId.getName(),
                                            this.rs.getString(1));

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

    /**
     * Retrives the identities of the objects stored in the specified
     * repository the specified object contains.
     *
     * @param connection the reference to the repository
     * @param parent the identity of the parent object
     *
     * @return the requested Collection of object identities
     *
     * @throws RepositoryException if a repository error occured
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        LinkComponentIdentity parentId = (LinkComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // This uses the same NAME-only filter as enumerateObjectIdentities, so both return the
        // same set of identities.
        String sql = new StringBuffer().append("select DEVICENAME from ")
                .append(this.tableName)
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Closing the statement in the finally block also closes this result set. That is
            // acceptable here because every row is copied into the list before returning.
            ResultSet rs = stmt.executeQuery(sql);
            // The list is filled completely before returning, unlike the lazy enumeration in
            // enumerateObjectIdentities.
            List collection = new java.util.ArrayList();

            while (rs.next()) {

                    LinkAssetIdentity i =
                            new LinkAssetIdentity(parentId.getName(),
                            rs.getString(1));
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

    /**
     * Removes the objects in the specified repository that the specified
     * object contains.
     *
     * @param connection the reference to the repository
     * @param parent the identity of the parent object
     *
     * @throws RepositoryException if a repository error occured
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

        LinkComponentIdentity parentId = (LinkComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Deletes every device variant stored under the parent's name in one statement.
        String sql = new StringBuffer().append("delete from ")
                .append(this.tableName)
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rows = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows)
                        .append(" rows processed").toString());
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

    /**
     * Retrieves the objects in the specified repository that the
     * specified context object contains. All the contained objects
     * are returned as a List.
     *
     * @param connection the repository reference
     * @param parent the context object identity
     *
     * @return the List holding the children of the context object
     *
     * @throws RepositoryException if a problem occurred while retrieving
     *                             the child objects
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        LinkComponentIdentity parentId = (LinkComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // NAME is not selected because every row shares the parent's name. Column positions 1 to 3
        // below must follow the order of this select list.
        String sql = new StringBuffer().append("select ASSETGROUPNAME, ")
                .append("VALUE, DEVICENAME from ").append(this.tableName)
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(parentId))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(parentId.getName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);
            List collection = new java.util.ArrayList();

            while (rs.next()) {

                LinkAsset o;
                // The no-argument constructor is used here, so the name and device name must be
                // set explicitly below.
                o = new LinkAsset();
                // The name is taken from the parent because it is not read from the row.
                o.setName(parentId.getName());
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setDeviceName(rs.getString(3));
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

    /**
     * Renames the context object in the repository identified by the
     * specified identity.
     *
     * @param connection the reference to the repository
     * @param srcParent the identity of the parent object of the
     *                  source context object
     * @param dstParent the identity of the parent object of the
     *                  destination context object
     *
     * @throws RepositoryException if a repository error occured
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        LinkComponentIdentity srcParentId = (LinkComponentIdentity) srcParent;
        LinkComponentIdentity dstParentId = (LinkComponentIdentity) dstParent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Every row under the source name moves to the destination name, whatever its device name,
        // so all device variants of the link component follow the rename together.
        String sql = new StringBuffer().append("update ")
                .append(this.tableName)
                .append(" set").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(dstParentId.getName()))
                .append(" where PROJECT=").append(JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(srcParentId))).append(" and").append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(srcParentId.getName()))
                .toString();
        Statement stmt = null;

        try {

            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rows = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows)
                        .append(" rows processed").toString());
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

    /**
     * Locks the object identified by the given identity to give mutually
     * exclusive access to the object in the repository.
     *
     * @param connection the repository reference to use
     * @param identity the identity of the object to lock
     *
     * @throws RepositoryException if the lock could not be acquired
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        String className = "LinkAsset";
        String objectName = identity.getName();
        LinkAssetIdentity id = (LinkAssetIdentity) identity;

        StringBuffer fields = new StringBuffer();
        // The unique key holds only the device name. A null device name is appended as the four
        // characters "null", so every asset with a null device name shares one key.
        fields.append(id.getDeviceName());

        String uniqueKey = fields.toString();

        // The lock is keyed by the fixed class name, the asset name and the device name. The
        // unlockObject method builds the same three values, so any change here must be mirrored
        // there or the lock is never released.
        jdbcConnection.lock(className, objectName, uniqueKey);

    }

    /**
     * Releases the lock on the object identified by the given identity.
     *
     * @param connection the repository reference to use
     * @param identity the identity of the object to unlock
     *
     * @throws RepositoryException if the lock could not be released
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        String className = "LinkAsset";
        String objectName = identity.getName();
        LinkAssetIdentity id = (LinkAssetIdentity) identity;

        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName());

        String uniqueKey = fields.toString();

        // These values must match those built in lockObject exactly, or this unlock misses the
        // lock it is meant to release.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Loads a class using {@link Class#forName Class.forName()} and wraps the 
     * resulting {@link ClassNotFoundException} in a 
     * {@link NoClassDefFoundError}.
     *
     * @param className The name of the class to be loaded.
     * @return The loaded class object.
     */
    static Class loadClass(String className) {

        try {

            return Class.forName(className);

        } catch (ClassNotFoundException cnfe) {

            // The checked exception becomes an Error so callers need no throws clause. The names
            // passed in are fixed strings, so this only happens when the class is absent at run
            // time.
            throw new NoClassDefFoundError(cnfe.getMessage());

        }
    }
}
