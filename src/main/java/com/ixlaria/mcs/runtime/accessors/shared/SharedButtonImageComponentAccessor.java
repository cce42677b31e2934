/*
 * Stores ButtonImageComponent rows in a prefixed SQL table of a shared repository and exchanges
 * them with the cache as RemoteCacheEntry objects. Each data method unwraps the shared connection
 * to its JDBC connection, builds one SQL string keyed by project and name, runs it on a new
 * Statement, and turns SQLException into SharedRepositoryException, closing the statement in a
 * finally block. The add, update and retrieve cache-entry methods carry the entry's shared
 * creation time, and copyObject is built from retrieveCacheEntry followed by addCacheEntry. The
 * listing methods read the repository's default project and accept only a null parent. Several
 * inherited object hooks do nothing or throw, and locking is handed to the wrapped connection.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCButtonImageComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ButtonImageComponentIdentity;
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
 * A ButtonImageComponentAccessor which knows how to connect
 * to shared VR repositories.
 */
public class SharedButtonImageComponentAccessor 
    extends JDBCButtonImageComponentAccessor
    implements CacheEntryAccessor {

    /**
     * Used for logging.
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedButtonImageComponentAccessor");

    /**
     * Specify sensible defaults for the table name
     */
    public SharedButtonImageComponentAccessor() {
        // With the default prefix the table name becomes "VS" + "BUTTONIMAGECOMPONENT", that is
        // VSBUTTONIMAGECOMPONENT.
        this("VS");
    }

    /**
     * Initialise.
     * 
     * @param prefix
     *            The prefix which should be applied to the table names used by
     *            this instance.
     */
    public SharedButtonImageComponentAccessor(String prefix) {
        // The prefix is joined directly to the base name with no separator, so every SQL statement
        // in this class targets this one table.
        tableName = prefix + "BUTTONIMAGECOMPONENT";
        // Only this constructor sets the list, and the field is private, so it stays empty. As a
        // result the child-removal loop in removeObjectImpl runs zero times.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Set once, in the constructor, and spliced unquoted into every SQL statement built below.
     */
    private String tableName;
    /**
     * Accessors asked to remove children when a component row is deleted; returned as-is by
     * getDependentAccessors.
     */
    private Collection dependentAccessors;

    /**
     * Defines the Class supported by this accessor.
     *
     * @return the ButtonImageComponent class
     */
    public Class getSupportedClass() {
        // The class is loaded by name on the first call and kept in the static componentClass.
        // Later calls on any instance reuse that cached value. A lookup failure surfaces as
        // NoClassDefFoundError from classForName.
        return componentClass == null ? 
            (componentClass = classForName("com.ixlaria.mcs.components.ButtonImageComponent")) :
            componentClass;
    }

    // Override javadoc.
    public Collection getDependentAccessors() {
        // Returns the shared empty list from the constructor itself, not a copy.
        return dependentAccessors;
    }

    /**
     * Rewrites every stored column of the entry's component, plus the entry's shared creation
     * time, in the row matching its project and name. The connection must be both a
     * SharedRepositoryConnection and a JDBCRepositoryConnection, because it is cast to each.
     * REVISION, NAME and PROJECT are not changed.
     */
    public void updateCacheEntry(
            RepositoryConnection connection, 
            CacheEntry entry)
            throws RepositoryException {

        // The entry must be a RemoteCacheEntry wrapping a ButtonImageComponent whose identity is a
        // ButtonImageComponentIdentity; otherwise these casts throw ClassCastException before any
        // SQL runs.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        ButtonImageComponent o = (ButtonImageComponent)object.getComponent();
        ButtonImageComponentIdentity id = (ButtonImageComponentIdentity)
                ((AbstractRepositoryObject)o).getIdentity();

        // SQL runs on the wrapped repository's JDBC connection, while the project name below is
        // resolved through the outer connection cast to JDBCRepositoryConnection.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);
        // Booleans are written as 1 or 0 and numbers as plain literals, so a time to live of 300
        // produces "TIMETOLIVE=300". Text names go through JDBCAccessorHelper.quoteValue. The
        // shared creation time comes from the cache entry, not the component.
        String sql = "update " + tableName + " set" + 
            " CACHETHISPOLICY=" + (((AbstractCacheableRepositoryObject)o).getCacheThisPolicy() ? "1" : "0") + "," +
            " RETAINDURINGRETRY=" + (((AbstractCacheableRepositoryObject)o).getRetainDuringRetry() ? "1" : "0") + "," +
            " RETRYFAILEDRETRIEVAL=" + (((AbstractCacheableRepositoryObject)o).getRetryFailedRetrieval() ? "1" : "0") + "," +
            " TIMETOLIVE=" + ((AbstractCacheableRepositoryObject)o).getTimeToLive() + "," +
            " RETRYINTERVAL=" + ((AbstractCacheableRepositoryObject)o).getRetryInterval() + "," +
            " RETRYMAXCOUNT=" + ((AbstractCacheableRepositoryObject)o).getRetryMaxCount() + "," +
            " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + "," +
            " UPIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getUpImageComponentName()) + "," +
            " DOWNIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getDownImageComponentName()) + "," +
            " OVERIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getOverImageComponentName()) + ", " +
                      " SHAREDCREATIONTIME=" + object.getSharedCreationTime() +
            " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity)id).getName());

        // The statement starts as null so the finally block can tell whether createStatement
        // succeeded before closing it.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            // If no row matches, zero rows are updated and only the debug count reports it; no
            // exception is raised and no row is inserted.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) 
                logger.debug(rows + " rows processed");
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            // The SQLException is logged and then rethrown wrapped, so callers see only
            // RepositoryException subtypes.
            throw new SharedRepositoryException(e);
        } finally {
            try {
                // A failure while closing is also rethrown. If this happens while another
                // exception is in flight, the close failure is the one that propagates.
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Retrieves an instance of ButtonImageComponent from an SQL
     * RDBMS. The fields for the low level implementation are stored
     * locally within the function, rather than in a temporary object.
     *
     * @see JDBCButtonImageComponentAccessor#retrieveObjectImpl
     *
     * @param connection The shared repository connection to use.
     * @param identity The identity of the component to retrieve.
     *
     * @return Returns the cache entry wrapping the fully populated
     *         component, or null if none was found.
     *
     * @throws RepositoryException Inherited from implementation -
     *         typically this is if there is an application level
     *         problem/duplicates and there are different
     *         representations of the object in the RDBMS.
     */
    public CacheEntry retrieveCacheEntry(
            RepositoryConnection connection, 
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // The identity must be a ButtonImageComponentIdentity. Its name and resolved project form
        // the WHERE key.
        ButtonImageComponentIdentity id = (ButtonImageComponentIdentity)identity;

        // As in updateCacheEntry, the connection is cast both to SharedRepositoryConnection, to
        // reach the SQL connection, and to JDBCRepositoryConnection, to resolve the project name.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);
        // The column order here fixes the indices read below: 1 to 3 are flags, 4 to 6 are
        // integers, 7 to 10 are component names, and 11 is the shared creation time.
        String sql = "select CACHETHISPOLICY, " +
            "RETAINDURINGRETRY, " +
            "RETRYFAILEDRETRIEVAL, " +
            "TIMETOLIVE, " +
            "RETRYINTERVAL, " +
            "RETRYMAXCOUNT, " +
            "FALLBACKTEXTCOMPONENTNAME, " +
            "UPIMAGECOMPONENTNAME, " +
            "DOWNIMAGECOMPONENTNAME, " +
            "OVERIMAGECOMPONENTNAME, " +
            "SHAREDCREATIONTIME" + 
            " from " + 
            tableName + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity)id).getName());
        ResultSet rs;
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            // An empty result returns null, so callers such as copyObject must test for null.
            rs = stmt.executeQuery(sql);
            // Get the components
            if (!rs.next()) return null;
            // Create the component
            ButtonImageComponent object = new ButtonImageComponent();
            // Set the main value (or this will not be set during rebuild)
            object.setName(id.getName());
            // Now create the fields from the returned results
            ((AbstractCacheableRepositoryObject)object).setCacheThisPolicy(rs.getInt(1) == 0 ? false : true);
            ((AbstractCacheableRepositoryObject)object).setRetainDuringRetry(rs.getInt(2) == 0 ? false : true);
            ((AbstractCacheableRepositoryObject)object).setRetryFailedRetrieval(rs.getInt(3) == 0 ? false : true);
            ((AbstractCacheableRepositoryObject)object).setTimeToLive(rs.getInt(4));
            ((AbstractCacheableRepositoryObject)object).setRetryInterval(rs.getInt(5));
            ((AbstractCacheableRepositoryObject)object).setRetryMaxCount(rs.getInt(6));
            // The four component names are stored exactly as the driver returns them, so a SQL
            // NULL becomes a null name.
            object.setFallbackTextComponentName(rs.getString(7));
            object.setUpImageComponentName(rs.getString(8));
            object.setDownImageComponentName(rs.getString(9));
            object.setOverImageComponentName(rs.getString(10));

            // The cache entry wraps the new component. Persistent caching is switched on for every
            // entry retrieved here.
            RemoteCacheEntry result = new RemoteCacheEntry(object);
            // The creation time is read as a long into the entry, matching the value written by
            // addCacheEntry and updateCacheEntry.
            result.setSharedCreationTime(rs.getLong(11));
            // Always true for entries built here, whatever flags the stored row holds.
            result.setUsePersistentCache(true);

            // Now check for children
            Object[] workspace = dependentAccessors.toArray();
            // A second row for the same project and name is treated as corrupt data. This
            // RepositoryException is not an SQLException, so it passes the catch below unchanged,
            // while finally still closes the statement.
            if (rs.next()) {
                throw new RepositoryException(
                    "Repository contains multiple instances " +
                    "of ButtonImageComponent");
            }
            // Closing the statement in finally also closes its result set, which is safe because
            // every value has already been copied out.
            return result;
        } catch (SQLException e) {
            // Failures while reading are logged and wrapped the same way as in the update path.
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                // The result set is never closed directly; closing its statement releases it.
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        } 
    }

    /**
     * This method inserts a new component into the RDBMS. This uses the
     * component wrapped by the entry as a 'new' object to write out to the
     * RDBMS.
     *
     * @see JDBCButtonImageComponentAccessor#addObjectImpl
     *
     * @param connection The shared repository connection to use.
     * @param entry The cache entry wrapping the component to insert.
     *
     * @throws RepositoryException Inherited from implementation - consult
     *         the JavaDoc there for cause, and ensure that an unchecked
     *         SQLException is never generated.
     */
    public void addCacheEntry(
            RepositoryConnection connection, 
            CacheEntry entry)
            throws RepositoryException {
        // Unlike the other methods, this one resolves the project through the wrapped connection,
        // so only a SharedRepositoryConnection is required here.
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        ButtonImageComponent o = (ButtonImageComponent) re.getComponent();

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        // The identity, and so the project, come from the component inside the entry. copyObject
        // relies on this by swapping in a component built with the destination identity.
        RepositoryObjectIdentity identity = 
            ((AbstractRepositoryObject)o).getIdentity();
        String projectName = rc.getProjectName(identity);
        // Writes all 14 columns. REVISION comes from IxlariaEnvironment.getRevision() and is set
        // only on insert. The flags become 1 or 0, for example a true cache-this-policy gives 1.
        // Inserting a project and name that already exist gives whatever the database's
        // constraints decide, reported as SharedRepositoryException if the driver raises
        // SQLException.
        String sql = "insert into " + tableName + 
            " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
            "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
            "  FALLBACKTEXTCOMPONENTNAME, UPIMAGECOMPONENTNAME, DOWNIMAGECOMPONENTNAME, " +
            "  OVERIMAGECOMPONENTNAME, SHAREDCREATIONTIME)" +
            " values (" + IxlariaEnvironment.getRevision() + "," +
            JDBCAccessorHelper.quoteValue(((AbstractRepositoryObject)o).getName()) + "," +
            JDBCAccessorHelper.quoteValue(projectName) + "," +
            (((AbstractCacheableRepositoryObject)o).getCacheThisPolicy() ? "1" : "0") + "," + 
            (((AbstractCacheableRepositoryObject)o).getRetainDuringRetry() ? "1" : "0") + "," + 
            (((AbstractCacheableRepositoryObject)o).getRetryFailedRetrieval() ? "1" : "0") + "," + 
            ((AbstractCacheableRepositoryObject)o).getTimeToLive() + "," + 
            ((AbstractCacheableRepositoryObject)o).getRetryInterval() + "," + 
            ((AbstractCacheableRepositoryObject)o).getRetryMaxCount() + "," + 
            JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + "," + 
            JDBCAccessorHelper.quoteValue(o.getUpImageComponentName()) + "," + 
            JDBCAccessorHelper.quoteValue(o.getDownImageComponentName()) + "," + 
            JDBCAccessorHelper.quoteValue(o.getOverImageComponentName()) + "," + 
            re.getSharedCreationTime() + 
            ")";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            // The number of rows inserted is only logged, never checked.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) 
                logger.debug(rows + " rows processed");
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Returns without touching the database, so callers get no error. In this class rows are
     * inserted only through addCacheEntry.
     */
    protected void addObjectImpl(
            RepositoryConnection connection, 
            RepositoryObject object)
            throws RepositoryException {
        // Not supported at this level, since the supporting builders
        // take on the role of providing identities/aliases between
        // the local component (for which the remote accessors take
        // on the role of the facillitating data repository for).

    }

    /**
     * Also a silent no-op. Existing rows change only through updateCacheEntry.
     */
    protected void updateObjectImpl(
            RepositoryConnection connection, 
            RepositoryObject object)
            throws RepositoryException {
        // Not supported at this level, since the supporting builders
        // take on the role of providing identities/aliases between
        // the local component (for which the remote accessors take
        // on the role of the facillitating data repository for).

    }

    /**
     * Deletes the row matching the identity's project and name, then asks each dependent accessor
     * to remove children of that identity. With the empty list set by the constructor, that second
     * step does nothing.
     */
    protected void removeObjectImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // A non-ButtonImageComponentIdentity fails this cast before any SQL runs.
        ButtonImageComponentIdentity id = (ButtonImageComponentIdentity)identity;

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The project is resolved through the outer connection, so the connection must also be a
        // JDBCRepositoryConnection.
        String projectName = jdbcConnection.getProjectName(id);
        // Deleting a missing row affects zero rows and is not treated as an error.
        String sql = "delete from " + tableName + " where project = " +
            JDBCAccessorHelper.quoteValue(projectName) + " and " +
            " NAME=" + JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity)id).getName());
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            // The children are removed only after this delete succeeds. If the delete throws
            // SQLException, no dependent accessor is called.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) 
                logger.debug(rows + " rows processed");
            // Now remove all children
            Iterator i = dependentAccessors.iterator();
            while (i.hasNext()){
                WrappingObjectAccessor woa = (WrappingObjectAccessor)i.next();
                // Children are removed using the caller's original identity, not the cast id, and
                // through the same shared connection.
                woa.removeChildren(connection,identity);
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }
    }

    /**
     * Unlike the silent add and update hooks, a plain object retrieval fails loudly. Callers must
     * use retrieveCacheEntry, which returns the wrapping entry.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity object)
            throws RepositoryException {
        // Not supported at this level, since the supporting builders
        // take on the role of providing identities/aliases between
        // the local component (for which the remote accessors take
        // on the role of the facillitating data repository for).
        throw new UnsupportedOperationException(
            "RetrieveObjectImpl is not supported " + 
            "in SharedRepositories");
    }

    // Rename is not supported.
    protected void renameObjectImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity source, 
            String newName)
            throws RepositoryException {
        // Any rename request fails immediately with an unchecked exception, before any database
        // access.
        throw new UnsupportedOperationException(
                "Rename is not supported in SharedRepositories");
    }

    // Copies the shared entry of the source component under the
    // destination identity.
    public void copyObject(
            RepositoryConnection connection, 
            RepositoryObjectIdentity srcIdentity, 
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // The source component must exist. retrieveCacheEntry returns null when no row matches.
        RemoteCacheEntry entry = (RemoteCacheEntry) 
            retrieveCacheEntry(connection, srcIdentity);
        // A missing source is reported with its name rather than returned as null, so a copy never
        // inserts an empty row.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ButtonImageComponent " + srcIdentity.getName());
        }
        ButtonImageComponent original = 
            (ButtonImageComponent)entry.getComponent();
        ButtonImageComponentIdentity dstId = 
            (ButtonImageComponentIdentity)dstIdentity;

        // The copy takes its name and project from the destination identity. All ten stored
        // properties are then copied one by one from the source.
        ButtonImageComponent copy = 
            new ButtonImageComponent(dstId);
        // These setters are called directly on ButtonImageComponent, while retrieveCacheEntry
        // reaches the same properties through AbstractCacheableRepositoryObject casts.
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
        copy.setUpImageComponentName(original.getUpImageComponentName());
        copy.setDownImageComponentName(original.getDownImageComponentName());
        copy.setOverImageComponentName(original.getOverImageComponentName());
        // The source's entry is reused, so its shared creation time and persistent-cache flag
        // carry over to the new row unchanged.
        entry.setComponent(copy);
        // The insert takes its project and name from the copy's identity, so the source row is
        // left untouched.
        addCacheEntry(connection, entry);
    }

    // Override javadoc.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, 
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Only a top-level listing is supported. Any non-null parent is rejected with an unchecked
        // exception before the database is touched.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Lists only rows in the repository's default project, whatever project the component
        // identities resolve to elsewhere.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        // Every identity built below shares this single InternalProject, which is created from a
        // policy source for the default project.
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);

        // PROJECT and SHAREDCREATIONTIME are selected but only NAME (column 2) is read when
        // building identities.
        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " +  
            tableName + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) logger.debug(sql);
            ResultSet rs = stmt.executeQuery(sql);
            // Rows are turned into identities lazily, as the enumeration reads them, rather than
            // being collected up front.
            RepositoryEnumeration result = new SQLResultSetEnumeration(rs) {
                // Builds one identity from the current row's NAME column and the shared default
                // project.
                protected Object getData() throws RepositoryException {
                    try {
                        // A SQL NULL name is passed through as a null name.
                        ButtonImageComponentIdentity i =
                                new ButtonImageComponentIdentity(project, rs.getString(2));
                        return i;
                    } catch (SQLException ex) {
                        logger.error(ex.getMessage(), ex);
                        throw new SharedRepositoryException(ex);
                    }
                }
            };
            // The enumeration now owns the result set, so the statement
            // must stay open.
            stmt = null;
            // Once stmt is null the finally block skips the close, leaving the statement and its
            // result set alive for the caller's enumeration.
            return result;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        } 
    }

    // Override javadoc.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
            // Same rule as enumerateObjectIdentities: only a null parent is accepted.
            if (parent != null) {
                throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
            }

            JDBCRepositoryConnection rc =
                    ((SharedRepositoryConnection)connection).
                    getWrappedRepositoryConnection();
            Connection sqlConnection = rc.getConnection();

            JDBCRepositoryConnection jdbcConnection =
                    (JDBCRepositoryConnection) connection;
            // As in enumerateObjectIdentities, the listing is limited to the default project, and
            // all identities share one InternalProject.
            String projectName =
                    jdbcConnection.getJDBCRepository().getDefaultProjectName();
            JDBCPolicySource policySource = new JDBCPolicySource(projectName);
            final InternalProject project = new InternalProject(policySource);

            String sql = "select PROJECT, NAME, SHAREDCREATIONTIME from " +  
                tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

            ResultSet rs;
            Statement stmt = null;
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) logger.debug(sql);
                // The same query as the enumeration, but here every row is read before returning,
                // so the statement can be closed.
                rs = stmt.executeQuery(sql);
                List collection = new ArrayList();
                // No matching rows yield an empty ArrayList, never null. Duplicate names would
                // produce duplicate identities.
                while (rs.next()) {
                    ButtonImageComponentIdentity i =
                            new ButtonImageComponentIdentity(project, rs.getString(2));
                    collection.add(i);
                }
                // The list is built in full before finally closes the statement, which also closes
                // the result set.
                return collection;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            } finally {
                try {
                    if (stmt != null) stmt.close();
                } catch (SQLException e) {
                    logger.error(e.getMessage(), e);
                    throw new SharedRepositoryException(e);
                }
            }
    }

    protected void removeChildrenImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Not supported at this level, since the supporting builders
        // take on the role of providing identities/aliases between
        // the local component (for which the remote accessors take
        // on the role of the facillitating data repository for).

    }

    /**
     * Builds a ButtonImageComponent for every row in the default project, instead of only
     * identities. The components are not wrapped in cache entries, so no shared creation time is
     * attached.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity parent)
            throws RepositoryException {
            // Only a null parent is accepted, despite the name suggesting children of a given
            // parent.
            if (parent != null) {
                throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
            }

            JDBCRepositoryConnection rc =
                    ((SharedRepositoryConnection)connection).
                    getWrappedRepositoryConnection();
            Connection sqlConnection = rc.getConnection();

            JDBCRepositoryConnection jdbcConnection =
                    (JDBCRepositoryConnection) connection;
            // The same default-project lookup as the identity listings.
            String projectName =
                    jdbcConnection.getJDBCRepository().getDefaultProjectName();
            JDBCPolicySource policySource = new JDBCPolicySource(projectName);
            InternalProject project = new InternalProject(policySource);

            // NAME and PROJECT come first here, so every property index is one higher than in
            // retrieveCacheEntry. For example, time to live is column 6 here but column 4 there.
            String sql = "select NAME, PROJECT, CACHETHISPOLICY, " +
                "RETAINDURINGRETRY, " +
                "RETRYFAILEDRETRIEVAL, " +
                "TIMETOLIVE, " +
                "RETRYINTERVAL, " +
                "RETRYMAXCOUNT, " +
                "FALLBACKTEXTCOMPONENTNAME, " +
                "UPIMAGECOMPONENTNAME, " +
                "DOWNIMAGECOMPONENTNAME, " +
                "OVERIMAGECOMPONENTNAME, " +
                "SHAREDCREATIONTIME" + 
                " from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
            ResultSet rs;
            Statement stmt = null;
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) logger.debug(sql);
                rs = stmt.executeQuery(sql);
                List collection = new ArrayList();
                // One component is created per row; an empty table gives an empty list.
                while (rs.next()) {
                    // Create the component
                    ButtonImageComponent o = new ButtonImageComponent();
                    // The component gets only its name from column 1. The PROJECT value in column
                    // 2 is not read.
                    o.setName(rs.getString(1));
                    // A flag is true for any non-zero integer, so both 1 and 5 read as true and
                    // only 0 reads as false.
                    o.setCacheThisPolicy(rs.getInt(3) == 0 ? false : true);
                    o.setRetainDuringRetry(rs.getInt(4) == 0 ? false : true);
                    o.setRetryFailedRetrieval(rs.getInt(5) == 0 ? false : true);
                    o.setTimeToLive(rs.getInt(6));
                    o.setRetryInterval(rs.getInt(7));
                    o.setRetryMaxCount(rs.getInt(8));
                    o.setFallbackTextComponentName(rs.getString(9));
                    o.setUpImageComponentName(rs.getString(10));
                    o.setDownImageComponentName(rs.getString(11));
                    o.setOverImageComponentName(rs.getString(12));
                    // SHAREDCREATIONTIME (column 13) is selected but not applied to the component.
                    collection.add(o);
                }
                return collection;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            } finally {
                try {
                    if (stmt != null) stmt.close();
                } catch (SQLException e) {
                    logger.error(e.getMessage(), e);
                    throw new SharedRepositoryException(e);
                }
            }
    }

    /**
     * Moving children to a new parent is rejected outright with an unchecked exception.
     */
    protected void renameChildrenImpl(
            RepositoryConnection connection, 
            RepositoryObjectIdentity source,
            RepositoryObjectIdentity newParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
            "Renaming multiple components not supported on ButtonImageComponents");
    }

    // Override javadoc.
    public void lockObject(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Ensure that the connection is of the correct type before using it.
        JDBCRepositoryConnection jdbcConnection =
            ((SharedRepositoryConnection)connection).getWrappedRepositoryConnection();

        // The lock key uses this fixed class name together with the object's name, so locks on
        // other component types with the same name do not collide.
        final String className = "ButtonImageComponent";
        String objectName = identity.getName();
        // No extra key is passed, so the lock covers the object name alone.
        String uniqueKey = null;
        
        // The lock is held on the wrapped JDBC connection. unlockObject must be called with the
        // same class name and object name to release it.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Override javadoc.
    public void unlockObject(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Ensure that the connection is of the correct type before using it.
        JDBCRepositoryConnection jdbcConnection =
            ((SharedRepositoryConnection)connection).getWrappedRepositoryConnection();
        // This must match the class name used in lockObject, or the unlock will not find the lock.
        final String className = "ButtonImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        
        // The lock is released through the same wrapped connection that lockObject used.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * The cached ButtonImageComponent class.
     */
    static Class componentClass;

    // Loads a class by name, rethrowing a lookup failure as an error.
    static Class classForName(String className) {
        // The class is loaded with Class.forName.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked ClassNotFoundException into an Error keeping only its message, so
            // getSupportedClass needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
