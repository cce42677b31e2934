/*
 * Stores and reads layout cache entries in one shared database table, with one row per project and
 * layout name holding caching settings and a shared creation time. Cache-entry methods build plain
 * SQL text and run it on the JDBC connection wrapped inside a SharedRepositoryConnection. Each
 * statement is closed in a finally block, and any SQLException is logged and rethrown as
 * SharedRepositoryException. Device layouts are handled by one dependent wrapped accessor:
 * retrieval attaches them to the entry as assets, and removal deletes them after the layout row.
 * Listing methods require a null parent and always query the repository's default project.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCDeviceLayoutAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCLayoutAccessor;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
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
 * The shared repository variant of {@link JDBCLayoutAccessor}. Layouts are
 * stored in a shared table together with their caching metadata and are
 * handled as cache entries; retrieving, renaming and renaming children
 * through the normal object methods is not supported.
 */
public class SharedLayoutAccessor
        extends JDBCLayoutAccessor
        implements CacheEntryAccessor {

    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedLayoutAccessor");

    /**
     * The table name with the layouts details within in.
     */
    private String tableName;

    /**
     * The collection of repository object accessors that depend upon this
     * class.
     */
    private Collection dependentAccessors;

    /**
     * Establish initial state.
     */
    public SharedLayoutAccessor() {
        // Delegates with the prefix "VS", so the table becomes VSLAYOUT and the device layout
        // accessor is built with the same prefix.
        this("VS");
    }

    /**
     * An alternative constructor that enables shared table names with a
     * prefix other than VS to be used.
     *
     * @param prefix The prefix to use for shared table names.
     */
    public SharedLayoutAccessor(String prefix) {
        // Every SQL statement in this class names this table; for example, the prefix "XY" gives
        // the table "XYLAYOUT".
        tableName = prefix + "LAYOUT";
        dependentAccessors = new ArrayList();
        // The list holds exactly one accessor, a wrapped device layout accessor that shares this
        // prefix. retrieveCacheEntry reads element 0 and expects this accessor there, so any
        // accessor added later must come after it. removeObjectImpl visits every element.
        dependentAccessors.add(new WrappingObjectAccessor
                (new JDBCDeviceLayoutAccessor(this, prefix)));
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // Loads the Layout class on the first call and caches it in the static field, so later
        // calls skip the lookup.
        return layoutClass == null ? (layoutClass = classForName
                ("com.ixlaria.mcs.layouts.Layout")) : layoutClass;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        // Returns the list built in the constructor itself, not a new collection.
        return dependentAccessors;
    }

    // Javadoc inherited.
    public void updateCacheEntry(RepositoryConnection repConnection,
                                 CacheEntry entry)
            throws RepositoryException {
        // The entry must be a RemoteCacheEntry whose component is a Layout; any other type fails
        // here with ClassCastException.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        // Add any object specific parameters to the SQL.
        Layout o = (Layout) object.getComponent();
        LayoutIdentity id = (LayoutIdentity) o.getIdentity();
        // The connection passed in must be both a SharedRepositoryConnection and a
        // JDBCRepositoryConnection. The SQL runs on the wrapped connection's JDBC Connection,
        // while the project name is resolved through the outer connection.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) repConnection;
        String projectName = jdbcConnection.getProjectName(id);
        // Create the SQL.
        StringBuffer sb = new StringBuffer();
        // Overwrites the six cache settings and the shared creation time of the row matched by
        // project and name. Booleans are written as 1 or 0, so a true retainDuringRetry becomes
        // "RETAINDURINGRETRY=1".
        sb.append ("update ")
                .append(tableName)
                .append(" set")
                .append(" CACHETHISPOLICY=")
                .append((o.getCacheThisPolicy()) ? "1" : "0")
                .append(",")
                .append(" RETAINDURINGRETRY=")
                .append((o.getRetainDuringRetry()) ? "1" : "0")
                .append(",")
                .append(" RETRYFAILEDRETRIEVAL=")
                .append((o.getRetryFailedRetrieval()) ? "1" : "0")
                .append(",")
                .append(" TIMETOLIVE=")
                .append(o.getTimeToLive())
                .append(",")
                .append(" RETRYINTERVAL=")
                .append(o.getRetryInterval())
                .append(",")
                .append(" RETRYMAXCOUNT=")
                .append(o.getRetryMaxCount())
                .append(", ")
                .append(" SHAREDCREATIONTIME=")
                .append(object.getSharedCreationTime())
                .append(" where")
                .append(" PROJECT=")
                .append(JDBCAccessorHelper.quoteValue(projectName))
                .append(" and")
                .append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getName()));
        String sql = sb.toString();
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()){
                logger.debug(sql);
            }
            // The row count is only logged. When no row matches, zero rows are updated and no
            // exception is raised, so this never inserts a missing entry.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()){
                logger.debug((new StringBuffer()).append(rows).
                            append(" rows processed").toString());
            }
        } catch (SQLException ex) {
            // Wraps the driver exception so that callers see only repository exceptions.
            logger.error(ex.getMessage(), ex);
            throw new SharedRepositoryException(ex);
        } finally {
            // An exception thrown by close here replaces any exception already leaving the try
            // block.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                logger.error(ex.getMessage(), ex);
                throw new SharedRepositoryException(ex);
            }
        }
    }

    // Javadoc inherited.
    public CacheEntry retrieveCacheEntry(RepositoryConnection repConnection,
                              RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a LayoutIdentity; its name and its project together select the row.
        LayoutIdentity id = (LayoutIdentity) identity;
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) repConnection;
        String projectName = jdbcConnection.getProjectName(id);
        // Create the SQL.
        StringBuffer sb = new StringBuffer();
        // The column order here fixes the indexes read below: 1 to 3 are flags, 4 to 6 are the
        // numeric retry settings and 7 is the creation time.
        sb.append("select CACHETHISPOLICY, RETAINDURINGRETRY, ")
          .append("RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, ")
          .append("RETRYMAXCOUNT, SHAREDCREATIONTIME from ")
          .append(tableName).append(" where")
          .append(" PROJECT=")
          .append(JDBCAccessorHelper.quoteValue(projectName))
          .append(" and")
          .append(" NAME=")
          .append(JDBCAccessorHelper.quoteValue(id.getName()));
        String sql = sb.toString();
        // Retrieve the layout with the specified name.
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()){
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // When no row matches, the method returns null instead of throwing; copyObject relies
            // on this to detect a missing source.
            if (rs.next()) {
                Layout layout = new Layout();
                layout.setName(id.getName());
                // Any non-zero stored value reads back as true. For example, 1 or 2 gives true and
                // 0 gives false, which matches the 1/0 values written by the add and update
                // methods.
                layout.setCacheThisPolicy(rs.getInt(1) != 0);
                layout.setRetainDuringRetry(rs.getInt(2) != 0);
                layout.setRetryFailedRetrieval(rs.getInt(3) != 0);
                layout.setTimeToLive(rs.getInt(4));
                layout.setRetryInterval(rs.getInt(5));
                layout.setRetryMaxCount(rs.getInt(6));

                // The layout is wrapped as a remote entry marked for the persistent cache, and the
                // stored creation time is read from column 7 as a long.
                RemoteCacheEntry remoteEntry = 
                        new RemoteCacheEntry(layout);
                remoteEntry.setSharedCreationTime(rs.getLong(7));
                remoteEntry.setUsePersistentCache(true);

                // Enumerate any auxiliary assets for the layout.
                Object[] accessors = dependentAccessors.toArray();
                // Assumes that the first dependent accessor is the wrapped device layout accessor
                // added by the constructor; with an empty list this index fails.
                WrappingObjectAccessor woa = 
                        (WrappingObjectAccessor) accessors[0];
                // Lists the device layout identities whose parent is this layout, retrieves each
                // one through the same wrapper, and attaches each as an asset of the entry.
                RepositoryEnumeration re = 
                        woa.enumerateObjectIdentities(repConnection, id);
                while (re.hasNext()) {
                    DeviceLayoutIdentity dli = (DeviceLayoutIdentity) re.next();
                    DeviceLayout dl = (DeviceLayout) woa.retrieveObject
                            (repConnection, dli);
                    remoteEntry.addAsset(dl);
                }
                
                // The duplicate check runs only after the first row's assets are loaded. The
                // RepositoryException it throws is not an SQLException, so it skips the catch
                // clause, but the finally block still closes the statement.
                if (rs.next()) {
                    // More than one matching layout is an error.
                    throw new RepositoryException("Repository contains " +
                            "multiple instances" +
                            "of Layout");
                }
                return remoteEntry;
            } else {
            // Found no matching layouts.
                return null;
            }
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw new SharedRepositoryException(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                logger.error(ex.getMessage(), ex);
                throw new SharedRepositoryException(ex);
            }
        }
    }

    // Javadoc inherited.
    public void addCacheEntry(RepositoryConnection repConnection,
                                CacheEntry entry)
            throws RepositoryException {
        // Cast the object identity and implementation to expected Layout types.
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        // The component's own identity supplies the name and the project. The entry must already
        // hold a Layout.
        Layout o = (Layout) re.getComponent();
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        RepositoryObjectIdentity identity = o.getIdentity();
        // Unlike update and retrieve, this method resolves the project name through the wrapped
        // connection rather than the outer one.
        String projectName = rc.getProjectName(identity);
        // Create the SQL.
        StringBuffer sb = new StringBuffer();
        // Inserts ten columns with ten values in the same order, beginning with the current
        // environment revision. Flags are written as 1 or 0 and the numeric settings as plain
        // numbers; for example, a time to live of 300 is written as "300".
        sb.append("insert into ").append(tableName)
                .append(" (REVISION, NAME, PROJECT, CACHETHISPOLICY, ")
                .append("RETAINDURINGRETRY, ")
                .append(" RETRYFAILEDRETRIEVAL, TIMETOLIVE, ")
                .append("RETRYINTERVAL, RETRYMAXCOUNT, ")
                .append(" SHAREDCREATIONTIME) ")
                .append("values (")
                .append(IxlariaEnvironment.getRevision())
                .append(",")
                .append(JDBCAccessorHelper.quoteValue(o.getName()))
                .append(",")
                .append(JDBCAccessorHelper.quoteValue(projectName))
                .append(",")
                .append((o.getCacheThisPolicy()) ? "1" : "0")
                .append(",")
                .append((o.getRetainDuringRetry()) ? "1" : "0")
                .append(",")
                .append((o.getRetryFailedRetrieval()) ? "1" : "0")
                .append(",")
                .append(o.getTimeToLive())
                .append(",")
                .append(o.getRetryInterval())
                .append(",")
                .append(o.getRetryMaxCount())
                .append(",")
                .append(re.getSharedCreationTime())
                .append(")");

        String sql = sb.toString();
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()){
                logger.debug(sql);
            }
            // The update count is only logged; a failed insert shows up as an SQLException, not as
            // a zero count.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()){
                logger.debug((new StringBuffer()).append(rows).
                            append(" rows processed").toString());
            }
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw new SharedRepositoryException(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                logger.error(ex.getMessage(), ex);
                throw new SharedRepositoryException(ex);
            }
        }
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection repConnection,
                                 RepositoryObject objectToAdd)
            throws RepositoryException {
    }

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection repConnection,
                                    RepositoryObject objectToUpdate)
            throws RepositoryException {
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection repConnection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The project name and layout name select the row to delete, the same key used by update
        // and retrieve.
        LayoutIdentity id = (LayoutIdentity) identity;
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) repConnection;
        String projectName = jdbcConnection.getProjectName(id);
        // Create the SQL.
        StringBuffer sb = new StringBuffer();
        // The WHERE clause matches the project and name columns, so at most the rows of one layout
        // in one project are deleted.
        sb.append ("delete from ")
                .append(tableName)
                .append(" where project = ")
                .append(JDBCAccessorHelper.quoteValue(projectName))
                .append(" and ")
                .append(" NAME=")
                .append(JDBCAccessorHelper.quoteValue(id.getName()));
        String sql = sb.toString();
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()){
                logger.debug(sql);
            }
            // Deleting zero rows is not an error, so removing a layout that does not exist still
            // goes on to remove its children.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()){
                logger.debug((new StringBuffer()).append(rows).
                            append(" rows processed").toString());
            }
            int index = 0;
            // Remove the children held by the dependent accessors.
            Iterator accessors = dependentAccessors.iterator();
            while (accessors.hasNext()) {
                WrappingObjectAccessor woa =
                        (WrappingObjectAccessor) accessors.next();
                woa.removeChildren(repConnection, identity);
            }
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw new SharedRepositoryException(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                logger.error(ex.getMessage(), ex);
                throw new SharedRepositoryException(ex);
            }
        }
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl
            (RepositoryConnection repConnection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        // Plain object retrieval always fails; layouts are read through retrieveCacheEntry, which
        // also loads their device layout assets.
        throw new UnsupportedOperationException("RetrieveObjectImpl is not " +
                "supported in SharedRepositories");
    }

    // Javadoc inherited.
    protected void renameObjectImpl
                   (RepositoryConnection repConnection,
                    RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {
        // Renaming a single layout always throws, so a layout's name and project stay fixed once
        // its row is written.
        throw new UnsupportedOperationException("Rename is not supported in " +
                "SharedRepositories");
    }

    public void copyObject(RepositoryConnection repConnection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity) 
            throws RepositoryException {
        // The source must be found through its cache entry, which also brings its device layout
        // assets and shared creation time.
        RemoteCacheEntry entry = (RemoteCacheEntry) retrieveCacheEntry
                (repConnection, srcIdentity);  
        // A missing source is reported with its name instead of copying nothing.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of Layout " + srcIdentity.getName());
        }
        Layout original = (Layout) entry.getComponent();
        LayoutIdentity dstId = (LayoutIdentity) dstIdentity;
        // The copy carries the destination identity and the same six cache settings as the source;
        // the component's name and project therefore come from dstIdentity.
        Layout copy = new Layout(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        
        // The source entry object is reused with the new component, so its shared creation time
        // and attached assets carry over. addCacheEntry then inserts a new row under the
        // destination name and leaves the source row unchanged.
        entry.setComponent(copy);
        addCacheEntry(repConnection, entry);  
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities
            (RepositoryConnection repConnection,
             RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Layouts are top-level objects, so any non-null parent is rejected with
        // IllegalArgumentException.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null " +
                    "but is '" +
                    parent + "'");
        }
        // Get a connection to the shared database.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) repConnection;
        // Establish the projectName as global by always using the default
        // one supplied as part of the repository.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        InternalProject project = new InternalProject(policySource);
        // Call the layout accessor to do its work and then return
        // an enumeration that will translate the String {@link Layout} names
        // into {@link LayoutIdentity}s.
        LayoutRepositoryAccessor accessor =
                RepositoryHelper.getLayoutAccessor(repConnection);
        // Delegates name listing to whichever layout accessor RepositoryHelper returns for this
        // connection, rather than querying this table directly.
        RepositoryEnumeration enumeration =
                accessor.enumerateLayoutNames(repConnection);
        // Wraps the name enumeration so that each string comes out as a LayoutIdentity; the
        // identity class is looked up once and cached in the static field.
        return new StringToIdentityEnumeration(enumeration,
                layoutIdentityClass == null ? (layoutIdentityClass = classForName
                                ("com.ixlaria.mcs.layouts.LayoutIdentity")) :
                                layoutIdentityClass);
    }

    // Javadoc inherited.
    public Collection retrieveObjectIdentities
            (RepositoryConnection repConnection,
             RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Same rule as enumerateObjectIdentities: only a null parent is accepted.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null " +
                    "but is '" +
                    parent + "'");
        }
        // Get a connection to the shared database.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) repConnection;
        // Establish the projectName as global by always using the default
        // one supplied as part of the repository.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        // Every identity built below refers to this project, which is created for the repository's
        // default project name.
        InternalProject project = new InternalProject(policySource);
        // Create the SQL.
        StringBuffer sb = new StringBuffer();
        // Three columns are selected, but only NAME (column 2) is read into the identities.
        sb.append("select PROJECT, NAME, ")
          .append("SHAREDCREATIONTIME from ")
          .append(tableName)
          .append(" where")
          .append(" PROJECT=")
          .append(JDBCAccessorHelper.quoteValue(projectName));
        String sql = sb.toString();
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()){
                logger.debug(sql);
            }
            // Retrieve the layout entries for the project.
            ResultSet rs = stmt.executeQuery(sql);
            List collection = new ArrayList();
            while (rs.next()) {
                LayoutIdentity i;
                // Each row gives one identity made from the default project and the stored name.
                i = new LayoutIdentity(project, rs.getString(2));
                collection.add(i);
            }
            // The list is empty rather than null when the project has no layout rows.
            return collection;
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw new SharedRepositoryException(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                logger.error(ex.getMessage(), ex);
                throw new SharedRepositoryException(ex);
            }
        }
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection repConnection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Layouts have no children to remove here.
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection repConnection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // A non-null parent is rejected here as well; the method lists top-level layouts, not
        // children of some object.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null " +
                    "but is '" +
                    parent + "'");
        }
        // Get a connection to the shared database.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) repConnection;
        // Establish the projectName as global by always using the default
        // one supplied as part of the repository.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        InternalProject project = new InternalProject(policySource);

        // Create the SQL.
        StringBuffer sb = new StringBuffer();
        // Column indexes used below: 1 is NAME, 2 is PROJECT, 3 to 5 are flags, 6 to 8 are numeric
        // settings and 9 is SHAREDCREATIONTIME.
        sb.append("select NAME, PROJECT, CACHETHISPOLICY, ")
                .append("RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, ")
                .append("TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, ")
                .append("SHAREDCREATIONTIME from ")
                .append(tableName)
                .append(" where")
                .append(" PROJECT=")
                .append(JDBCAccessorHelper.quoteValue(projectName));
        String sql = sb.toString();
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()){
                logger.debug(sql);
            }
            // Retrieve the layout entries for the project.
            ResultSet rs = stmt.executeQuery(sql);
            List collection = new ArrayList();
            // Each row becomes a Layout with its name and the six cache settings. PROJECT and
            // SHAREDCREATIONTIME are selected but not read, and no device layouts are attached.
            while (rs.next()) {
                Layout o = new Layout();
                o.setName(rs.getString(1));
                o.setCacheThisPolicy(rs.getInt(3) != 0);
                o.setRetainDuringRetry(rs.getInt(4) != 0);
                o.setRetryFailedRetrieval(rs.getInt(5) != 0);
                o.setTimeToLive(rs.getInt(6));
                o.setRetryInterval(rs.getInt(7));
                o.setRetryMaxCount(rs.getInt(8));
                collection.add(o);
            }
            // Unlike retrieveCacheEntry, these are bare Layout objects, not cache entries.
            return collection;
        } catch (SQLException ex) {
            logger.error(ex.getMessage(), ex);
            throw new SharedRepositoryException(ex);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException ex) {
                logger.error(ex.getMessage(), ex);
                throw new SharedRepositoryException(ex);
            }
        }
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection repConnection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Renaming children always throws for layouts, no matter which parents are given.
        throw new UnsupportedOperationException("Renaming multiple components" +
                " not supported on Layouts");
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection repConnection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Get the connection.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        // The lock is keyed by the fixed class name "Layout", the object name and a null unique
        // key, so the project takes no part in the key.
        String className = "Layout";
        String objectName = identity.getName();
        String uniqueKey = null;
        // Locking happens on the wrapped JDBC connection, not on the outer shared connection.
        jdbcConnection.lock
                (className, objectName, uniqueKey);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection repConnection,
                          RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Get the connection.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)repConnection).
                getWrappedRepositoryConnection();
        // Uses the same class name, object name and null key as lockObject, so each unlock
        // releases the lock that lockObject took for the same name.
        String className = "Layout";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock
                (className, objectName, uniqueKey);
    }
    
        /**
     * Returns the {@link Class} instance for the named class, turning a
     * ClassNotFoundException into a NoClassDefFoundError.
     *
     * @param className The name of the class to return the {@link Class}
     *                  instance for.
     * @return The {@link Class} instance.
     */
    static Class classForName(String className) {
        try {
            // Resolves the class through the class loader of this class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error, so getSupportedClass and the identity
            // enumeration do not need to declare it; the loaded names are fixed strings within
            // this class.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * The {@link Class} instance for the supported object being manipulated
     * by this class.
     */
    static Class layoutClass;
    /**
     * The {@link Class} instance for the identity of the supported object
     * being manipulated by this class.
     */
    static Class layoutIdentityClass;
}
