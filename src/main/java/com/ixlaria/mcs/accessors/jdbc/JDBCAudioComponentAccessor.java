/*
 * Stores AudioComponent objects as rows of a single JDBC table and supplies the add, update,
 * remove, retrieve, rename, copy, listing and locking operations that the AbstractCachingAccessor
 * base class builds on. Each SQL-issuing method casts the RepositoryConnection to
 * JDBCRepositoryConnection, builds a literal SQL string, runs it on a new Statement, and logs and
 * wraps any SQLException in a JDBCRepositoryException. Single-object operations locate their row
 * by the project name the connection derives from the identity plus the component name. The three
 * listing methods use the repository's default project name instead. copyObject issues no SQL
 * itself; it chains the inherited retrieveObject and addObject.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Implementation of {@link Accessor} which operates on {@link
 * AudioComponent}.
 */
public class JDBCAudioComponentAccessor extends AbstractCachingAccessor {

    /**
     * The Category used to trace this class.
     */
    private static Category logger =
            Category.getInstance(JDBCAudioComponentAccessor.class);

    /** The given table name. */
    private String tableName;

    /**
     * Collection of accessors that this Accessor depends on.
     * <p>Currently only the <code>JDBCAudioAssetAccessor</code> and
     * the <code>JDBCDeviceAudioAssetAccessor</code>
     */
    private Collection dependentAccessors;

    /**
     * Construct a JDBCAudioComponentAccessor with default table prefix.
     */
    public JDBCAudioComponentAccessor() {
        // The default prefix gives the table name VMAUDIOCOMPONENT.
        this("VM");
    }

    /**
     * Construct a JDBCAudioComponentAccessor using the given table prefix.
     */
    public JDBCAudioComponentAccessor(String tableNamePrefix) {
        // The prefix is joined to AUDIOCOMPONENT with no separator, so prefix XY gives
        // XYAUDIOCOMPONENT. By Java string concatenation, a null prefix gives nullAUDIOCOMPONENT.
        tableName = tableNamePrefix + "AUDIOCOMPONENT";
        // The list is built once per instance, and getDependentAccessors hands out this same list
        // rather than a copy.
        this.dependentAccessors = new ArrayList();
        // Both dependent accessors are given this instance, so they are tied to the accessor that
        // created them.
        this.dependentAccessors.add(new JDBCAudioAssetAccessor(this));
        this.dependentAccessors.add(new JDBCDeviceAudioAssetAccessor(this));
    }

    /**
     * Shared by all instances and filled lazily by getSupportedClass, so the class lookup happens
     * at most once while the field stays set.
     */
    static Class audioComponentClass;

    /* javadoc inherited */
    public Class getSupportedClass() {
        // On the first call the class is resolved by name through loadClass, and later calls
        // return the cached Class. A missing class surfaces as NoClassDefFoundError rather than a
        // checked exception.
        if (audioComponentClass == null) {
            audioComponentClass =
                loadClass("com.ixlaria.mcs.components.AudioComponent");
        }
        return audioComponentClass;
    }

    /**
     * Returns the live list created in the constructor, so changes a caller makes to it are seen
     * by this accessor.
     */
    public Collection getDependentAccessors() {
        return this.dependentAccessors;
    }

    /* javadoc inherited */
    protected void addObjectImpl(
        RepositoryConnection connection,
        RepositoryObject object) throws RepositoryException {
        // A non-AudioComponent argument fails here with ClassCastException before any database
        // work.
        AudioComponent o = (AudioComponent) object;

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Values must stay in the same order as the column list. REVISION comes from
        // IxlariaEnvironment.getRevision(), booleans are written as 1 or 0, and ints are written
        // as decimal text. Each string goes through JDBCAccessorHelper.quoteValue. For example,
        // cacheThisPolicy true and retainDuringRetry false produce ",1,0" in those two slots.
        // PROJECT is the name the connection derives from the object's identity.
        String sql = "insert into " + tableName + " "
            + "(REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, "
            + "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, "
            + "  FALLBACKAUDIOCOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME) "
            + "values ("
            + IxlariaEnvironment.getRevision()
            + "," + JDBCAccessorHelper.quoteValue(o.getName()) + ","
                + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                    .getProjectName(o.getIdentity()))
            + "," + (o.getCacheThisPolicy() ? "1" : "0")
            + "," + (o.getRetainDuringRetry() ? "1" : "0")
            + "," + (o.getRetryFailedRetrieval() ? "1" : "0")
            + "," + o.getTimeToLive()
            + "," + o.getRetryInterval()
            + "," + o.getRetryMaxCount()
            + "," + JDBCAccessorHelper.quoteValue(o.getFallbackAudioComponentName())
            + "," + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName())
            + ")";

        // Starts as null so the finally block closes only a statement that createStatement
        // actually produced.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // The debug check avoids building log output when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // The row count is only logged. Zero affected rows raises no error here or in the
            // other update methods.
            int rowsChanged = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowsChanged + " rows processed");
            }
        } catch (SQLException sqle) {
            // The SQLException is logged with its stack trace, then rethrown as the repository's
            // own exception type so callers see only RepositoryException subclasses.
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            // A failure while closing is also wrapped and thrown from inside finally. If the try
            // block already threw, this exception replaces that one.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /* javadoc inherited */
    protected void updateObjectImpl(
        RepositoryConnection connection,
        RepositoryObject object) throws RepositoryException {
        // Only the object's non-key fields are written. The row is found by its identity, which
        // must be an AudioComponentIdentity.
        AudioComponent o = (AudioComponent) object;

        AudioComponentIdentity id =
            (AudioComponentIdentity) o.getIdentity();

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Rewrites only the policy, retry and fallback columns. NAME, PROJECT and REVISION are
        // left as they are, and a name change goes through renameObjectImpl instead. Booleans use
        // the same 1/0 encoding as the insert. If no row matches the project and name, nothing
        // changes and no exception follows.
        String sql = "update " + tableName + " set"
            + " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + ","
            + " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + ","
            + " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + ","
            + " TIMETOLIVE=" + o.getTimeToLive() + ","
            + " RETRYINTERVAL=" + o.getRetryInterval() + ","
            + " RETRYMAXCOUNT=" + o.getRetryMaxCount() + ","
            + " FALLBACKAUDIOCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackAudioComponentName()) + ","
            + " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + " where"
            + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
            + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowsChanged = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowsChanged + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /* javadoc inherited */
    protected void removeObjectImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity) throws RepositoryException {

        // The identity alone is enough to delete. No object is loaded first.
        AudioComponentIdentity id = (AudioComponentIdentity) identity;

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Deletes every row matching the project and name. A missing row yields a count of zero
        // rather than an error.
        String sql = "delete from " + tableName + " where"
            + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
            + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowsChanged = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowsChanged + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /* javadoc inherited */
    protected RepositoryObject retrieveObjectImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity) throws RepositoryException {

        AudioComponentIdentity id = (AudioComponentIdentity) identity;

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Column order here fixes the indices 1 to 8 read below. Adding or reordering a column
        // means shifting those getInt and getString indices.
        String sql = "select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, "
            + "TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKAUDIOCOMPONENTNAME, "
            + "FALLBACKTEXTCOMPONENTNAME from " + tableName + " where"
            + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
            + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        // Stays null when no row matches, so a missing component is reported to the caller as a
        // null return, not an exception.
        RepositoryObject result = null;

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            // Only the first row is turned into an object. The identity passed in becomes the new
            // object's identity, so the name is not read from the table.
            if (rs.next()) {
                AudioComponent object = new AudioComponent(id);

                // Any nonzero stored int becomes true. The 1 written by the insert reads back as
                // true and 0 as false.
                object.setCacheThisPolicy(0 != rs.getInt(1));
                object.setRetainDuringRetry(0 != rs.getInt(2));
                object.setRetryFailedRetrieval(0 != rs.getInt(3));
                object.setTimeToLive(rs.getInt(4));
                object.setRetryInterval(rs.getInt(5));
                object.setRetryMaxCount(rs.getInt(6));
                object.setFallbackAudioComponentName(rs.getString(7));
                object.setFallbackTextComponentName(rs.getString(8));

                // A second matching row is treated as corrupt data. Because RepositoryException is
                // not an SQLException, it skips the catch below, but the finally block still
                // closes the statement.
                if (rs.next()) {
                    throw new RepositoryException("Repository contains " +
                            "multiple instances" + "of AudioComponent");
                }
                result = object;
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }

        return result;
    }

    /* javadoc inherited */
    protected void renameObjectImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity, String newName)
        throws RepositoryException {

        // Only the NAME column changes. The project is taken from the old identity, so the row
        // stays in its project.
        AudioComponentIdentity id =
            (AudioComponentIdentity)identity;

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Sets NAME to newName on the row currently keyed by the old name. A missing old row
        // simply updates zero rows.
        String sql = "update " + tableName + " set"
            + " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where"
            + " PROJECT=" + JDBCAccessorHelper.quoteValue(
                ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and"
            + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowsChanged = stmt.executeUpdate(sql);

            if (logger.isDebugEnabled()) {
                logger.debug(rowsChanged + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /* javadoc inherited. */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
        throws RepositoryException {

        // Goes through the inherited retrieveObject rather than retrieveObjectImpl, so the read
        // passes through the base class first.
        AudioComponent original =
            (AudioComponent) retrieveObject(connection, srcIdentity);
        // A missing source is reported with the source name rather than silently copying nothing.
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of AudioComponent " + srcIdentity.getName());
        }

        AudioComponentIdentity dstId =
            (AudioComponentIdentity) dstIdentity;

        // The copy is built on the destination identity. Every field except the name is carried
        // over from the original, so the copy keeps the original's settings under a new name.
        AudioComponent copy = new AudioComponent(dstId);

        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackAudioComponentName(original.getFallbackAudioComponentName());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
        
        // The copy is handed to the inherited addObject, so storing it follows the same path as
        // any other new object.
        addObject(connection, copy);

    }

    /* javadoc inherited */
    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection connection,
        RepositoryObjectIdentity parent) throws RepositoryException {

        // AudioComponents form a flat list with no parent. A non-null parent is rejected with
        // IllegalArgumentException before any SQL runs.
        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Lists names in the repository's default project, not a project derived from an identity,
        // so components in other projects are not returned.
        String sql = "select NAME from " + tableName +
        " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());

        RepositoryEnumeration enumeration = null;

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            // The enumeration reads the result set lazily. getData turns column 1 of whatever row
            // the result set is currently on into a fresh AudioComponentIdentity.
            enumeration = new SQLResultSetEnumeration(rs) {
                protected Object getData() throws RepositoryException {
                    try {
                            AudioComponentIdentity i =
                                new AudioComponentIdentity(
                                    rs.getString(1));

                        return i;
                    } catch (SQLException sqle) {
                        // Errors while reading a row appear only when the caller pulls data from
                        // the enumeration, wrapped the same way as in the other methods.
                        logger.error(sqle.getMessage(), sqle);
                        throw new JDBCRepositoryException(sqle);
                    }
                }
            };

            // The enumeration still reads from the result set, so the
            // statement must stay open.
            stmt = null;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }

        return enumeration;
    }

    /* javadoc inherited */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
        throws RepositoryException {

        // Same flat-namespace rule as enumerateObjectIdentities: only a null parent is accepted.
        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        String sql = "select NAME from " + tableName +
        " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());

        List result = null;
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            // Unlike the enumeration, all names are read into memory before the statement is
            // closed, so nothing stays open after return. No matching rows gives an empty list,
            // not null.
            List results = new ArrayList();
            while (rs.next()) {
                AudioComponentIdentity i =
                    new AudioComponentIdentity(
                            rs.getString(1));
                results.add(i);
            }

            // Assigned only after the loop finishes, so a failure partway through never returns a
            // partial list.
            result = results;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }

        return result;
    }

    /* javadoc inherited */
    protected void removeChildrenImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity parent) throws RepositoryException {

        // Do nothing, always succeed.
    }

    /* javadoc inherited */
    public Collection retrieveChildrenImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity parent) throws RepositoryException {

        // Same null-parent rule as the other listing methods.
        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }

        // Get real JDBCConnection from connection.
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // NAME comes first here, so every later column sits one index higher than in
        // retrieveObjectImpl. For example, TIMETOLIVE is 5 here but 4 there.
        String sql = "select NAME, CACHETHISPOLICY, RETAINDURINGRETRY, "
            + "RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, "
            + "RETRYMAXCOUNT, FALLBACKAUDIOCOMPONENTNAME, "
            + "FALLBACKTEXTCOMPONENTNAME "
            + "from " + tableName +
            " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                connection).getJDBCRepository().getDefaultProjectName());

        List result = null;
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            List results = new ArrayList();
            while (rs.next()) {
                // Built with the no-argument constructor and then named via setName, rather than
                // from an identity as in retrieveObjectImpl.
                AudioComponent o = new AudioComponent();

                o.setName(rs.getString(1));
                // Applies the same nonzero-is-true rule used in retrieveObjectImpl.
                o.setCacheThisPolicy(0 != rs.getInt(2));
                o.setRetainDuringRetry(0 != rs.getInt(3));
                o.setRetryFailedRetrieval(0 != rs.getInt(4));
                o.setTimeToLive(rs.getInt(5));
                o.setRetryInterval(rs.getInt(6));
                o.setRetryMaxCount(rs.getInt(7));
                o.setFallbackAudioComponentName(rs.getString(8));
                o.setFallbackTextComponentName(rs.getString(9));

                // One fully populated object is added per row, in whatever order the query returns
                // them. The query has no ORDER BY.
                results.add(o);
            }

            result = results;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }

        return result;
    }

    /* javadoc inherited */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Every call throws, so callers cannot rename AudioComponents as a group.
        throw new UnsupportedOperationException(
            "Renaming multiple components not supported on AudioComponents");
    }

    /**
     * Obtain a lock on an <code>AudioComponent</code>.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
        throws RepositoryException {

        // The lock is delegated to the connection and keyed by a class label and the object name.
        // The project and a unique key take no part in it.
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection)connection;

        // Must be the same literal unlockObject passes, or an unlock would not match the lock
        // taken here.
        String className = "AudioComponent";
        String objectName = identity.getName();
        // Always null for AudioComponents, so the name alone identifies the locked object under
        // this class label.
        String uniqueKey = null;

        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Remove the lock held on an <code>AudioComponent</code>.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
        throws RepositoryException {

        // Mirrors lockObject, releasing the lock held under the same class label and name.
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection)connection;

        String className = "AudioComponent";
        String objectName = identity.getName();
        String uniqueKey = null;

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, so getSupportedClass
     * needs no throws clause.
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
