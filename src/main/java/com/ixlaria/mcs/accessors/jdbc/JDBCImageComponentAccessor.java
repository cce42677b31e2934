/*
 * Maps ImageComponent objects to and from rows of one JDBC table, whose name is a prefix followed
 * by IMAGECOMPONENT. Each data method gets the java.sql.Connection and a project name from a
 * JDBCRepositoryConnection, builds one SQL string and runs it on a new Statement. It closes that
 * statement in a finally block, logs each SQLException and rethrows it as a
 * JDBCRepositoryException. Single rows are keyed by PROJECT and NAME, while the listing methods
 * read every row of the repository's default project. Booleans are stored as 1 or 0, copyObject
 * combines a retrieve with an add, and locking is left to the connection.
 */
package com.ixlaria.mcs.accessors.jdbc;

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
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Used to retrieve and store ImageComponent objects in the
 * IMAGECOMPONENT repository table.
 */
public class JDBCImageComponentAccessor
        extends AbstractJDBCAccessor {

    // Logger used for debug and error messages
    private static LogDispatcher logger
            = new LogDispatcher(
                    "com.ixlaria.mcs.accessors.jdbc.JDBCImageComponentAccessor");

    // the table to store image components in
    private String tableName;

    // the accessors that depend on this one
    private Collection dependentAccessors;

    // The ImageComponent class
    static Class imageComponentClass;

    /**
     * Construct a new JDBCImageComponentAccessor
     */
    public JDBCImageComponentAccessor() {
        // With no prefix argument the table name becomes VMIMAGECOMPONENT.
        this("VM");
    }

    /**
     * Construct a new JDBCImageComponentAccessor
     * @param repositoryTablePrefix the prefix to use for repository table names.
     */
    public JDBCImageComponentAccessor(String repositoryTablePrefix) {
        // The prefix is joined with no separator, so a prefix of TEST_ gives TEST_IMAGECOMPONENT,
        // and every SQL statement in this class reads this field.
        this.tableName = repositoryTablePrefix + "IMAGECOMPONENT";

        // set up the dependent accessors
        dependentAccessors = new ArrayList();
        // Each dependent accessor receives this instance; the three are created once here and kept
        // for the life of this accessor.
        dependentAccessors.add(new JDBCDeviceImageAssetAccessor(this));
        dependentAccessors.add(new JDBCGenericImageAssetAccessor(this));
        dependentAccessors.add(new JDBCConvertibleImageAssetAccessor(this));
    }

    // RepositoryObjectAccessor.getSupportedClass
    public Class getSupportedClass() {
        // Loads the class by name on the first call and caches it in the static field, so later
        // calls from any instance return the cached value; a missing class surfaces as
        // NoClassDefFoundError from loadClass.
        return imageComponentClass == null ? imageComponentClass =
            loadClass("com.ixlaria.mcs.components.ImageComponent")
            : imageComponentClass;
    }

    // RepositoryObjectAccessor.getDependentAccessors
    public Collection getDependentAccessors() {
        // Returns the field itself rather than a copy, so a caller that changes the collection
        // changes the list this accessor holds.
        return dependentAccessors;
    }

    // RepositoryObjectAccessor.addObject
    protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
        // The object must be an ImageComponent and the connection a JDBCRepositoryConnection; any
        // other type fails with ClassCastException before any SQL is built.
        ImageComponent o = (ImageComponent) object;

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        // The project comes from the connection for this identity, not from a field of the object,
        // so the PROJECT column follows the identity's project.
        String projectName = jdbcConnection.getProjectName(identity);
        // Boolean settings become 1 or 0 and numbers are appended unquoted, while strings go
        // through quoteValue; for example cacheThisPolicy true, timeToLive 60 and retryMaxCount 3
        // put 1, 60 and 3 in the CACHETHISPOLICY, TIMETOLIVE and RETRYMAXCOUNT positions.
        String sql = "insert into " + tableName +
                " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
                "  FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME) " +
                "values (" +
                IxlariaEnvironment.getRevision()
                + "," + JDBCAccessorHelper.quoteValue(o.getName())
                + "," + JDBCAccessorHelper.quoteValue(projectName)
                + "," + (o.getCacheThisPolicy() ? "1" : "0")
                + "," + (o.getRetainDuringRetry() ? "1" : "0")
                + "," + (o.getRetryFailedRetrieval() ? "1" : "0")
                + "," + o.getTimeToLive()
                + "," + o.getRetryInterval()
                + "," + o.getRetryMaxCount()
                + "," + JDBCAccessorHelper.quoteValue
                    (o.getFallbackImageComponentName())
                + "," + JDBCAccessorHelper.quoteValue
                    (o.getFallbackTextComponentName())
                + ")";
        Statement stmt = null;
        try {
            // The inner try logs SQL failures and converts them to JDBCRepositoryException; the
            // outer finally runs either way, so the statement is closed even when the insert
            // fails.
            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // The row count is only logged; a count other than one raises nothing here.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                // An exception thrown from this finally block replaces any exception already
                // propagating from the insert, so the caller sees the close failure instead.
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.updateObject
    protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
        ImageComponent o = (ImageComponent) object;

        // The WHERE clause uses the identity's name, so the row is found by the name it is stored
        // under, not by the object's own name field.
        ImageComponentIdentity id = (ImageComponentIdentity) o.getIdentity();

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        String projectName = jdbcConnection.getProjectName(identity);
        // Only the eight settings are rewritten, and NAME, PROJECT and REVISION keep their stored
        // values. If no row matches project and name, the update changes zero rows and no
        // exception follows.
        String sql = "update " + tableName + " set" +
                " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + "," +
                " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + "," +
                " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
                " TIMETOLIVE=" + o.getTimeToLive() + "," +
                " RETRYINTERVAL=" + o.getRetryInterval() + "," +
                " RETRYMAXCOUNT=" + o.getRetryMaxCount() + "," +
                " FALLBACKIMAGECOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) + "," +
                " FALLBACKTEXTCOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
                " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());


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
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }

        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.removeObject
    protected void removeObjectImpl(RepositoryConnection connection,
                                RepositoryObjectIdentity identity)
            throws RepositoryException {
        ImageComponentIdentity id = (ImageComponentIdentity) identity;

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        // Deleting a name that has no row affects zero rows and is not treated as an error.
        String sql = "delete from " + tableName +
                " where project = " +
                JDBCAccessorHelper.quoteValue(projectName) + " and " +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());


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

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(),e);

            throw new JDBCRepositoryException(e);
        }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.retrieveObject
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                              RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be an ImageComponentIdentity; its name supplies the NAME key and the
        // connection resolves its project.
        ImageComponentIdentity id = (ImageComponentIdentity) identity;

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        // The column order here fixes the indexes read below: CACHETHISPOLICY is 1, TIMETOLIVE is
        // 4 and FALLBACKTEXTCOMPONENTNAME is 8.
        String sql = "select" +
                " CACHETHISPOLICY," +
                " RETAINDURINGRETRY," +
                " RETRYFAILEDRETRIEVAL," +
                " TIMETOLIVE," +
                " RETRYINTERVAL," +
                " RETRYMAXCOUNT," +
                " FALLBACKIMAGECOMPONENTNAME," +
                " FALLBACKTEXTCOMPONENTNAME" +
                " from " + tableName +
                " where" +
                " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {

                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                ResultSet rs = stmt.executeQuery(sql);
                // When no row matches, the method returns null rather than throwing, and
                // copyObject relies on this to report a missing source.
                if (rs.next()) {
                    // The object is built with the caller's identity, so its name and project come
                    // from the request, not from the row.
                    ImageComponent object = new ImageComponent(id);
                    // Any nonzero integer reads as true, which matches the 1 or 0 that
                    // addObjectImpl and updateObjectImpl write.
                    object.setCacheThisPolicy(rs.getInt(1) != 0);
                    object.setRetainDuringRetry(rs.getInt(2) != 0);
                    object.setRetryFailedRetrieval(rs.getInt(3) != 0);
                    object.setTimeToLive(rs.getInt(4));
                    object.setRetryInterval(rs.getInt(5));
                    object.setRetryMaxCount(rs.getInt(6));
                    object.setFallbackImageComponentName(rs.getString(7));
                    object.setFallbackTextComponentName(rs.getString(8));

                    // A second row for the same project and name is rejected. This
                    // RepositoryException is not an SQLException, so it passes the catch below,
                    // but the finally still closes the statement.
                    if (rs.next()) {
                        throw new RepositoryException
                                ("Repository contains multiple instances" +
                                 "of ImageComponent");
                    }
                    return object;
                } else {
                    return null;
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.renameObject
    protected void renameObjectImpl(RepositoryConnection connection,
                                RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {
        // The old name comes from the identity; newName is quoted like every other string value.
        ImageComponentIdentity id = (ImageComponentIdentity) identity;

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);
        // Only NAME changes, and the row keeps its project and all its settings.
        String sql = "update " + tableName + " set" +
                " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where " +
                "project = " + JDBCAccessorHelper.quoteValue(projectName)
                + " and " + " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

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

            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.copyObject
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Uses retrieveObject and addObject, the same entry points callers use, rather than
        // calling the Impl methods directly.
        ImageComponent original = (ImageComponent)retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ImageComponent " + srcIdentity.getName());
        }
        // The copy takes its identity from the destination, so its NAME and the project resolved
        // in addObjectImpl both come from dstIdentity.
        ImageComponentIdentity dstId = (ImageComponentIdentity)dstIdentity;
        ImageComponent copy = new ImageComponent(dstId);

        // All eight stored settings are copied one field at a time; a setting added to the table
        // must also be added here, or the copy loses it.
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackImageComponentName(original.getFallbackImageComponentName());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

        addObject(connection,copy);
    }

    // RepositoryObjectAccessor.enumerateObjectIdentities
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                       RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Only a null parent is accepted; any other value throws before the connection is used.
        if (parent != null) {
            throw new IllegalArgumentException
                    ("Parent should be null but is '" + parent + "'");
        }

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The listing covers the repository's default project, not a project taken from an
        // identity.
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        // One InternalProject is shared by every identity the enumeration returns; it is final so
        // the anonymous class below can capture it.
        final InternalProject project = new InternalProject(policySource);

        String sql = "select PROJECT, NAME from " + tableName + " where" +
                     " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            // Identities are built lazily, one per row as the caller advances, from the NAME
            // column at index 2. The PROJECT column is selected, but each identity gets the shared
            // project instead.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                protected Object getData() throws RepositoryException {
                    try {
                        ImageComponentIdentity i = new ImageComponentIdentity(project, rs.getString(2));
                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getLocalizedMessage(),e);

                        throw new JDBCRepositoryException(e);
                    }
                }
            };
            // the enumeration now owns the result set, so keep the statement open
            stmt = null;
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(),e);

            throw new JDBCRepositoryException(e);
        } finally {
            try {
                // This only closes something on the error path, because the success path set stmt
                // to null before returning.
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.retrieveObjectIdentities
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException
                    ("Parent should be null but is '" + parent + "'");
        }

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        InternalProject project = new InternalProject(policySource);

        String sql = "select PROJECT, NAME from " + tableName + " where" +
                     " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Unlike enumerateObjectIdentities, every row is read into the list before returning,
            // so the finally block can close the statement; a project with no rows gives an empty
            // list.
            ResultSet rs = stmt.executeQuery(sql);

            Collection collection = new ArrayList();
            while (rs.next()) {
                ImageComponentIdentity i =
                    new ImageComponentIdentity(project, rs.getString(2));
                collection.add(i);
            }

            return collection;
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(),e);

            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.removeChildren
    protected void removeChildrenImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity parent)
            throws RepositoryException {
        // image components can't contain anything, this does nothing
    }

    // RepositoryObjectAccessor.retrieveChildren
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                       RepositoryObjectIdentity parent)
            throws RepositoryException {
        // This returns full ImageComponent objects, not identities, for every row of the default
        // project, and only a null parent is accepted.
        if (parent != null) {
            throw new IllegalArgumentException
                    ("Parent should be null but is '" + parent + "'");
        }

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName =
                jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);

        // NAME and PROJECT come first here, which moves each setting two places right of its index
        // in retrieveObjectImpl: TIMETOLIVE is column 6 here but column 4 there.
        String sql = "select NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME from " + tableName + " where" +
                     " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            Collection collection = new ArrayList();
            while (rs.next()) {
                // Objects are built with the no-argument constructor and given only a name, while
                // retrieveObjectImpl passes the requested identity.
                ImageComponent o = new ImageComponent();

                o.setName(rs.getString(1));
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
            return collection;
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(),e);

            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(),e);

                throw new JDBCRepositoryException(e);
            }
        }
    }

    // RepositoryObjectAccessor.renameChildren
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Every call fails whatever the arguments, and nothing is read or written.
        throw new UnsupportedOperationException(
            "Renaming multiple components not supported on ImageComponents");

    }

    // RepositoryObjectAccessor.lockObject
    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        // lock the image component

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // The lock is keyed by this literal class name, the object's name and a null unique key,
        // and unlockObject passes the same three values to release it.
        String className = "ImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.lock(className,objectName,uniqueKey);
    }

    // RepositoryObjectAccessor.unlockObject
    public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // These must match the values lockObject passes, or this call would target a different
        // lock from the one taken there.
        String className = "ImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock(className,objectName,uniqueKey);
    }

    /**
     * Helper method that converts a ClassNotFoundException to a
     * NoClassDefFoundError.
     *
     * @param className the name of the class to load
     *
     * @return the loaded class
     *
     * @throws NoClassDefFoundError if ClassNotFoundException occurs
     *                              when loading the class
     */
    static Class loadClass(String className) {
        Class result;

        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turning the checked exception into an Error lets getSupportedClass call this without
            // declaring or catching anything; only the message is carried over, not the original
            // exception as its cause.
            throw new NoClassDefFoundError(e.getMessage());
        }

        return result;
    }

}
