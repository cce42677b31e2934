/*
 * Stores chart components as rows of one SQL table, with one row per component, keyed by the
 * PROJECT and NAME columns together. Each row-level method builds its insert, update, delete,
 * select or rename as a literal SQL string and runs it through a plain JDBC Statement taken from
 * the JDBCRepositoryConnection. Single-object methods locate rows by the project the connection
 * reports for the identity. The listing methods read only rows of the repository's default
 * project. Statements are closed in finally blocks and SQLExceptions are logged and rethrown as
 * JDBCRepositoryException, except that the enumeration method leaves its statement open behind the
 * returned enumeration.
 */
package com.ixlaria.mcs.accessors.jdbc;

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
 * This class implements a JDBC Accessor for ChartComponent class.
 */
public class JDBCChartComponentAccessor
        extends AbstractJDBCAccessor {


    /**
     * The logger used to write output to.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.accessors.jdbc.JDBCChartComponentAccessor");

    /**
     * The name of the table used by this accessor which contains the
     * basic serialized format of the ChartComponent's.
     */
    private String tableName;

    /**
     * The collection of aggregated accessors.
     */
    private Collection dependentAccessors;

    /**
     * Construct an instance of the JDBC chart component accessor with a table
     * name prefix <i>VM</i>.
     */
    public JDBCChartComponentAccessor() {
        // Delegates to the prefix constructor, so the table name becomes VMCHARTCOMPONENT.
        this("VM");
    }

    /**
     * Construct an instance of the JDBC chart component accessor.
     *
     * @param prefix the table name prefix to use for the internal tables.
     */
    public JDBCChartComponentAccessor(String prefix) {
        // The prefix is joined to the suffix with no separator, so prefix "AB" gives table AB plus
        // CHARTCOMPONENT, i.e. ABCHARTCOMPONENT; every SQL statement in this class uses this one
        // name.
        tableName = prefix + "CHARTCOMPONENT";

        // Construct the list of dependent accessors.
        dependentAccessors = new ArrayList();

        // The asset accessor is handed this accessor and is the only dependent accessor this
        // constructor registers.
        dependentAccessors.add(new JDBCChartAssetAccessor(this));
    }

    /**
     * Get the class supported by this accessor.
     */
    public Class getSupportedClass() {

        // The resolved Class is cached in the static field shared by all instances, so
        // Class.forName runs only while that field is still null.
        Class c = chartComponentClass;

        // A null cache means no call has resolved the class yet; a ClassNotFoundException surfaces
        // here as NoClassDefFoundError through classForName.
        if (c == null) {
            // The chained assignment fills both the shared cache and the local value returned to
            // the caller.
            c = chartComponentClass = classForName(
                    "com.ixlaria.mcs.components.ChartComponent");
            return c;
        }

        return c;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        // Returns the list built in the constructor itself, so changes made by a caller are seen
        // by every later call.
        return dependentAccessors;
    }

    /**
     * Add a ChartComponent object to the repository.
     *
     * @param connection the connection for the object.
     * @param object the ChartComponent to be added.
     *
     * @throws RepositoryException if a problem occurred.
     */
    protected void addObjectImpl(final RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // A component with cacheThisPolicy true, retainDuringRetry false, retryFailedRetrieval
        // true and timeToLive 60 contributes 1,0,1,60 in those positions of the values list; an
        // object that is not a ChartComponent fails this cast before any SQL is built.
        ChartComponent o = (ChartComponent) object;

        // The connection must be a JDBCRepositoryConnection; it supplies both the SQL connection
        // and, through the object's identity, the project that forms half of the row key.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // We have to get hold of the project name within which we're
        // supposed to store this ChartComponent.
        String projectName =
                ((JDBCRepositoryConnection) connection).getProjectName(
                        object.getIdentity());

        // The column list and the values list must stay in the same order. REVISION comes from
        // IxlariaEnvironment. Booleans are written as 1 or 0, and the three numeric fields are
        // concatenated unquoted. The name and project values go through
        // JDBCAccessorHelper.quoteValue.
        String sql = "insert into " + tableName
                + " (REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, "
                + "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, "
                + "  FALLBACKCHARTCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME) "
                + "values ("
                + IxlariaEnvironment.getRevision() + ","
                + JDBCAccessorHelper.quoteValue(o.getName()) + ","
                + JDBCAccessorHelper.quoteValue(projectName) + ","
                + (o.getCacheThisPolicy() ? "1" : "0") + ","
                + (o.getRetainDuringRetry() ? "1" : "0") + ","
                + (o.getRetryFailedRetrieval() ? "1" : "0") + ","
                + o.getTimeToLive() + ","
                + o.getRetryInterval() + ","
                + o.getRetryMaxCount() + ","
                + JDBCAccessorHelper.quoteValue(o.getFallbackChartComponentName()) + ","
                + JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) + ","
                + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName())
                + ")";

        // The statement starts as null so the finally block can tell whether createStatement
        // succeeded before trying to close it.
        Statement stmt = null;
        // The inner try turns execution failures into JDBCRepositoryException, and the outer
        // finally always closes the statement; if closing also fails, that second exception
        // replaces whatever the inner block threw.
        try {
            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // The row count is only logged; the method returns normally whatever count the
                // driver reports.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }

            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                // The SQLException is logged first and then wrapped, so callers see only the
                // repository exception type.
                throw new JDBCRepositoryException(e);

            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Update a ChartComponent object in the repository.
     *
     * @param connection the connection for the object.
     * @param object the ChartComponent to be updated.
     *
     * @throws RepositoryException if a problem occurred.
     */
    protected void updateObjectImpl(final RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        // The identity cast is made on the object's own identity, which must be a
        // ChartComponentIdentity.
        ChartComponent o = (ChartComponent) object;

        ChartComponentIdentity id = (ChartComponentIdentity) o.getIdentity();

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // We have to get hold of the project name within which we're
        // supposed to store this ChartComponent.
        String projectName =
                ((JDBCRepositoryConnection) connection).getProjectName(
                        object.getIdentity());

        // Only the nine policy and fallback columns are set; NAME, PROJECT and REVISION keep their
        // stored values, and the row is matched by the project and the identity's name, not by the
        // object's name field.
        String sql = "update " + tableName + " set"
                + " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + ","
                + " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + ","
                + " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + ","
                + " TIMETOLIVE=" + o.getTimeToLive() + ","
                + " RETRYINTERVAL=" + o.getRetryInterval() + ","
                + " RETRYMAXCOUNT=" + o.getRetryMaxCount() + ","
                + " FALLBACKCHARTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackChartComponentName()) + ","
                + " FALLBACKIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) + ","
                + " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName())
                + " where"
                + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and"
                + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // When no row matches the project and name, zero rows are updated and the method
                // still returns normally.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }

            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);

            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Remove a ChartComponent from the repository.
     *
     * @param connection the connection for the object.
     * @param identity the identity.
     *
     * @throws RepositoryException if a problem occurred.
     */
    protected void removeObjectImpl(final RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Only the identity is needed for a delete; its name plus the connection's project for it
        // pick the row.
        ChartComponentIdentity id = (ChartComponentIdentity) identity;

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // We have to get hold of the project name within which we're
        // supposed to store this ChartComponent.
        String projectName =
                ((JDBCRepositoryConnection) connection).getProjectName(
                        identity);

        // The column appears as lowercase project here, which matches PROJECT elsewhere because
        // unquoted SQL identifiers are compared without regard to case.
        String sql = "delete from " + tableName + " where "
                + "project = " + JDBCAccessorHelper.quoteValue(projectName)
                + " and "
                + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // Deleting a row that does not exist affects zero rows and raises nothing.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }

            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);

            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Retrieve a ChartComponent from the repository.
     *
     * @param connection the connection for the object.
     * @param identity the identity.
     *
     * @throws RepositoryException if a problem occurred.
     */
    protected RepositoryObject retrieveObjectImpl(
            final RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // The returned component is built around this same identity object, so it carries the
        // caller's name and project.
        ChartComponentIdentity id = (ChartComponentIdentity) identity;

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // We have to get hold of the project name within which we're
        // supposed to store this ChartComponent.
        String projectName = ((JDBCRepositoryConnection) connection).getProjectName(
                        identity);

        // The order of the selected columns fixes the indexes read below: CACHETHISPOLICY is
        // column 1 through FALLBACKTEXTCOMPONENTNAME at column 9.
        String sql = "select CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKCHARTCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME from " + tableName
                + " where"
                + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and"
                + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // The result set is not closed by itself; under JDBC, closing the statement in the
                // finally block also closes its current result set.
                ResultSet rs = stmt.executeQuery(sql);
                // With no matching row the method returns null rather than throwing, which
                // copyObject relies on to report a missing source.
                if (rs.next()) {
                    ChartComponent o = new ChartComponent(id);
                    // Any nonzero stored value reads as true, so the 1 and 0 written by
                    // addObjectImpl and updateObjectImpl map back to true and false, and a stored
                    // 2 would also read as true.
                    o.setCacheThisPolicy(rs.getInt(1) != 0);
                    o.setRetainDuringRetry(rs.getInt(2) != 0);
                    o.setRetryFailedRetrieval(rs.getInt(3) != 0);
                    o.setTimeToLive(rs.getInt(4));
                    o.setRetryInterval(rs.getInt(5));
                    o.setRetryMaxCount(rs.getInt(6));
                    o.setFallbackChartComponentName(rs.getString(7));
                    o.setFallbackImageComponentName(rs.getString(8));
                    o.setFallbackTextComponentName(rs.getString(9));
                    // A second row for the same project and name raises RepositoryException; that
                    // exception is not an SQLException, so it bypasses the catch below, while the
                    // finally block still closes the statement.
                    if (rs.next()) {
                        throw new RepositoryException("Repository contains multiple instances" +
                                "of ChartComponent");
                    }
                    return o;
                } else {
                    return null;
                }

            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);

            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Rename a ChartComponent in the repository.
     *
     * @param connection the connection for the object.
     * @param identity the identity.
     * @param newName the new name for the object.
     *
     * @throws RepositoryException if a problem occurred.
     */
    protected void renameObjectImpl(final RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        // Only the identity's current name and project are used to find the row; the component's
        // other columns stay as they are.
        ChartComponentIdentity id = (ChartComponentIdentity) identity;

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // We have to get hold of the project name within which we're
        // supposed to store this ChartComponent.
        String projectName =
                ((JDBCRepositoryConnection) connection).getProjectName(
                        identity);

        // The update rewrites only NAME, so a component named old in project p becomes new in
        // project p with all policy and fallback values unchanged.
        String sql = "update " + tableName + " set"
                + " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where "
                + "project = " + JDBCAccessorHelper.quoteValue(projectName)
                + " and "
                + " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {
                stmt = sqlConnection.createStatement();

                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }

                // A rename of a name that has no row affects zero rows and is not reported as an
                // error.
                int rows = stmt.executeUpdate(sql);

                if (logger.isDebugEnabled()) {
                    logger.debug(rows + " rows processed");
                }

            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);

            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Copying goes through the inherited retrieveObject and addObject rather than the Impl methods
     * directly, so the copy is read and written by whatever those wrappers do around this
     * accessor.
     */
    public void copyObject(final RepositoryConnection connection,
                           final RepositoryObjectIdentity srcIdentity,
                           final RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Retrieve the original ChartComponent.
        ChartComponent original =
                (ChartComponent) retrieveObject(connection, srcIdentity);
        // A null from retrieval means the source row is absent, so the copy stops here with the
        // source name in the message and nothing is written.
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ChartComponent " + srcIdentity.getName());
        }

        // Duplicate the scalar portions of the ChartComponent.
        ChartComponentIdentity dstId = (ChartComponentIdentity) dstIdentity;

        // The destination identity supplies the new name and project; the nine setters below copy
        // every scalar column that addObjectImpl writes except the name and project.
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

        // Add the copy to the repository.
        addObject(connection, copy);
    }

    /**
     * Returns identities lazily from an open result set, in contrast to retrieveObjectIdentities,
     * which reads every row before returning.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            final RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Chart components are only listed at the top level, so any non-null parent is rejected
        // before the database is touched.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Use the default project name.
        String projectName =
                ((JDBCRepositoryConnection) connection)
                .getJDBCRepository().getDefaultProjectName();
        // One InternalProject is built for the default project and shared by every identity the
        // enumeration produces.
        InternalProject project = new InternalProject(new JDBCPolicySource(projectName));

        // PROJECT and NAME are both selected, but only NAME (column 2) is read when building
        // identities.
        String sql = "select PROJECT, NAME from " + tableName
                + " where"
                   + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            // Unlike the single-object methods there is no inner try; the catch and finally sit at
            // the same level around the whole body.
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // If executeQuery throws, stmt is still set, so the finally block closes it before the
            // wrapped exception propagates.
            ResultSet rs = stmt.executeQuery(sql);

            // The anonymous subclass turns the row the result set is currently on into a
            // ChartComponentIdentity, capturing rs and project from this method.
            RepositoryEnumeration identityEnumeration =
                    new SQLResultSetEnumeration(rs) {
                        protected Object getData()
                                throws RepositoryException {
                            // An SQLException while reading a row is logged and rethrown as
                            // JDBCRepositoryException, the exception type getData declares.
                            try {
                                // This will return an identity for the
                                // ChartComponent.
                                ChartComponentIdentity i = new ChartComponentIdentity(project,
                                        rs.getString(2));
                                return i;

                            } catch (SQLException e) {
                                logger.error(e.getLocalizedMessage(), e);
                                throw new JDBCRepositoryException(e);
                            }
                        }
                    };

            // Set the local stmt to null so that the finally block won't
            // close it which would be fatal.
            stmt = null;

            // Once this returns, stmt is null, so the finally block leaves the statement and its
            // result set open for the enumeration to read from.
            return identityEnumeration;

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Runs the same query as enumerateObjectIdentities but drains it into a list, so the statement
     * can be closed before returning.
     */
    public Collection retrieveObjectIdentities(
            final RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Use the default project name.
        String projectName =
                ((JDBCRepositoryConnection) connection)
                .getJDBCRepository().getDefaultProjectName();
        // Every identity in the returned list shares this single project built from the default
        // project name.
        InternalProject project = new InternalProject(new JDBCPolicySource(projectName));

        String sql = "select PROJECT, NAME from " + tableName
                + " where"
                + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            Collection c = new ArrayList();

            // An empty table or a default project with no rows yields an empty list rather than
            // null.
            while (rs.next()) {
                // This will return an identity for the
                // ChartComponent.
                ChartComponentIdentity i = new ChartComponentIdentity(project,
                        rs.getString(2));

                c.add(i);

            } // while

            // Returning from inside the try still runs the finally block, which closes the
            // statement after the list is complete.
            return c;

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Implemented as an empty body, so a call for any parent succeeds without touching the
     * database.
     */
    protected void removeChildrenImpl(final RepositoryConnection connection,
                                      final RepositoryObjectIdentity parent)
            throws RepositoryException {

        /*
         * Do nothing as chart components are not composite objects and so
         * don't have any children to remove.
         */
    }

    /**
     * Despite the identity-style parent check, this returns full ChartComponent objects for every
     * row of the default project.
     */
    public Collection retrieveChildrenImpl(
            final RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but " +
                    "is '" + parent + "'");
        }

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Use the default project name.
        String projectName =
                ((JDBCRepositoryConnection) connection)
                .getJDBCRepository().getDefaultProjectName();
        InternalProject project = new InternalProject(new JDBCPolicySource(projectName));

        // PROJECT sits at index 2 in this select, so every later column is shifted by one relative
        // to retrieveObjectImpl: CACHETHISPOLICY is read at 3 here instead of 1.
        String sql = "select NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, FALLBACKCHARTCOMPONENTNAME, FALLBACKIMAGECOMPONENTNAME, FALLBACKTEXTCOMPONENTNAME from " + tableName
                + " where"
                + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            Collection c = new ArrayList();
            while (rs.next()) {
                // Components are built with the no-argument constructor and given only a name;
                // column 2, the project, is selected but never read.
                ChartComponent o = new ChartComponent();
                o.setName(rs.getString(1));

                // As in retrieveObjectImpl, any nonzero integer becomes true for the three boolean
                // flags.
                o.setCacheThisPolicy(rs.getInt(3) != 0);
                o.setRetainDuringRetry(rs.getInt(4) != 0);
                o.setRetryFailedRetrieval(rs.getInt(5) != 0);
                o.setTimeToLive(rs.getInt(6));
                o.setRetryInterval(rs.getInt(7));
                o.setRetryMaxCount(rs.getInt(8));
                o.setFallbackChartComponentName(rs.getString(9));
                o.setFallbackImageComponentName(rs.getString(10));
                o.setFallbackTextComponentName(rs.getString(11));

                c.add(o);
            } // while

            // The list holds one component per matching row in result-set order and is empty when
            // none match.
            return c;

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Every call throws UnsupportedOperationException, whatever the source and destination parents
     * are.
     */
    protected void renameChildrenImpl(final RepositoryConnection connection,
                                      final RepositoryObjectIdentity srcParent,
                                      final RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        throw new UnsupportedOperationException("Renaming multiple components not supported on ChartComponents");
    }

    public void lockObject(final RepositoryConnection connection,
                           final RepositoryObjectIdentity identity)
            throws RepositoryException {


        // The lock is keyed only by the fixed class name "ChartComponent", the identity's name and
        // a null unique key; the project is not passed.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String className = "ChartComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        // unlockObject passes the same three values, so a lock taken here is matched by name
        // alone.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    public void unlockObject(final RepositoryConnection connection,
                             final RepositoryObjectIdentity identity)
            throws RepositoryException {


        // Builds the same class name, object name and null key as lockObject so the release refers
        // to the same lock entry.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String className = "ChartComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
     * getSupportedClass needs no throws clause; the message is kept.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Package-visible static cache filled by getSupportedClass on first use and then shared by
     * every instance of this accessor.
     */
    static Class chartComponentClass;
}
