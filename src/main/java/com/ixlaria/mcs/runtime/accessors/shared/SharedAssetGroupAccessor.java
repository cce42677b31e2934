package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCAssetGroupAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AssetGroupIdentity;
import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCPolicySource;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.runtime.accessors.CacheEntryAccessor;
import com.ixlaria.mcs.runtime.repository.CacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Adds the ability to cache/retrieve AssetGroups from the shared cache. That
 * is it allows AssetGroup objects to be used by the Policy Caches.
 */
public class SharedAssetGroupAccessor extends JDBCAssetGroupAccessor implements
        CacheEntryAccessor {

    /**
     * Initialise the logger.
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedAssetGroupAccessor");

    /**
     * The fully qualified name of the table to access.
     */
    private String tableName;

    /**
     * Collection of accessors which depend on this one.
     */
    private Collection dependentAccessors;

    /**
     * Holds the class returned by getSupportedClass; it stays null until the first call loads it.
     */
    static Class assetGroupClass;

    /**
     * Construct an instance of this which will by default use the VS table
     * prefix.
     */
    public SharedAssetGroupAccessor() {
        // With the default prefix the table is VSASSETGROUP.
        this("VS");
    }

    /**
     * Initialise.
     *
     * @param tablePrefix The table prefix, usually VS.
     */
    public SharedAssetGroupAccessor(String tablePrefix) {
        // The prefix is joined to the table name without a separator; for example, "VS" gives the
        // table VSASSETGROUP.
        tableName = tablePrefix + "ASSETGROUP";
        // Currently no dependent accessors for asset groups.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // The class is loaded by name on the first call, cached in assetGroupClass, and reused by
        // later calls. If it cannot be found, loadClass throws NoClassDefFoundError.
        return assetGroupClass == null ?
               assetGroupClass = loadClass("com.ixlaria.mcs.assets.AssetGroup") :
               assetGroupClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        // Always the empty list set by the constructor.
        return dependentAccessors;
    }

    // javadoc inherited
    public void updateCacheEntry(RepositoryConnection connection,
            CacheEntry entry)
            throws RepositoryException {

        // Extract the saved object
        RemoteCacheEntry object = (RemoteCacheEntry)entry;
        // The entry must be a RemoteCacheEntry whose component is an AssetGroup; any other type
        // fails here with a ClassCastException.
        AssetGroup o = (AssetGroup) object.getComponent();

        // Extract the identity
        AssetGroupIdentity id = (AssetGroupIdentity)
                ((AbstractRepositoryObject) o).getIdentity();

        // Extract the required parts of the connection
        JDBCRepositoryConnection rc =
            ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        // Two views of the same connection are used here: the wrapped connection supplies the JDBC
        // Connection, while the outer connection is cast directly to JDBCRepositoryConnection to
        // resolve the project name, so the caller's connection must be both a
        // SharedRepositoryConnection and a JDBCRepositoryConnection or a ClassCastException
        // follows.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Resolved through the outer connection, as in retrieveCacheEntry, so the update targets
        // the same project and name key that a lookup would use.
        String projectName = jdbcConnection.getProjectName(id);

        // Construct the sql required to update the specific row
        String sql = "update " + tableName + " set" +
                // --- Revision is not updated.
                // --- Asset group name is not updated as it is used as a key to identify the row.
                // --- Project name is not updated.
                // cacheable object
                " CACHETHISPOLICY=" + ((((AbstractCacheableRepositoryObject) o).getCacheThisPolicy()) ? "1" : "0") + "," +
                " RETAINDURINGRETRY=" + ((((AbstractCacheableRepositoryObject) o).getRetainDuringRetry()) ? "1" : "0") + "," +
                " RETRYFAILEDRETRIEVAL=" + ((((AbstractCacheableRepositoryObject) o).getRetryFailedRetrieval()) ? "1" : "0") + "," +
                " TIMETOLIVE=" + (((AbstractCacheableRepositoryObject) o).getTimeToLive()) + "," +
                " RETRYINTERVAL=" + (((AbstractCacheableRepositoryObject) o).getRetryInterval()) + "," +
                " RETRYMAXCOUNT=" + (((AbstractCacheableRepositoryObject) o).getRetryMaxCount()) + "," +
                // AssetGroup fields
                " PREFIXURL=" + JDBCAccessorHelper.quoteValue(o.getPrefixURL()) + "," +
                " REPOSITORYNAME=" + JDBCAccessorHelper.quoteValue(o.getRepositoryName()) + "," +
                " LOCATIONTYPE=" + (o.getLocationType()) + ", " +
                // SharedCreationTime is different for shared objects.
                " SHAREDCREATIONTIME=" + (object.getSharedCreationTime()) +
                " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" + JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        // Starts as null so the finally block can tell whether a statement was ever created and
        // needs closing.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // A row count of zero, meaning no row matched the project and name, is only logged;
            // the update does not fail and does not fall back to an insert.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug("" + rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                // If close fails after the try block has already thrown, this exception replaces
                // the earlier one, so the original SQL error reaches the caller only through the
                // log.
                throw new SharedRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public CacheEntry retrieveCacheEntry(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        // The identity must be an AssetGroupIdentity; its name and resolved project form the row
        // key.
        AssetGroupIdentity id = (AssetGroupIdentity) identity;

        // Extract the required parts of the connection
        JDBCRepositoryConnection rc =
            ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The project is resolved per identity through the outer connection, so the row key is the
        // pair of project and name.
        String projectName = jdbcConnection.getProjectName(id);

        // Construct the SQL required to retrieve the object from the repository.
        // --- Revision is not retrieved.
        // --- Asset group name is not retrieved as it is included in the predicate,
        //     and can be retrieved from there.
        // --- Project name is not retrieved.
        String sql = "select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL," +
                " TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, PREFIXURL," +
                " REPOSITORYNAME, LOCATIONTYPE, SHAREDCREATIONTIME" +
                " from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" + JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL with results into ResultSet
            ResultSet rs = stmt.executeQuery(sql);

            // Create a new AssetGroup object and copy fields from records.
            if (rs.next()) {
                // Create Object and fill in fields
                AssetGroup object = new AssetGroup();

                // Set name
                ((AbstractRepositoryObject) object).setName(
                        ((AbstractRepositoryObjectIdentity) id).getName());

                // Cacheable object
                ((AbstractCacheableRepositoryObject) object).setCacheThisPolicy(
                        (rs.getInt(1) != 0));
                ((AbstractCacheableRepositoryObject) object).setRetainDuringRetry(
                        (rs.getInt(2) != 0));
                ((AbstractCacheableRepositoryObject) object).setRetryFailedRetrieval(
                        (rs.getInt(3) != 0));
                ((AbstractCacheableRepositoryObject) object).setTimeToLive(
                        rs.getInt(4));
                ((AbstractCacheableRepositoryObject) object).setRetryInterval(
                        rs.getInt(5));
                ((AbstractCacheableRepositoryObject) object).setRetryMaxCount(
                        rs.getInt(6));

                // AssetGroup fields
                object.setPrefixURL(rs.getString(7));
                // Positional reads must match the select list above: 7 is PREFIXURL, 8 is
                // REPOSITORYNAME and 9 is LOCATIONTYPE. Reordering the select without updating
                // these indexes silently swaps fields.
                object.setRepositoryName(rs.getString(8));
                object.setLocationType(rs.getInt(9));

                // Then wrap the asset group in a cache entry.
                RemoteCacheEntry cacheEntry = new RemoteCacheEntry(object);
                // SharedCreationTime is different for shared objects.
                cacheEntry.setSharedCreationTime(rs.getLong(10));
                // Entries read from the shared table are marked for the persistent cache.
                cacheEntry.setUsePersistentCache(true);

                // The dependent accessors are not used; the result is discarded.
                dependentAccessors.toArray();

                // If there is more than one record it should be an error condition.
                if (rs.next()) {
                    // A second row for the same project and name fails the whole lookup instead of
                    // picking one. The check runs only after the first row has been turned into an
                    // entry, which is then dropped.
                    throw new RepositoryException(
                            "Repository contains multiple instances" +
                            "of AssetGroup");
                }

                // Reached only when exactly one row matched.
                return cacheEntry;
            }
            // Otherwise no record was found so return null.
            else return null;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public void addCacheEntry(RepositoryConnection connection,
            CacheEntry entry)
            throws RepositoryException {

        // Extract the object to be saved.
        RemoteCacheEntry re = (RemoteCacheEntry)entry;
        // The entry must be a RemoteCacheEntry wrapping an AssetGroup. Its shared creation time is
        // written alongside the object's fields.
        AssetGroup o = (AssetGroup)re.getComponent();

        // retrieve the required parts of the connection
        JDBCRepositoryConnection rc =
            ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        RepositoryObjectIdentity identity =
                ((AbstractRepositoryObject)o).getIdentity();
        // Unlike the update, retrieve and remove paths, the project name here comes from the
        // wrapped connection and from the object's own identity.
        String projectName = rc.getProjectName(identity);

        // Construct the sql required to add the new row
        String sql = "insert into " + tableName +
                " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, PREFIXURL, " +
                "  REPOSITORYNAME, LOCATIONTYPE, SHAREDCREATIONTIME) " +
                "values (" +
                // AbstractRepository fields
                IxlariaEnvironment.getRevision() + "," +
                JDBCAccessorHelper.quoteValue(((AbstractRepositoryObject)o).getName()) + "," +
                JDBCAccessorHelper.quoteValue(projectName) + "," +
                // Cacheable objects
                ((((AbstractCacheableRepositoryObject) o).getCacheThisPolicy()) ? "1" : "0") + "," +
                ((((AbstractCacheableRepositoryObject) o).getRetainDuringRetry()) ? "1" : "0") + "," +
                ((((AbstractCacheableRepositoryObject) o).getRetryFailedRetrieval()) ? "1" : "0") + "," +
                (((AbstractCacheableRepositoryObject) o).getTimeToLive()) + "," +
                (((AbstractCacheableRepositoryObject) o).getRetryInterval()) + "," +
                (((AbstractCacheableRepositoryObject) o).getRetryMaxCount()) + "," +
                // AssetGroup fields
                JDBCAccessorHelper.quoteValue(o.getPrefixURL()) + "," +
                JDBCAccessorHelper.quoteValue(o.getRepositoryName()) + "," +
                (o.getLocationType()) + "," +
                (re.getSharedCreationTime()) + ")";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Failures from the insert, such as a row that already exists under the same key,
            // reach the caller as a SharedRepositoryException.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug("" + rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Does nothing for this accessor.
     *
     * @param connection as described above.
     * @param object     the <code>object</code> to be added to the repository.
     * @throws RepositoryException if something goes wrong.
     */
    protected void addObjectImpl(
            RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
    }

    /**
     * Does nothing for this accessor.
     *
     * @param connection as described above.
     * @param object     the <code>object</code> to be updated in the
     *                   repository.
     * @throws RepositoryException if something goes wrong.
     */
    protected void updateObjectImpl(
            RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
    }

    /**
     * Removes the <code>object</code> from the repository and asks each
     * dependent accessor to remove its children of the <code>object</code>.
     * The <code>identity</code> must be valid.
     *
     * @param connection as described above.
     * @param identity   the <code>identity</code> of the <code>object</code> to
     *                   remove from the repository. It must have a valid
     *                   identity.
     * @throws RepositoryException if something goes wrong.
     */
    protected void removeObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be an AssetGroupIdentity; the row is deleted by project and name.
        AssetGroupIdentity id = (AssetGroupIdentity) identity;

        JDBCRepositoryConnection rc =
            ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The project comes from the outer connection, matching the key used by the update and
        // retrieve paths.
        String projectName = jdbcConnection.getProjectName(id);

        String sql = "delete from " + tableName + " where project = " +
                JDBCAccessorHelper.quoteValue(projectName) + " and " +
                " NAME=" + JDBCAccessorHelper.quoteValue(
                        ((AbstractRepositoryObjectIdentity) id).getName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Deleting a row that does not exist affects zero rows and is not treated as an error.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug("" + rows + " rows processed");
            }

            // Remove any objects which depend on this object which has been deleted
            int index = 0;
            // dependentAccessors is always the empty list set by the constructor, so this loop
            // body never runs. Any element it did hold would have to be a WrappingObjectAccessor.
            for (Iterator i = dependentAccessors.iterator(); i.hasNext(); index++) {
                WrappingObjectAccessor woa = (WrappingObjectAccessor) i.next();
                // Dependent removal runs only after the row delete has succeeded, inside the same
                // try block.
                woa.removeChildren(connection, identity);
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Not supported in shared repositories.
     *
     * @param connection as described above.
     * @param identity   the <code>identity</code> of the <code>object</code> to
     *                   retrieve from the repository.
     * @return never returns.
     * @throws UnsupportedOperationException always.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Always throws; reads go through retrieveCacheEntry instead.
        throw new UnsupportedOperationException(
                "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    /**
     * Not supported in shared repositories.
     *
     * @param connection as described above.
     * @param identity   the <code>identity</code> of the item whose name is to
     *                   be changed.
     * @param newName    the new name of the item.
     * @throws UnsupportedOperationException always.
     */
    protected void renameObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity,
            String newName)
            throws RepositoryException {
        // Always throws; names also act as row keys and are never rewritten by this accessor.
        throw new UnsupportedOperationException(
                "Rename is not supported in SharedRepositories");
    }

    // javadoc inherited
    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(connection, srcIdentity);

        // Requires a row for srcIdentity to exist; retrieveCacheEntry returns null when none
        // matches, and that is reported as a repository error.
        if (entry == null) {
            throw new RepositoryException(
                    "Repository contains no instance of AssetGroup " +
                    srcIdentity.getName());
        }
        AssetGroup original = (AssetGroup) entry.getComponent();

        AssetGroupIdentity dstId = (AssetGroupIdentity) dstIdentity;
        // The copy takes its name from dstId through this constructor; every other field is copied
        // one by one below, so a field added to AssetGroup must also be added here to be copied.
        AssetGroup copy = new AssetGroup(dstId);

        ((AbstractCacheableRepositoryObject) copy)
                .setCacheThisPolicy(((AbstractCacheableRepositoryObject) original)
                        .getCacheThisPolicy());
        ((AbstractCacheableRepositoryObject) copy)
                .setRetainDuringRetry(((AbstractCacheableRepositoryObject) original)
                        .getRetainDuringRetry());
        ((AbstractCacheableRepositoryObject) copy)
                .setRetryFailedRetrieval(
                        ((AbstractCacheableRepositoryObject) original)
                                .getRetryFailedRetrieval());
        ((AbstractCacheableRepositoryObject) copy)
                .setTimeToLive(((AbstractCacheableRepositoryObject) original)
                        .getTimeToLive());
        ((AbstractCacheableRepositoryObject) copy)
                .setRetryInterval(((AbstractCacheableRepositoryObject) original)
                        .getRetryInterval());
        ((AbstractCacheableRepositoryObject) copy)
                .setRetryMaxCount(((AbstractCacheableRepositoryObject) original)
                        .getRetryMaxCount());

        copy.setPrefixURL(original.getPrefixURL());
        copy.setRepositoryName(original.getRepositoryName());
        copy.setLocationType(original.getLocationType());

        // The entry retrieved for the source is reused, so the copy keeps the source's shared
        // creation time. Only the component is swapped, and addCacheEntry then inserts a new row
        // under the name and project taken from dstId.
        entry.setComponent(copy);
        addCacheEntry(connection, entry);
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Asset groups are top-level objects, so only a null parent is accepted; any other value
        // is a caller error.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // Extract the required parts of the connection
        JDBCRepositoryConnection rc =
            ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        // The outer connection's repository supplies the default project name, while the SQL runs
        // on the wrapped connection's JDBC Connection.
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Enumeration always covers the repository's default project, never a project derived from
        // an identity.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();

        // Construct the required project object.
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        // Declared final because the anonymous enumeration below captures it and builds every
        // identity from it.
        final InternalProject project = new InternalProject(policySource);

        // Construct the SQL required to retrieve the required data.
        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " + tableName +
                " where PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL and get the results into a ResultSet object.
            ResultSet rs = stmt.executeQuery(sql);

            // Wrap the resultSet in an SQLResultSetEnumeration which provides the
            // enumeration methods.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                /**
                 * Extract the result from the ResultSet, this is the extract
                 * data method specified in the base class.
                 *
                 * @return The extracted result.
                 *
                 * @throws RepositoryException If there was a problem accessing
                 *                             the repository
                 */
                protected Object getData() throws RepositoryException {
                    try {
                        // Column 2 is NAME. Every identity from this enumeration shares the one
                        // InternalProject built from the default project name, whatever the
                        // PROJECT column holds.
                        AssetGroupIdentity i = new AssetGroupIdentity(
                                project, super.rs.getString(2));
                        return i;
                    } catch (SQLException e) {
                        // Errors reading a row surface while the enumeration is being iterated,
                        // after this method has returned, not when it is called.
                        logger.error(e.getMessage(), e);
                        throw new SharedRepositoryException(e);
                    }
                }
            };

            // The enumeration still reads from the statement, so do not close it.
            stmt = null;
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Same precondition as the enumeration: only a null parent is accepted.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // Extract the required parts of the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                    getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Always the default project, never one derived from an identity.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();

        // Construct the required project object.
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);

        // Construct the SQL required to retrieve the required data.
        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " + tableName +
                " where PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL and get the results into a ResultSet object.
            ResultSet rs = stmt.executeQuery(sql);

            // Collect an identity for each row.
            List col = new ArrayList();
            // An empty table or project gives an empty list, never null.
            while (rs.next()) {
                AssetGroupIdentity i = new AssetGroupIdentity(project, rs.getString(2));
                col.add(i);
            }

            // The statement is closed in the finally block, so the complete list is built before
            // returning.
            return col;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Retrieves all of the <code>AssetGroup</code> objects in the default
     * project. The <code>parent</code> must be null.
     *
     * @param connection as described above.
     * @param parent     the parent <code>identity</code>, which must be null.
     * @return a non-null collection of zero or more <code>AssetGroup</code>
     *         objects.
     * @throws RepositoryException if something goes wrong.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Only a null parent is accepted, matching the other listing methods.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // Extract the required parts of the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                    getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();

        // Construct the required project object.
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        // The project object is built but not kept; rows are filtered only by the project name in
        // the SQL.
        new InternalProject(policySource);

        // Construct the SQL required to retrieve the required data.
        String sql = "select NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                "PREFIXURL, REPOSITORYNAME, LOCATIONTYPE, SHAREDCREATIONTIME " +
                "from " + tableName + " where PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Execute the SQL and get the results into a ResultSet object.
            ResultSet rs = stmt.executeQuery(sql);

            // Build an AssetGroup for each row.
            List col = new ArrayList();
            // Column indexes here are offset by two from retrieveCacheEntry, because NAME and
            // PROJECT come first in this select. Any change to the select list must be mirrored in
            // every getXxx index below.
            while (rs.next()) {

                // Each row yields a fresh AssetGroup with only its name set from the table, not a
                // full identity.
                AssetGroup o = new AssetGroup();

                // Set the name from the NAME field
                ((AbstractRepositoryObject) o)
                        .setName(rs.getString(1));

                // Cacheable object
                ((AbstractCacheableRepositoryObject) o)
                        .setCacheThisPolicy((rs.getInt(3) != 0));
                ((AbstractCacheableRepositoryObject) o)
                        .setRetainDuringRetry((rs.getInt(4) != 0));
                ((AbstractCacheableRepositoryObject) o)
                        .setRetryFailedRetrieval((rs.getInt(5) != 0));
                ((AbstractCacheableRepositoryObject) o)
                        .setTimeToLive(rs.getInt(6));
                ((AbstractCacheableRepositoryObject) o)
                        .setRetryInterval(rs.getInt(7));
                ((AbstractCacheableRepositoryObject) o)
                        .setRetryMaxCount(rs.getInt(8));

                // AssetGroup fields
                o.setPrefixURL(rs.getString(9));
                o.setRepositoryName(rs.getString(10));
                // Columns 2 (PROJECT) and 12 (SHAREDCREATIONTIME) are selected but not copied onto
                // the object.
                o.setLocationType(rs.getInt(11));

                col.add(o);
            }
            // Never null; empty when the default project has no asset groups.
            return col;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Do Nothing..
    }

    // javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                                            RepositoryObjectIdentity srcParent,
                                            RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Always throws, whatever parents are given.
        throw new UnsupportedOperationException(
                "Renaming multiple components not supported on AssetGroups");
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Extract the required parts of the connection
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                    getWrappedRepositoryConnection();
        // Locks are keyed by the literal class name "AssetGroup", the object's name and a null
        // unique key. unlockObject must build the same triple for the lock to be released.
        final String className = "AssetGroup";
        final String objectName = identity.getName();
        final String uniqueKey = null;

        // The lock is taken on the wrapped JDBC connection, not on the shared connection passed
        // in.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // Extract the required parts of the connection
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                    getWrappedRepositoryConnection();
        // Must match the key built in lockObject so the same lock is released.
        final String className = "AssetGroup";
        final String objectName = identity.getName();
        final String uniqueKey = null;

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Load the named class.
     * @param className The name of the class to load.
     * @return The loaded class.
     * @throws NoClassDefFoundError If the class could not be loaded.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException becomes an Error, so getSupportedClass does not
            // have to declare a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
