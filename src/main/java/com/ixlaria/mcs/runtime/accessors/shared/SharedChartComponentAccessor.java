/*
 * Stores chart component settings for the shared repository in one SQL table whose name is a
 * prefix plus CHARTCOMPONENT. The table is reached through the JDBC connection wrapped inside a
 * SharedRepositoryConnection. addCacheEntry and updateCacheEntry write rows, and
 * retrieveCacheEntry reads one row back and also loads the component's assets through the single
 * dependent accessor built in the constructor. removeObjectImpl deletes the row and then the
 * assets, while identity listing and child retrieval cover only the repository's default project
 * and need a null parent. Each SQL method builds a literal statement, runs it and wraps any
 * SQLException in a SharedRepositoryException; apart from the lazy enumeration, each also closes
 * its statement in a finally block.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCChartAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCChartComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.ChartComponentIdentity;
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
 * This overrides the component accessor methods that access
 * the JDBC repository directly and instead calls methods that
 * access the shared repository.
 */
public class SharedChartComponentAccessor
    extends JDBCChartComponentAccessor
    implements CacheEntryAccessor {

    /**
     * Static, so one dispatcher serves every instance; it logs each SQL string at debug level and
     * every SQLException at error level before that exception is wrapped.
     */
    static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.runtime.accessors.shared.SharedChartComponentAccessor");
    
    /**
     * Fixed at construction and used by every statement in this class; for example, the prefix
     * "VS" gives the table VSCHARTCOMPONENT.
     */
    private String tableName;
    /**
     * The constructor adds exactly one accessor to this list. retrieveCacheEntry reads it by index
     * 0, and removeObjectImpl iterates over the whole list.
     */
    private Collection dependentAccessors;

    /**
     * Uses the prefix "VS", so this accessor works on the table VSCHARTCOMPONENT.
     */
    public SharedChartComponentAccessor() {
        this("VS");
    }
    
    /**
     * The prefix is joined with no separator, so the table name is exactly the prefix followed by
     * CHARTCOMPONENT. The same prefix is passed to the asset accessor that becomes the only
     * dependent accessor.
     */
    public SharedChartComponentAccessor(String prefix) {
        tableName = prefix + "CHARTCOMPONENT";
        dependentAccessors = new ArrayList();
        dependentAccessors.add(new WrappingObjectAccessor(
                new JDBCChartAssetAccessor(this,prefix)));
    }

    /**
     * Resolves the ChartComponent class once and keeps it in the static chartComponentClass field,
     * so later calls on any instance return the cached Class. A failed lookup surfaces as
     * NoClassDefFoundError from classForName.
     */
    public Class getSupportedClass() {
        return (chartComponentClass == null) ?
            (chartComponentClass = classForName("com.ixlaria.mcs.components.ChartComponent")) :
            chartComponentClass;
    }

    /**
     * Returns the field itself rather than a copy, so callers see the same collection that
     * retrieveCacheEntry and removeObjectImpl read.
     */
    public Collection getDependentAccessors(){
        return this.dependentAccessors;
    }

   
    /*
     * Shared repository accessor methods.
     */

    public void updateCacheEntry(
            RepositoryConnection connection, CacheEntry entry)
        throws RepositoryException {
        
        // The entry must be a RemoteCacheEntry holding a ChartComponent. Any other type fails here
        // with ClassCastException before any SQL is built.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        ChartComponent o = (ChartComponent)object.getComponent();

        ChartComponentIdentity id =
           (ChartComponentIdentity)o.getIdentity();
        
        // The SQL runs on the wrapped JDBC connection, but the project name comes from the same
        // argument cast to JDBCRepositoryConnection, so the argument must be an instance of both
        // types.
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection)
                        .getWrappedRepositoryConnection();
        
        Connection sqlConnection = rc.getConnection();            
        JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection)connection;
         String projectName = jdbcConnection.getProjectName(id);

        StringBuffer sqlBuffer = new StringBuffer();

        // Booleans are written as 1 or 0, numbers unquoted, and names through quoteValue. For
        // example, cacheThisPolicy true and timeToLive 300 give "CACHETHISPOLICY=1" and
        // "TIMETOLIVE=300". REVISION, NAME and PROJECT are left unchanged, and the row is chosen
        // by PROJECT and NAME alone.
        sqlBuffer.append("update ").append(this.tableName).append(" set")
            .append(" CACHETHISPOLICY=")
            .append(o.getCacheThisPolicy() ? "1" : "0")
            .append(",").append(" RETAINDURINGRETRY=")
            .append(o.getRetainDuringRetry() ? "1" : "0")
            .append(",").append(" RETRYFAILEDRETRIEVAL=")
            .append(o.getRetryFailedRetrieval() ? "1" : "0")
            .append(",").append(" TIMETOLIVE=").append(o.getTimeToLive())
            .append(",").append(" RETRYINTERVAL=").append(o.getRetryInterval())
            .append(",").append(" RETRYMAXCOUNT=").append(o.getRetryMaxCount())
            .append(",").append(" FALLBACKCHARTCOMPONENTNAME=")
            .append(JDBCAccessorHelper.quoteValue(o.getFallbackChartComponentName()))
            .append(",").append(" FALLBACKIMAGECOMPONENTNAME=")
            .append(JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()))
            .append(",").append(" FALLBACKTEXTCOMPONENTNAME=")
            .append(JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()))
            .append(", ")
            .append(" SHAREDCREATIONTIME=").append(object.getSharedCreationTime())
            .append(" where").append(" PROJECT=")
            .append(JDBCAccessorHelper.quoteValue(projectName))
            .append(" and").append(" NAME=")
            .append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = sqlBuffer.toString();
        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // The row count is only logged. If no row matches the project and name, nothing is
                // written and no exception is raised, so an update never creates a missing entry.
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                // The SQLException becomes the cause of a SharedRepositoryException, so callers
                // see one repository exception type for database failures.
                throw new SharedRepositoryException(e);
            }
        } finally {
            // Runs on success and on failure; stmt is still null only if createStatement itself
            // threw. Because this block can throw, an error while closing replaces any exception
            // already leaving the try.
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
     * Returns null when no row matches. Otherwise it returns a RemoteCacheEntry built from the row
     * plus the component's assets, and more than one matching row is an error.
     */
    public CacheEntry retrieveCacheEntry(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
        throws RepositoryException {
        
        
        ChartComponentIdentity id = (ChartComponentIdentity)identity;

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection)
                        .getWrappedRepositoryConnection();
        
        Connection sqlConnection = rc.getConnection();            
        JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection)connection;
         String projectName = jdbcConnection.getProjectName(id);
            
        StringBuffer sqlBuffer = new StringBuffer();
        // The select order fixes the column indexes read below: the nine settings are columns 1 to
        // 9 and SHAREDCREATIONTIME is column 10.
        sqlBuffer.append("select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, " +
                "TIMETOLIVE, " +
                "RETRYINTERVAL, RETRYMAXCOUNT, " +
                "FALLBACKCHARTCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, " +
                "FALLBACKTEXTCOMPONENTNAME, SHAREDCREATIONTIME from ")
            .append(this.tableName)
            .append(" where").append(" PROJECT=")
            .append(JDBCAccessorHelper.quoteValue(projectName))
            .append(" and").append(" NAME=")
            .append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = sqlBuffer.toString();
        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // rs is never closed directly; closing stmt in the finally block also closes its
                // result set, as JDBC specifies.
                ResultSet rs = stmt.executeQuery(sql);

                RemoteCacheEntry result = null;
                CacheEntry o;
                // If rs.next() is false, no row exists for this project and name, so result stays
                // null and null is returned instead of an exception.
                if (rs.next()) {
                    ChartComponent object = new ChartComponent();
                    
                    // The name comes from the identity because NAME is not selected. Any nonzero
                    // integer in a flag column reads as true, so a stored 2 gives true.
                    object.setName(id.getName());
                    object.setCacheThisPolicy(rs.getInt(1) != 0);
                    object.setRetainDuringRetry(rs.getInt(2) != 0);
                    object.setRetryFailedRetrieval(rs.getInt(3) != 0);
                    object.setTimeToLive(rs.getInt(4));
                    object.setRetryInterval(rs.getInt(5));
                    object.setRetryMaxCount(rs.getInt(6));
                    object.setFallbackChartComponentName(rs.getString(7));
                    object.setFallbackImageComponentName(rs.getString(8));
                    object.setFallbackTextComponentName(rs.getString(9));
                    
                    // The shared creation time and the persistent-cache flag are kept on the
                    // entry, not on the component. The flag is set to true for every entry read
                    // here.
                    result = new RemoteCacheEntry(object);
                    result.setSharedCreationTime(rs.getLong(10));
                    result.setUsePersistentCache(true);
                    
                    // Assets are loaded through the first dependent accessor, which is the wrapped
                    // asset accessor from the constructor. It uses this same connection and takes
                    // the component identity as the parent.
                    Object[] accessors = dependentAccessors.toArray();
                    WrappingObjectAccessor woa =
                            (WrappingObjectAccessor)accessors[0];
                    Collection objects =
                            woa.retrieveChildren(connection,id);
                    Iterator i = objects.iterator();
                    while (i.hasNext()) {
                        result.addAsset((RepositoryObject)i.next());
                    }
                    
                    // A second row for the same project and name is rejected, but only after the
                    // assets for the first row have already been read.
                    if (rs.next()) {
                        throw new RepositoryException("Repository contains multiple instances" +
                            "of ChartComponent");
                    }
                }
                o = result;
                
                return o;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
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
     * The column list and the values list must stay in the same order, 13 entries each. The
     * revision comes from IxlariaEnvironment and is written unquoted. The project name here comes
     * from the wrapped connection, not the outer one.
     */
    public void addCacheEntry(
            RepositoryConnection connection, CacheEntry entry)
        throws RepositoryException {
        
        // Like updateCacheEntry, this needs a RemoteCacheEntry holding a ChartComponent and a
        // SharedRepositoryConnection.
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        ChartComponent o = (ChartComponent)re.getComponent();
        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection)
                        .getWrappedRepositoryConnection();

        Connection sqlConnection = rc.getConnection();     
        
        RepositoryObjectIdentity identity = o.getIdentity();
        String projectName = rc.getProjectName(identity);

        StringBuffer sqlBuffer = new StringBuffer();

        // Inserts only the component row; assets held on the entry are not written here. The name
        // comes from the component and the creation time from the entry, so a creation time of
        // 1000 ends the values list with ",1000".
        sqlBuffer.append("insert into ").append(this.tableName).append(" " +
                "(REVISION, NAME, PROJECT, " +
                     "CACHETHISPOLICY, RETAINDURINGRETRY, " +
                     "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, " +
                     "RETRYMAXCOUNT, " +
                     "  FALLBACKCHARTCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, " +
                     "FALLBACKTEXTCOMPONENTNAME, " +
                     "  SHAREDCREATIONTIME) ")
            .append("values (").append(IxlariaEnvironment.getRevision())
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getName()))
                .append(",").append(JDBCAccessorHelper.quoteValue(projectName))
                .append(",").append(o.getCacheThisPolicy() ? "1" : "0")
                .append(",").append(o.getRetainDuringRetry() ? "1" : "0")
                .append(",").append(o.getRetryFailedRetrieval() ? "1" : "0")
                .append(",").append(o.getTimeToLive())
                .append(",").append(o.getRetryInterval())
                .append(",").append(o.getRetryMaxCount())
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getFallbackChartComponentName()))
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()))
                .append(",").append(JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()))
                .append(",").append(re.getSharedCreationTime())
            .append(")");

        String sql = sqlBuffer.toString();
        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // No existing row is checked for before the insert. If a second row with the same
                // project and name is stored, retrieveCacheEntry later rejects it as a duplicate.
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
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

    
        
    

    /*
     * Repository accessor methods.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
        throws RepositoryException {
        // ignore this.
    }
    

    /**
     * Does nothing, like addObjectImpl. In this class, rows are written only through addCacheEntry
     * and updateCacheEntry.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
        throws RepositoryException {
        // ignore this.
    }
    
    /**
     * Deletes the row for this project and name, then asks each dependent accessor to remove the
     * children of the same identity. A SQLException from the delete stops the method before any
     * assets are touched.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
        throws RepositoryException {

        
        ChartComponentIdentity id = (ChartComponentIdentity)identity;

        JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection)
                        .getWrappedRepositoryConnection();
        
        Connection sqlConnection = rc.getConnection();            
        JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection)connection;
         String projectName = jdbcConnection.getProjectName(id);
            
        StringBuffer sqlBuffer = new StringBuffer();
        // Matches on the same PROJECT and NAME key used by update and retrieve. Deleting zero rows
        // is not treated as an error.
        sqlBuffer.append("delete from ").append(this.tableName)
            .append(" where project = ")
            .append(JDBCAccessorHelper.quoteValue(projectName))
            .append(" and ").append(" NAME=")
            .append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = sqlBuffer.toString();
        Statement stmt = null;
        
        try {
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
                // remove dependent assets
                int index = 0;
                // Runs only after the delete has succeeded. It visits every dependent accessor,
                // which the constructor fills with the single asset accessor, and passes the
                // original identity.
                Iterator accessors = dependentAccessors.iterator();
                while (accessors.hasNext()) {
                    WrappingObjectAccessor woa =
                            (WrappingObjectAccessor)accessors.next();
                    woa.removeChildren(connection,identity);
                }
                
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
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
     * Single objects cannot be read through this generic path; retrieveCacheEntry reads them
     * instead. UnsupportedOperationException is unchecked, so handlers for RepositoryException do
     * not catch it.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException {

       throw new UnsupportedOperationException(
               "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    /**
     * Renaming is refused with an unchecked exception, so callers that catch only
     * RepositoryException will not catch it.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                RepositoryObjectIdentity identity,
                                String newName)
    throws RepositoryException {
    throw new UnsupportedOperationException(
            "Rename is not supported in SharedRepositories");
    }

    /**
     * Copies by reading the source entry, replacing its component with a new one under the
     * destination identity, and inserting that entry as a new row.
     */
    public void copyObject(
            RepositoryConnection connection, RepositoryObjectIdentity srcIdentity, RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
      
        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(connection, srcIdentity);
        // retrieveCacheEntry returns null for a missing source; that null becomes a
        // RepositoryException naming the source.
        if (entry == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ChartComponent " + srcIdentity.getName());
        }
        
        ChartComponent original = (ChartComponent)entry.getComponent();
        
        ChartComponentIdentity dstId = (ChartComponentIdentity)dstIdentity;
        
        // The nine settings are copied one by one, so any new ChartComponent setting must be added
        // here as well as in the SQL methods.
        ChartComponent copy = new ChartComponent(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackChartComponentName(original.getFallbackChartComponentName());
        copy.setFallbackImageComponentName(original.getFallbackImageComponentName());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
        
        // The source entry object is reused, so its shared creation time and assets stay attached.
        // addCacheEntry writes only the component row and takes the project from the wrapped
        // connection.
        entry.setComponent(copy);
        
        addCacheEntry(connection, entry);
    }
    

    /**
     * Lists identities lazily: the result set stays open, and the enumeration turns each row into
     * an identity as it is read.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            final RepositoryConnection connection,
            RepositoryObjectIdentity parent)
        throws RepositoryException {

        // A non-null parent is rejected with IllegalArgumentException before the database is
        // touched.
        if (parent != null) {
            throw new IllegalArgumentException(
                                    "Parent should be null but is '" +
                                    parent + "'");
        }

        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection)
                        .getWrappedRepositoryConnection();
        
        Connection sqlConnection = rc.getConnection();            
        JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection)connection;
         // Only the repository's default project is listed, not a project taken from an identity.
         // The InternalProject built from it is shared by every identity the enumeration creates.
         String projectName =
             jdbcConnection.getJDBCRepository().getDefaultProjectName();

         JDBCPolicySource policySource =
         new JDBCPolicySource(projectName);
         final InternalProject project =
         new InternalProject(policySource);
            
        StringBuffer sqlBuffer = new StringBuffer();
        // PROJECT and SHAREDCREATIONTIME are selected, but only NAME, column 2, is read.
        sqlBuffer.append("select PROJECT, NAME, SHAREDCREATIONTIME from ")
            .append(this.tableName)
            .append(" where").append(" PROJECT=")
            .append(JDBCAccessorHelper.quoteValue(projectName));

        String sql = sqlBuffer.toString();
        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                ResultSet rs = stmt.executeQuery(sql);
                final RepositoryEnumeration enumeration =
                        new SQLResultSetEnumeration(rs) {

                    // Reads only the row that rs is currently on and does not call next itself; it
                    // turns column 2 into a ChartComponentIdentity.
                    protected Object getData()
                            throws RepositoryException {
                        Object o;
                        try {
                            ChartComponentIdentity i = new ChartComponentIdentity(
                                    project, super.rs.getString(2));

                        o = i;
                        } catch (SQLException e) {
                            logger.error(e.getMessage(), e);
                            throw new SharedRepositoryException(e);
                        }
                        return o;
                    }
                };

                // The enumeration keeps reading the result set, so the
                // statement must stay open.
                stmt = null;

                return enumeration;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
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
     * Runs the same query as enumerateObjectIdentities but reads every row at once into a list, so
     * the statement can be closed in finally. A table with no rows for the project gives an empty
     * list.
     */
    public Collection retrieveObjectIdentities(
            final RepositoryConnection connection,
            RepositoryObjectIdentity parent)
        throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                                    "Parent should be null but is '" +
                                    parent + "'");
        }

        final JDBCRepositoryConnection rc =
                ((SharedRepositoryConnection)connection)
                        .getWrappedRepositoryConnection();
        
        Connection sqlConnection = rc.getConnection();            
        JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection)connection;
         String projectName =
             jdbcConnection.getJDBCRepository().getDefaultProjectName();

         JDBCPolicySource policySource =
         new JDBCPolicySource(projectName);
         final InternalProject project =
         new InternalProject(policySource);
            
        StringBuffer sqlBuffer = new StringBuffer();
        sqlBuffer.append("select PROJECT, NAME, SHAREDCREATIONTIME from ")
            .append(this.tableName)
            .append(" where").append(" PROJECT=")
            .append(JDBCAccessorHelper.quoteValue(projectName));

        String sql = sqlBuffer.toString();
        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                ResultSet rs = stmt.executeQuery(sql);
                Collection collection = new ArrayList();
                // Each identity shares the single InternalProject built above, and duplicate names
                // in the table give duplicate identities.
                while (rs.next()) {
                    ChartComponentIdentity i = new ChartComponentIdentity(
                            project, rs.getString(2));
                    collection.add(i);
                }
                
                return collection;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new SharedRepositoryException(e);
            }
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


    /*
     * Parent methods.
     */
    
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
        throws RepositoryException {
        // do nothing.
    }

    /**
     * Returns plain ChartComponent objects for every row of the default project, with no cache
     * entries, creation times or assets. As in the identity methods, the parent must be null.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                       RepositoryObjectIdentity parent)
        throws RepositoryException {

          if (parent != null) {
              throw new IllegalArgumentException(
                                      "Parent should be null but is '" +
                                      parent + "'");
          }
  
          final JDBCRepositoryConnection rc =
                  ((SharedRepositoryConnection)connection)
                          .getWrappedRepositoryConnection();
          
          Connection sqlConnection = rc.getConnection();            
          JDBCRepositoryConnection jdbcConnection =
          (JDBCRepositoryConnection)connection;
           String projectName =
               jdbcConnection.getJDBCRepository().getDefaultProjectName();
  
           JDBCPolicySource policySource =
           new JDBCPolicySource(projectName);
           new InternalProject(policySource);
              
          StringBuffer sqlBuffer = new StringBuffer();
          // The column order differs from retrieveCacheEntry: NAME is 1 and PROJECT is 2. The
          // settings therefore run from 3 to 11, and SHAREDCREATIONTIME, column 12, is not read.
          sqlBuffer.append("select NAME, PROJECT, " +
                  "CACHETHISPOLICY, RETAINDURINGRETRY, " +
                  "RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, " +
                  "RETRYMAXCOUNT, FALLBACKCHARTCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, " +
                  "FALLBACKTEXTCOMPONENTNAME, SHAREDCREATIONTIME from ")
              .append(this.tableName)
              .append(" where").append(" PROJECT=")
              .append(JDBCAccessorHelper.quoteValue(projectName));
  
          String sql = sqlBuffer.toString();
          Statement stmt = null;
          try {
              try {
                  stmt = sqlConnection.createStatement();
                  if (logger.isDebugEnabled()) {
                      logger.debug(sql);
                  }
  
                  ResultSet rs = stmt.executeQuery(sql);
                  Collection collection = new ArrayList();
                  while (rs.next()) {
                      // Flags again map any nonzero value to true, and the name comes from column
                      // 1 because no identity is available here.
                      ChartComponent o = new ChartComponent();
                      o.setName(rs.getString(1));
                      o.setCacheThisPolicy(rs.getInt(3) != 0);
                      o.setRetainDuringRetry(rs.getInt(4) != 0);
                      o.setRetryFailedRetrieval(rs.getInt(5) != 0);
                      o.setTimeToLive(rs.getInt(6));
                      o.setRetryInterval(rs.getInt(7));
                      o.setRetryMaxCount(rs.getInt(8));
                      o.setFallbackChartComponentName(rs.getString(9));
                      o.setFallbackImageComponentName(rs.getString(10));
                      o.setFallbackTextComponentName(rs.getString(11));
                      collection.add(o);
                  }
                  
                  return collection;
              } catch (SQLException e) {
                  logger.error(e.getMessage(), e);
                  throw new SharedRepositoryException(e);
              }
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
     * Unsupported, and thrown as an unchecked exception, like rename.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                  RepositoryObjectIdentity srcParent,
                                  RepositoryObjectIdentity dstParent)
        throws RepositoryException {
        throw new UnsupportedOperationException(
            "Renaming multiple components not supported on ChartComponents");
    }

    /**
     * Locks through the wrapped connection using the fixed class name "ChartComponent", the object
     * name and a null unique key. unlockObject must pass the same three values to release the
     * lock.
     */
    public void lockObject(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
        ((SharedRepositoryConnection)connection).getWrappedRepositoryConnection();

        String className = "ChartComponent";
        String objectName = identity.getName();
        String uniqueKey = null;

        jdbcConnection.lock(className, objectName, uniqueKey);
        
    }

    /**
     * Mirrors lockObject with the same three key values, so a change to the class name or key must
     * be made in both methods.
     */
    public void unlockObject(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
        ((SharedRepositoryConnection)connection).getWrappedRepositoryConnection();

        String className = "ChartComponent";
        String objectName = identity.getName();
        String uniqueKey = null;

        jdbcConnection.unlock(className, objectName, uniqueKey);
        
    }    

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, which is an Error, so
     * getSupportedClass needs no throws clause.
     */
    static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

/** Cache classes for performance */
   
   static Class chartComponentClass;
}
