package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCConvertibleImageAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCDeviceImageAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCGenericImageAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCImageComponentAccessor;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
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
 * Implements CacheEntryAccessor so that callers store a component's cache fields and shared
 * creation time as a RemoteCacheEntry rather than through the inherited object methods, most of
 * which are emptied or rejected below.
 */
public class SharedImageComponentAccessor extends JDBCImageComponentAccessor
    implements CacheEntryAccessor {

    /**
     * Static and package visible so that ImageComponentIdentityEnumeration logs through this same
     * dispatcher when reading one of its rows fails.
     */
    static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.runtime.accessors.shared.SharedImageComponentAccessor");

    /**
     * The prefix followed by IMAGECOMPONENT, for example VSIMAGECOMPONENT with the default prefix;
     * every statement in this class names this table, and it is set only in the constructor.
     */
    private String tableName;
    /**
     * Holds exactly three WrappingObjectAccessor instances in the order the constructor adds them;
     * retrieveCacheEntry reads them by index 0, 1 and 2, while removeObjectImpl iterates over all
     * of them, so changing the number or order changes what those two methods do.
     */
    private Collection dependentAccessors;
    /**
     * Shared by all instances and filled lazily by getSupportedClass on its first call.
     */
    static private Class imageComponentClass;  
  
    /**
     * Delegates to the prefix constructor with VS, so the table becomes VSIMAGECOMPONENT and the
     * asset accessors get the same prefix.
     */
    public SharedImageComponentAccessor () {
    
        //use the default prefix if one wasn't given.
        this( "VS");
    } //end of constructor

    /**
     * The prefix is concatenated unchanged into the table name and passed unchanged to each asset
     * accessor, so the component and its assets use the same prefix.
     */
    public SharedImageComponentAccessor (String prefix) {
                                                                                                                             
        // Built once here; every SQL string below concatenates this value directly after from,
        // into, update or delete from.
        this.tableName = prefix + "IMAGECOMPONENT";
                                                                                                                             
        this.dependentAccessors = new ArrayList();
        // Each asset accessor gets this accessor as its parent and the shared prefix; the wrapper
        // is what provides the retrieveChildren and removeChildren calls used later.
        dependentAccessors.add(new WrappingObjectAccessor(
                          new JDBCDeviceImageAssetAccessor(this,prefix)));
        dependentAccessors.add(new WrappingObjectAccessor(
                          new JDBCGenericImageAssetAccessor(this,prefix)));
        dependentAccessors.add(new WrappingObjectAccessor(
                          new JDBCConvertibleImageAssetAccessor(this,prefix)));
                                                                                                                             
    }
                                                                                                                             
    /**
     * This is used inside the common accessor to verify that the DOB passed to
     * it is of the right type.
     *
     */
    public Class getSupportedClass () {
    
        // Loads the class only on the first call; later calls return the cached Class without
        // another lookup.
        if ( imageComponentClass == null ) {
            // Goes through loadClass, so a missing class surfaces as NoClassDefFoundError rather
            // than a checked exception.
            imageComponentClass = loadClass("com.ixlaria.mcs.components.ImageComponent");
        }
        return imageComponentClass;
                                                                                                                             
    } //end of getSupportedClass())
                                                                                                                             
    public Collection getDependentAccessors () {
                                                                                                                        
        // Returns the internal list itself rather than a copy, so anything a caller adds or
        // removes also changes what retrieveCacheEntry and removeObjectImpl see.
        return dependentAccessors;
    } //end of getDependentAccessors()
                                                                                                                             
    // Javadoc inherited from super class
    public void updateCacheEntry (RepositoryConnection connection,
                                  CacheEntry entry)
            throws RepositoryException {
                                                                                                                          
        // Now update the additional cache related fields.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        // The entry must be a RemoteCacheEntry holding an ImageComponent; any other type fails
        // with ClassCastException before any SQL is built.
        ImageComponent o = (ImageComponent)object.getComponent();
        // The identity supplies the name in the where clause and, through the connection, the
        // project that selects the row to update.
        ImageComponentIdentity id
                                                                                                                             
                = (ImageComponentIdentity) o.getIdentity();
                                                                                                                             
        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection) 
                                                               connection;
        // The connection must be a SharedRepositoryConnection; the update runs on the
        // java.sql.Connection of the JDBC connection it wraps.
        JDBCRepositoryConnection rc = 
            src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
                                                                                                                             
        // The same connection object is also cast to JDBCRepositoryConnection to resolve the
        // project name, so it must be an instance of both types.
        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);
        // Each boolean becomes a literal 1 or 0 and each string goes through quoteValue; for
        // example, caching on and a time to live of 60 produce CACHETHISPOLICY=1 and TIMETOLIVE=60
        // in the set list, followed by the shared creation time taken from the entry.
        String sql = "update " + tableName + " set" +
                " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + "," +
                " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + "," +
                " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
                " TIMETOLIVE=" + o.getTimeToLive() + "," +
                " RETRYINTERVAL=" + o.getRetryInterval() + "," +
                " RETRYMAXCOUNT=" + o.getRetryMaxCount() + "," +
                " FALLBACKIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(
                                            o.getFallbackImageComponentName()) + "," +
                " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(
                                            o.getFallbackTextComponentName()) + ", " +
                " SHAREDCREATIONTIME=" + object.getSharedCreationTime() +
                " where" +
                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());
                                                                                                                             
        // Stays null until the statement is created, so the finally block closes only a statement
        // that exists.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // When no row matches the project and name, the update affects zero rows and no
            // exception is raised; the count is only written to the debug log.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
                                                                                                                             
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            // The SQLException is logged with its stack and then wrapped, so callers only ever see
            // RepositoryException types from this method.
            throw new SharedRepositoryException(e);
        } finally {
            // If close fails, the new SharedRepositoryException thrown from finally replaces any
            // exception already propagating from the try block, following Java semantics.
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
                                                                                                                             
    // Javadoc inherited from super class
    public CacheEntry retrieveCacheEntry (RepositoryConnection connection,
                                          RepositoryObjectIdentity identity)
            throws RepositoryException {
                                                                                                                             
                                                                                                                             
        // The identity must be an ImageComponentIdentity; its name and resolved project form the
        // key of the single row to read.
        ImageComponentIdentity id
                = (ImageComponentIdentity) identity;
                                                                                                                             
        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection) 
             connection;
        JDBCRepositoryConnection rc = 
            src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
                                                                                                                             
        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        // Resolved through the outer connection cast to JDBCRepositoryConnection, as in
        // updateCacheEntry, so the connection must again be both types.
        String projectName = jdbcConnection.getProjectName(id);
                                                                                                                             
        // The column order here fixes the getInt and getString indexes used below: 1 to 3 are
        // flags, 4 to 6 are numbers, 7 and 8 are fallback names and 9 is the shared creation time.
        String sql = "select CACHETHISPOLICY, RETAINDURINGRETRY," +
                " RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT," +
                " FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME," +
                " SHAREDCREATIONTIME" +
                " from " + tableName +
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
                                                                                                                             
            // The result set belongs to stmt and is released when the finally block closes the
            // statement.
            ResultSet rs = stmt.executeQuery(sql);
                                                                                                                 
            // Create the cache entry.

            RemoteCacheEntry object = null;
                                                                                                                 
            // When no row matches, this block is skipped and the method returns null, which
            // copyObject treats as a missing source.
            if (rs.next()) {

                // Create the object and name it like the identity.
                ImageComponent o = new ImageComponent();
                // The new component takes its name from the identity, and its remaining fields
                // come from columns 1 to 8.
                o.setName(id.getName());

            // Copy the cache fields across.
                o.setCacheThisPolicy(rs.getInt(1) !=0);
                // Any non-zero value reads as true, so a stored 2 reads back as true, while the
                // add and update methods only ever write 1 or 0.
                o.setRetainDuringRetry(rs.getInt(2) != 0);
                o.setRetryFailedRetrieval(rs.getInt(3) != 0);
                // The time to live, retry interval and retry maximum count are read as int values,
                // matching the plain numbers the insert and update statements write.
                o.setTimeToLive(rs.getInt(4));
                o.setRetryInterval(rs.getInt(5));
                o.setRetryMaxCount(rs.getInt(6));
                // Under JDBC, getString returns null for an SQL NULL, so either fallback name may
                // be null on the returned component.
                o.setFallbackImageComponentName(rs.getString(7));
                o.setFallbackTextComponentName(rs.getString(8));
                // The entry wraps the component; its shared creation time comes from column 9, and
                // every entry built here is marked to use the persistent cache.
                object = new RemoteCacheEntry(o);
                object.setSharedCreationTime(rs.getLong(9));
                object.setUsePersistentCache(true);

                // Retrieve the children.
                Iterator i;
                WrappingObjectAccessor woa;
                Collection objects;
                // Taken as an array so that each of the three asset accessors can be addressed by
                // its position in the constructor's order.
                Object[] accessors = dependentAccessors.toArray();
                
                // Index 0 is the device image asset wrapper added first by the constructor; the
                // children it finds for this identity are added to the entry before those of the
                // other two.
                woa = (WrappingObjectAccessor) accessors[0];
                objects = woa.retrieveChildren(connection,id);
                                                                                                                             
                i = objects.iterator();
                while (i.hasNext()) {
                    // Each child must be a RepositoryObject; the entry receives the assets in the
                    // order the three accessors return them.
                    object.addAsset((RepositoryObject)i.next());
                } //end while

                // Index 1 is the generic image asset wrapper, so its assets are added after the
                // device assets.
                woa = (WrappingObjectAccessor) accessors[1];
                objects = woa.retrieveChildren(connection,id);
                                                                                                                             
                i = objects.iterator();
                while (i.hasNext()) {
                    object.addAsset((RepositoryObject)i.next());
                } //end while

                // Index 2 is the convertible image asset wrapper, which the constructor added
                // last.
                woa = (WrappingObjectAccessor) accessors[2];
                objects = woa.retrieveChildren(connection,id);
                                                                                                                             
                i = objects.iterator();
                while (i.hasNext()) {
                    object.addAsset((RepositoryObject)i.next());
                } //end while

                // A second row for the same project and name is an error; the check runs after the
                // children are loaded, and this RepositoryException is not caught by the
                // SQLException handler below.
                if (rs.next()) {
                    throw new RepositoryException(
                            "Repository contains multiple instances" +
                             "of ImageComponent");
                } //end if

            } //end if

            // Returns either the filled entry or null when the query found no row.
            return object;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            // Closing the statement also closes its result set, which is fully used by this point.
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

    // Javadoc inherited from super class
    public void addCacheEntry (RepositoryConnection connection,
                               CacheEntry entry)
            throws RepositoryException {

        // The entry must be a RemoteCacheEntry whose component is an ImageComponent; the component
        // supplies every column value except the revision and the shared creation time.
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        ImageComponent o = (ImageComponent) re.getComponent();

        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection)
                                                               connection;
        JDBCRepositoryConnection rc =
            src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        // The project is resolved through the wrapped JDBC connection, using the identity of the
        // component being inserted.
        RepositoryObjectIdentity identity = o.getIdentity();
        String projectName = rc.getProjectName(identity);
        // Writes a full row whose revision comes from IxlariaEnvironment.getRevision(); booleans
        // become 1 or 0, names are quoted, and the shared creation time comes from the entry, so a
        // component with all flags off is inserted as 0,0,0.
        String sql = "insert into " + tableName +
                " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                "  FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME, SHAREDCREATIONTIME) " +
                "values (" + IxlariaEnvironment.getRevision() + "," +
                JDBCAccessorHelper.quoteValue(o.getName()) + "," +
                JDBCAccessorHelper.quoteValue(projectName) + "," +
                (o.getCacheThisPolicy() ? "1" : "0") + "," +
                (o.getRetainDuringRetry() ? "1" : "0") + "," +
                (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
                o.getTimeToLive() + "," +
                o.getRetryInterval() + "," +
                o.getRetryMaxCount() + "," +
                JDBCAccessorHelper.quoteValue(
                                    o.getFallbackImageComponentName()) + "," +
                JDBCAccessorHelper.quoteValue(
                                    o.getFallbackTextComponentName()) + "," +
                re.getSharedCreationTime() + ")";

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Only the component row is written here; the assets attached to the entry are not
            // inserted by this method.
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
     * Not implemented for shared repositories.
     */
    protected void addObjectImpl (RepositoryConnection connection,
                                  RepositoryObject object)
                throws RepositoryException {
    }
                                                                                                                             
    /**
     * Not implemented for shared repositories.
     */
    protected void updateObjectImpl (RepositoryConnection connection,
                                     RepositoryObject object)
                throws RepositoryException {
    }
                                                                                                                             

    /**
     * Not supported in shared repositories.
     *
     * @throws UnsupportedOperationException
     */
    protected RepositoryObject retrieveObjectImpl (
                                          RepositoryConnection connection,
                                          RepositoryObjectIdentity identity)
                throws RepositoryException {

        // Plain object retrieval is rejected; callers read through retrieveCacheEntry instead.
        throw new UnsupportedOperationException(
          "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    // Javadoc inherited from super class
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be an ImageComponentIdentity; its name and resolved project select the
        // row to delete.
        ImageComponentIdentity id = (ImageComponentIdentity) identity;
                                                                                                                             
        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection) 
                                                        connection;
        JDBCRepositoryConnection rc = 
             src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
                                                                                                                             
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(id);
                                                                                                                             
        // Deletes by project and name only, so every row matching that pair is removed in one
        // statement.
        String sql =
                "delete from " + tableName +
                " where project = " + JDBCAccessorHelper.quoteValue(projectName) + " and " +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
                                                                                                                             
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
                                                                                                                 
            // The row delete runs first, and the children are removed afterwards even when zero
            // rows were deleted.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }


            // Now we're going to delete any dependent objects.
            Iterator accessors = dependentAccessors.iterator();
            // Iterates over every dependent accessor, unlike retrieveCacheEntry, which uses fixed
            // indexes.
            while (accessors.hasNext()) {
               WrappingObjectAccessor woa = (WrappingObjectAccessor) 
                                              accessors.next();
                // Passes the original identity, so each asset accessor removes the children
                // belonging to this component.
                woa.removeChildren(connection,identity);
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
     * Not implemented, Rename is not supported in a Shared Repository.
     *
     * @throws UnsupportedOperationException
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // Renaming is rejected outright; copyObject followed by removeObjectImpl gives a similar
        // result using supported calls.
        throw new UnsupportedOperationException(
          "Rename is not supported in SharedRepositories");
    }

    // Javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
                                                                                                                             
                                                                                                                             
        // Reads the source through retrieveCacheEntry, so the entry also carries the source's
        // child assets and shared creation time.
        RemoteCacheEntry entry =
          (RemoteCacheEntry) retrieveCacheEntry(connection, srcIdentity);
        // A null result means no row exists for the source project and name, and the copy is
        // refused with a RepositoryException.
        if (entry == null) {
            throw new RepositoryException(
                    "Repository contains no instance of ImageComponent " +
                    srcIdentity.getName());
        }
                                                                                                                             
        // The original supplies the eight cache fields copied below.
        ImageComponent original = (ImageComponent)entry.getComponent();
                                                                                                                             
        // Determine the identity for the new object
        ImageComponentIdentity dstId =
                (ImageComponentIdentity) dstIdentity;
                                                                                                                             
        // Now create the new object
        ImageComponent copy = new ImageComponent(dstId);
                                                                                                                             
        // initialize the cache fields
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        // Copies each cache field from the original unchanged; the copy's name and project come
        // from the destination identity given to its constructor.
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackImageComponentName(original.getFallbackImageComponentName());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
                                                                                                                         
        //add the cache entry.
        entry.setComponent(copy);
        // The source entry is reused, so the inserted row keeps the source's shared creation time,
        // while its name and project come from the copy built on the destination identity.
        addCacheEntry(connection,entry);
                                                                                                                          
    }

    // Javadoc inherited from super class
    public RepositoryEnumeration enumerateObjectIdentities(
                RepositoryConnection connection,
                RepositoryObjectIdentity parent)
            throws RepositoryException {
                                                                                                                             
        // Image components here have no parent; any non-null parent is rejected with
        // IllegalArgumentException before the database is touched.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }
                                                                                                                             
        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection) 
                                                            connection;
        JDBCRepositoryConnection rc = 
            src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
                                                                                                                             
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Lists only the repository's default project, so components stored under any other
        // project name are not returned.
        String projectName = jdbcConnection
                .getJDBCRepository()
                .getDefaultProjectName();
                                                                                                                             
        // Construct the discovered project.
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);

        // One project object is shared by every identity the enumeration produces.
        InternalProject project =
                new InternalProject(policySource);

        // NAME is column 2 of this select, which is the column ImageComponentIdentityEnumeration
        // reads for each row.
        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME" +
                " from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
                                                                                                                             
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The result set is left open for the caller; rows are read one at a time as the
            // enumeration is advanced.
            ResultSet rs = stmt.executeQuery(sql);
                                                                                                                             
            // The enumeration receives this accessor, the project and the open result set, and
            // builds each identity from the current row.
            RepositoryEnumeration enumeration =
                    new ImageComponentIdentityEnumeration(this,
                            project, rs);
                                                                                                                 
            // The enumeration now owns the result set, so the statement
            // must stay open.
            stmt = null;
                                                                                                                 
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                // On the success path stmt has already been cleared, so the statement closes only
                // when creating the statement or running the query failed.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
        }

    } 

    // Javadoc inherited from super class
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
                                                                                                                             
        // Same rule as in enumerateObjectIdentities: a non-null parent is rejected with
        // IllegalArgumentException.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }
                                                                                                                             
        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection) 
                                                            connection;
        JDBCRepositoryConnection rc = 
            src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();
                                                                                                                             
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Again reads only the default project, building identities bound to a project created
        // from that name.
        String projectName = jdbcConnection
                .getJDBCRepository()
                .getDefaultProjectName();
                                                                                                                             
        // Construct the discovered project.
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);

        InternalProject project =
                new InternalProject(policySource);

        String sql = "select PROJECT, NAME, SHAREDCREATIONTIME" +
                " from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
                                                                                                                             
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Unlike the enumeration, this reads every row before returning, so the statement can
            // be closed in finally.
            ResultSet rs = stmt.executeQuery(sql);
                                                                                                                             
            Collection collection = new ArrayList();
            // Each row gives one identity from column 2, NAME; an empty table yields an empty
            // collection rather than null.
            while (rs.next()) {
                ImageComponentIdentity i =
                        new ImageComponentIdentity(project,rs.getString(2));
                collection.add(i);
            }
                                                                                                                             
            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new SharedRepositoryException(e);
        } finally {
            try {
                // All rows have been copied into the collection, so closing the statement here
                // does not affect the result.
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
     * Retrieves all the image components of the default project.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                          RepositoryObjectIdentity parent)
                throws RepositoryException {

        // Rejects any non-null parent, as the other listing methods do, before any connection
        // work.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        // convert connection to Connection object
        SharedRepositoryConnection src = (SharedRepositoryConnection)
                                                            connection;
        JDBCRepositoryConnection rc =
            src.getWrappedRepositoryConnection();
        Connection sqlConnection = rc.getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Uses the default project name, so the returned components all belong to that one
        // project.
        String projectName = jdbcConnection
                .getJDBCRepository()
                .getDefaultProjectName();

        // Construct the discovered project.
        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);

        new InternalProject(policySource);

        // Column order differs from the identity queries: NAME is column 1 and PROJECT column 2,
        // so the flags start at 3 and the fallback names are at 9 and 10.
        String sql = "select NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY," +
                " RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT," +
                " FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME," +
                " SHAREDCREATIONTIME" +
                " from " + tableName + " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            List collection = new ArrayList();
            // Each row becomes a bare ImageComponent named from column 1, with its cache fields
            // read from columns 3 to 10.
            while (rs.next()) {
                ImageComponent o = new ImageComponent();
                o.setName(rs.getString(1));
                // As in retrieveCacheEntry, any non-zero flag value reads as true.
                o.setCacheThisPolicy(rs.getInt(3) != 0);
                o.setRetainDuringRetry(rs.getInt(4) != 0);
                o.setRetryFailedRetrieval(rs.getInt(5) != 0);
                o.setTimeToLive(rs.getInt(6));
                o.setRetryInterval(rs.getInt(7));
                o.setRetryMaxCount(rs.getInt(8));
                o.setFallbackImageComponentName(rs.getString(9));
                o.setFallbackTextComponentName(rs.getString(10));
                collection.add(o);
            }

            // Returns components rather than cache entries, so no child assets and no shared
            // creation time are attached to them.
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
     * Not implemented, this method isn't needed.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
           throws RepositoryException {
    }
                                                                                                                             
    /**
     * Not implemented.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcIdentity,
                                      RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Bulk renaming is rejected in the same way as single renames.
        throw new UnsupportedOperationException(
          "Renaming multiple components not supported on ImageComponents");
    }
    
    /**
     * Locks the object.
     *
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
    
        // The connection must be a SharedRepositoryConnection; locking goes through the JDBC
        // connection it wraps.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection)
                        .getWrappedRepositoryConnection();

        // The lock key is the fixed class name ImageComponent, the object's name and a null unique
        // key; unlockObject builds the same three values, so the two calls must agree on them.
        String className = "ImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        // Delegates the locking itself to the wrapped connection, passing the class name, object
        // name and null key.
        jdbcConnection.lock(className, objectName, uniqueKey);

    } //end of lockObject()
                                                                                                                             
                                                                                                                             
    /**
     * Unlocks the object.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Unwraps the connection the same way as lockObject, so both calls reach the same JDBC
        // connection type.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection)
                        .getWrappedRepositoryConnection();

        String className = "ImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        // Releases the lock taken by lockObject, using the same class name, object name and null
        // key.
        jdbcConnection.unlock(className, objectName, uniqueKey);

    } //end of unlockObject()

    /**
     * Package-visible helper that resolves a class by its fully qualified name through
     * Class.forName.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException exception) {
            // Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the
            // same message, so callers such as getSupportedClass need no throws clause.
            throw new NoClassDefFoundError(exception.getMessage());
        }
    }
}
