/*
 * Stores and loads audio component cache settings as rows of a prefixed table in a shared JDBC
 * repository, keyed by project and component name. Callers pass a SharedRepositoryConnection, and
 * each SQL method unwraps it to a JDBCRepositoryConnection to get the java.sql.Connection; most
 * methods also cast the same object to JDBCRepositoryConnection to resolve a project name. Two
 * wrapped dependent accessors are built in the constructor and handle audio asset and device audio
 * asset rows. retrieveCacheEntry gathers their children into the returned RemoteCacheEntry, and
 * removeObjectImpl asks them to remove children after it deletes the component row. Each SQL
 * method builds literal SQL, logs it at debug level, runs one statement and turns any SQLException
 * into a logged SharedRepositoryException.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCAudioAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAudioComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCDeviceAudioAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentity;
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

/**
 * Implements access to the audio component cache table in shared repositories.
 */
public class SharedAudioComponentAccessor
        extends JDBCAudioComponentAccessor
        implements CacheEntryAccessor {

    /**
     * The logger.
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedAudioComponentAccessor");

    /**
     * The name of database table.
     */
    private String tableName;

    /**
     * A collection of dependent accessors.
     */
    private Collection dependentAccessors;

    /**
     * Uses the default prefix, so the table is VSAUDIOCOMPONENT and both dependent accessors are
     * also given "VS" as their prefix.
     */
    public SharedAudioComponentAccessor() {
        this("VS");
    }

    /**
     * Construct a new instance of this class.
     *
     * @param tableNamePrefix the prefix of the AUDIOCOMPONENT table, for example "VS"
     */
    public SharedAudioComponentAccessor(String tableNamePrefix){
        // The table name is the prefix followed by AUDIOCOMPONENT, so with prefix "XY" every
        // statement in this class targets XYAUDIOCOMPONENT.
        this.tableName=tableNamePrefix+"AUDIOCOMPONENT";
        // The order of additions matters: retrieveCacheEntry reads array element 0 as the audio
        // asset accessor and element 1 as the device audio asset accessor.
        dependentAccessors=new ArrayList();
        // Each dependent accessor is given this accessor and the same prefix, so its tables carry
        // the same prefix as the component table.
        dependentAccessors.add(
                new WrappingObjectAccessor(
                        new JDBCAudioAssetAccessor(this,tableNamePrefix)));
        dependentAccessors.add(
                new WrappingObjectAccessor(
                        new JDBCDeviceAudioAssetAccessor(this,tableNamePrefix)));
    }

    /**
     * Loads the AudioComponent class by name on the first call and caches it in the static field,
     * so later calls return the cached Class; a load failure surfaces as NoClassDefFoundError
     * through classForName.
     */
    public Class getSupportedClass() {
        return audioComponentClass == null ? (audioComponentClass =
                classForName("com.ixlaria.mcs.components.AudioComponent")) :
                                             audioComponentClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        // Returns the list built in the constructor itself rather than a copy, so a caller that
        // changes it also changes what retrieveCacheEntry and removeObjectImpl use.
        return dependentAccessors;
    }

    /**
     * Overwrites the cache settings, fallback names and shared creation time of the existing row
     * that matches the component's project and name. NAME and PROJECT appear only in the where
     * clause, so this cannot rename a row. If no row matches, zero rows change, no error is
     * raised, and the row count is only logged.
     */
    public void updateCacheEntry(RepositoryConnection remoteConnection,
                                 CacheEntry object)
            throws RepositoryException {
        // The entry must be a RemoteCacheEntry that wraps an AudioComponent, or these casts throw
        // ClassCastException.
        RemoteCacheEntry obj = (RemoteCacheEntry) object;
        AudioComponent o = (AudioComponent) obj.getComponent();
        AudioComponentIdentity id =
                (AudioComponentIdentity) ((AbstractRepositoryObject) o).getIdentity();
        // The connection must be a SharedRepositoryConnection and, for the project lookup below,
        // also a JDBCRepositoryConnection; the SQL itself runs on the wrapped connection.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) remoteConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcRemoteConnection =
                (JDBCRepositoryConnection) remoteConnection;
        String projectName = jdbcRemoteConnection.getProjectName(id);
        // Booleans are written as 1 or 0 and are read back with != 0. For example, a component
        // with getCacheThisPolicy() true and getTimeToLive() 300 yields CACHETHISPOLICY=1 and
        // TIMETOLIVE=300. Text values pass through JDBCAccessorHelper.quoteValue before they are
        // placed in the statement.
        String sql = "update " + tableName +
                " set"
                + " CACHETHISPOLICY="
                + (((AbstractCacheableRepositoryObject) o).getCacheThisPolicy() ?
                "1" : "0")
                + ","
                + " RETAINDURINGRETRY="
                + (((AbstractCacheableRepositoryObject) o).getRetainDuringRetry() ?
                "1" : "0")
                + ","
                + " RETRYFAILEDRETRIEVAL="
                + (((AbstractCacheableRepositoryObject) o).getRetryFailedRetrieval() ?
                "1" : "0")
                + ","
                + " TIMETOLIVE="
                + ((AbstractCacheableRepositoryObject) o).getTimeToLive()
                + ","
                + " RETRYINTERVAL="
                + ((AbstractCacheableRepositoryObject) o).getRetryInterval()
                + ","
                + " RETRYMAXCOUNT="
                + ((AbstractCacheableRepositoryObject) o).getRetryMaxCount()
                + ","
                + " FALLBACKAUDIOCOMPONENTNAME="
                + JDBCAccessorHelper.quoteValue(o.getFallbackAudioComponentName())
                + ","
                + " FALLBACKTEXTCOMPONENTNAME="
                + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName())
                + ", "
                + " SHAREDCREATIONTIME=" + obj.getSharedCreationTime()
                + " where"
                + " PROJECT="
                + JDBCAccessorHelper.quoteValue(projectName)
                + " and"
                + " NAME="
                + JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).
                getName());
        // Declared outside the try so that the finally block can close the statement whether
        // creation or execution succeeds or fails.
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }


            // executeUpdate returns the number of rows changed; that number is logged but not
            // checked.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                // A failure while closing is also logged and rethrown. If it happens while another
                // exception is already propagating, Java replaces that exception with this one.
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }
    }

    /**
     * Loads the row for the identity's project and name into a new AudioComponent and wraps it in
     * a RemoteCacheEntry marked for the persistent cache. It then adds every child object returned
     * by both dependent accessors as an asset. Returns null when no row matches and throws
     * RepositoryException when more than one row matches.
     */
    public CacheEntry retrieveCacheEntry(RepositoryConnection remoteConnection,
                                         RepositoryObjectIdentity rid)
            throws RepositoryException {

        // The identity must be an AudioComponentIdentity; its name is used directly, and its
        // project name is resolved through the connection.
        AudioComponentIdentity id = (AudioComponentIdentity) rid;

        JDBCRepositoryConnection rc = ((SharedRepositoryConnection) remoteConnection).getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcRemoteConnection = (JDBCRepositoryConnection) remoteConnection;
        String projectName = jdbcRemoteConnection.getProjectName(id);
        // The column order fixes the indexes read below: 1 to 3 are the boolean flags, 4 to 6 are
        // the integer lifetime and retry values, 7 and 8 are the fallback names, and 9 is the
        // shared creation time.
        String sql =
                "select CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                "FALLBACKAUDIOCOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME, " +
                "SHAREDCREATIONTIME from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) +
                " and" +
                " NAME=" + JDBCAccessorHelper.
                quoteValue(((AbstractRepositoryObjectIdentity) id).getName())
                ;
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            // When no row matches, the caller gets null rather than an exception.
            if (!rs.next()) {
                return null;
            } else {
                // The name is set from the requested identity rather than read from the row,
                // because the query already matched on that name.
                AudioComponent o = new AudioComponent();
                ((AbstractRepositoryObject) o).setName(((AbstractRepositoryObjectIdentity) id).getName());
                ((AbstractCacheableRepositoryObject) o).setCacheThisPolicy(rs.getInt(1) != 0);
                ((AbstractCacheableRepositoryObject) o).setRetainDuringRetry(rs.getInt(2) != 0);
                ((AbstractCacheableRepositoryObject) o).setRetryFailedRetrieval(rs.getInt(3) != 0);
                ((AbstractCacheableRepositoryObject) o).setTimeToLive(rs.getInt(4));
                ((AbstractCacheableRepositoryObject) o).setRetryInterval(rs.getInt(5));
                ((AbstractCacheableRepositoryObject) o).setRetryMaxCount(rs.getInt(6));
                // Fallback names are taken as stored, and JDBC returns a SQL NULL here as a Java
                // null.
                o.setFallbackAudioComponentName(rs.getString(7));
                o.setFallbackTextComponentName(rs.getString(8));
                RemoteCacheEntry result = new RemoteCacheEntry(o);
                // The shared creation time is kept on the entry rather than on the component, and
                // it is the value that addCacheEntry and updateCacheEntry write back.
                result.setSharedCreationTime(rs.getLong(9));
                // Every entry built by this method is flagged to use the persistent cache.
                result.setUsePersistentCache(true);
                // Index 0 is the audio asset accessor, matching the constructor's order; both
                // accessors are asked for the children of the same identity.
                Object[] accessors= dependentAccessors.toArray();
                WrappingObjectAccessor woa=(WrappingObjectAccessor)accessors[0];
                Collection objects=woa. retrieveChildren(remoteConnection, id);
                Iterator i=objects.iterator();
                while (i.hasNext()){
                    result.addAsset((RepositoryObject)i.next());
                }
                // Device audio assets are added after the audio assets, following the accessor
                // order in the list.
                woa=(WrappingObjectAccessor)accessors[1];
                objects=woa.retrieveChildren(remoteConnection, id);
                i=objects.iterator();
                while (i.hasNext()){
                    result.addAsset((RepositoryObject)i.next());
                }
                
                // The duplicate check runs only after the children have been queried, so with two
                // matching rows the asset queries still run before the RepositoryException is
                // thrown.
                if (rs.next()) {
                    throw new RepositoryException("Repository contains multiple instances" +
                                                  "of AudioComponent");
                }

                return result;
            }

        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                // Under JDBC, closing the statement also closes the result set it produced, so the
                // ResultSet is not closed separately.
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }
    }

    /**
     * Inserts one new row for the entry's component, stamped with the current environment revision
     * and the entry's shared creation time. Only this table is written, and the assets held by the
     * entry are not passed to the dependent accessors here.
     */
    public void addCacheEntry(RepositoryConnection remoteConnection,
                              CacheEntry component)
            throws RepositoryException {

        RemoteCacheEntry re = (RemoteCacheEntry) component;
        AudioComponent o = (AudioComponent) re.getComponent();

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) remoteConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        // Here the project name is resolved through the wrapped connection rc. The update,
        // retrieve and remove methods resolve it through the outer connection cast to
        // JDBCRepositoryConnection.
        RepositoryObjectIdentity identity = ((AbstractRepositoryObject) o)
                .getIdentity();
        String projectName = rc.getProjectName(identity);
        // Values follow the column list in order: revision, name, project, three 1-or-0 flags,
        // three integers, two quoted fallback names and the creation time. Adding a column means
        // editing both lists together, or the values no longer line up with their columns.
        String sql = "insert into " + tableName +
                     " (REVISION, NAME, PROJECT, CACHETHISPOLICY, " +
                     "RETAINDURINGRETRY, " +
                     "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, " +
                     "RETRYMAXCOUNT, " +
                     "  FALLBACKAUDIOCOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME, " +
                     "SHAREDCREATIONTIME) " +
                     "values (" +
                     IxlariaEnvironment.getRevision() +
                     "," +
                     JDBCAccessorHelper.quoteValue(((AbstractRepositoryObject) o).getName())
                     +
                     "," +
                     JDBCAccessorHelper.quoteValue(projectName) +
                     "," +

                     (((AbstractCacheableRepositoryObject) o).getCacheThisPolicy() ?
                             "1" : "0")
                     +
                     "," +
                     (((AbstractCacheableRepositoryObject) o).getRetainDuringRetry() ?
                             "1" : "0")
                     +
                     "," +
                     (((AbstractCacheableRepositoryObject) o).getRetryFailedRetrieval() ?
                             "1" : "0")
                     +
                     "," +
                     ((AbstractCacheableRepositoryObject) o).getTimeToLive()
                     +
                     "," +
                     ((AbstractCacheableRepositoryObject) o).getRetryInterval()
                     +
                     "," +
                     ((AbstractCacheableRepositoryObject) o).getRetryMaxCount()

                     + "," +
                     JDBCAccessorHelper.quoteValue(o.getFallbackAudioComponentName())
                     +
                     "," +
                     JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName())

                     +
                     "," +
                     re.getSharedCreationTime() +
                     ")";
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }


            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }

    }

    /**
     * Does nothing; rows of this table are created only through addCacheEntry.
     */
    protected void addObjectImpl(RepositoryConnection remoteConnection,
                                 RepositoryObject object)
            throws RepositoryException {
    }

    /**
     * Does nothing; rows of this table are changed only through updateCacheEntry.
     */
    protected void updateObjectImpl(RepositoryConnection remoteConnection,
                                    RepositoryObject object)
            throws RepositoryException {
    }

    /**
     * Deletes the component row for the identity's project and name, then asks each dependent
     * accessor, in list order, to remove the children of that identity.
     */
    protected void removeObjectImpl(RepositoryConnection remoteConnection,
                                    RepositoryObjectIdentity rid)
            throws RepositoryException {

        AudioComponentIdentity id = (AudioComponentIdentity) rid;
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) remoteConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();
        JDBCRepositoryConnection jdbcRemoteConnection =
                (JDBCRepositoryConnection) remoteConnection;
        String projectName = jdbcRemoteConnection.getProjectName(id);
        // Delete the record from the audio component table
        String sql = "delete from " + tableName +
                " where project = "
                + JDBCAccessorHelper.quoteValue(projectName)
                + " and "
                + " NAME=" + JDBCAccessorHelper.
                quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }


            // The delete runs before the children are removed, so if it throws, the children are
            // left untouched. A delete that matches no row still goes on to remove the children.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
            // Remove the children through the dependent accessors
            WrappingObjectAccessor  woa;
            int index=0;
            // Visits every dependent accessor added in the constructor. A RepositoryException from
            // one of them stops the loop and propagates, and the finally block still closes the
            // statement.
            Iterator accessors=dependentAccessors.iterator();
            while (accessors.hasNext()){
                woa=(WrappingObjectAccessor)accessors.next();
                woa.removeChildren(remoteConnection, rid);
            }
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }
    }

    protected RepositoryObject retrieveObjectImpl(RepositoryConnection remoteConnection,
                                                  RepositoryObjectIdentity id)
            throws RepositoryException {
        // Plain object retrieval is refused; this accessor loads components only through
        // retrieveCacheEntry and retrieveChildrenImpl.
        throw new UnsupportedOperationException(
                "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    protected void renameObjectImpl(RepositoryConnection remoteConnection,
                                    RepositoryObjectIdentity srcIdentity,
                                    String dstName)
            throws RepositoryException {
        // Renaming is refused with an unchecked exception rather than a RepositoryException.
        throw new UnsupportedOperationException("Rename is not supported " +
                "in SharedRepositories");
    }

    /**
     * Copies the source component's cache settings and fallback names into a new AudioComponent
     * with the destination identity, then inserts it as a new row. Throws RepositoryException when
     * the source has no row.
     */
    public void copyObject(RepositoryConnection remoteConnection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Reads the source through retrieveCacheEntry, so a source with several matching rows
        // fails there before anything is copied.
        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(remoteConnection, srcIdentity);
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                                          "of AudioComponent " + srcIdentity.getName());
        }

        AudioComponent original = (AudioComponent) entry.getComponent();

        AudioComponentIdentity dstId = (AudioComponentIdentity) dstIdentity;
        // The copy takes its identity from dstIdentity, and every other field is copied one by one
        // below. A field added to AudioComponent must also be added here to be carried over.
        AudioComponent copy = new AudioComponent(dstId);

        ((AbstractCacheableRepositoryObject) copy).
                setCacheThisPolicy(((AbstractCacheableRepositoryObject) original).getCacheThisPolicy());

        ((AbstractCacheableRepositoryObject) copy).
                setRetainDuringRetry(((AbstractCacheableRepositoryObject) original).getRetainDuringRetry());

        ((AbstractCacheableRepositoryObject) copy).
                setRetryFailedRetrieval(((AbstractCacheableRepositoryObject) original).getRetryFailedRetrieval());

        ((AbstractCacheableRepositoryObject) copy).
                setTimeToLive(((AbstractCacheableRepositoryObject) original).getTimeToLive());

        ((AbstractCacheableRepositoryObject) copy).
                setRetryInterval(((AbstractCacheableRepositoryObject) original).getRetryInterval());

        ((AbstractCacheableRepositoryObject) copy).
                setRetryMaxCount(((AbstractCacheableRepositoryObject) original).getRetryMaxCount());

        copy.setFallbackAudioComponentName(original.getFallbackAudioComponentName());

        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

        // The loaded entry is reused with only its component replaced. It keeps the source's
        // shared creation time and collected assets, so the new row gets the source's creation
        // time.
        entry.setComponent(copy);

        // addCacheEntry resolves the project from the copy's identity, so the row is written under
        // the destination's name.
        addCacheEntry(remoteConnection, entry);
    }

    /**
     * Returns an enumeration of identities for the rows of the repository's default project; the
     * parent argument must be null. Unlike retrieveObjectIdentities, identities are built by
     * getData from the still-open result set rather than collected here.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection remoteConnection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Audio components have no parent in this table, so any non-null parent is rejected with
        // IllegalArgumentException.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        /**
         * Firstly, have to obtain a connection through which enumeration will
         * be enumerated
         */
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) remoteConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();

        JDBCRepositoryConnection jdbcRemoteConnection =
                (JDBCRepositoryConnection) remoteConnection;

        // Derive a project name from the RepositoryConnection
        String projectName =
                jdbcRemoteConnection.getJDBCRepository().getDefaultProjectName();


        /**
         * Then need to obtain a project through which this object's
         * identities are created
         */
        // Create a policy source
        JDBCPolicySource source =
                new JDBCPolicySource(projectName);
        // Wrap this into a project
        InternalProject project = new InternalProject(source);

        // Only NAME, the second column, is used to build identities, and each identity is tied to
        // the InternalProject built from the default project name above.
        String sql = "select PROJECT, NAME, " +
                "SHAREDCREATIONTIME from " + tableName +
                " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            // The anonymous subclass turns the current row into an AudioComponentIdentity, using
            // the project captured from the enclosing method.
            RepositoryEnumeration result = new SQLResultSetEnumeration(rs) {
                protected Object getData()
                        throws RepositoryException {
                    try {
                        AudioComponentIdentity i =
                                new AudioComponentIdentity(project, super.rs.getString(2));
                        return i;
                    } catch (SQLException se) {
                        logger.error(se.getMessage(), se);
                        throw new SharedRepositoryException(se);
                    }
                }
            };
            // Make sure we do not close the statement in the finally section
            stmt = null;
            // Returned with the statement still open, because closing the statement would close
            // the result set that the enumeration reads after this method returns.
            return result;
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }
    }

    /**
     * Runs the same query as enumerateObjectIdentities but reads all rows at once into a list of
     * identities and closes the statement before returning. A project with no rows yields an empty
     * list.
     */
    public Collection retrieveObjectIdentities(
            RepositoryConnection remoteConnection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) remoteConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();

        JDBCRepositoryConnection jdbcRemoteConnection =
                (JDBCRepositoryConnection) remoteConnection;

        // Derive a project name from the RepositoryConnection
        String projectName =
                jdbcRemoteConnection.getJDBCRepository().getDefaultProjectName();


        /**
         * Then need to obtain a project through which this object's
         * identities are created
         */
        // Create a policy source
        JDBCPolicySource source =
                new JDBCPolicySource(projectName);
        // Wrap this into a project
        InternalProject project = new InternalProject(source);
        String sql = "select PROJECT, NAME, " +
                "SHAREDCREATIONTIME from " + tableName +
                " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
        Statement stmt = null;
        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            Collection result = new ArrayList();
            while (rs.next()) {
                // Column 2 is NAME, which gives each identity its name within the default project.
                AudioComponentIdentity i =
                        new AudioComponentIdentity(project, rs.getString(2));
                result.add(i);
            }
            return result;
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }
    }

    /**
     * Does nothing; children are removed through the dependent accessors in removeObjectImpl.
     */
    protected void removeChildrenImpl(RepositoryConnection remoteConnection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    /**
     * Loads every row of the default project as a full AudioComponent with its cache settings and
     * fallback names; parent must be null. Unlike retrieveCacheEntry, it wraps no object in a
     * RemoteCacheEntry and gathers no assets.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection remoteConnection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection) remoteConnection).
                getWrappedRepositoryConnection();
        Connection connection = rc.getConnection();

        JDBCRepositoryConnection jdbcRemoteConnection =
                (JDBCRepositoryConnection) remoteConnection;

        // Derive a project name from the RepositoryConnection
        String projectName =
                jdbcRemoteConnection.getJDBCRepository().getDefaultProjectName();



        // Create a policy source
        JDBCPolicySource source =
                new JDBCPolicySource(projectName);
        // Wrap this into a project
        InternalProject project = new InternalProject(source);

        // NAME is column 1 and PROJECT is column 2, so the flags start at 3 and every index is two
        // higher than in retrieveCacheEntry. For example, TIMETOLIVE is column 6 here and column 4
        // there.
        String sql = "select NAME, PROJECT, " +
                "CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "RETRYFAILEDRETRIEVAL, " +
                "TIMETOLIVE, RETRYINTERVAL, " +
                "RETRYMAXCOUNT, FALLBACKAUDIOCOMPONENTNAME, " +
                "FALLBACKTEXTCOMPONENTNAME, SHAREDCREATIONTIME" +
                " from " + tableName + " where"
                + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;

        try {
            stmt = connection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            Collection result = new ArrayList();
            AudioComponent o;
            // Each row becomes a new object named from column 1, and a project with no rows
            // returns an empty list.
            while (rs.next()) {
                o = new AudioComponent();
                ((AbstractRepositoryObject) o).setName(rs.getString(1));
                ((AbstractCacheableRepositoryObject) o).
                        setCacheThisPolicy(rs.getInt(3) != 0);
                ((AbstractCacheableRepositoryObject) o).
                        setRetainDuringRetry(rs.getInt(4) != 0);
                ((AbstractCacheableRepositoryObject) o).
                        setRetryFailedRetrieval(rs.getInt(5) != 0);
                ((AbstractCacheableRepositoryObject) o).
                        setTimeToLive(rs.getInt(6));
                ((AbstractCacheableRepositoryObject) o).
                        setRetryInterval(rs.getInt(7));
                ((AbstractCacheableRepositoryObject) o).
                        setRetryMaxCount(rs.getInt(8));
                o.setFallbackAudioComponentName(rs.getString(9));
                o.setFallbackTextComponentName(rs.getString(10));
                result.add(o);
            }
            return result;
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new SharedRepositoryException(se);
        } finally {
            try {
                if (stmt != null) stmt.close();
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
                throw new SharedRepositoryException(se);
            }
        }
    }

    protected void renameChildrenImpl(RepositoryConnection remoteConnection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Renaming children is refused in the same way as renaming a single object.
        throw new UnsupportedOperationException("Renaming multiple components " +
                "not supported on AudioComponents");

    }

    /**
     * Locks on the wrapped JDBC connection by the type name "AudioComponent" and the identity's
     * name; unlockObject passes the same type name and object name.
     */
    public void lockObject(RepositoryConnection remoteConnection,
                           RepositoryObjectIdentity objIdentity)
            throws RepositoryException {
        ((SharedRepositoryConnection)
                remoteConnection).getWrappedRepositoryConnection()
                .lock("AudioComponent",
                objIdentity.getName(),
                null);
    }

    /**
     * Mirrors lockObject with the same arguments, calling unlock instead of lock.
     */
    public void unlockObject(RepositoryConnection remoteConnection,
                             RepositoryObjectIdentity objIdentity)
            throws RepositoryException {
        ((SharedRepositoryConnection)
                remoteConnection).getWrappedRepositoryConnection()
                .unlock
                ("AudioComponent",
                objIdentity.getName(),
                null);
    }

    /**
     * The Class object for the class returned by the
     * {@link #getSupportedClass} method, loaded on first use.
     */
    static Class audioComponentClass;

    /**
     * Utility method to get the class for the supplied name.
     *
     * @param className The name of the class to get.
     *
     * @return The Class.
     *
     * @throws NoClassDefFoundError if the class could not be found.
     */
    static Class classForName(String className) {
        // Turns the checked ClassNotFoundException into a NoClassDefFoundError that carries its
        // message, so callers such as getSupportedClass need no throws clause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
