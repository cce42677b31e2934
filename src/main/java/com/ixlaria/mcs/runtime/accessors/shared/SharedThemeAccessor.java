/*
 * Stores and reads theme cache settings in one SQL table, named by a prefix plus THEME, with rows
 * keyed by project and theme name. Each operation unwraps the SharedRepositoryConnection to its
 * JDBC connection, builds an SQL string with values quoted through JDBCAccessorHelper, runs it on
 * a new Statement and closes that statement in a finally block; SQL failures are logged and
 * rethrown as SharedRepositoryException. Reading builds a RemoteCacheEntry holding a Theme plus
 * its device-theme children, fetched through the one dependent accessor made in the constructor.
 * Writes go through addCacheEntry and updateCacheEntry; object add and update do nothing, and
 * retrieve and rename throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCDeviceThemeAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCThemeAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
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
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.ThemeIdentity;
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
 * Shared theme accessor. This deals with retrieval of shared themes from the
 * repository.
 */
public class SharedThemeAccessor
        extends JDBCThemeAccessor
        implements CacheEntryAccessor
{
    /**
     * The name of the theme table, made of the table prefix followed by
     * THEME.
     */
    private String tableName;

    /**
     * Accessors for objects that belong to a theme. The constructor puts exactly one here, a
     * WrappingObjectAccessor around a JDBCDeviceThemeAccessor. retrieveCacheEntry reads it by
     * index 0, and removeObjectImpl walks the whole list.
     */
    private Collection dependentAccessors;

    /**
     * Uses the table prefix "VS", so the theme rows live in the table VSTHEME.
     */
    public SharedThemeAccessor() {
        this("VS");
    }
    /**
     * Constructor.
     *
     * @param tablePrefix The prefix for the table name.
     */
    public SharedThemeAccessor(String tablePrefix) {
        // For example, the prefix "XY" gives the table XYTHEME. Every SQL statement in this class
        // is built against this one name, so the prefix must match the schema the connection
        // points at.
        tableName = tablePrefix + "THEME";

        dependentAccessors = new ArrayList();
        // The device-theme accessor is given this accessor and the same prefix, so its tables
        // follow the same naming as the theme table.
        dependentAccessors.add(new WrappingObjectAccessor
            (new JDBCDeviceThemeAccessor(this, tablePrefix)));
    }

    // Javadoc inherited from superclass
    public Class getSupportedClass() {
        // The first call loads Theme by name and stores it in the static themeClass field; later
        // calls return the stored Class. If the class cannot be found, loadClass throws
        // NoClassDefFoundError.
        return themeClass == null ? (themeClass = loadClass("com.ixlaria.mcs.themes.Theme")) : themeClass;
    }

    /**
     * Returns the list built in the constructor itself, not a copy. A caller that changes it
     * changes what retrieveCacheEntry and removeObjectImpl see.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // javadoc inherited
    public void updateCacheEntry(
            RepositoryConnection connection, CacheEntry entry)
            throws RepositoryException {

        // cast the cache entry
        RemoteCacheEntry object = (RemoteCacheEntry) entry;

        // retrieve the policy so we can retrieve the identity
        Theme o = (Theme) object.getComponent();

        //finally retrieve the identity
        ThemeIdentity id = (ThemeIdentity)
                ((AbstractRepositoryObject) o).getIdentity();

        // The passed connection must be a SharedRepositoryConnection, and the SQL runs on the JDBC
        // connection it wraps.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        // The same connection object is also cast to JDBCRepositoryConnection to look up the
        // project name for the theme's identity. It must therefore be of both types, or a
        // ClassCastException is thrown before any SQL runs.
        Connection sqlConnection = rc.getConnection();

        // or via the project that is passed in the connetion
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;

        // Get the project name that we are interested in.
        String projectName = jdbcConnection.getProjectName(id);


        //create the update SQL statement
        String sql =
                "update " + tableName      + " set" +
                " CACHETHISPOLICY=" +
                (o.getCacheThisPolicy() ? "1" : "0")    + "," +

                " RETAINDURINGRETRY=" +
                (o.getRetainDuringRetry() ? "1" : "0")    + "," +

                " RETRYFAILEDRETRIEVAL=" +
                (o.getRetryFailedRetrieval() ? "1" : "0")    + "," +

                " TIMETOLIVE=" +
                o.getTimeToLive()    + "," +

                " RETRYINTERVAL=" +
                o.getRetryInterval()    + "," +

                " RETRYMAXCOUNT=" +
                o.getRetryMaxCount()       + ", "      +

                " SHAREDCREATIONTIME="+
                object.getSharedCreationTime()+

                " where"                                             +

                " PROJECT="                                          +
                JDBCAccessorHelper.quoteValue(projectName)                  +
                " and" +
                " NAME="                                             +
                JDBCAccessorHelper.quoteValue(id.getName());


        //create the connection and execute the statement
        Statement stmt = null;
        // The update rewrites the six cache settings and SHAREDCREATIONTIME of the row matching
        // the theme's project and name. Booleans are written as 1 or 0, so cacheThisPolicy true
        // with a time to live of 300 gives CACHETHISPOLICY=1 and TIMETOLIVE=300.
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // If no row matches the project and name, executeUpdate returns 0 and nothing else
            // happens. That count shows up only in the debug log; no exception is raised for it.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            // The SQLException is logged with its stack trace and wrapped, so callers only need to
            // handle the repository exception types.
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            // The statement is closed on success and on failure alike. A failure while closing is
            // also logged and rethrown; because it is thrown from a finally block, it replaces any
            // exception already on its way out.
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
    public CacheEntry retrieveCacheEntry(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        // cast the identity to the correct type
        ThemeIdentity id = (ThemeIdentity) identity;

        // Same rule as in updateCacheEntry: the connection is unwrapped for SQL and is also cast
        // to JDBCRepositoryConnection to find the project name from the theme identity.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();

        // or via the project that is passed in the connection
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;

        // Get the project name that we are interested in.
        String projectName = jdbcConnection.getProjectName(id);

        //create the SQL statement
        String sql =
                "select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, " +
                "TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, SHAREDCREATIONTIME" +
                " from " + tableName                               +
                " where"                                             +
                " PROJECT="                                          +
                JDBCAccessorHelper.quoteValue(projectName)                  +
                " and"                                               +
                " NAME="                                             +
                JDBCAccessorHelper.quoteValue(id.getName());



        // The select returns the six settings and the creation time as columns 1 to 7, in the
        // order they are listed. The getInt and getLong indices below depend on that order, so
        // reordering the select list means changing those indices too.
        Statement stmt = null;
        // Stored flags are turned into booleans by comparing them with zero. A stored 1, or any
        // other non-zero value such as 2, reads as true, and 0 reads as false.
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // execute the statement
            ResultSet rs = stmt.executeQuery(sql);

            // if we have a result
            if (rs.next()) {

                // create the theme
                Theme object = new Theme();

                // set its name
                ((AbstractRepositoryObject) object).setName(id.getName());

                // create its cache policy
                ((AbstractCacheableRepositoryObject) object).
                        setCacheThisPolicy(rs.getInt(1) == 0 ? false : true);

                // set its retain value
                ((AbstractCacheableRepositoryObject) object).
                        setRetainDuringRetry(rs.getInt(2) == 0 ? false : true);

                // set its retrieval retry
                ((AbstractCacheableRepositoryObject) object).
                        setRetryFailedRetrieval(rs.getInt(3) == 0 ? false : true);

                // set its time to live
                ((AbstractCacheableRepositoryObject) object).
                        setTimeToLive(rs.getInt(4));

                // set its retry interval
                ((AbstractCacheableRepositoryObject) object).
                        setRetryInterval(rs.getInt(5));

                // set its retry max count
                ((AbstractCacheableRepositoryObject) object).
                        setRetryMaxCount(rs.getInt(6));

                // finally create the remote cache entry with the theme
                RemoteCacheEntry entry = new RemoteCacheEntry(object);


                // set the shared creation time from the repository
                entry.setSharedCreationTime(rs.getLong(7));

                // make sure that we use the persistent cache
                entry.setUsePersistentCache(true);

                // Index 0 is the device-theme wrapper added in the constructor. The children it
                // returns for this theme identity are attached as assets, so the entry carries the
                // theme together with its device themes.
                Object [] accessors = dependentAccessors.toArray();
                WrappingObjectAccessor woa = (WrappingObjectAccessor) accessors[0];
                Collection objects = woa.retrieveChildren(connection, id);
                // add the dependent components as assets of the entry
                Iterator i = objects.iterator();
                while (i.hasNext()) {
                    // Each child from the wrapper's collection is cast to RepositoryObject before
                    // it is added as an asset.
                    entry.addAsset((RepositoryObject) i.next());
                }

                // if we have more then stuff is barfed
                if (rs.next()) {
                    // The check for a second row runs only after the entry and its assets are
                    // built. A duplicate project and name pair therefore does that work and then
                    // fails with RepositoryException instead of returning either row.
                    throw new RepositoryException("Repository contains multiple instances" +
                            "of Theme");
                }
                // The returned entry is marked to use the persistent cache and carries the
                // creation time taken from the row.
                return entry;
            }
            // When no row matches, the theme is absent and the caller gets null rather than an
            // exception. copyObject turns that null into a RepositoryException.
            return null;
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
    public void addCacheEntry(
            RepositoryConnection connection, CacheEntry entry)
            throws RepositoryException {

        // cast the cache entry
        RemoteCacheEntry re = (RemoteCacheEntry) entry;

        // retrieve the wrapped component
        Theme o   = (Theme) re.getComponent();


        // retrieve the wrapped connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        // Here the project name comes from the wrapped connection and the identity of the theme
        // inside the entry. Unlike the update and retrieve methods, the outer connection is not
        // cast to JDBCRepositoryConnection.
        Connection sqlConnection = rc.getConnection();

        // retrieve the identity of the theme
        RepositoryObjectIdentity identity =
                ((AbstractRepositoryObject) o).getIdentity();

        // now retrieve the project name
        String projectName = rc.getProjectName(identity);

        //create the insert SQL statement
        String sql =
                "insert into " + tableName + " (REVISION, NAME, PROJECT, CACHETHISPOLICY, " +
                "RETAINDURINGRETRY, "         +
                "  RETRYFAILEDRETRIEVAL, " +
                "TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, "   +
                "  SHAREDCREATIONTIME) values ("                 +
                IxlariaEnvironment.getRevision()                 +
                "," +
                JDBCAccessorHelper.quoteValue(((AbstractRepositoryObject) o).getName()) +
                "," +
                JDBCAccessorHelper.quoteValue(projectName)       +
                "," +
                (o.getCacheThisPolicy() ? "1" : "0")    + "," +
                (o.getRetainDuringRetry() ? "1" : "0")    + "," +
                (o.getRetryFailedRetrieval() ? "1" : "0")    + "," +
                o.getTimeToLive()           + "," +
                o.getRetryInterval()      + "," +
                o.getRetryMaxCount()              + "," +
                re.getSharedCreationTime()                 + ")";

        /**
         * now execute the update
         */
        Statement stmt = null;
        // The insert fills ten columns in the order of the column list: the revision from
        // IxlariaEnvironment, the quoted name and project, the three flags as 1 or 0, the three
        // numbers, and the entry's shared creation time. A new column must be added to both the
        // column list and the value list at the same position.
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Only the theme row is written here. Any assets on the entry are not stored by this
            // method.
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

    // javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // nothing to do
    }

    // javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        //nothing to do
    }

    // javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // first cast the identity to a theme identity
        ThemeIdentity id = (ThemeIdentity) identity;

        // retrieve the wrapped connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        // The connection must be a SharedRepositoryConnection for the SQL and also a
        // JDBCRepositoryConnection for the project lookup below.
        Connection sqlConnection = rc.getConnection();

        // Get the project name that we are interested in.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;

        String projectName = jdbcConnection.getProjectName(id);

        // create the delete statement
        String sql = "delete from " + tableName          +
                " where project = "                            +
                JDBCAccessorHelper.quoteValue(projectName)     +
                " and " +
                " NAME="                                             +
                JDBCAccessorHelper.quoteValue(id.getName());


        //and now execute the query
        Statement stmt = null;
        // The theme row is deleted first and the device-theme children afterwards, all inside one
        // try block. This method makes no commit or rollback of its own, so if the children
        // removal fails after the row delete, the outcome depends on the connection's commit mode.
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
            // Now delete any content.
            int index = 0;
            // Each dependent accessor removes the children filed under this theme's identity; with
            // the list from the constructor that is one call. The loop runs even when the delete
            // above matched zero rows.
            for (Iterator accessors = dependentAccessors.iterator(); accessors.hasNext();) {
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

    // javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        /**
         * this should never be called - if it it is then throw an exception
         */
        throw new UnsupportedOperationException(
                "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    // javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // Rename always throws, so copyObject is the only way this class writes a theme under
        // another name.
        throw new UnsupportedOperationException(
                "Rename is not supported in SharedRepositories");
    }

    // javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // retrieve the original cache entry
        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(connection, srcIdentity);

        // A missing source theme is reported as a RepositoryException naming the source, instead
        // of failing later on a null entry.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of Theme " + srcIdentity.getName());
        }
        Theme original = (Theme) entry.getComponent();

        // The destination identity must be a ThemeIdentity; the new Theme is built from it, and
        // addCacheEntry later takes its project and name from it.
        ThemeIdentity dstId = (ThemeIdentity) dstIdentity;
        // create the copy with the destination identity
        Theme copy = new Theme(dstId);

        // copy the cache settings
        ((AbstractCacheableRepositoryObject) copy).setCacheThisPolicy(
                ((AbstractCacheableRepositoryObject) original).getCacheThisPolicy());

        ((AbstractCacheableRepositoryObject) copy).setRetainDuringRetry(
                ((AbstractCacheableRepositoryObject) original).getRetainDuringRetry());

        ((AbstractCacheableRepositoryObject) copy).setRetryFailedRetrieval(
                ((AbstractCacheableRepositoryObject) original).getRetryFailedRetrieval());

        ((AbstractCacheableRepositoryObject) copy).setTimeToLive(
                ((AbstractCacheableRepositoryObject) original).getTimeToLive());

        ((AbstractCacheableRepositoryObject) copy).setRetryInterval(
                ((AbstractCacheableRepositoryObject) original).getRetryInterval());

        ((AbstractCacheableRepositoryObject) copy).setRetryMaxCount(
                ((AbstractCacheableRepositoryObject) original).getRetryMaxCount());

        // The source entry is reused with its component replaced. The copy therefore keeps the
        // source's shared creation time, its persistent-cache flag and the device-theme assets
        // attached by retrieveCacheEntry; only the theme and its identity change.
        entry.setComponent(copy);

        // addCacheEntry inserts one new theme row for the destination. Device themes of the source
        // are not stored under the destination by this call.
        addCacheEntry(connection, entry);
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Themes are listed with no parent, so any non-null parent throws IllegalArgumentException
        // before any database work is done.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;

        // The project name is always the default project name.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();

        // This policy source indicates that themes are in the default
        // project.
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);

        // create an internal project for use by theme identities we
        // will return
        final InternalProject project =
                new InternalProject(policySource);


        //create the SQL statement
        String sql =
                "select PROJECT, NAME, SHAREDCREATIONTIME" +
                " from " + tableName                               +
                " where"                                             +
                " PROJECT="                                          +
                JDBCAccessorHelper.quoteValue(projectName);

        // Every identity built from these rows shares one InternalProject for the default project.
        // PROJECT and SHAREDCREATIONTIME are selected, but only NAME, column 2, is read.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // execute the statement
            final ResultSet rs = stmt.executeQuery(sql);

            // The anonymous enumeration reads the result set lazily, making one ThemeIdentity per
            // row as the caller moves forward.
            RepositoryEnumeration enumeration =
                    new SQLResultSetEnumeration(rs) {
                        // Builds the identity from the current row's NAME through the rs field
                        // inherited from SQLResultSetEnumeration. A read failure is logged through
                        // the outer class's logger and rethrown as SharedRepositoryException.
                        protected Object getData()
                                throws RepositoryException {
                            try {
                                ThemeIdentity i = new ThemeIdentity(
                                        project, super.rs.getString(2));
                                return i;
                            } catch (SQLException e) {
                                SharedThemeAccessor.logger.error(e.getMessage(), e);
                                throw new SharedRepositoryException(e);
                            }
                        }
                    };
            // the enumeration now owns the statement's result set
            stmt = null;
            // Clearing stmt first stops the finally block from closing the statement. In JDBC,
            // closing a statement also closes its result set, which would leave the enumeration
            // with nothing to read; this method never closes that statement itself.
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

        // Same null-parent rule as enumerateObjectIdentities, checked before any database work.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;

        // The project name is always the default project name.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();

        // This policy source indicates that themes are in the default
        // project.
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);

        // create an internal project for use by theme identities we
        // will return
        final InternalProject project =
                new InternalProject(policySource);


        //create the SQL statement
        String sql =
                "select PROJECT, NAME, SHAREDCREATIONTIME" +
                " from " + tableName                               +
                " where"                                             +
                " PROJECT="                                          +
                JDBCAccessorHelper.quoteValue(projectName);

        // Unlike enumerateObjectIdentities, this reads every row into a list before returning, so
        // the statement, and with it the result set, can be closed in the finally block.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // execute the statement
            final ResultSet rs = stmt.executeQuery(sql);

            // collect the identities
            List collection = new ArrayList();
            // Each row yields a ThemeIdentity made from the shared default-project InternalProject
            // and the row's NAME. A project with no themes gives an empty list, never null.
            while (rs.next()) {
            	ThemeIdentity i = new ThemeIdentity(
                    project, rs.getString(2));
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

    // javadoc inherited
    protected void removeChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // nothing to do
    }

    // javadoc inherited
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Only a null parent is accepted, as with the identity listings.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)
                connection;
        // The project name is always the default project name.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();

        // This policy source indicates that themes are in the default
        // project.
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);

        new InternalProject(policySource);

        //create the SQL statement
        String sql =
                "select NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "RETRYFAILEDRETRIEVAL, " +
                "TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, SHAREDCREATIONTIME"   +
                " from " + tableName                               +
                " where"                                             +
                " PROJECT="                                          +
                JDBCAccessorHelper.quoteValue(projectName);

        // The select lists NAME first, then PROJECT, the six settings as columns 3 to 8, and
        // SHAREDCREATIONTIME as column 9. The getters below use these positions and read neither
        // column 2 nor column 9.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // execute the statement
            ResultSet rs = stmt.executeQuery(sql);

            // now create the children
            List collection = new ArrayList();
            // Each row becomes a bare Theme with its name and six settings, and non-zero flags
            // again read as true. Unlike retrieveCacheEntry, no RemoteCacheEntry, creation time or
            // device-theme children are built.
            while (rs.next()) {
                // create the object
                Theme o = new Theme();
                ((AbstractRepositoryObject) o).setName(rs.getString(1));
                ((AbstractCacheableRepositoryObject) o).
                        setCacheThisPolicy(rs.getInt(3) == 0 ? false : true);
                ((AbstractCacheableRepositoryObject) o).
                        setRetainDuringRetry(rs.getInt(4) == 0 ? false : true);
                ((AbstractCacheableRepositoryObject) o).
                        setRetryFailedRetrieval(rs.getInt(5) == 0 ? false : true);
                ((AbstractCacheableRepositoryObject) o).
                        setTimeToLive(rs.getInt(6));
                ((AbstractCacheableRepositoryObject) o).
                        setRetryInterval(rs.getInt(7));
                ((AbstractCacheableRepositoryObject) o).
                        setRetryMaxCount(rs.getInt(8));
                collection.add(o);
            }
            // A default project with no theme rows gives an empty list.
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

    // javadoc inherited
    protected void renameChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent) throws RepositoryException {
        // Child rename always throws, matching the single-object rename above.
        throw new UnsupportedOperationException(
                "Renaming multiple components not supported on Themes");
    }

    /**
     * Locks through the wrapped connection's generic lock, using the class name "Theme", the
     * theme's name and a null unique key. The identity's project is not among the arguments
     * passed.
     */
    public void lockObject(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        // retrieve the wrapped connection
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        // the class name is always Theme
        String className = "Theme";
        String objectName = identity.getName();
        String uniqueKey  = null;

        // finally use the generic lock function for componnet level repository
        // objects
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Releases the same triple of "Theme", the name and a null key, so it must be given an
     * identity with the same name as the one passed to lockObject.
     */
    public void unlockObject(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        // retrieve the wrapped connection
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        // the class name is always Theme
        String className  = "Theme";
        String objectName = identity.getName();
        String uniqueKey  = null;


        // finally use the generic unlock function for componnet level
        // repository objects

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Caches the Theme class returned by getSupportedClass.
     */
    static Class themeClass;
    /**
     * Logger for this class.
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedThemeAccessor");

    // Loads the named class, failing with NoClassDefFoundError if it is missing.
    static Class loadClass(String className) {
        try {
            // Class.forName resolves the name at run time. A checked ClassNotFoundException
            // becomes an unchecked NoClassDefFoundError with the same message, so
            // getSupportedClass needs no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
             throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
