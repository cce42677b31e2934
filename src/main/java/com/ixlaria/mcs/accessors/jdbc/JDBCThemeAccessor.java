package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * JDBC repository accessor for themes.
 * 
 */
public class JDBCThemeAccessor extends AbstractCachingAccessor {

    /**
     * Used for logging
     */
    private static Category logger = Category
            .getInstance(JDBCThemeAccessor.class);

    /**
     * <p>Name of the database table within which instances of the objects for
     * which this accessor is responsible are stored.</p>
     */
    private String tableName;

    /**
     * <p>The collection of accessors whose objects are direct descendents of
     * the objects managed by this accessor.</p>
     */
    private Collection dependentAccessors;

    /**
     * <p>Construct an instance for the database tables with the default
     * <code>VM</code> prefix in their names.</p>
     */
    public JDBCThemeAccessor() {
        // With the default prefix, the table used is VMTHEME.
        this("VM");
    }

    /**
     * <p>Construct and initialise an instance of the
     * JDBCThemeAccessor class for the
     * database tables with the specified <code>prefix</code> in their names.</p>
     *
     * @param prefix The prefix for the tables.
     */
    public JDBCThemeAccessor(String prefix) {
        // Initialise the table name.
        tableName = prefix + "THEME";

        // Construct a collection in which to store the accessors on which
        // this accessor depends.
        dependentAccessors = new ArrayList();

        // Add the dependendent accessors to the collection.
        dependentAccessors.add(new JDBCDeviceThemeAccessor(this));
    }

    /**
     * Lazily resolved class of the objects supported by this accessor.
     */
    static Class themeClass;

    // Javadoc inherited from super class.
    public Class getSupportedClass() {
        // The class is resolved once and cached in a static field. The check is unsynchronized, so
        // concurrent first calls may each resolve it, but Class.forName yields the same Class
        // object each time. A missing class surfaces as NoClassDefFoundError, not a checked
        // exception.
        return themeClass == null ? themeClass = JDBCThemeAccessor.classForName("com.ixlaria.mcs.themes.Theme") : themeClass;
    }

    // Javadoc inherited from super class.
    public Collection getDependentAccessors() {
        // This returns the field itself, not a copy, so changes made by callers affect this
        // accessor.
        return dependentAccessors;
    }

    // Javadoc inherited from super class.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Any object other than a Theme fails here with ClassCastException before any SQL is
        // built.
        Theme theme = (Theme) object;

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the insert statement and initialise it with the values
        // to be inserted.
        String sql = "insert into " + tableName + " " +
                "(REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT) " +
                "values (" +
                IxlariaEnvironment.getRevision() +
                "," +
                JDBCAccessorHelper.quoteValue(theme.getName()) + ","
                    + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                        .getProjectName(theme.getIdentity())) +
                "," +
                (theme.getCacheThisPolicy() ? "1"
                        : "0") +
                "," +
                (theme.getRetainDuringRetry() ? "1"
                        : "0") +
                "," +
                (theme.getRetryFailedRetrieval() ? "1"
                        : "0") +
                "," +
                theme.getTimeToLive() +
                "," +
                theme.getRetryInterval() +
                "," +
                theme.getRetryMaxCount() +
                ")";

        // Execute the update.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            // The SQL text is already built, so the guard only avoids the logging call itself.
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The row count is only logged. An insert or update affecting zero rows is not treated
            // as an error.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(String.valueOf(rows) + " rows processed");
            }

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            // Errors are logged here before wrapping, so the same failure may be logged again
            // higher up.
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // The close is attempted only if createStatement succeeded.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                // Java semantics: an exception thrown from finally replaces any exception already
                // propagating from the try or catch. A failed close therefore hides the original
                // SQL error.
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        Theme theme = (Theme) object;
        // The row is located by the identity's name, and NAME itself is never changed by this
        // statement. Renaming goes through renameObjectImpl.
        ThemeIdentity id = (ThemeIdentity) theme.getIdentity();

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the update statement and initialise it with the values
        // to be updated and where clause values.
        String sql = "update " + tableName + " set" +
                " CACHETHISPOLICY=" +
                (theme.getCacheThisPolicy() ? "1"
                        : "0")
                + "," +
                " RETAINDURINGRETRY=" +
                (theme.getRetainDuringRetry() ? "1"
                        : "0")
                + "," +
                " RETRYFAILEDRETRIEVAL=" +
                (theme.getRetryFailedRetrieval() ? "1"
                        : "0")
                + "," +
                " TIMETOLIVE=" +
                theme.getTimeToLive()
                + "," +
                " RETRYINTERVAL=" +
                theme.getRetryInterval()
                + "," +
                " RETRYMAXCOUNT=" +
                theme.getRetryMaxCount() +
                " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

        // Execute the update.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // If no row has the identity's name, zero rows are updated and the call still returns
            // normally.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(String.valueOf(rows) + " rows processed");
            }

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Every row with this NAME is deleted. Dependent device-theme rows are not touched by this
        // statement.
        ThemeIdentity id = (ThemeIdentity) identity;

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the delete statement with the where clause values.
        String sql = "delete from " + tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
            ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

        // Execute the update.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(String.valueOf(rows) + " rows processed");
            }

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        ThemeIdentity id = (ThemeIdentity) identity;

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the query.
        String sql = "select " +
                "CACHETHISPOLICY, RETAINDURINGRETRY, " +
                "RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT " +
                "from " + tableName + " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

        // Execute the query and initialise the result into an object to be
        // returned.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // At most one row is expected, since NAME identifies a single theme.
            if (rs.next()) {
                // The name is taken from the identity, not the row, because the where clause
                // already fixes it.
                Theme theme = new Theme(id);
                // Flags are stored as 1 or 0 on write. On read, any non-zero value is taken as
                // true, so 2 or -1 also read as true.
                theme.setCacheThisPolicy(rs.getInt(1) != 0);
                theme.setRetainDuringRetry(rs.getInt(2) != 0);
                theme.setRetryFailedRetrieval(rs.getInt(3) != 0);
                theme.setTimeToLive(rs.getInt(4));
                theme.setRetryInterval(rs.getInt(5));
                theme.setRetryMaxCount(rs.getInt(6));

                // NAME is treated as the key of a theme. A second matching row is reported as an
                // error rather than silently ignored, and the theme built from the first row is
                // discarded.
                if (rs.next()) {
                    throw new RepositoryException(
                            "Repository contains multiple instancesof Theme"
                    );
                }

                return theme;
            }
            // No matching row yields null rather than an exception.
            return null;

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        // Only NAME changes. All other columns of the matched rows keep their values.
        ThemeIdentity id = (ThemeIdentity) identity;

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the update statement and initialise it with the values
        // to be updated and where clause values.
        String sql = "update " + tableName + " set" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(newName) +
                " where PROJECT=" + JDBCAccessorHelper.quoteValue(
                    ((JDBCRepositoryConnection) connection).getProjectName(id)) + " and" +
                " NAME=" +
                JDBCAccessorHelper.quoteValue(id.getName());

        // Execute the update.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(String.valueOf(rows) + " rows processed");
            }

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Get the source object.
        Theme src =
                (Theme) retrieveObject(connection, srcIdentity);
        if (src == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of Theme " + srcIdentity.getName());
        }

        // Every setting is copied from the source, but the name comes only from the destination
        // identity. The copy goes through retrieveObject and addObject rather than the Impl
        // methods.
        ThemeIdentity dstId = (ThemeIdentity) dstIdentity;

        // Construct an destination object based on the source.
        Theme dst = new Theme(dstId);
        dst.setCacheThisPolicy(src.getCacheThisPolicy());
        dst.setRetainDuringRetry(src.getRetainDuringRetry());
        dst.setRetryFailedRetrieval(src.getRetryFailedRetrieval());
        dst.setTimeToLive(src.getTimeToLive());
        dst.setRetryInterval(src.getRetryInterval());
        dst.setRetryMaxCount(src.getRetryMaxCount());

        // Add the destination object.
        addObject(connection, dst);
    }

    // Javadoc inherited from super class.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Themes are top-level objects, so only a null parent is accepted. The same rule applies
        // to the other parent-taking methods here.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parent + "'");
        }

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the query.
        String sql = "select NAME from " + tableName +
        " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());

        // Execute the query and initialise the result into an object to be
        // returned.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // This is final so that the anonymous enumeration subclass can capture it.
            final ResultSet rs = stmt.executeQuery(sql);
            SQLResultSetEnumeration sqlEnumeration =
                    new SQLResultSetEnumeration(rs) {
                        // This reads the NAME column of whichever row the enumeration is currently
                        // positioned on. It runs after this method has returned, so SQL errors
                        // surface here rather than in the surrounding try.
                        protected Object getData()
                                throws RepositoryException {
                            try {
                                ThemeIdentity identity =
                                        new ThemeIdentity(rs.getString(1));

                                // A new identity is created on every call, so repeated calls on
                                // the same row yield equal but distinct objects.
                                return identity;
                            } catch (SQLException e) {
                                logger.error(e.getMessage(), e);
                                throw new JDBCRepositoryException(e);
                            }
                        }
                    };
            // The enumeration now owns the statement, so it must not be
            // closed here.
            stmt = null;
            return sqlEnumeration;

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            // This also covers failures while executing the query before the enumeration takes
            // ownership.
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parent + "'");
        }

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the query.
        String sql = "select NAME from " + tableName +
        " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());

        // Execute the query and initialise the result into an object to be
        // returned.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // All identities are read into memory before the statement is closed. This is the
            // eager counterpart to enumerateObjectIdentities.
            ResultSet rs = stmt.executeQuery(sql);
            List identities = new ArrayList();
            // Duplicate names in the table produce duplicate identities in the list.
            while (rs.next()) {
                ThemeIdentity identity =
                        new ThemeIdentity(rs.getString(1));

                identities.add(identity);
            }
            // The list is returned only after the loop ends, so a failure partway through yields
            // no partial result.
            return identities;

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    // Closing a JDBC Statement also closes its current ResultSet. That is why the
                    // result sets in these methods are never closed explicitly.
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    // Javadoc inherited from super class.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                    parent + "'");
        }

        // Get the connection.
        java.sql.Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the query.
        String sql = "select " +
                "NAME, CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT from " +
                tableName +
                " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                    connection).getJDBCRepository().getDefaultProjectName());

        // Execute the query and initialise the result into an object to be
        // returned.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // An empty table gives an empty list, not null.
            List themes = new ArrayList();

            while (rs.next()) {
                // The table holds no identity column beyond NAME, so each theme is built unnamed
                // and then given the name from the row.
                Theme theme = new Theme();
                theme.setName(rs.getString(1));
                theme.setCacheThisPolicy(rs.getInt(2) != 0);
                theme.setRetainDuringRetry(rs.getInt(3) != 0);
                theme.setRetryFailedRetrieval(rs.getInt(4) != 0);
                theme.setTimeToLive(rs.getInt(5));
                theme.setRetryInterval(rs.getInt(6));
                theme.setRetryMaxCount(rs.getInt(7));

                themes.add(theme);
            }
            // Every theme in the table is loaded at once.
            return themes;

            // Any SQL exceptions that occur are wrapped in a repository
            // exception and thrown.
        } catch (SQLException e) {
            // Partially built theme lists are discarded on error.
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqlx) {
                logger.error(sqlx.getMessage(), sqlx);
                throw new JDBCRepositoryException(sqlx);
            }
        }
    }

    // Javadoc inherited from super class.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Throw an exception.
        throw new UnsupportedOperationException(
                "Renaming multiple components " +
                "not supported on Themes");
    }

    // Javadoc inherited from super class.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // As in unlockObject, the cast fails for non-JDBC connections.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // The lock is keyed by this literal plus the object name. unlockObject must pass exactly
        // the same class name, object name and key, or the lock will not be released.
        String className = "Theme";

        // The name is read from the identity alone, so any identity type is accepted here without
        // a cast.
        String objectName = identity.getName();

        // Lock with the name of the object.
        String uniqueKey = null;

        // A null unique key means the lock is held on the name alone.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited from super class.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // A connection that is not a JDBCRepositoryConnection fails here with ClassCastException.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // This must match the class name used in lockObject.
        String className = "Theme";

        String objectName = identity.getName();

        // Unlock with the name of the object.
        String uniqueKey = null;

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Translate string class name to a {@link Class} object.
     * 
     * @param className class name to translate
     * @return an Class object for the specified class
     */
    static Class classForName(String className) {
        // The value stays null only if the exception path is taken, and that path always throws.
        Class result = null;
        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is carried over, so the ClassNotFoundException itself is not
            // attached as a cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return result;
    }
}
