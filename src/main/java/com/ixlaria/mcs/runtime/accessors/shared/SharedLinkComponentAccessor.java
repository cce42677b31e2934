/*
 * Stores and reads link component cache settings as rows of one SQL table in a shared repository,
 * with each row keyed by project name and component name. Each operation unwraps the
 * SharedRepositoryConnection to reach its underlying JDBC Connection, builds a SQL string from the
 * component's fields, runs it through a Statement and closes that statement in a finally block.
 * Any SQLException is logged and rethrown wrapped in a SharedRepositoryException. Cache entries
 * pair the component with a shared creation time and, on retrieval, with the link assets fetched
 * through the wrapped asset accessor that is the first dependent accessor. Identity and child
 * listings cover only the repository's default project, and the retrieveObjectImpl and rename
 * operations throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCLinkAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCLinkComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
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

/**
 * Accessor for the persistent cache entries of link components held in a
 * shared repository.
 */
public class SharedLinkComponentAccessor
        extends JDBCLinkComponentAccessor
        implements CacheEntryAccessor {

    /**
     * The logger
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedLinkComponentAccessor");

    /**
     * The name of the table, built from the given prefix followed by
     * LINKCOMPONENT (e.g. VSLINKCOMPONENT).
     */
    private String tableName;

    /**
     * The collection of dependent accessors.
     */
    private Collection dependentAccessors;

    /**
     * Initialise the dependent accessors by wrapping instances of the
     * immediate dependent accessors.
     */
    public SharedLinkComponentAccessor() {
        // Delegates to the prefix constructor, so the table name and the dependent accessor list
        // are built in only one place.
        this("VS");
    }

    /**
     * Registers one dependent accessor: a WrappingObjectAccessor around a JDBCLinkAssetAccessor
     * that receives this accessor and the same prefix, so the asset table uses the same prefix as
     * the component table.
     */
    public SharedLinkComponentAccessor(String prefix) {
        // For example, prefix "XY" gives "XYLINKCOMPONENT". A null prefix gives
        // "nullLINKCOMPONENT", because StringBuffer appends a null String as the text "null".
        tableName = new StringBuffer().append(prefix).append("LINKCOMPONENT").toString();
        // ArrayList keeps insertion order. retrieveCacheEntry takes the asset accessor from index
        // 0, so any accessor added later must come after it.
        dependentAccessors = new ArrayList();
        dependentAccessors.add(new WrappingObjectAccessor(
                new JDBCLinkAssetAccessor(this, prefix)));
    }

    // Javadoc inherited from super class.
    public Class getSupportedClass() {
        // The first call loads the class and stores it in the static linkComponentClass field,
        // which all instances share. Later calls return the stored value. A load failure surfaces
        // as the NoClassDefFoundError thrown by classForName.
        return linkComponentClass == null ?
                (linkComponentClass = classForName(
                        "com.ixlaria.mcs.components.LinkComponent")) :
                linkComponentClass;
    }

    // Javadoc inherited from super class.
    public Collection getDependentAccessors() {
        // Returns the list held by this accessor, not a copy, so a caller that modifies it changes
        // what retrieveCacheEntry and removeObjectImpl work with.
        return dependentAccessors;
    }

    public void updateCacheEntry(RepositoryConnection connection,
                                 CacheEntry entry)
            throws RepositoryException {

        // The entry must be a RemoteCacheEntry whose component is a LinkComponent with a
        // LinkComponentIdentity; any other type fails here or on the next two lines with a
        // ClassCastException.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        LinkComponent o = (LinkComponent) object.getComponent();
        LinkComponentIdentity id = (LinkComponentIdentity) o.getIdentity();
        // The same connection is cast to SharedRepositoryConnection here and to
        // JDBCRepositoryConnection below, so it must be an instance of both. The SQL runs on the
        // wrapped connection, while the project name comes from the outer one.
        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The project name and the component name together select the row in the where clause
        // below.
        String projectName = jdbcConnection.getProjectName(id);

        // Booleans are written as 1 or 0 and numbers as decimal text, and only string values go
        // through quoteValue. For example, a component "news" in project "p" with cacheThisPolicy
        // true and timeToLive 300 gives "set CACHETHISPOLICY=1, ... TIMETOLIVE=300, ... where
        // PROJECT=" followed by quoted p, then " and NAME=" followed by quoted news. REVISION is
        // not changed by an update.
        String sql = "update " + tableName + " set"
                + " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0")
                + ","
                + " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0")
                + ","
                + " RETRYFAILEDRETRIEVAL=" +
                (o.getRetryFailedRetrieval() ? "1" : "0") + ","
                + " TIMETOLIVE=" + o.getTimeToLive() + ","
                + " RETRYINTERVAL=" + o.getRetryInterval() + ","
                + " RETRYMAXCOUNT=" + o.getRetryMaxCount() + ","
                + " FALLBACKTEXTCOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
                ", "
                + " SHAREDCREATIONTIME=" +
                object.getSharedCreationTime() +
                " where"
                + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) +
                " and"
                + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
                ;

        // Declared outside the try so the finally block can close it. It stays null if
        // createStatement throws, and the null check below skips the close in that case.
        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // If no row matches the project and name, the count is 0 and is only logged. No error
            // is raised and no row is inserted, so a new entry has to be written with
            // addCacheEntry.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            // SQLExceptions from creating or running the statement are logged with their stack
            // trace and then rethrown wrapped, so callers see SharedRepositoryException rather
            // than SQLException.
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            // A failure to close is also wrapped and rethrown. Under Java rules, an exception
            // thrown from finally replaces any exception already leaving the try block.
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

    // Javadoc inherited from super class.
    public CacheEntry retrieveCacheEntry(RepositoryConnection connection,
                                         RepositoryObjectIdentity identity) throws RepositoryException {
        // The identity must be a LinkComponentIdentity, otherwise a ClassCastException is thrown
        // before any SQL runs.
        LinkComponentIdentity id = (LinkComponentIdentity) identity;
        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);
        // The select list fixes the column positions that the reads below rely on: 1 is
        // CACHETHISPOLICY and 8 is SHAREDCREATIONTIME. Reordering this list means renumbering
        // every getInt, getString and getLong call.
        String sql =
                "select CACHETHISPOLICY, RETAINDURINGRETRY,"
                        + " RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL,"
                        + " RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME,"
                        + " SHAREDCREATIONTIME from "
                        + tableName +
                        " where"
                        + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) +
                        " and"
                        + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
                ;

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // No matching row gives null rather than an exception. copyObject checks for that null
            // and throws a RepositoryException.
            if (rs.next()) {
                LinkComponent object = new LinkComponent();

                // Only the name is copied from the identity onto the new component. The project
                // name is used in the query but not stored on the object here.
                object.setName(id.getName());

                // Any nonzero stored value reads as true. For example, 1 gives true and 0 gives
                // false, which matches the 1 or 0 that the update and insert statements write.
                object.setCacheThisPolicy(rs.getInt(1) != 0);

                object.setRetainDuringRetry(rs.getInt(2) != 0);

                object.setRetryFailedRetrieval(rs.getInt(3) != 0);

                // Under JDBC, getInt returns 0 for SQL NULL, so a null TIMETOLIVE, RETRYINTERVAL
                // or RETRYMAXCOUNT reads as 0.
                object.setTimeToLive(rs.getInt(4));

                object.setRetryInterval(rs.getInt(5));

                object.setRetryMaxCount(rs.getInt(6));

                // getString returns null for a SQL NULL fallback name, and that null is passed to
                // the component as is.
                object.setFallbackTextComponentName(rs.getString(7));

                // Create a new entry and set the shared creation time.
                RemoteCacheEntry newEntry = new RemoteCacheEntry(object);
                // The stored time is restored on the entry, so a later updateCacheEntry writes the
                // same SHAREDCREATIONTIME back unless it has been changed.
                newEntry.setSharedCreationTime(rs.getLong(8));
                newEntry.setUsePersistentCache(true);

                // The assets are retrieved through the first dependent accessor.
                Object[] accessors = dependentAccessors.toArray();
                // Index 0 is the asset accessor wrapper added in the constructor. The cast fails
                // if an accessor of another type is placed first.
                WrappingObjectAccessor woa = (WrappingObjectAccessor) accessors[0];
                // Assets are fetched through the outer connection with this component's identity
                // as the parent, while the main result set is still open on the same statement.
                Collection objects = woa.retrieveChildren(connection, id);
                for (Iterator i = objects.iterator(); i.hasNext();) {
                    RepositoryObject value = (RepositoryObject) i.next();
                    newEntry.addAsset(value);
                }

                // The duplicate-row check runs only after the assets are loaded, so a duplicate
                // still triggers the child query before the RepositoryException. The finally block
                // closes the statement either way.
                if (rs.next()) {
                    throw new RepositoryException("Repository contains multiple instancesof LinkComponent");
                }
                return newEntry;
            } else {
                return null;
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    // Under JDBC, closing the statement also closes the ResultSet it produced, so
                    // nothing may read rs after this method returns.
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    public void addCacheEntry(RepositoryConnection connection,
                              CacheEntry entry)
            throws RepositoryException {

        // The entry must be a RemoteCacheEntry holding a LinkComponent, or a ClassCastException is
        // thrown.
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        LinkComponent o = (LinkComponent) re.getComponent();
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        // Unlike update and retrieve, the project name here is resolved through the wrapped
        // connection, so the outer connection need not itself be a JDBCRepositoryConnection.
        RepositoryObjectIdentity identity = ((AbstractRepositoryObject) o).getIdentity();
        String projectName = rc.getProjectName(identity);

        // The values follow the column list one to one. REVISION comes from
        // IxlariaEnvironment.getRevision() and is set only on insert. For example, cacheThisPolicy
        // false with retainDuringRetry true gives "...,0,1,..." at positions four and five.
        String sql =
                "insert into " + tableName +
                        " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                        "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                        "  FALLBACKTEXTCOMPONENTNAME, SHAREDCREATIONTIME) " +
                        "values (" +
                        IxlariaEnvironment.getRevision() + "," +
                        JDBCAccessorHelper.quoteValue(o.getName()) + "," +
                        JDBCAccessorHelper.quoteValue(projectName) + "," +
                        (o.getCacheThisPolicy() ? "1" : "0") + "," +
                        (o.getRetainDuringRetry() ? "1" : "0") + "," +
                        (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
                        o.getTimeToLive() + "," +
                        o.getRetryInterval() + "," +
                        o.getRetryMaxCount() + "," +
                        JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
                        "," +
                        re.getSharedCreationTime() +
                        ")";

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // No check is made for an existing row first. Any error the database reports, for
            // example for a duplicate key, arrives as an SQLException and becomes a
            // SharedRepositoryException.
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

    // Javadoc inherited from super class.
    protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {

    }

    // Javadoc inherited from super class.
    protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {

    }

    // Javadoc inherited from super class.
    protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a LinkComponentIdentity. Its name and the resolved project name
        // select the row to delete.
        LinkComponentIdentity id = (LinkComponentIdentity) identity;
        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);

        String sql = "delete from " + tableName + " where project = " +
                JDBCAccessorHelper.quoteValue(projectName) + " and "
                + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName())
                ;

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Zero deleted rows is only logged, and the dependent children are removed anyway.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }

            // Delete any dependent objects.
            Iterator accessors = dependentAccessors.iterator();
            for (int index = 0; accessors.hasNext(); index += 1) {
                // Each dependent accessor removes the children of the same identity, after the
                // component row is gone. This happens only if the delete did not throw. A
                // RepositoryException from a child removal propagates, with the statement still
                // closed by finally.
                WrappingObjectAccessor woa = (WrappingObjectAccessor) accessors.next();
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

    // Javadoc inherited from super class.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {
        // This always throws. In this class, components are read back through retrieveCacheEntry.
        throw new UnsupportedOperationException("RetrieveObjectImpl is not " +
                "supported in SharedRepositories");
    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // This always throws, and no table row is touched.
        throw new UnsupportedOperationException("Rename is not " +
                "supported in SharedRepositories");
    }

    // Javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // retrieve the component
        RemoteCacheEntry entry =
                (RemoteCacheEntry) retrieveCacheEntry(connection, srcIdentity);
        // Null means no row exists for the source project and name, so nothing is inserted.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance of LinkComponent "
                    + srcIdentity.getName());
        }
        LinkComponent original = (LinkComponent) entry.getComponent();

        LinkComponentIdentity dstId = (LinkComponentIdentity) dstIdentity;
        // The copy is built from the destination identity, so its name and project come from
        // dstIdentity. The seven cache settings are copied one by one, so any new LinkComponent
        // field needs its own line here.
        LinkComponent copy = new LinkComponent(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

        // The retrieved entry is reused, so it keeps the source's shared creation time and asset
        // list. addCacheEntry writes only the component row, and the destination row therefore
        // gets the source's SHAREDCREATIONTIME.
        entry.setComponent(copy);

        // add the copy
        addCacheEntry(connection, entry);
    }

    // Javadoc inherited from super class.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Only top-level listing is allowed. A non-null parent throws IllegalArgumentException
        // before any database work.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '"
                    + parent + "'");
        }

        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // get the default project
        String projectName = jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        // The identities are built against a project made from a JDBCPolicySource for the default
        // project name, so every returned identity belongs to that project.
        final InternalProject project = new InternalProject(policySource);
        String sql =
                "select PROJECT, NAME, SHAREDCREATIONTIME from "
                        + tableName +
                        " where"
                        + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // The enumeration reads rs lazily. getData is called for each row and reads through
            // the rs field inherited from SQLResultSetEnumeration, not the local variable.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {

                protected Object getData() throws RepositoryException {
                    LinkComponentIdentity i;
                    try {
                        // Only column 2, NAME, feeds the identity. A SQLException on any row is
                        // logged and wrapped in the same way as in the outer methods.
                        i = new LinkComponentIdentity(project, this.rs.getString(2));
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        throw new SharedRepositoryException(e);
                    }
                    return i;
                }
            };

            // The enumeration keeps using the result set, so the statement
            // must not be closed here.
            stmt = null;
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                // On the success path stmt is null by this point, so this close runs only when an
                // SQLException left the try before stmt was cleared.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    // Javadoc inherited from super class.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        // As in enumerateObjectIdentities, only the top-level listing with a null parent is
        // accepted.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '"
                    + parent + "'");
        }

        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // get the default project
        String projectName = jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);
        String sql =
                "select PROJECT, NAME, SHAREDCREATIONTIME from "
                        + tableName +
                        " where"
                        + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // Unlike enumerateObjectIdentities, every row is read into a list before returning, so
            // the statement can be closed in finally. An empty result gives an empty list, not
            // null.
            Collection collection = new ArrayList();
            while (rs.next()) {
                LinkComponentIdentity i;
                // The name comes from column 2, and the project is always the default project
                // built above, whatever the PROJECT column holds.
                i = new LinkComponentIdentity(project, rs.getString(2));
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

    /**
     * The body is empty, so removing children through this accessor leaves the table unchanged.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

    }

    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // As with the identity listings, only a null parent is accepted.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '"
                    + parent + "'");
        }

        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // get the default project
        String projectName = jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);
        // The column order differs from retrieveCacheEntry: NAME and PROJECT come first, so the
        // settings start at column 3. Every index below is two higher than its counterpart in that
        // method.
        String sql =
                "select NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY,"
                        + " RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL,"
                        + " RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME,"
                        + " SHAREDCREATIONTIME from "
                        + tableName +
                        " where"
                        + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            Collection collection = new ArrayList();
            while (rs.next()) {
                // Each object gets only a name and the cache settings. PROJECT (column 2) and
                // SHAREDCREATIONTIME (column 10) are not read, and no cache entries or assets are
                // built.
                LinkComponent o = new LinkComponent();
                o.setName(rs.getString(1));
                o.setCacheThisPolicy(rs.getInt(3) != 0);
                o.setRetainDuringRetry(rs.getInt(4) != 0);
                o.setRetryFailedRetrieval(rs.getInt(5) != 0);
                o.setTimeToLive(rs.getInt(6));
                o.setRetryInterval(rs.getInt(7));
                o.setRetryMaxCount(rs.getInt(8));
                o.setFallbackTextComponentName(rs.getString(9));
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

    protected void renameChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // This always throws, whatever parents are given.
        throw new UnsupportedOperationException(
                "Renaming multiple components not supported on LinkComponents");
    }

    /**
     * The lock is taken on the wrapped JDBC connection. Its key is the literal class name
     * "LinkComponent" and the identity's name with a null unique key, and the project is not
     * passed.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        String className = "LinkComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * The arguments match those of lockObject, so the call addresses the same class name, object
     * name and null key.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        String className = "LinkComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * A static cache used by getSupportedClass and shared by all instances. It is null until the
     * first call.
     */
    static Class linkComponentClass;

    /**
     * Special method used to avoid checked exceptions for classes that
     * this class relies on.
     *
     * @param className The name of the class.
     * @return The actual class.
     * @throws NoClassDefFoundError If the class does not exist.
     */
    static Class classForName(String className) {
        try {
            // Class.forName(String) loads through the class loader that defined this class.
            return Class.forName(className);
        } catch (ClassNotFoundException cnfe) {
            // Only the ClassNotFoundException's message carries over; the original exception is
            // not attached as a cause.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
