/*
 * Reads and writes text component cache entries in one shared repository table, using plain JDBC
 * statements built from field names that the wrapped JDBC connection resolves. Each row is keyed
 * by project and name and holds a TextComponent's caching settings (cache-this policy, retry
 * flags, time to live, retry interval and count, fallback name) plus a shared creation time. The
 * database methods unwrap the SharedRepositoryConnection, run one statement, log it at debug level
 * and wrap SQLException in SharedRepositoryException. retrieveCacheEntry also collects the
 * component's text assets through the two dependent wrapping accessors built in the constructor.
 * Plain object add and update do nothing, so writes go through addCacheEntry and updateCacheEntry,
 * while retrieve-object and rename throw.
 */
package com.ixlaria.mcs.runtime.accessors.shared;

import com.ixlaria.mcs.accessors.WrappingObjectAccessor;
import com.ixlaria.mcs.accessors.jdbc.AbstractJDBCAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCAccessorHelper;
import com.ixlaria.mcs.accessors.jdbc.JDBCNullDeviceTextAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCTextAssetAccessor;
import com.ixlaria.mcs.accessors.jdbc.JDBCTextComponentAccessor;
import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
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
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.runtime.accessors.CacheEntryAccessor;
import com.ixlaria.mcs.runtime.repository.CacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;
import com.ixlaria.synergetics.localization.ExceptionLocalizer;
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
 * An object accessor for handling TextComponent in the Sharing Repository.
 * This class uses the JDBCTextComponentAccessor and adds support for
 * caching.
 *
 */
public class SharedTextComponentAccessor extends JDBCTextComponentAccessor
        implements CacheEntryAccessor {

    /**
     * Used for logging
     */
    static final LogDispatcher logger = LocalizationFactory.
            createLogger(SharedTextComponentAccessor.class);

    /**
     * Used for exceptions
     */
    private static final ExceptionLocalizer exceptionLocalizer =
            LocalizationFactory.createExceptionLocalizer(
                    SharedTextComponentAccessor.class);

    /**
     * The name of the table in which the information about text component
     * entries is stored in the shared repository.
     */
    private String tableName;

    /**
     * A collection of accessors that can generate fully populated
     * TextAsset instances used as components in the cache entries
     */
    private Collection dependentAccessors;

    /**
     * Creates a new <code>SharedTextComponentAccessor</code>.
     *
     * @param repository the JDBCRepository owning the corresponding
     *        RepositoryConnection.
     */
    public SharedTextComponentAccessor(JDBCRepository repository) {
        // Delegates to the two-argument constructor with a fixed table prefix, so the component
        // table and both dependent asset accessors resolve their tables under that same prefix.
        this(repository, "VS");
    }

    /**
     * Creates a new <code>SharedTextComponentAccessor</code>.
     *
     * @param repository the JDBCRepository owning the corresponding
     *        RepositoryConnection.
     * @param tablePrefix the name prefix used for tables
     */
    public SharedTextComponentAccessor(JDBCRepository repository,
                                  String tablePrefix) {
        // The superclass receives the same repository and prefix before this class builds its own
        // table name and dependent accessor list.
        super(repository, tablePrefix);

        // The repository maps the prefixed logical name to a real table name, and each statement
        // in this class targets that table. The two dependent accessors added next are read by
        // position in retrieveCacheEntry, with index 0 the text asset accessor and index 1 the
        // null-device one, so their insertion order matters.
        tableName = repository.getTableName(tablePrefix + "TEXTCOMPONENT");

        // Create a list to hold dependent accessors.
        dependentAccessors = new ArrayList();

        // Add the TextAsset accessor.
        dependentAccessors.
            add(new WrappingObjectAccessor(
                    new JDBCTextAssetAccessor(this, repository, tablePrefix)));

        // Add the nullDevise TextAsset accessor
        dependentAccessors.add(new WrappingObjectAccessor(
                new JDBCNullDeviceTextAssetAccessor(this, repository, tablePrefix)));
    }

    // Implementation of Accessor.getSupportedClass()
    public Class getSupportedClass() {
        // Returns TextComponent, the type whose instances this accessor reads and writes as cache
        // entry components.
        return TextComponent.class;
    }

    // Javadoc inherited from super class
    public Collection getDependentAccessors() {
        // Returns the field itself, not a copy; retrieveCacheEntry and removeObjectImpl use the
        // same list, so any change made through this reference affects them too.
        return dependentAccessors;
    }

    /**
     * Update the information held on the specified cache entry.
     * <p>
     * This implementation only updates the fields in the
     * TextComponent table.
     *
     * @param connection The connection to operate on.
     * @param entry The cache entry to update.
     * @throws RepositoryException if database error occurs.
     */
    public void updateCacheEntry(RepositoryConnection connection,
                                 CacheEntry entry)
            throws RepositoryException {
        // The casts require a RemoteCacheEntry wrapping a TextComponent whose identity is a
        // TextComponentIdentity; any other type raises ClassCastException before any SQL is built.
        RemoteCacheEntry object = (RemoteCacheEntry) entry;
        TextComponent o = (TextComponent) object.getComponent();
        TextComponentIdentity id = (TextComponentIdentity)
                ((AbstractRepositoryObject) o).getIdentity();
        // Requires a SharedRepositoryConnection; the wrapped JDBC connection supplies the SQL
        // connection, the project name and the column name resolution used below.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // Resolve the project name.
        String projectName = jdbcConnection.getProjectName(id);

        // Resolve the field names.
        String cachethispolicyField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "CACHETHISPOLICY");
        String retainduringretryField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETAINDURINGRETRY");
        String retryfailedretrievalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYFAILEDRETRIEVAL");
        String timetoliveField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "TIMETOLIVE");
        String retryintervalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYINTERVAL");
        String retrymaxcountField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYMAXCOUNT");
        String fallbacktextcomponentnameField =
                AbstractJDBCAccessor.resolveFieldName(
                        jdbcConnection,
                        "FALLBACKTEXTCOMPONENTNAME");
        // Project and name form the row key in the where clause; only the cache settings above and
        // the shared creation time are changed, so the key columns and revision keep their stored
        // values.
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");
        String sharedcreationtimeField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                "SHAREDCREATIONTIME");

        // Build the SQL.
        String sql = "update " + tableName + " set " +
                cachethispolicyField + " = " +
                (((AbstractCacheableRepositoryObject) o).
                        getCacheThisPolicy() ? "1" : "0") +
                " , " + retainduringretryField + " = " +
                (((AbstractCacheableRepositoryObject) o).
                        getRetainDuringRetry() ? "1" : "0") +
                " , " + retryfailedretrievalField + " = " +
                (((AbstractCacheableRepositoryObject) o).
                        getRetryFailedRetrieval() ? "1" : "0") +
                " , " + timetoliveField + " = " +
                ((AbstractCacheableRepositoryObject) o).getTimeToLive() +
                " , " + retryintervalField + " = " +
                ((AbstractCacheableRepositoryObject) o).getRetryInterval() +
                " , " + retrymaxcountField + " = " +
                ((AbstractCacheableRepositoryObject) o).getRetryMaxCount() +
                " , " + fallbacktextcomponentnameField + " = " +
                JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + " , " +
                " " + sharedcreationtimeField + " = " +
                object.getSharedCreationTime() +
                " where " +
                projectField + " = " + JDBCAccessorHelper.quoteValue(projectName) +
                " and " +
                nameField + " = " +
                JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        // Booleans are written as 1 or 0 and numbers as literals, while text goes through
        // quoteValue. For example, cache-this policy on, retain during retry off and time to live
        // 300 yield column = 1 , column = 0 and column = 300 under the resolved column names. The
        // outer try exists for the SQLException that stmt.close() can throw in the finally block,
        // which the inner catch cannot see.
        try {

            Statement stmt = null;

            try {
                // A fresh Statement is created for each call and closed in the finally block
                // whether the update succeeds or fails.
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // The row count is only logged; an update that matches no row, because no entry
                // exists for this project and name, completes without an error.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                // The cause is logged under the sql-exception key and wrapped in
                // SharedRepositoryException, the same handling used by every database method in
                // this class.
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    // Closing can itself throw SQLException, which escapes the inner try and is
                    // caught, logged and wrapped by the outer catch.
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }
    }

    /**
     * Retrieves cache entry information from the repository for the object
     * identified by <code>identity</code>, together with the assets
     * provided by the dependent accessors.
     *
     * @param connection The connection to operate on.
     * @param identity The identity of the object for which to retrieve
     *     information.
     * @return The cache entry information for the object identified by
     *     <code>identity</code>, or null is such an object can not be
     *     found.
     * @throws RepositoryException if database error occurs.
     */
    public CacheEntry retrieveCacheEntry(RepositoryConnection connection,
                                         RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a TextComponentIdentity; its name together with the resolved
        // project name selects at most one row.
        TextComponentIdentity id = (TextComponentIdentity) identity;
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // Resolve the project name.
        String projectName = jdbcConnection.getProjectName(id);

        // Resolve the field names.
        String cachethispolicyField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "CACHETHISPOLICY");
        String retainduringretryField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETAINDURINGRETRY");
        String retryfailedretrievalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYFAILEDRETRIEVAL");
        String timetoliveField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "TIMETOLIVE");
        String retryintervalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYINTERVAL");
        String retrymaxcountField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYMAXCOUNT");
        String fallbacktextcomponentnameField =
                AbstractJDBCAccessor.resolveFieldName(
                        jdbcConnection,
                        "FALLBACKTEXTCOMPONENTNAME");
        // The select list order fixes the column indexes read below: 1 to 3 are the three flags, 4
        // time to live, 5 retry interval, 6 retry max count, 7 fallback name and 8 shared creation
        // time.
        String sharedcreationtimeField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                "SHAREDCREATIONTIME");
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");

        // Build the SQL.
        String sql = "select " +
                cachethispolicyField + " , " +
                retainduringretryField + " , " +
                retryfailedretrievalField + " , " +
                timetoliveField + " , " +
                retryintervalField + " , " +
                retrymaxcountField + " , " +
                fallbacktextcomponentnameField + " , " +
                sharedcreationtimeField +
                " from " + tableName +
                " where " + projectField + " = " +
                JDBCAccessorHelper.quoteValue(projectName) +
                " and " + nameField + " = " +
                JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        // As in updateCacheEntry, the outer try catches a SQLException thrown while closing the
        // statement in the finally block.
        try {

            Statement stmt = null;

            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // Closing the Statement in the finally block also closes this ResultSet under the
                // JDBC rules, so every read from it, including the check for a second row, must
                // happen inside this try.
                ResultSet rs = stmt.executeQuery(sql);

                // No row means no entry exists for this project and name; control leaves the try,
                // the statement is closed and the method returns null.
                if (rs.next()) {
                    // The component is rebuilt from the row: each flag column reads as true for
                    // any nonzero value, so 1 gives true and 0 gives false, and the name comes
                    // from the identity rather than from the table.
                    TextComponent o = new TextComponent();
                    o.setName(
                            ((AbstractRepositoryObjectIdentity) id).getName());
                    ((AbstractCacheableRepositoryObject) o).setCacheThisPolicy(
                            rs.getInt(1) != 0);
                    ((AbstractCacheableRepositoryObject) o).
                        setRetainDuringRetry(rs.getInt(2) != 0);
                    ((AbstractCacheableRepositoryObject) o).
                        setRetryFailedRetrieval(rs.getInt(3) != 0);
                    ((AbstractCacheableRepositoryObject) o).
                        setTimeToLive(rs.getInt(4));
                    ((AbstractCacheableRepositoryObject) o).
                            setRetryInterval(rs.getInt(5));
                    ((AbstractCacheableRepositoryObject) o).
                            setRetryMaxCount(rs.getInt(6));
                    // For an SQL NULL fallback name getString returns null, which is stored on the
                    // component unchanged.
                    o.setFallbackTextComponentName(rs.getString(7));

                    // We have now populated the component. Need to populate
                    // the CacheEntry and add dependent assets
                    RemoteCacheEntry entry = new RemoteCacheEntry(o);

                    //Set the shared creation time
                    entry.setSharedCreationTime(rs.getLong(8));
                    // Each entry returned by this method is flagged to use the persistent cache,
                    // whatever the stored settings say.
                    entry.setUsePersistentCache(true);

                    //Using all dependentAccessors, and populate the cache entry
                    //with assets.
                    Object[] accessors = dependentAccessors.toArray();
                    // The cast and index rely on the constructor order, so the entry lists the
                    // text assets first and the null-device text assets after them.
                    WrappingObjectAccessor woa;
                    woa = (WrappingObjectAccessor)accessors[0];
                    // Children are looked up with the shared connection passed in, not the
                    // unwrapped JDBC one, and with the component identity as parent.
                    Collection objects = woa.retrieveChildren(connection, id);
                    Iterator i = objects.iterator();
                    while(i.hasNext()) {
                        entry.addAsset((RepositoryObject)i.next());
                    }
                    
                    // Same loop for the second dependent accessor, appending its assets to the
                    // same entry.
                    woa = (WrappingObjectAccessor)accessors[1];
                    objects = woa.retrieveChildren(connection, id);
                    i = objects.iterator();
                    while(i.hasNext()) {
                        entry.addAsset((RepositoryObject)i.next());
                    }
                    // A second row for the same project and name is rejected with a localized
                    // RepositoryException instead of returning the first, even though the assets
                    // have already been loaded.
                    if (rs.next()) {
                        throw new RepositoryException(
                            exceptionLocalizer.format(
                                "repository-contains-multiple-instances",
                                "TextComponent"));
                    }

                    // Returning from inside the try still runs the finally block, so the statement
                    // is closed before the caller gets the entry.
                    return entry;
                }

            } catch (SQLException e) {
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }

        // Reached only when the query found no matching row.
        return null;
    }

    /**
     * Add the cache entry information for the specified cache entry.
     * <p>
     * This implementation only adds information to the TextComponent
     * table.
     *
     * @param connection The connection to operate on.
     * @param entry The entry to add.
     */
    public void addCacheEntry(RepositoryConnection connection,
                              CacheEntry entry)
            throws RepositoryException {
        //First cast it to Remote cache entry
        RemoteCacheEntry re = (RemoteCacheEntry) entry;
        //Extract text component object
        TextComponent o = (TextComponent) re.getComponent();
        // Get the connection.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // The identity comes from the component itself, so the written project is derived from the
        // component's identity; copyObject relies on this by putting in a component built on the
        // destination identity.
        RepositoryObjectIdentity identity = o.getIdentity();

        // Get the project name.
        String projectName = jdbcConnection.getProjectName(identity);

        // Get the field names of the textcomponent.
        String revisionField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "REVISION");
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String cachethispolicyField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "CACHETHISPOLICY");
        String retainduringretryField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETAINDURINGRETRY");
        String retryfailedretrievalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYFAILEDRETRIEVAL");
        String timetoliveField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "TIMETOLIVE");
        String retryintervalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYINTERVAL");
        String retrymaxcountField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYMAXCOUNT");
        String fallbacktextcomponentnameField =
                AbstractJDBCAccessor.resolveFieldName(
                        jdbcConnection,
                        "FALLBACKTEXTCOMPONENTNAME");
        // These fields are resolved but not written by this accessor.
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "COMPONENT");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "COMPONENTTYPE");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "ASSETMAP");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "SELECTEDOBJECTS");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "CACHETHISPOLICYWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYINTERVALWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYMAXCOUNTWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETAINDURINGRETRYWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYFAILEDRETRIEVALWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "TIMETOLIVEWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "CREATIONTIME");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "EXPIRYTIME");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "FILTEREDASSETSBYCLASS");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "CACHESTATE");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "USEPERSISTENTCACHE");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "USEPERSISTENTCACHEWASSET");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYATTEMPTS");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "NEXTRETRYTIME");
        AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "INRETRY");
        // Shared creation time is the last column; its value is appended after constantFields when
        // the full statement is assembled.
        String sharedcreationtimeField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "SHAREDCREATIONTIME");

        // Build the SQL.
        String sql;

        // block of constant fields.
        final String constantFields =
                " , " + nameField +
                        " , " + projectField +
                        " , " + cachethispolicyField +
                        " , " + retainduringretryField +
                        " , " + retryfailedretrievalField +
                        " , " + timetoliveField +
                        " , " + retryintervalField +
                        " , " + retrymaxcountField +
                        " , " + fallbacktextcomponentnameField +
                        " , " + sharedcreationtimeField +
                        " ) " +
                        " values (" +
                        IxlariaEnvironment.getRevision() + " , " +
                        JDBCAccessorHelper.quoteValue(o.getName()) + " , " +
                        JDBCAccessorHelper.quoteValue(projectName) + " , " +
                        (((AbstractCacheableRepositoryObject) o).
                                getCacheThisPolicy() ? "1" : "0") +
                        " , " +
                        (((AbstractCacheableRepositoryObject) o).
                                getRetainDuringRetry() ? "1" : "0") +
                        " , " +
                        (((AbstractCacheableRepositoryObject) o).
                                getRetryFailedRetrieval() ? "1" : "0") +
                        " , " +
                        ((AbstractCacheableRepositoryObject) o).
                                getTimeToLive() + " , " +
                        ((AbstractCacheableRepositoryObject) o).
                                getRetryInterval() + " , " +
                        ((AbstractCacheableRepositoryObject) o).
                                getRetryMaxCount() + " , " +
                        JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + " , ";
        // constantFields starts and ends with a comma, so it fits between revisionField and the
        // creation time value. The result is eleven columns and eleven values in the same order:
        // revision, name, project, three flags, time to live, interval, max count, fallback name,
        // creation time. With creation time 1000 the statement ends with the quoted fallback name
        // , 1000).
        sql =
                "insert into " + tableName +
                        " ( " +
                        revisionField +
                        constantFields +
                        re.getSharedCreationTime() +  ")";

        // The outer try again covers the SQLException that closing the statement can throw.
        try {

            Statement stmt = null;

            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // No lookup for an existing row with this project and name is made first; how a
                // clash behaves depends on the table's own constraints.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }
    }

    // javadoc inherited from super class.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // Intentionally nop'ed. Do not create entries with this method.
    }

    // Javadoc inherited from super class.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The component row is deleted by project and name, and then each dependent accessor
        // removes the children stored under the same identity.
        TextComponentIdentity id = (TextComponentIdentity) identity;
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // Resolve the project name.
        String projectName = jdbcConnection.getProjectName(id);

        // Resolve the field name.
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");

        // Build the SQL.
        String sql = "delete from " + tableName + " where " +
                projectField + "  = " + JDBCAccessorHelper.quoteValue(projectName) +
                " and " + nameField + " =" +
                JDBCAccessorHelper.quoteValue(((AbstractRepositoryObjectIdentity) id).getName());

        try {

            Statement stmt = null;

            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // If the delete throws, the exception skips the loop below, so the dependent
                // assets are only removed after the component row delete has run.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }

                // Now remove the children as well....

                int index = 0;
                // Both dependent accessors are visited in list order, each given the original
                // shared connection and identity so it removes its own assets.
                Iterator accessors = dependentAccessors.iterator();
                    while(accessors.hasNext()) {
                    WrappingObjectAccessor woa =
                            (WrappingObjectAccessor)accessors.next();
                    woa.removeChildren(connection, identity);
                }
            } catch (SQLException e) {
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }
    }

    // javadoc inherited from super class.
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Single objects are read only through retrieveCacheEntry; this path always throws
        // UnsupportedOperationException.
        throw new UnsupportedOperationException(
                "RetrieveObjectImpl is not supported in SharedRepositories");
    }

    // javadoc inherited from super class.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // Always throws UnsupportedOperationException, so a component cannot be renamed in place
        // through this accessor.
        throw new UnsupportedOperationException(
                "Rename is not supported in SharedRepositories");
    }

    // Javadoc inherited from super class.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // Intentionally unimplemented. Do not update entries, call
        // updateCacheEntry instead.
    }

    // Javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Reads the full source entry with its assets, then reuses that same entry object with a
        // new component; addCacheEntry writes only the component row, not the assets.
        RemoteCacheEntry entry = (RemoteCacheEntry)
                retrieveCacheEntry(connection, srcIdentity);
        // A missing source fails with the source name in the message instead of returning quietly.
        if (entry == null) {
            throw new RepositoryException(exceptionLocalizer.format(
                    "component-not-found", srcIdentity.getName()));
        }
        TextComponent original = (TextComponent) entry.getComponent();
        TextComponentIdentity dstId = (TextComponentIdentity) dstIdentity;
        // The copy is built on the destination identity, which addCacheEntry uses to resolve the
        // project; the cache settings and fallback name are then copied one by one from the
        // original.
        TextComponent copy = new TextComponent(dstId);
        ((AbstractCacheableRepositoryObject) copy).setCacheThisPolicy(
                ((AbstractCacheableRepositoryObject) original).
                getCacheThisPolicy());
        ((AbstractCacheableRepositoryObject) copy).setRetainDuringRetry(
                ((AbstractCacheableRepositoryObject) original).
                getRetainDuringRetry());
        ((AbstractCacheableRepositoryObject) copy).setRetryFailedRetrieval(
                ((AbstractCacheableRepositoryObject) original).
                getRetryFailedRetrieval());
        ((AbstractCacheableRepositoryObject) copy).setTimeToLive(
                ((AbstractCacheableRepositoryObject) original).getTimeToLive());
        ((AbstractCacheableRepositoryObject) copy).setRetryInterval(
                ((AbstractCacheableRepositoryObject) original).
                getRetryInterval());
        ((AbstractCacheableRepositoryObject) copy).setRetryMaxCount(
                ((AbstractCacheableRepositoryObject) original).
                getRetryMaxCount());
        copy.setFallbackTextComponentName(original.
                getFallbackTextComponentName());
        // Because the retrieved entry is reused, its shared creation time is kept, so the
        // destination row gets the source's creation time.
        entry.setComponent(copy);
        // Inserts a new row under the destination name; it does not update a destination row that
        // may already exist.
        addCacheEntry(connection, entry);
    }

    // Javadoc inherited from super class.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Only a null parent is accepted, because text components are listed directly per project;
        // any other parent is treated as a caller error.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection) connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // Get the project.
        final InternalProject project = jdbcConnection.getLocalRepository().
                getDefaultProject();

        // The project comes from the local repository's default project, not from an identity, and
        // its policy source name is the value matched in the PROJECT column; the cast requires a
        // JDBCPolicySource.
        JDBCPolicySource policySource = (JDBCPolicySource)
                project.getPolicySource();
        String projectName = policySource.getName();

        // Get the properties of this project.
        // Resolve the field name.
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");
        // Project, name and creation time are selected, but only column 2, the name, is read when
        // identities are built.
        String sharedcreationtimeField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "SHAREDCREATIONTIME");

        // Build the SQL.
        String sql = "select " + projectField + " , " +
                nameField + " , " +
                sharedcreationtimeField + " from " + tableName +
                " where " + projectField + " = " +
                JDBCAccessorHelper.quoteValue(projectName);

        try {

            Statement stmt = null;

            try {
                // If anything throws before stmt is cleared below, the finally block still closes
                // the statement.
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // The result set is handed to the enumeration and read row by row as the caller
                // advances it.
                ResultSet rs = stmt.executeQuery(sql);

                // Anonymous class used for retrieving enumerations of
                // identities.
                RepositoryEnumeration enumeration =
                        new SQLResultSetEnumeration(rs) {
                    // Called for the current row; builds an identity in the default project from
                    // column 2, the name.
                    protected Object getData() throws RepositoryException {
                        try {
                            TextComponentIdentity i =
                                    new TextComponentIdentity(
                                            project, super.rs.getString(2));
                            return i;
                        } catch (SQLException e) {
                            logger.error("sql-exception", e);
                            throw new SharedRepositoryException(e);
                        }
                    }
                };

                // The enumeration now owns the result set, so the statement
                // must stay open.
                stmt = null;

                return enumeration;

            } catch (SQLException e) {
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }
    }

    // Javadoc inherited from super class.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Same rule as enumerateObjectIdentities: the parent must be null.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // Get the project.
        final InternalProject project = jdbcConnection.getLocalRepository().
                getDefaultProject();

        // Uses the same default project and policy source name as enumerateObjectIdentities to
        // pick the rows.
        JDBCPolicySource policySource = (JDBCPolicySource)
                project.getPolicySource();
        String projectName = policySource.getName();

        // Get the properties of this project.
        // Resolve the field name.
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");
        String sharedcreationtimeField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "SHAREDCREATIONTIME");

        // Build the SQL.
        String sql = "select " + projectField + " , " +
                nameField + " , " +
                sharedcreationtimeField + " from " + tableName +
                " where " + projectField + " = " +
                JDBCAccessorHelper.quoteValue(projectName);

        try {

            Statement stmt = null;

            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // Unlike enumerateObjectIdentities, all rows are read into a list here, so the
                // finally block can close the statement before the caller uses the result.
                ResultSet rs = stmt.executeQuery(sql);

                List collection = new ArrayList();
                // A project with no rows yields an empty list, not null.
                while (rs.next()) {
                    TextComponentIdentity i = new TextComponentIdentity(
                            project, rs.getString(2));
                    collection.add(i);
                }

                return collection;

            } catch (SQLException e) {
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }
    }

    /**
     * Removes all the dependent components of the object identified by
     * <code>parent</code>.
     * <p>
     * This implementation does nothing.
     *
     * @param connection The connection to operate on.
     * @param parent the parent object identity.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    /**
     * Retrieves all the text components of the default project.
     * <p>
     * The parent must be null.
     *
     * @param connection The connection to operate on.
     * @param parent The parent identity for which children should be retrieved.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // The parent must be null, as for the identity listing methods.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();
        Connection sqlConnection = jdbcConnection.getConnection();

        // Get the project.
        final InternalProject project = jdbcConnection.getLocalRepository().
                getDefaultProject();

        // The default project's policy source name selects the rows, as in the identity listing
        // methods.
        JDBCPolicySource policySource = (JDBCPolicySource)
                project.getPolicySource();
        String projectName = policySource.getName();

        // Get the properties of this project.
        // Resolve the field name.
        String nameField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "NAME");
        String projectField = AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "PROJECT");
        String cachethispolicyField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "CACHETHISPOLICY");
        String retainduringretryField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETAINDURINGRETRY");
        String retryfailedretrievalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection,
                        "RETRYFAILEDRETRIEVAL");
        String timetoliveField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "TIMETOLIVE");
        String retryintervalField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYINTERVAL");
        String retrymaxcountField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "RETRYMAXCOUNT");
        String fallbacktextcomponentnameField =
                AbstractJDBCAccessor.resolveFieldName(
                        jdbcConnection,
                        "FALLBACKTEXTCOMPONENTNAME");
        // Select order: name 1, project 2, flags 3 to 5, time to live 6, retry interval 7, retry
        // max count 8, fallback name 9, shared creation time 10; project and creation time are
        // selected but not read below.
        String sharedcreationtimeField =
                AbstractJDBCAccessor.resolveFieldName(jdbcConnection, "SHAREDCREATIONTIME");

        // Build the SQL.
        String sql = "select " + nameField + " , " +
                projectField + " , " +
                cachethispolicyField + " , " +
                retainduringretryField + " , " +
                retryfailedretrievalField + " , " +
                timetoliveField + " , " +
                retryintervalField + " , " +
                retrymaxcountField + " , " +
                fallbacktextcomponentnameField + " , " +
                sharedcreationtimeField + " from " + tableName +
                " where " + projectField + " = " +
                JDBCAccessorHelper.quoteValue(projectName);

        try {

            Statement stmt = null;

            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                ResultSet rs = stmt.executeQuery(sql);

                List collection = new ArrayList();
                while (rs.next()) {
                    // Builds bare TextComponent objects from each row, without a cache entry and
                    // without dependent assets. For example, a row with cache-this policy 0 and
                    // time to live 60 gives a component whose policy is false and whose time to
                    // live is 60.
                    TextComponent o = new TextComponent();
                    o.setName(rs.getString(1));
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
                    o.
                            setFallbackTextComponentName(rs.getString(9));
                    collection.add(o);
                }

                // The list holds one component per row for the default project and is empty if
                // there are none; the statement is closed in the finally block after the list is
                // built.
                return collection;

            } catch (SQLException e) {
                logger.error("sql-exception", e);
                throw new SharedRepositoryException(e);
            } finally {
                if (stmt != null) {
                    stmt.close();
                }
            }
        } catch (SQLException e) {
            logger.error("sql-exception", e);
            throw new SharedRepositoryException(e);
        }
    }

    /**
     * Renaming the children of a TextComponent is not supported, so this
     * method always throws an UnsupportedOperationException.
     *
     * @param connection The connection to operate on.
     * @param srcParent The parent of the tree being renamed whose identity is
     *                  changing.
     * @param dstParent The parent of the final tree whose identity will be the
     *                  same as the <code>srcParent</code>.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Always throws UnsupportedOperationException, matching renameObjectImpl.
        throw new UnsupportedOperationException("Renaming multiple " +
                "components not supported on TextComponents");
    }

    /**
     * Locks the object identified by identity.
     *
     * @param connection The connection to operate on.
     * @param identity Object to lock
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The lock takes only a fixed class name and the identity's name, with no project and a
        // null unique key.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();

        String className = "TextComponent";
        String objectName = identity.getName();
        String uniqueKey = null; //Not used here
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Unlocks an identified object. Note that this implementation is not
     * failsafe, it makes the assumption that the object identified by
     * identity really is locked.
     *
     * @param connection The connection to operate on.
     * @param identity Object to unlock.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Passes the same fixed class name, object name and null key that lockObject passes, so
        // the unlock call receives exactly the arguments of the matching lock call.
        JDBCRepositoryConnection jdbcConnection =
                ((SharedRepositoryConnection)connection).
                getWrappedRepositoryConnection();

        String className = "TextComponent";
        String objectName = identity.getName();
        String uniqueKey = null; //Not used here
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }
}
