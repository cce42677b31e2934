/*
 * Stores, reads and deletes dynamic visual component cache entries in one shared JDBC table. The
 * table is named by a prefix plus DYNAMICVISUALCOMPONENT and keyed by project and component name.
 * Each SQL operation unwraps the shared connection to its JDBC connection, builds one SQL string,
 * runs it on a fresh Statement and wraps any SQLException in a SharedRepositoryException. It then
 * closes the statement in a finally block, except enumerateObjectIdentities, which hands the open
 * result set to the returned enumeration. retrieveCacheEntry rebuilds a component from its row and
 * loads its assets through the single dependent asset accessor made in the constructor, and
 * removeObjectImpl deletes the row and then that accessor's children. Listing methods need a null
 * parent and use the repository's default project; rename, direct retrieval and child renaming
 * throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCDynamicVisualAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCDynamicVisualComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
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
import java.util.Iterator;
import java.util.List;

/**
 * Accessor used to access shared dynamic visual component entries from the repository
 */
public class SharedDynamicVisualComponentAccessor
        extends JDBCDynamicVisualComponentAccessor
        implements CacheEntryAccessor {

    /**
     * The logger
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedDynamicVisualComponentAccessor");

    /**
     * The name of the table containing dynamic visual component entries.
     */
    private String tableName;

    /**
     * A collection of accessors that are dependant upon this one (e.g. the
     * dynamic visual asset accessor)
     */
    private Collection dependentAccessors;

    public SharedDynamicVisualComponentAccessor() {
        // Uses the "VS" prefix, so the table this accessor works on becomes
        // VSDYNAMICVISUALCOMPONENT.
        this("VS");
    }

    /**
     * The prefix selects the table for both this accessor and its asset accessor, so both tables
     * always carry the same prefix.
     */
    public SharedDynamicVisualComponentAccessor(String prefix) {
        // For example, prefix "XY" gives XYDYNAMICVISUALCOMPONENT; this name is concatenated
        // straight into every SQL string built below.
        tableName = prefix + "DYNAMICVISUALCOMPONENT";
        // After construction the list holds exactly one element; retrieveCacheEntry takes element
        // 0 as the asset accessor, so inserting another accessor ahead of it would change what
        // that method reads.
        dependentAccessors = new ArrayList();
        // The asset accessor is given this accessor and the same prefix; wrapping it provides the
        // retrieveChildren and removeChildren calls used by retrieveCacheEntry and
        // removeObjectImpl.
        dependentAccessors.add(new WrappingObjectAccessor(
                new JDBCDynamicVisualAssetAccessor(this, prefix)));
    }

    // Javadoc inherited
    public Class getSupportedClass() {
        // Loads the class by name on the first call and stores it in the static field, so later
        // calls return the cached Class; a failed lookup surfaces as NoClassDefFoundError from
        // classForName.
        return dynamicVisualComponentClass == null ?
                (dynamicVisualComponentClass = classForName("com.ixlaria.mcs.components.DynamicVisualComponent")) :
                dynamicVisualComponentClass;
    }

    // Javadoc inherited
    public Collection getDependentAccessors() {
        // Returns the list built in the constructor itself, so a caller that changes it also
        // changes what retrieve and remove operations use.
        return dependentAccessors;
    }

    // Javadoc inherited from the CacheEntryAccessor interface
    public void updateCacheEntry(RepositoryConnection connection,
                                 CacheEntry entry)
            throws RepositoryException {

        // The entry must be a RemoteCacheEntry holding a DynamicVisualComponent whose identity is
        // a DynamicVisualComponentIdentity; any other type fails one of these casts with
        // ClassCastException before SQL runs.
        RemoteCacheEntry remoteEntry = ((RemoteCacheEntry) entry);
        DynamicVisualComponent component = (DynamicVisualComponent) remoteEntry.
                getComponent();
        DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity)
                ((AbstractRepositoryObject) component).getIdentity();
        // The wrapped JDBC repository connection supplies the SQL connection; that SQL connection
        // is not closed here and remains owned by the wrapper.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        // The same connection object is also cast to JDBCRepositoryConnection to resolve the
        // project, so it must be both a SharedRepositoryConnection and a JDBCRepositoryConnection.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // Project and component name together form the row key used in the where clause below.
        String projectName = jdbcConnection.getProjectName(id);

        // Sets eleven columns on the matching row: each boolean flag becomes "1" when true and "0"
        // when false, the three integers are written as decimal text, the four fallback names pass
        // through quoteValue, and the shared creation time comes from the entry rather than from
        // the component.
        String sql = "update " + tableName + " set" +
                " CACHETHISPOLICY=" + (((AbstractCacheableRepositoryObject)
                component).getCacheThisPolicy() ?
                "1" : "0") +
                "," +
                " RETAINDURINGRETRY=" + (((AbstractCacheableRepositoryObject)
                component).getRetainDuringRetry() ?
                "1" : "0") +
                "," +
                " RETRYFAILEDRETRIEVAL=" + (((AbstractCacheableRepositoryObject)
                component).getRetryFailedRetrieval() ?
                "1" : "0") +
                "," +
                " TIMETOLIVE=" + ((AbstractCacheableRepositoryObject)
                        component).getTimeToLive() +
                "," +
                " RETRYINTERVAL=" + ((AbstractCacheableRepositoryObject)
                        component).getRetryInterval() +
                "," +
                " RETRYMAXCOUNT=" + ((AbstractCacheableRepositoryObject)
                        component).getRetryMaxCount() +
                "," +
                " FALLBACKDYNVISCOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(component.getFallbackDynVisComponentName()) +
                "," +
                " FALLBACKIMAGECOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(component.getFallbackImageComponentName()) +
                "," +
                " FALLBACKAUDIOCOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(component.getFallbackAudioComponentName()) +
                "," +
                " FALLBACKTEXTCOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(component.getFallbackTextComponentName()) +
                ", " +
                " SHAREDCREATIONTIME=" + remoteEntry.getSharedCreationTime() +
                " where" +
                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        // Declared outside the try blocks so the finally block can close it whichever path is
        // taken.
        Statement stmt = null;

        try {

            // executing the built sql statement using the sqlConnection
            try {
                // A fresh Statement is created per call; only the statement is closed at the end,
                // never the SQL connection.
                stmt = sqlConnection.createStatement();

                // The full SQL text is written to the log only when debug output is enabled.
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // Returns the number of matched rows; zero means no row exists for this project
                // and name, which is only logged and raises no exception.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                // Logging then wrapping means callers only ever see RepositoryException subtypes
                // for SQL failures here.
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }

        } finally {
            // close statement created
            try {
                // stmt is still null when createStatement itself failed, and then there is nothing
                // to close.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                // An exception thrown from finally takes the place of any exception already
                // leaving the try block, so only the close failure reaches the caller in that
                // case.
                throw new SharedRepositoryException(e);
            }
        }
    }

    /* Javadoc inherited from CacheEntryAccessor interface */
    public CacheEntry retrieveCacheEntry(RepositoryConnection connection,
                                         RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Cast the identity
        DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity) identity;

        // Extract the JDBCRepositoryConnection from the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                        getWrappedRepositoryConnection();
        // As in updateCacheEntry, the wrapped connection supplies the SQL connection while the
        // outer connection resolves the project.
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // The row is looked up by this project plus the identity's name.
        String projectName = jdbcConnection.getProjectName(id);

        // Build the SQL to retrieve the required DynamicVisualComponent entry
        String sql = "select" +
                " CACHETHISPOLICY" +
                ", RETAINDURINGRETRY" +
                ", RETRYFAILEDRETRIEVAL" +
                ", TIMETOLIVE" +
                ", RETRYINTERVAL" +
                ", RETRYMAXCOUNT" +
                ", FALLBACKDYNVISCOMPONENTNAME" +
                ", FALLBACKIMAGECOMPONENTNAME" +
                ", FALLBACKAUDIOCOMPONENTNAME" +
                ", FALLBACKTEXTCOMPONENTNAME" +
                ", SHAREDCREATIONTIME" +
                " from " + tableName + " where" +
                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" +
                JDBCAccessorHelper
                        .quoteValue((((AbstractRepositoryObjectIdentity) id).
                                getName()));

        // Ensure that the statement is closed, even in case of an exception
        Statement stmt = null;
        // The outer try closes the statement in all cases; the inner try converts SQLException
        // into SharedRepositoryException.
        try {
            try {

                // Execute the statement
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                // Result columns follow the select list: 1 to 3 are the flags, 4 to 6 the
                // integers, 7 to 10 the fallback names and 11 the shared creation time; any
                // nonzero flag value reads as true, so a stored 2 also gives true.
                ResultSet rs = stmt.executeQuery(sql);

                // There should be one and only one result
                if (rs.next()) {

                    // Create the object
                    DynamicVisualComponent component =
                            new DynamicVisualComponent();

                    // Set the name of the object
                    ((AbstractRepositoryObject) component).setName(
                            ((AbstractRepositoryObjectIdentity) id).getName());

                    // Set the cacheable attributes
                    ((AbstractCacheableRepositoryObject) component).
                            setCacheThisPolicy(rs.getInt(1) != 0);
                    ((AbstractCacheableRepositoryObject) component).
                            setRetainDuringRetry(rs.getInt(2) != 0);
                    ((AbstractCacheableRepositoryObject) component).
                            setRetryFailedRetrieval(rs.getInt(3) != 0);
                    ((AbstractCacheableRepositoryObject) component).
                            setTimeToLive(rs.getInt(4));
                    ((AbstractCacheableRepositoryObject) component).
                            setRetryInterval(rs.getInt(5));
                    ((AbstractCacheableRepositoryObject) component).
                            setRetryMaxCount(rs.getInt(6));

                    // Set the fallback policies
                    component.setFallbackDynVisComponentName(rs.getString(7));
                    // Fallback names are read in select order; a SQL NULL column yields a null
                    // name.
                    component.setFallbackImageComponentName(rs.getString(8));
                    component.setFallbackAudioComponentName(rs.getString(9));
                    component.setFallbackTextComponentName(rs.getString(10));

                    // The rebuilt component goes into a new entry, which receives the shared
                    // creation time from column 11.
                    RemoteCacheEntry remoteEntry =
                            new RemoteCacheEntry(component);
                    remoteEntry.setSharedCreationTime(rs.getLong(11));
                    // Entries read from this table are always marked to use the persistent cache,
                    // whatever was set when they were stored.
                    remoteEntry.setUsePersistentCache(true);

                    // Retrieve all the assets held by this component
                    Object[] accessors = dependentAccessors.toArray();
                    // Element 0 is the WrappingObjectAccessor around the asset accessor added in
                    // the constructor.
                    WrappingObjectAccessor woa =
                            (WrappingObjectAccessor) accessors[0];
                    // Assets are fetched by the component identity through the same shared
                    // connection while this result set is still open.
                    Collection objects = woa.retrieveChildren(connection, id);
                    Iterator i = objects.iterator();
                    // Each child is added to the entry in the order the asset accessor returns
                    // them; a child that is not a RepositoryObject fails the cast.
                    while (i.hasNext()) {
                        remoteEntry.
                                addAsset((RepositoryObject) i.next());
                    }

                    // Check whether there are any more objects - if so throw
                    // an Exception
                    if (rs.next()) {
                        // A second row for the same project and name is rejected;
                        // RepositoryException is not an SQLException, so it passes the catch below
                        // unwrapped, and finally still closes the statement.
                        throw new RepositoryException("Repository contains " +
                                "multiple instances" +
                                "of DynamicVisualComponent");
                    }
                    // Reached only when exactly one row matched.
                    return remoteEntry;
                } else {
                    // No matching row gives null rather than an exception; copyObject turns that
                    // null into a RepositoryException.
                    return null;
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                // SQL failures while reading the row or loading assets reach the caller as
                // SharedRepositoryException.
                throw new SharedRepositoryException(e);
            }
        } finally {
            // close statement created
            try {
                if (stmt != null) {
                    // Closing the statement also closes its result set, which is why the row is
                    // fully read before this point.
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    // Javadoc inherited from the CacheEntryAccessor interface
    public void addCacheEntry(RepositoryConnection connection,
                              CacheEntry entry)
            throws RepositoryException {

        // Requires the same entry, component and connection types as updateCacheEntry.
        RemoteCacheEntry remoteEntry = (RemoteCacheEntry) entry;
        DynamicVisualComponent component = (DynamicVisualComponent) remoteEntry.
                getComponent();

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                        getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        RepositoryObjectIdentity identity =
                ((AbstractRepositoryObject) component).getIdentity();
        // The project comes from the wrapped connection rc here, not from the outer connection;
        // with the component name it forms the key that update, retrieve and remove match on.
        String projectName = rc.getProjectName(identity);

        // the sql string that is build by below code
        String sql = "insert into " + tableName +
                " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                "  FALLBACKDYNVISCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKAUDIOCOMPONENTNAME, " +
                "  FALLBACKTEXTCOMPONENTNAME, SHAREDCREATIONTIME) " +
                "values (" +
                // Sets the revision
                IxlariaEnvironment.getRevision() +
                // Sets the name
                "," + JDBCAccessorHelper.
                quoteValue((((AbstractRepositoryObject) component).getName())) +
                // Sets the projectName
                "," + JDBCAccessorHelper.quoteValue(projectName) +
                // Cacheable attributes
                "," + (((AbstractCacheableRepositoryObject) component).
                getCacheThisPolicy() ? "1" : "0") +
                "," + (((AbstractCacheableRepositoryObject) component).
                getRetainDuringRetry() ? "1" : "0") +
                "," + (((AbstractCacheableRepositoryObject) component).
                getRetryFailedRetrieval() ? "1" : "0") +
                "," + ((AbstractCacheableRepositoryObject) component).
                getTimeToLive() +
                "," + ((AbstractCacheableRepositoryObject) component).
                getRetryInterval() +
                "," + ((AbstractCacheableRepositoryObject) component).
                getRetryMaxCount() +
                // DynamicVisualComponent fallback policy attributes
                "," + JDBCAccessorHelper.quoteValue(
                component.getFallbackDynVisComponentName()) +
                "," + JDBCAccessorHelper.
                quoteValue(component.getFallbackImageComponentName()) +
                "," + JDBCAccessorHelper.
                quoteValue(component.getFallbackAudioComponentName()) +
                "," + JDBCAccessorHelper.
                quoteValue(component.getFallbackTextComponentName()) +
                "," + remoteEntry.getSharedCreationTime() +
                ")";
        // ensure that statement is closed, even on exception
        Statement stmt = null;
        // The insert names fourteen columns and supplies fourteen values in the same order:
        // revision from the environment, name, project, three flags as "1" or "0", three integers,
        // four quoted fallback names and the entry's shared creation time, so a new column must be
        // added to both lists in step.
        try {
            try {
                // executing the built sql statement using the sqlConnection
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // A row the database rejects, for example a duplicate key if the table defines
                // one, surfaces as SQLException and is wrapped below.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                // Same log and wrap handling as the other SQL operations.
                throw new SharedRepositoryException(e);
            }
        } finally {
            // close statement created
            try {
                if (stmt != null) {
                    // The statement is closed whether the insert succeeded or not.
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Implementation method for addObject
     *
     * @param connection connection to the repository
     * @param object     the object to be added
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // this should do nothing
    }

    /**
     * Implementation method for updateObject
     *
     * @param connection connection to the repository
     * @param object     the object to be updated
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // this should do nothing
    }

    // Javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Cast the identity
        DynamicVisualComponentIdentity id = (DynamicVisualComponentIdentity)
                identity;

        // Extract the JDBCRepositoryConnection from the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();
        // The SQL connection comes from the wrapped connection; the project comes from the outer
        // connection cast below.
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // Only the row for this project and name is deleted.
        String projectName = jdbcConnection.getProjectName(id);

        // Build the SQL necessary to delete the specified DynamicVisualComponent
        String sql = "delete from " + tableName + " where" + " project = " +
                JDBCAccessorHelper.quoteValue(projectName) + " and " +
                " NAME=" + JDBCAccessorHelper
                .quoteValue((((AbstractRepositoryObjectIdentity) id).
                getName()));

        // Ensure that the statement is closed, even in case of an exception
        Statement stmt = null;
        // The statement stays open while the dependent children are removed, and finally closes it
        // after both steps.
        try {
            try {
                // Execute the statement
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                // The component row is deleted first; if this throws, the dependent removal below
                // does not run.
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }

                // Delete the dependent objects
                int index = 0;
                // Each dependent accessor, here only the asset wrapper, removes the children
                // stored under the same identity.
                Iterator accessors = dependentAccessors.iterator();
                while (accessors.hasNext()) {
                    WrappingObjectAccessor woa =
                            (WrappingObjectAccessor) accessors.next();
                    // Children are removed even when the delete matched zero rows.
                    woa.removeChildren(connection, identity);
                }

            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        } finally {
            // close statement created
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

    // Javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Direct retrieval is refused; within this class components are read through
        // retrieveCacheEntry.
        throw new UnsupportedOperationException("RetrieveObjectImpl is not " +
                "supported in SharedRepositories");
    }

    // Javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // Renaming a single component is refused with an unchecked exception.
        throw new UnsupportedOperationException("Rename is " +
                "not supported in SharedRepositories");
    }

    // Javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Retrieve the object from srcId
        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(connection, srcIdentity);
        // retrieveCacheEntry returns null when no row exists; here that becomes a checked error
        // naming the source.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of DynamicVisualComponent " + srcIdentity.getName());
        }

        // Cast the retrieved object
        DynamicVisualComponent original = (DynamicVisualComponent)
                entry.getComponent();

        // Cast the dstId to an DynamicVisualComponentIdentity
        DynamicVisualComponentIdentity dstId = (DynamicVisualComponentIdentity)
                dstIdentity;

        // Build the copied DynamicVisualComponent
        DynamicVisualComponent copy = new DynamicVisualComponent(dstId);

        // Copy all the setter properties
        (( AbstractCacheableRepositoryObject) copy).
        setCacheThisPolicy(((AbstractCacheableRepositoryObject)
                original).getCacheThisPolicy());
        ((AbstractCacheableRepositoryObject) copy).
                setRetainDuringRetry(((AbstractCacheableRepositoryObject)
                original).getRetainDuringRetry());
        ((AbstractCacheableRepositoryObject) copy).
                setRetryFailedRetrieval(((AbstractCacheableRepositoryObject)
                original).getRetryFailedRetrieval());
        ((AbstractCacheableRepositoryObject) copy).
                setTimeToLive(((AbstractCacheableRepositoryObject)
                original).getTimeToLive());
        ((AbstractCacheableRepositoryObject) copy).
                setRetryInterval(((AbstractCacheableRepositoryObject)
                original).getRetryInterval());
        ((AbstractCacheableRepositoryObject) copy).
                setRetryMaxCount(((AbstractCacheableRepositoryObject)
                original).getRetryMaxCount());

        // Copy the fallback component names
        copy.setFallbackDynVisComponentName(
                original.getFallbackDynVisComponentName());
        // Together with the six cacheable attributes above, these four names are every component
        // value the insert reads, so the new row matches the source apart from the key derived
        // from dstId.
        copy.setFallbackImageComponentName(
                original.getFallbackImageComponentName());
        copy.setFallbackAudioComponentName(
                original.getFallbackAudioComponentName());
        // The retrieved entry is reused for the copy, so it keeps the source's shared creation
        // time and writes that same value into the new row.
        copy.setFallbackTextComponentName(
                original.getFallbackTextComponentName());

        // Set the copy into the entry
        entry.setComponent(copy);

        // Add the entry holding the copied component
        addCacheEntry(connection, entry);
    }

    // Javadoc inherited
    public RepositoryEnumeration
    enumerateObjectIdentities(RepositoryConnection connection,
                              final RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Components form a flat list, so only a null parent is accepted; any other value is
        // rejected before a connection is touched.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // Extract the JDBCRepositoryConnection from the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                connection).getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // Listing always uses the repository's default project, never a project taken from an
        // identity.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();

        // One policy source and one project are built per call and shared by every identity the
        // enumeration yields; they are final so the anonymous class can capture them.
        final JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);

        // build the sql statement
        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " +
                tableName + " where" +
                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName);

        // ensure that statement is closed.
        Statement stmt = null;
        try {
            try {
                // set the statement
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                // Rows are not read here; they are turned into identities only as the caller
                // advances the enumeration.
                ResultSet rs = stmt.executeQuery(sql);

                RepositoryEnumeration resultEnumeration =
                        new SQLResultSetEnumeration(rs) {

                            // Builds an identity from column 2, NAME, of the current row; its
                            // project is the captured default project.
                            protected Object getData() throws RepositoryException {
                                try {
                                    // Retrieve all the information
                                    DynamicVisualComponentIdentity i =
                                            new DynamicVisualComponentIdentity(
                                                    project, super.rs.getString(2));
                                    return i;
                                } catch (SQLException e) {
                                    logger.error(e.getMessage(), e);
                                    // SQL failures while stepping through rows reach the caller as
                                    // SharedRepositoryException.
                                    throw new SharedRepositoryException(e);
                                }
                            }
                        };
                // the enumeration now owns the result set, so keep the
                // statement open
                stmt = null;
                // Returned with its statement still open; see the note above about ownership.
                return resultEnumeration;

            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }

        } finally {
            // close statement created
            try {
                // Closes the statement only on the failure paths, because the success path has
                // already cleared stmt.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    // Javadoc inherited
    public Collection
    retrieveObjectIdentities(RepositoryConnection connection,
                             RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Same null parent rule as enumerateObjectIdentities.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // Extract the JDBCRepositoryConnection from the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)
                        connection).getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // As with enumeration, identities are listed only for the repository's default project.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();

        // All identities in the returned list share this one project object.
        final JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);

        // build the sql statement
        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        // ensure that statement is closed.
        Statement stmt = null;
        try {
            try {
                // set the statement
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                // Unlike enumerateObjectIdentities, every row is read eagerly into a list, so the
                // statement can be closed in finally before the caller uses the result.
                ResultSet rs = stmt.executeQuery(sql);
                List collection = new ArrayList();
                // Retrieve all the information
                while (rs.next()) {
                    // Only column 2, NAME, is read; the identity's project is the default project
                    // built above.
                    DynamicVisualComponentIdentity i =
                            new DynamicVisualComponentIdentity(project,
                                                               rs.getString(2));
                    collection.add(i);
                }
                // A project with no rows gives an empty list, not null.
                return collection;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        } finally {
            // close statement created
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

    // Javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Do Nothing since all DynamicVisualComponent is in a flat hierarchy
    }

    // Javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Same null parent rule as the other listing methods.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // Extract the JDBCRepositoryConnection from the connection
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // Components are listed for the repository's default project.
        String projectName = jdbcConnection.getJDBCRepository().
                getDefaultProjectName();

        final JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);

        // build the sql statement
        String sql = "select" +
                " NAME" +
                ", PROJECT" +
                ", CACHETHISPOLICY" +
                ", RETAINDURINGRETRY" +
                ", RETRYFAILEDRETRIEVAL" +
                ", TIMETOLIVE" +
                ", RETRYINTERVAL" +
                ", RETRYMAXCOUNT" +
                ", FALLBACKDYNVISCOMPONENTNAME" +
                ", FALLBACKIMAGECOMPONENTNAME" +
                ", FALLBACKAUDIOCOMPONENTNAME" +
                ", FALLBACKTEXTCOMPONENTNAME" +
                ", SHAREDCREATIONTIME" +
                " from " + tableName + " where" +
                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName);

        // ensure that statement is closed.
        Statement stmt = null;
        try {
            try {
                // set the statement
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // Columns here are 1 NAME, 2 PROJECT, 3 to 5 the flags, 6 to 8 the integers, 9 to
                // 12 the fallback names and 13 the shared creation time, two places later than in
                // retrieveCacheEntry because NAME and PROJECT come first.
                ResultSet rs = stmt.executeQuery(sql);
                List collection = new ArrayList();

                // Each row becomes a bare component rather than a cache entry: no assets are
                // loaded and no shared creation time is attached.
                while (rs.next()) {
                    // Flags are read as nonzero tests and the integers as stored, the same
                    // conversion retrieveCacheEntry applies.
                    DynamicVisualComponent component =
                            new DynamicVisualComponent();

                    // Set the name of the object
                    ((AbstractRepositoryObject) component).
                            setName(rs.getString(1));

                    // Set the cacheable attributes
                    ((AbstractCacheableRepositoryObject) component).
                            setCacheThisPolicy(rs.getInt(3) != 0);
                    ((AbstractCacheableRepositoryObject) component).
                            setRetainDuringRetry(rs.getInt(4) != 0);
                    ((AbstractCacheableRepositoryObject) component).
                            setRetryFailedRetrieval(rs.getInt(5) != 0);
                    ((AbstractCacheableRepositoryObject) component).
                            setTimeToLive(rs.getInt(6));
                    ((AbstractCacheableRepositoryObject) component).
                            setRetryInterval(rs.getInt(7));
                    ((AbstractCacheableRepositoryObject) component).
                            setRetryMaxCount(rs.getInt(8));

                    // Set the fallback policies
                    component.setFallbackDynVisComponentName(rs.getString(9));
                    // Fallback names sit at columns 9 to 12 here, against 7 to 10 in
                    // retrieveCacheEntry.
                    component.setFallbackImageComponentName(rs.getString(10));
                    component.setFallbackAudioComponentName(rs.getString(11));
                    component.setFallbackTextComponentName(rs.getString(12));

                    collection.add(component);
                }
                // An empty table for the project gives an empty list.
                return collection;

            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        } finally {
            // close statement created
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

    // Javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Moving children from one parent to another is refused, matching the flat, parentless
        // layout enforced by the listing methods.
        throw new UnsupportedOperationException("Renaming multiple" +
                " components not supported on DynamicVisualComponents");
    }

    // Javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Locking goes through the wrapped JDBC connection rather than through any SQL built in
        // this class.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)
                        connection).getWrappedRepositoryConnection();

        // Only the simple class name is used as the lock key. For example,
        // "com.ixlaria.mcs.components.DynamicVisualComponent" becomes "DynamicVisualComponent":
        // lastIndexOf finds the last '.', and substring starts one past it. A name without a '.'
        // gives -1 + 1 = 0, keeping the whole name.
        String className = DynamicVisualComponent.class.getName();
        int index = className.lastIndexOf('.');
        className = className.substring(index + 1);
        // The identity contributes only its name to the lock arguments.
        String objectName = identity.getName();
        String uniqueKey = null;
        // The null unique key is passed as is; how it is treated is decided by lock.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Uses the same class name derivation, object name and null key as lockObject, so both
        // pass identical arguments for a given identity.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)
                        connection).getWrappedRepositoryConnection();

        String className = DynamicVisualComponent.class.getName();
        int index = className.lastIndexOf('.');
        className = className.substring(index + 1);
        String objectName = identity.getName();
        String uniqueKey = null;
        // Releases through the same wrapped connection that lockObject used.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Loads the class with the given name.
     *
     * @param className the name of the class to be loaded
     * @return the loaded class
     */
    static Class classForName(String className) {

        try {
            // The one argument form of forName loads and initialises the class through the loader
            // of this class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error that carries only the
            // message, so getSupportedClass needs no throws clause; the original exception is not
            // attached as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * The class for com.ixlaria.mcs.components.DynamicVisualComponent
     */
    static Class dynamicVisualComponentClass;

}
