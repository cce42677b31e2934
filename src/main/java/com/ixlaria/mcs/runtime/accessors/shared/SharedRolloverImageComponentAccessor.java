/*
 * Stores rollover image component settings as rows of one shared database table, keyed by project
 * name and component name, and rebuilds components from those rows, wrapping them in remote cache
 * entries where a cache entry is asked for. Each method that runs SQL unwraps the shared
 * connection to its JDBC connection, builds one SQL string from literal values, runs it on a new
 * Statement and closes that statement in a finally block, except where an enumeration keeps it
 * open. Any SQLException is logged and rethrown as a SharedRepositoryException. addCacheEntry,
 * updateCacheEntry and retrieveCacheEntry carry the shared creation time alongside the component
 * fields, and copyObject combines retrieveCacheEntry with addCacheEntry. Listing methods read
 * every row of the repository's default project, while direct retrieval and renaming throw
 * UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCRolloverImageComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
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
 * JDBC accessor for RolloverImageComponent.
 */
public class SharedRolloverImageComponentAccessor
        extends JDBCRolloverImageComponentAccessor
        implements CacheEntryAccessor {

    /**
     * Static logger shared by every instance; it records each SQL string and row count at debug
     * level, and every SQLException before that exception is rethrown.
     */
    static LogDispatcher logger
            = new LogDispatcher(
                   "com.ixlaria.mcs.runtime.accessors.shared.SharedRolloverImageComponentAccessor");


    /**
     * Prefix followed by ROLLOVERIMAGECOMPONENT, for example "VS" gives
     * "VSROLLOVERIMAGECOMPONENT". It is set once in the constructor and used as the table in every
     * statement this class builds.
     */
    private String tableName;

    /**
     * Accessors whose removeChildren is called after a row is deleted; elements are cast to
     * WrappingObjectAccessor there. The constructor sets it to the immutable empty list and this
     * class never reassigns it, so the removal loop visits nothing.
     */
    private Collection dependentAccessors;

    /**
     * Uses the prefix "VS", so the table is VSROLLOVERIMAGECOMPONENT.
     */
    public SharedRolloverImageComponentAccessor() {
        this("VS");
    }

    /**
     * The prefix is appended as given; StringBuffer appends a null String as the text "null",
     * giving "nullROLLOVERIMAGECOMPONENT".
     */
    public SharedRolloverImageComponentAccessor(String prefix) {
        tableName = new StringBuffer()
                .append(prefix)
                .append("ROLLOVERIMAGECOMPONENT")
                .toString();
        // Collections.EMPTY_LIST is immutable, so callers of getDependentAccessors cannot add to
        // it.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited
    public Class getSupportedClass() {
        return RolloverImageComponent.class;
    }

    /**
     * Returns the field itself rather than a copy.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // javadoc inherited
    public void updateCacheEntry(RepositoryConnection connection,
                                 CacheEntry cacheEntry)
            throws RepositoryException {

        // The entry must be a RemoteCacheEntry holding a RolloverImageComponent; any other type
        // fails here with a ClassCastException before any SQL runs.
        RemoteCacheEntry entry = (RemoteCacheEntry)cacheEntry;
        RolloverImageComponent component =
                (RolloverImageComponent) entry.getComponent();

        RolloverImageComponentIdentity id =
                (RolloverImageComponentIdentity) component.getIdentity();
        // The passed connection is used twice: unwrapped to reach the SQL connection, and cast
        // directly to JDBCRepositoryConnection for the project name lookup, so it has to pass both
        // casts.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getProjectName(id);

        // Rewrites every stored column except REVISION, NAME and PROJECT. Booleans become 1 or 0
        // and names go through quoteValue, so a component with cacheThisPolicy true and timeToLive
        // 300 yields "CACHETHISPOLICY=1, ... TIMETOLIVE=300,". The WHERE clause selects rows by
        // the project and name of the component's own identity.
        String stmt = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")

                .append(" CACHETHISPOLICY=").append(
                        component.getCacheThisPolicy() ? "1" : "0").append(
                        ",")

                .append(" RETAINDURINGRETRY=").append(
                        component.getRetainDuringRetry() ? "1" : "0").append(
                        ",")

                .append(" RETRYFAILEDRETRIEVAL=").append(
                        component.getRetryFailedRetrieval() ? "1" : "0").append(
                        ",")

                .append(" TIMETOLIVE=").append(
                        component.getTimeToLive()).append(",")

                .append(" RETRYINTERVAL=").append(
                        component.getRetryInterval()).append(",")

                .append(" RETRYMAXCOUNT=").append(
                        component.getRetryMaxCount()).append(",")

                .append(" FALLBACKTEXTCOMPONENTNAME=").append(
                        JDBCAccessorHelper.quoteValue(component
                        .getFallbackTextComponentName())).append(",")

                .append(" NORMALIMAGECOMPONENTNAME=").append(
                        JDBCAccessorHelper.quoteValue(component
                        .getNormalImageComponentName())).append(",")

                .append(" OVERIMAGECOMPONENTNAME=").append(
                        JDBCAccessorHelper.quoteValue(component
                        .getOverImageComponentName())).append(", ")

                .append(" SHAREDCREATIONTIME=").append(
                       entry.getSharedCreationTime())

                .append(" where")
                .append(" PROJECT=").append(
                        JDBCAccessorHelper.quoteValue(projectName)).append(" and")
                .append(" NAME=").append(
                        JDBCAccessorHelper.quoteValue(id.getName()))
                .toString();

        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            // executeUpdate returns the number of rows changed; when no row matches, the count is
            // 0 and the method still returns normally, with only the debug log showing it.
            int results = statement.executeUpdate(stmt);
            if (logger.isDebugEnabled()) {
                logger.debug("" + results + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            // Closing in finally releases the statement whether the update succeeded or failed. A
            // close failure is also rethrown, and under Java rules an exception thrown from
            // finally replaces any exception already in flight.
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }

    }

    /**
     * Returns null when no row matches the identity's project and name, and a cache entry built
     * from the single matching row otherwise.
     */
    public CacheEntry retrieveCacheEntry(
            RepositoryConnection connection,
            RepositoryObjectIdentity id)
            throws RepositoryException {

        RolloverImageComponentIdentity retrieveID =
                (RolloverImageComponentIdentity) id;
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getProjectName(retrieveID);

        // The column order here fixes the result indexes read below: 1 to 3 are the flags, 4 to 6
        // the integer settings, 7 to 9 the component names and 10 the shared creation time.
        String stmt = new StringBuffer()
                .append("select CACHETHISPOLICY")
                .append(", RETAINDURINGRETRY")
                .append(", RETRYFAILEDRETRIEVAL")
                .append(", TIMETOLIVE")
                .append(", RETRYINTERVAL")
                .append(", RETRYMAXCOUNT")
                .append(", FALLBACKTEXTCOMPONENTNAME")
                .append(", NORMALIMAGECOMPONENTNAME")
                .append(", OVERIMAGECOMPONENTNAME")
                .append(", SHAREDCREATIONTIME")
                .append(" from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=").append(
                        JDBCAccessorHelper.quoteValue(projectName)).append(" and")
                .append(" NAME=").append(
                        JDBCAccessorHelper.quoteValue(retrieveID.getName()))
                .toString();

        RemoteCacheEntry cacheEntry = null;
        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            ResultSet results = statement.executeQuery(stmt);
            // Only the first row is turned into a component; a second row is treated as an error
            // below.
            if (results.next()) {
                RolloverImageComponent component =
                        new RolloverImageComponent();
                component.setName(retrieveID.getName());
                // Flags are stored as integers and any nonzero value reads as true, so both 1 and
                // -1 give true; a SQL NULL reads as 0 through getInt and so as false.
                component.setCacheThisPolicy(results.getInt(1) != 0);
                component.setRetainDuringRetry(results.getInt(2) != 0);
                component.setRetryFailedRetrieval(results.getInt(3) != 0);
                // getInt returns 0 for a SQL NULL, so a missing time to live, interval or count
                // becomes 0.
                component.setTimeToLive(results.getInt(4));
                component.setRetryInterval(results.getInt(5));
                component.setRetryMaxCount(results.getInt(6));
                component.setFallbackTextComponentName(results.getString(7));
                component.setNormalImageComponentName(results.getString(8));
                component.setOverImageComponentName(results.getString(9));

                // The entry carries the stored creation time from column 10 and is flagged to use
                // the persistent cache.
                cacheEntry = new RemoteCacheEntry(component);
                cacheEntry.setSharedCreationTime(
                     results.getLong(10));
                cacheEntry.setUsePersistentCache(true);

                dependentAccessors.toArray();

                // A second matching row throws a RepositoryException; it is not an SQLException,
                // so it passes through the catch unwrapped, while the finally block still closes
                // the statement.
                if (results.next()) {
                    throw new RepositoryException(
                            "Repository contains multiple instances" +
                            "of RolloverImageComponent");
                }
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
        // Still null here when the query returned no rows.
        return cacheEntry;
    }

    public void addCacheEntry(RepositoryConnection connection,
                              CacheEntry cacheEntry)
            throws RepositoryException {

        // Same requirement as in updateCacheEntry: a RemoteCacheEntry holding a
        // RolloverImageComponent.
        RemoteCacheEntry re = (RemoteCacheEntry) cacheEntry;
        RolloverImageComponent component = (RolloverImageComponent)
                re.getComponent();

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection)
                           .getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        RepositoryObjectIdentity identity =
                component.getIdentity();
        // Here the project name is looked up on the unwrapped connection, whereas updateCacheEntry
        // and retrieveCacheEntry ask the passed connection.
        String projectName
                = rc.getProjectName(identity);

        // The values must follow the column list order exactly. REVISION comes from the running
        // environment, NAME and PROJECT from the component's identity, booleans are written as 1
        // or 0, and names are quoted, so a row reads like
        // (rev,'name','project',1,0,1,300,60,3,...,creationTime).
        String stmt = new StringBuffer()
                .append("insert into ")
                .append(tableName)
                .append(" (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, ")
                .append("  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, ")
                .append("  FALLBACKTEXTCOMPONENTNAME, NORMALIMAGECOMPONENTNAME, OVERIMAGECOMPONENTNAME, ")
                .append("  SHAREDCREATIONTIME) ")
                .append("values (")
                .append(IxlariaEnvironment.getRevision())
                .append(",").append(
                        JDBCAccessorHelper.quoteValue(component.getName()))
                .append(",").append(
                        JDBCAccessorHelper.quoteValue(projectName))
                .append(",").append(component.getCacheThisPolicy() ? "1" : "0")
                .append(",").append(component.getRetainDuringRetry() ? "1" : "0")
                .append(",").append(component.getRetryFailedRetrieval() ? "1" : "0")
                .append(",").append(component.getTimeToLive())
                .append(",").append(component.getRetryInterval())
                .append(",").append(component.getRetryMaxCount())
                .append(",").append(
                        JDBCAccessorHelper.quoteValue(component
                                .getFallbackTextComponentName()))
                .append(",").append(
                        JDBCAccessorHelper.quoteValue(component
                                .getNormalImageComponentName()))
                .append(",").append(
                        JDBCAccessorHelper.quoteValue(component
                                .getOverImageComponentName()))
                .append(",").append(re.getSharedCreationTime())
                .append(")")
                .toString();

        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            // The row count is only logged; the method does not check that a row was inserted.
            int results = statement.executeUpdate(stmt);
            if (logger.isDebugEnabled()) {
                logger.debug("" + results + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }

    }


    /**
     * Empty body: in this class rows are written only through addCacheEntry and updateCacheEntry.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
    }

    /**
     * Empty body, for the same reason as addObjectImpl.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
    }

    /**
     * Deletes the rows matching the identity's project and name, then passes the same identity to
     * each dependent accessor's removeChildren.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        RolloverImageComponentIdentity rcID =
                (RolloverImageComponentIdentity) identity;

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getProjectName(rcID);

        String stmt = new StringBuffer()
                .append("delete from ")
                .append(tableName)
                .append(" where project = ").append(
                        JDBCAccessorHelper.quoteValue(projectName))
                .append(" and ")
                .append(" NAME=").append(
                        JDBCAccessorHelper.quoteValue(rcID.getName()))
                .toString();

        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            // A count of 0 means nothing matched; that is not reported as an error.
            int results = statement.executeUpdate(stmt);
            if (logger.isDebugEnabled()) {
                logger.debug("" + results + " rows processed");
            }

            int index = 0;
            // The loop runs inside the try, so a RepositoryException from a dependent accessor
            // propagates after the delete has already executed, and the statement is still closed
            // in finally.
            Iterator accessors = dependentAccessors.iterator();
            while (accessors.hasNext()) {
                WrappingObjectAccessor woa =
                        (WrappingObjectAccessor) accessors.next();

                woa.removeChildren(connection, identity);
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Components are read through retrieveCacheEntry or retrieveChildrenImpl instead; this hook
     * always throws.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        throw new UnsupportedOperationException("RetrieveObjectImpl is " +
                "not supported in SharedRepositories");
    }

    /**
     * Renaming always throws, whatever the identity and name.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String name)
            throws RepositoryException {
        throw new UnsupportedOperationException("Rename is not supported" +
                " in SharedRepositories");

    }

    /**
     * Copies the source component to a new row under the destination identity; the source row is
     * left unchanged.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // retrieve the source entry.
        RemoteCacheEntry entry = (RemoteCacheEntry)retrieveCacheEntry(
                connection, srcIdentity);
        // retrieveCacheEntry returns null for a missing source, which is turned into a
        // RepositoryException naming the source component.
        if (entry == null) {
            throw new RepositoryException(
                    "Repository contains no instance of RolloverImageComponent '" +
                    srcIdentity.getName() + "'");
        }

        RolloverImageComponent original =
                (RolloverImageComponent)entry.getComponent();

        // The destination identity must be a RolloverImageComponentIdentity, because the new
        // component is built from it and addCacheEntry takes NAME and PROJECT from it.
        RolloverImageComponentIdentity dstId =
                (RolloverImageComponentIdentity)dstIdentity;

        // create a copy carrying the destination identity.
        RolloverImageComponent dest =
               new RolloverImageComponent(dstId);

        // Each field is copied one at a time, so a field added to the component also has to be
        // added here and in every SQL statement above.
        dest.setCacheThisPolicy(
                original.getCacheThisPolicy());
        dest.setRetainDuringRetry(
                original.getRetainDuringRetry());
        dest.setRetryFailedRetrieval(
                original.getRetryFailedRetrieval());

        dest.setTimeToLive(
                original.getTimeToLive());
        dest.setRetryInterval(
                original.getRetryInterval());
        dest.setRetryMaxCount(
                original.getRetryMaxCount());

        dest.setFallbackTextComponentName(
                original.getFallbackTextComponentName());
        dest.setNormalImageComponentName(
                original.getNormalImageComponentName());
        dest.setOverImageComponentName(
                original.getOverImageComponentName());

        // The retrieved entry is reused, so the copy keeps the source's shared creation time and
        // persistent cache flag, and addCacheEntry inserts it under the destination name.
        entry.setComponent(dest);
        addCacheEntry(connection, entry);
    }

    /**
     * Lists identities lazily from an open result set; only top-level listing is allowed.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // A non-null parent is rejected with IllegalArgumentException before any SQL runs.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null " +
                    "but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The project is always the repository's default project, and every identity returned
        // shares the one InternalProject built from it.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource source =
                new JDBCPolicySource(projectName);

        final InternalProject project =
                new InternalProject(source);

        // Although three columns are selected, getData reads only NAME, which is column 2.
        String stmt = new StringBuffer()
                .append("select PROJECT, NAME, SHAREDCREATIONTIME from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=").append(
                        JDBCAccessorHelper.quoteValue(projectName))
                .toString();

        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            ResultSet rs = statement.executeQuery(stmt);
            // The enumeration reads rows as the caller advances it, calling getData for the
            // current row of the still-open result set.
            RepositoryEnumeration e = new SQLResultSetEnumeration(rs) {

                protected Object getData() throws RepositoryException {
                    // A read failure on a row is logged and rethrown as SharedRepositoryException,
                    // the same as the outer query failures.
                    try {
                        RolloverImageComponentIdentity i =
                                new RolloverImageComponentIdentity(
                                        project,
                                        super.rs.getString(2));

                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        throw new SharedRepositoryException(e);
                    }

                }
            };
            // The enumeration keeps the result set open, so the
            // statement must not be closed here.
            statement = null;
            return e;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Eager counterpart of enumerateObjectIdentities: all rows are read into a list before the
     * statement is closed, so the result stays usable afterwards.
     */
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Only top-level listing is allowed, so any parent other than null is rejected.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null " +
                    "but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource source =
                new JDBCPolicySource(projectName);

        InternalProject project =
                new InternalProject(source);

        String stmt = new StringBuffer()
                .append("select PROJECT, NAME, SHAREDCREATIONTIME from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=").append(
                        JDBCAccessorHelper.quoteValue(projectName))
                .toString();

        // Filled in the order the database returns rows; it stays empty when the default project
        // has no rows.
        List c = new ArrayList();

        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            ResultSet rs = statement.executeQuery(stmt);
            while (rs.next()) {
                RolloverImageComponentIdentity i =
                        new RolloverImageComponentIdentity(
                                project,
                                rs.getString(2));
                c.add(i);
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
        return c;

    }

    /**
     * Empty body: this accessor removes no children of its own.
     */
    protected void removeChildrenImpl(RepositoryConnection repositoryConnection,
                                      RepositoryObjectIdentity parentIdentity)
            throws RepositoryException {
    }

    /**
     * Returns full components, not identities, for every row of the default project; like the
     * other listing methods it requires a null parent.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null " +
                    "but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource source =
                new JDBCPolicySource(projectName);

        InternalProject project =
                new InternalProject(source);

        // NAME and PROJECT come first here, so every component column sits two places later than
        // in retrieveCacheEntry; for example TIMETOLIVE is column 6 here and column 4 there.
        String stmt = new StringBuffer()
                .append("select NAME")
                .append(", PROJECT")
                .append(", CACHETHISPOLICY")
                .append(", RETAINDURINGRETRY")
                .append(", RETRYFAILEDRETRIEVAL")
                .append(", TIMETOLIVE")
                .append(", RETRYINTERVAL")
                .append(", RETRYMAXCOUNT")
                .append(", FALLBACKTEXTCOMPONENTNAME")
                .append(", NORMALIMAGECOMPONENTNAME")
                .append(", OVERIMAGECOMPONENTNAME")
                .append(", SHAREDCREATIONTIME")
                .append(" from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=").append(
                        JDBCAccessorHelper.quoteValue(projectName))
                .toString();

        List c = new ArrayList();

        Statement statement = null;
        try {
            statement = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(stmt);
            }

            ResultSet rs = statement.executeQuery(stmt);
            while (rs.next()) {
                // These components are not wrapped in cache entries, so no creation time or
                // persistent cache flag is attached to them.
                RolloverImageComponent component = new RolloverImageComponent();
                component.setName(rs.getString(1));
                component.setCacheThisPolicy(rs.getInt(3) != 0);
                component.setRetainDuringRetry(rs.getInt(4) != 0);
                component.setRetryFailedRetrieval(rs.getInt(5) != 0);
                component.setTimeToLive(rs.getInt(6));
                component.setRetryInterval(rs.getInt(7));
                component.setRetryMaxCount(rs.getInt(8));
                component.setFallbackTextComponentName(rs.getString(9));
                component.setNormalImageComponentName(rs.getString(10));
                component.setOverImageComponentName(rs.getString(11));
                c.add(component);
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }

        return c;

    }

    protected void renameChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Always throws, whatever parents are given.
        throw new UnsupportedOperationException("Renaming multiple " +
                "components not supported on RolloverImageComponents");
    }

    /**
     * The lock key is a fixed class name, the identity's name and a null unique key; the project
     * is not part of it, so identities with the same name share one lock.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();

        // Must match the string in unlockObject exactly, or an unlock would not release the lock
        // taken here.
        String className = "RolloverImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;

        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Releases the lock taken by lockObject using the same class name, object name and null unique
     * key.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();

        String className = "RolloverImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }
}
