/*
 * Stores the cache policy of script components in a shared repository table, one row per project
 * and name, and hands their script assets to a dependent accessor. Each operation gets the
 * JDBCRepositoryConnection wrapped by the SharedRepositoryConnection and takes its raw JDBC
 * connection. It builds a SQL string and runs it on a fresh Statement, which a finally block
 * closes. Any SQLException is logged and turned into a SharedRepositoryException. Cache entries
 * carry three flags, three numbers and a shared creation time: addCacheEntry inserts them,
 * updateCacheEntry rewrites them and retrieveCacheEntry reads them back together with the assets.
 * Listing methods read only the repository's default project, rename and single-object retrieval
 * throw UnsupportedOperationException, and plain object add and update do nothing.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCScriptAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCScriptComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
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
import java.util.Iterator;
import java.util.List;

/**
 * Most methods cast the passed connection to SharedRepositoryConnection to reach the wrapped JDBC
 * connection, and several also cast it to JDBCRepositoryConnection to resolve project names. The
 * object passed in must therefore satisfy both casts, or a ClassCastException is thrown before any
 * SQL runs.
 */
public class SharedScriptComponentAccessor extends JDBCScriptComponentAccessor
        implements CacheEntryAccessor {

    /**
     * Full table name, fixed at construction and spliced unquoted into every statement. With the
     * default prefix "VS" it is VSSCRIPTCOMPONENT.
     */
    private String tableName;
    /**
     * Holds the one asset accessor added by the constructor. retrieveCacheEntry reads only element
     * 0, while removeObjectImpl iterates over every element.
     */
    private Collection dependentAccessors;

    public SharedScriptComponentAccessor() {
        // Default prefix, so the table used is VSSCRIPTCOMPONENT.
        this("VS");
    }

    public SharedScriptComponentAccessor(String prefix) {
        // The prefix is concatenated as is, so it must already form a valid table name together
        // with the suffix.
        tableName = prefix + "SCRIPTCOMPONENT";

        // The ScriptAssets of a ScriptComponent are handled by a dependent
        // accessor.
        dependentAccessors = new ArrayList();
        // The asset accessor is given this accessor and the same prefix as the component table,
        // and is wrapped so it can be driven through WrappingObjectAccessor calls.
        dependentAccessors.add(new WrappingObjectAccessor(
                new JDBCScriptAssetAccessor(this, prefix)));
    }

    public Class getSupportedClass() {
        return ScriptComponent.class;
    }

    /**
     * Returns the list built in the constructor itself, not a copy. A caller that changes it
     * changes what retrieveCacheEntry and removeObjectImpl use.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited.
    public void updateCacheEntry(
            RepositoryConnection connection, CacheEntry entry)
            throws RepositoryException {
        // The entry must be a RemoteCacheEntry wrapping a ScriptComponent; the component and the
        // entry's shared creation time both feed the update.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        ScriptComponent o = (ScriptComponent) object.getComponent();

        // The identity supplies the NAME that, with the project name, picks the row to change.
        ScriptComponentIdentity id = (ScriptComponentIdentity)
                o.getIdentity();

        // The raw JDBC connection comes from the wrapped connection, while the project name below
        // is asked of the passed connection cast to JDBCRepositoryConnection.
        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);

        // Booleans are written as 1 or 0 and numbers as decimal text; project and name go through
        // JDBCAccessorHelper.quoteValue. For example, caching on, retry off, time to live 300 and
        // creation time 1000 give CACHETHISPOLICY=1, RETAINDURINGRETRY=0, TIMETOLIVE=300 and
        // SHAREDCREATIONTIME=1000. Only an existing row changes: if none matches, zero rows are
        // reported and nothing is added.
        String sql = "update " + tableName + " set" +
                " CACHETHISPOLICY=" +
                (((AbstractCacheableRepositoryObject) o).getCacheThisPolicy() ? "1" : "0") +
                "," +

                " RETAINDURINGRETRY=" +
                (((AbstractCacheableRepositoryObject) o).getRetainDuringRetry() ? "1" : "0")
                +
                "," +

                " RETRYFAILEDRETRIEVAL=" +
                (((AbstractCacheableRepositoryObject) o).getRetryFailedRetrieval() ? "1" : "0")
                +
                "," +

                " TIMETOLIVE=" +
                ((AbstractCacheableRepositoryObject) o).getTimeToLive() + "," +

                " RETRYINTERVAL=" +
                ((AbstractCacheableRepositoryObject) o).getRetryInterval()
                + "," +

                " RETRYMAXCOUNT=" +
                ((AbstractCacheableRepositoryObject) o).getRetryMaxCount() +
                ", " +

                " SHAREDCREATIONTIME=" +
                object.getSharedCreationTime() +

                " where" +

                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" +

                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The affected row count is only logged, never checked.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            // A failure to close also becomes a SharedRepositoryException. Because it is thrown
            // from finally, it replaces any exception already leaving the try block.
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

    // Javadoc inherited.
    public CacheEntry retrieveCacheEntry(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // The identity must be a ScriptComponentIdentity; its name and the project name resolved
        // for it select the row.
        ScriptComponentIdentity id = (ScriptComponentIdentity) identity;

        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);

        // The column order fixes the indexes read below: 1 to 3 are the flags, 4 to 6 the numbers
        // and 7 the shared creation time.
        String sql = "select CACHETHISPOLICY, RETAINDURINGRETRY," +
                " RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL," +
                " RETRYMAXCOUNT, SHAREDCREATIONTIME from " + tableName +
                " where" +

                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" +

                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // No matching row means no cache entry, signalled by returning null rather than
            // throwing; copyObject relies on this.
            if (rs.next()) {
                // The component is rebuilt from the row, with its name taken from the requested
                // identity rather than read from the table.
                ScriptComponent object = new ScriptComponent();

                object.setName(id.getName());
                // Any nonzero value reads as true, so the stored 1 written by addCacheEntry and
                // updateCacheEntry gives true and 0 gives false.
                object.setCacheThisPolicy(rs.getInt(1) != 0);
                object.setRetainDuringRetry(rs.getInt(2) != 0);
                object.setRetryFailedRetrieval(rs.getInt(3) != 0);
                // The three numeric settings are read with getInt, while the creation time in
                // column 7 is read with getLong.
                object.setTimeToLive(rs.getInt(4));
                object.setRetryInterval(rs.getInt(5));
                object.setRetryMaxCount(rs.getInt(6));

                RemoteCacheEntry entry = new RemoteCacheEntry(object);
                entry.setSharedCreationTime(rs.getLong(7));
                // Entries built from this table are marked to use the persistent cache.
                entry.setUsePersistentCache(true);

                // Retrieve the dependent ScriptAssets.
                Object[] accessors = dependentAccessors.toArray();
                // The asset accessor is the first element, as added by the constructor.
                WrappingObjectAccessor woa =
                        (WrappingObjectAccessor) accessors[0];
                // Assets are fetched with the component identity as parent over the same
                // connection, while this result set is still open.
                Collection objects = woa.retrieveChildren(connection, id);
                Iterator i = objects.iterator();
                while (i.hasNext()) {
                    entry.addAsset((RepositoryObject) i.next());
                }

                // A second row for the same project and name is treated as an inconsistent
                // repository. The check runs only after the assets of the first row have been
                // loaded.
                if (rs.next()) {
                    throw new RepositoryException("Repository contains multiple instances" +
                            "of ScriptComponent");
                }

                return entry;
            } else {
                return null;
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

    // Javadoc inherited.
    public void addCacheEntry(
            RepositoryConnection connection, CacheEntry entry)
            throws RepositoryException {
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        ScriptComponent o = (ScriptComponent) re.getComponent();

        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        RepositoryObjectIdentity identity = o.getIdentity();
        // Here the project name comes from the wrapped JDBC connection rather than from the passed
        // connection.
        String projectName = rc.getProjectName(identity);

        // The row also records the revision reported by IxlariaEnvironment. The other values
        // follow the same encoding as updateCacheEntry: flags as 1 or 0, numbers as text, name and
        // project quoted. Nothing here checks for an existing row with the same project and name,
        // and if a second one is stored, retrieveCacheEntry rejects the pair.
        String sql = "insert into " +
                tableName +
                " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                "  SHAREDCREATIONTIME) " +
                "values (" +
                IxlariaEnvironment.getRevision() + "," +
                JDBCAccessorHelper.quoteValue(o.getName()) + "," +
                JDBCAccessorHelper.quoteValue(projectName) + "," +
                (((AbstractCacheableRepositoryObject) o).getCacheThisPolicy() ? "1" : "0") +
                "," +
                (((AbstractCacheableRepositoryObject) o).getRetainDuringRetry() ? "1" : "0")
                + "," +
                (((AbstractCacheableRepositoryObject) o).getRetryFailedRetrieval() ? "1" : "0")
                + "," +
                ((AbstractCacheableRepositoryObject) o).getTimeToLive() + "," +
                ((AbstractCacheableRepositoryObject) o).getRetryInterval()
                + "," +
                ((AbstractCacheableRepositoryObject) o).getRetryMaxCount() + "," +
                re.getSharedCreationTime() +
                ")";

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
     * Plain object writes are ignored: in this accessor, rows are inserted only by addCacheEntry
     * and changed only by updateCacheEntry.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // No action.
    }

    /**
     * Also ignored; the table is updated through updateCacheEntry.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // No action.
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a ScriptComponentIdentity; its name and resolved project pick the
        // rows to delete.
        ScriptComponentIdentity id = (ScriptComponentIdentity) identity;

        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);

        // Deletes by project and name, so every row for that pair is removed.
        String sql = "delete from " + tableName +
                " where project = " +
                JDBCAccessorHelper.quoteValue(projectName) + " and " +

                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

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

            // Also remove the dependent ScriptAssets.
            Iterator i = dependentAccessors.iterator();
            // Assets are removed only after the delete has run; an SQLException from the delete
            // skips this loop. Each dependent accessor removes the children of the same identity,
            // and the statement is still closed in finally if one of them throws.
            while (i.hasNext()) {
                WrappingObjectAccessor woa =
                        (WrappingObjectAccessor) i.next();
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
     * Components are read here only as cache entries through retrieveCacheEntry. This path throws
     * an unchecked exception rather than a RepositoryException.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        throw new UnsupportedOperationException(
                "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    /**
     * Renaming throws an unchecked exception whatever the identity and new name.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {
        throw new UnsupportedOperationException(
                "Rename is not supported in SharedRepositories");
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // If the source has no row, retrieveCacheEntry returns null.
        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(connection, srcIdentity);
        // copyObject has nothing to copy without a source row, so a null from retrieveCacheEntry
        // becomes a RepositoryException naming the source.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ScriptComponent " + srcIdentity.getName());
        }

        ScriptComponent original = (ScriptComponent) entry.getComponent();

        // Copy the original into the destination.
        ScriptComponentIdentity dstId = (ScriptComponentIdentity) dstIdentity;
        // The copy is built from dstIdentity, and only the six policy values are carried over from
        // the original.
        ScriptComponent copy = new ScriptComponent(dstId);

        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        // The retrieved entry is reused, so the inserted row keeps the source's
        // SHAREDCREATIONTIME. addCacheEntry inserts only the component row, not the assets the
        // entry lists.
        entry.setComponent(copy);

        // Create a new cache entry for the copied component.
        addCacheEntry(connection, entry);
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Script components are listed only at top level: a null parent is required, and anything
        // else raises IllegalArgumentException.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        // The default project of the repository is used as the project of
        // the enumerated identities.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Identities are built against an InternalProject for the repository's default project,
        // and only rows stored under that project are selected.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        InternalProject project = new InternalProject(policySource);

        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " +
                tableName + " where" +

                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            // Rows become identities lazily: getData builds one ScriptComponentIdentity for the
            // row the enumeration is on, from column 2, NAME.
            RepositoryEnumeration enumeration =
                    new SQLResultSetEnumeration(rs) {
                        protected Object getData() throws RepositoryException {
                            try {
                                // Each call creates a new identity sharing the single project
                                // object built above.
                                ScriptComponentIdentity i =
                                        new ScriptComponentIdentity(project, rs.getString(2));
                                return i;
                            } catch (SQLException e) {
                                logger.error(e.getMessage(), e);
                                throw new SharedRepositoryException(e);
                            }
                        }
                    };
            // The statement stays open while the enumeration is in use.
            stmt = null;
            // Clearing stmt keeps the finally block from closing it. Under JDBC, closing the
            // statement would also close rs and end the enumeration.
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

    // Javadoc inherited.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Same null-parent rule as enumerateObjectIdentities.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        // The default project of the repository is used as the project of
        // the retrieved identities.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        InternalProject project = new InternalProject(policySource);

        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " +
                tableName + " where" +

                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            List collection = new ArrayList();

            // Unlike enumerateObjectIdentities, all rows are read into a list before the statement
            // is closed, so the result stays usable after return. A project with no rows gives an
            // empty list, not null.
            while (rs.next()) {
                ScriptComponentIdentity i =
                        new ScriptComponentIdentity(project, rs.getString(2));
                collection.add(i);
            }

            return collection;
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

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // No action.
    }

    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        // Parent must be null; the method then returns full ScriptComponent objects for every row
        // of the default project.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc
                = ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        // The default project of the repository is used.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        new InternalProject(policySource);

        // NAME is column 1 here and the flags start at column 3, so the indexes differ from those
        // in retrieveCacheEntry.
        String sql = "select" +
                " NAME," +
                " PROJECT," +
                " CACHETHISPOLICY," +
                " RETAINDURINGRETRY," +
                " RETRYFAILEDRETRIEVAL," +
                " TIMETOLIVE," +
                " RETRYINTERVAL," +
                " RETRYMAXCOUNT," +
                " SHAREDCREATIONTIME" +
                " from " + tableName +
                " where" +

                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            List collection = new ArrayList();

            while (rs.next()) {
                ScriptComponent o = new ScriptComponent();

                o.setName(rs.getString(1));

                // Flags use the same nonzero-is-true rule as retrieveCacheEntry.
                o.setCacheThisPolicy(rs.getInt(3) != 0);
                o.setRetainDuringRetry(rs.getInt(4) != 0);
                o.setRetryFailedRetrieval(rs.getInt(5) != 0);
                o.setTimeToLive(rs.getInt(6));
                o.setRetryInterval(rs.getInt(7));
                o.setRetryMaxCount(rs.getInt(8));

                // The objects carry only a name and the policy values; no cache entry, creation
                // time or assets are attached.
                collection.add(o);
            }

            return collection;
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
     * Throws an unchecked exception whatever the source and destination parents are.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "Renaming multiple components not supported on ScriptComponents");
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection)
                        .getWrappedRepositoryConnection();
        // Locks are keyed on this literal class name and the identity's name, with a null unique
        // key.
        String className = "ScriptComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection)
                        .getWrappedRepositoryConnection();
        String className = "ScriptComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        // Uses the same class name, object name and null key as lockObject, so the two calls must
        // be given the same identity to pair up.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * The logger to use.
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedScriptComponentAccessor");
}
