/*
 * Stores ApplicationProperties objects as rows of one JDBC table, whose name is a prefix followed
 * by APPLICATIONPROPERTIES, and expects at most one row per project and name pair. Each operation
 * casts the repository connection to JDBCRepositoryConnection and builds one SQL string by
 * concatenation. It runs that string on a fresh Statement, logs the SQL when debug is on, and
 * closes the statement in a finally block, wrapping any SQLException in a JDBCRepositoryException.
 * Add, update, remove, rename and retrieve find a row by the project name the connection derives
 * from the identity plus the identity's name. The listing methods instead require a null parent
 * and use the repository's default project. Copy builds on the inherited retrieve and add calls,
 * and lock and unlock hand a fixed class name to the connection.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.distributed.ApplicationProperties;
import com.ixlaria.mcs.distributed.ApplicationPropertiesIdentity;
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
import java.util.Collections;
import java.util.List;

/**
 * Concrete accessor for ApplicationProperties in which the Impl and listing methods carry all the
 * SQL; every statement targets the single table held in tableName, which is fixed at construction
 * and never changed afterwards.
 */
public class JDBCApplicationPropertiesAccessor extends AbstractJDBCAccessor {

    /**
     * The logger used by instances of this class.
     */
    private static LogDispatcher logger = new LogDispatcher("com.ixlaria.mcs.accessors.jdbc.JDBCApplicationPropertiesAccessor");

    /**
     * The table name
     */
    private String tableName;
    /**
     * The list of dependent accessors
     */
    private Collection dependentAccessors;

    /**
     * Uses the prefix "VM", so the table becomes VMAPPLICATIONPROPERTIES.
     */
    public JDBCApplicationPropertiesAccessor(){
        this("VM");
    }

    /**
     * The prefix is prepended with no separator, so prefix "XY" gives table
     * XYAPPLICATIONPROPERTIES. Dependent accessors start as the shared Collections.EMPTY_LIST,
     * which is immutable.
     */
    public JDBCApplicationPropertiesAccessor(String tablePrefix){
        tableName = tablePrefix + "APPLICATIONPROPERTIES";
        dependentAccessors = Collections.EMPTY_LIST;
    }


    // Javadoc inherited from super class.
    public Class getSupportedClass() {

        // The type that every object cast in this class assumes; identities are likewise cast to
        // ApplicationPropertiesIdentity.
        return ApplicationProperties.class;
    }

    // Javadoc inherited from super class.
    public Collection getDependentAccessors() {
        // Returns the same immutable empty list for every instance, so this accessor declares no
        // dependents.
        return dependentAccessors;
    }

    //javadoc inherited from super type
    protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {

        // Only ApplicationProperties is accepted; any other RepositoryObject fails here with a
        // ClassCastException before any SQL is built.
        ApplicationProperties o = (ApplicationProperties) object;

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        // The PROJECT value comes from the connection's mapping of the identity, not from the
        // object, and update, remove, retrieve and rename use the same mapping to find this row
        // again.
        String projectName = jdbcConnection.getProjectName(identity);


        StringBuffer query = new StringBuffer();
        query.append("insert into ");
        query.append(tableName);
        query.append(" (REVISION, NAME, PROJECT, PROXYNAMESPACEBASEURL, CACHEBASEDIRECTORY, ");
        query.append("  POLICYBASEURL, CANVASBASEURL, THEMEBASEURL, LAYOUTBASEURL, ");
        query.append("  COMPONENTBASEURL, MAPCOOKIESENABLED) ");
        query.append("values (");
        // REVISION is written unquoted, as whatever IxlariaEnvironment.getRevision returns, while
        // each of the nine string values in this insert goes through
        // JDBCAccessorHelper.quoteValue.
        query.append(IxlariaEnvironment.getRevision());
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getName()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(projectName));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getProxyNamespaceBaseURL()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getCacheBaseDirectory()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getPolicyBaseURL()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getCanvasBaseURL()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getThemeBaseURL()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getLayoutBaseURL()));
        query.append(",");
        query.append(JDBCAccessorHelper.quoteValue(o.getComponentBaseURL()));
        query.append(",");
        // The boolean is stored as 1 or 0, and retrieval reads it back with getInt(...) != 0, so
        // true round-trips as 1 and false as 0.
        query.append(o.isMapCookiesEnabled() ? "1" : "0");
        query.append(")");


        String sql = query.toString();

        Statement stmt = null;
        try {
            // A new Statement is created for each call; none is kept on the instance.
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // executeUpdate returns the affected row count, which is only logged; a duplicate or
            // constraint failure surfaces only as an SQLException.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            // The SQLException is logged and then wrapped, so callers see only RepositoryException
            // subtypes from this method.
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // Closing in finally releases the statement on both success and failure; if close
            // itself throws, the JDBCRepositoryException raised here replaces any exception
            // already leaving the try block.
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
     * Rewrites every property column of an existing row but never NAME or PROJECT; changing the
     * name goes through renameObjectImpl instead.
     */
    protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {

        ApplicationProperties o = (ApplicationProperties) object;
        // The WHERE clause takes the name from the object's identity, so the row is found by its
        // stored key rather than by any edited property.
        ApplicationPropertiesIdentity id = (ApplicationPropertiesIdentity) o.getIdentity();

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        String projectName = jdbcConnection.getProjectName(identity);


        StringBuffer query = new StringBuffer();
        query.append("update ");
        query.append(tableName);
        query.append(" set");
        query.append(" PROXYNAMESPACEBASEURL=").append(JDBCAccessorHelper.quoteValue(o.getProxyNamespaceBaseURL())).append(",");
        query.append(" CACHEBASEDIRECTORY=").append(JDBCAccessorHelper.quoteValue(o.getCacheBaseDirectory())).append(",");
        query.append(" POLICYBASEURL=").append(JDBCAccessorHelper.quoteValue(o.getPolicyBaseURL())).append(",");
        query.append(" CANVASBASEURL=").append(JDBCAccessorHelper.quoteValue(o.getCanvasBaseURL())).append(",");
        query.append(" THEMEBASEURL=").append(JDBCAccessorHelper.quoteValue(o.getThemeBaseURL())).append(",");
        query.append(" LAYOUTBASEURL=").append(JDBCAccessorHelper.quoteValue(o.getLayoutBaseURL())).append(",");
        query.append(" COMPONENTBASEURL=").append(JDBCAccessorHelper.quoteValue(o.getComponentBaseURL())).append(",");
        query.append(" MAPCOOKIESENABLED=").append(o.isMapCookiesEnabled() ? "1" : "0");
        query.append(" where");
        // PROJECT and NAME together form the row key, the same pair the insert writes.
        query.append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(projectName)).append(" and");
        query.append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // A count of 0 means no row matched PROJECT and NAME; the update still completes
            // normally, and only the debug log shows it.
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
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
     * Deletes the row matching the project derived from the identity and the identity's name; if
     * nothing matches, zero rows are deleted and no error is raised.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        ApplicationPropertiesIdentity id = (ApplicationPropertiesIdentity) identity;

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        StringBuffer query = new StringBuffer();
        query.append("delete from ").append(tableName);
        query.append(" where project = ").append(JDBCAccessorHelper.quoteValue(projectName));
        query.append(" and ");
        query.append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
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
     * Returns null when no row matches and throws RepositoryException when more than one does, so
     * a caller gets either exactly one object or an explicit absence.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        ApplicationPropertiesIdentity id = (ApplicationPropertiesIdentity) identity;

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);


        // The order of the select list fixes the indexes read below, from 1 for
        // PROXYNAMESPACEBASEURL to 8 for MAPCOOKIESENABLED; reordering either side breaks the
        // mapping.
        StringBuffer query = new StringBuffer();
        query.append("select PROXYNAMESPACEBASEURL, CACHEBASEDIRECTORY, POLICYBASEURL, CANVASBASEURL, THEMEBASEURL, LAYOUTBASEURL, COMPONENTBASEURL, MAPCOOKIESENABLED from ");
        query.append(tableName);
        query.append(" where");
        query.append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(projectName)).append(" and");
        query.append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            ApplicationProperties o;
            if (rs.next()) {
                // The new object takes the caller's identity directly, so its name and project
                // come from the request and not from the row.
                o = new ApplicationProperties(id);
                o.setProxyNamespaceBaseURL(rs.getString(1));
                o.setCacheBaseDirectory(rs.getString(2));
                o.setPolicyBaseURL(rs.getString(3));
                o.setCanvasBaseURL(rs.getString(4));
                o.setThemeBaseURL(rs.getString(5));
                o.setLayoutBaseURL(rs.getString(6));
                o.setComponentBaseURL(rs.getString(7));
                o.setMapCookiesEnabled(rs.getInt(8) != 0);
            } else {
                // Returning inside try still runs the finally block, so the statement is closed on
                // this path as well.
                return null;
            }

            // A second row for the same project and name counts as an error rather than being
            // ignored in favour of the first.
            if (rs.next()) {
                throw new RepositoryException("Repository contains multiple instancesof ApplicationProperties");
            }

            return o;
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
     * Changes only NAME; the row keeps its PROJECT and all its property values. The new name is
     * not checked against existing rows here.
     */
    @Override
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {

        ApplicationPropertiesIdentity id = (ApplicationPropertiesIdentity) identity;

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        StringBuffer query = new StringBuffer();
        query.append("update ").append(tableName);
        query.append(" set");
        query.append(" NAME=").append(JDBCAccessorHelper.quoteValue(newName));
        query.append(" where project = ").append(JDBCAccessorHelper.quoteValue(projectName));
        query.append(" and ");
        query.append(" NAME=").append(JDBCAccessorHelper.quoteValue(id.getName()));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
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
     * Uses the inherited retrieveObject and addObject rather than calling retrieveObjectImpl and
     * addObjectImpl directly.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {


        ApplicationProperties original =
                (ApplicationProperties) retrieveObject(connection, srcIdentity);
        // A missing source is an error here, whereas retrieveObjectImpl reports absence by
        // returning null.
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ApplicationProperties " + srcIdentity.getName());
        }

        ApplicationPropertiesIdentity dstId = (ApplicationPropertiesIdentity) dstIdentity;

        // The copy gets the destination identity, so its name and project come from dstIdentity;
        // the setters below copy the eight property values that addObjectImpl writes as columns.
        ApplicationProperties copy = new ApplicationProperties(dstId);

        copy.setProxyNamespaceBaseURL(original.getProxyNamespaceBaseURL());
        copy.setCacheBaseDirectory(original.getCacheBaseDirectory());
        copy.setPolicyBaseURL(original.getPolicyBaseURL());
        copy.setCanvasBaseURL(original.getCanvasBaseURL());
        copy.setThemeBaseURL(original.getThemeBaseURL());
        copy.setLayoutBaseURL(original.getLayoutBaseURL());
        copy.setComponentBaseURL(original.getComponentBaseURL());
        copy.setMapCookiesEnabled(original.isMapCookiesEnabled());

        addObject(connection, copy);
    }

    /**
     * Returns an enumeration backed by the still-open result set, in which getData turns the
     * current row into an identity.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Application properties are listed only at the top level, so a non-null parent is
        // rejected before the database is touched.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        //todo: are parameters allowed in queries?
        final String projectName = jdbcConnection.getJDBCRepository().getDefaultProjectName();
        // The project is the repository's default project, not one derived from an identity, so
        // rows stored under other project names are never listed.
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        //todo: does jdbc repository rely on this "internal" api?
        final InternalProject project = new InternalProject(policySource);


        StringBuffer query = new StringBuffer();
        query.append("select PROJECT, NAME from ");
        query.append(tableName);
        query.append(" where");
        query.append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(projectName));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            // getData reads only NAME from column 2; PROJECT in column 1 is selected, but every
            // identity shares the single InternalProject built above.
            RepositoryEnumeration results = new SQLResultSetEnumeration(rs) {
                protected Object getData() throws RepositoryException {
                    try {
                        return new ApplicationPropertiesIdentity(project, this.rs.getString(2));
                    } catch (SQLException e) {
                        logger.error(e.getLocalizedMessage(), e);
                        throw new JDBCRepositoryException(e);
                    }
                }
            };

            // the enumeration keeps the result set, so the statement must stay open
            stmt = null;

            // Because stmt was cleared just above, the finally block skips close; closing a JDBC
            // Statement also closes its ResultSet and would leave the enumeration without rows.
            return results;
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
     * Unlike enumerateObjectIdentities, this reads every row into an ArrayList before returning,
     * so the statement can be closed in finally. A project with no rows yields an empty
     * collection, never null.
     */
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        //todo: are parameters allowed in queries?
        final String projectName = jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        //todo: does jdbc repository rely on this "internal" api?
        final InternalProject project = new InternalProject(policySource);


        StringBuffer query = new StringBuffer();
        query.append("select PROJECT, NAME from ");
        query.append(tableName);
        query.append(" where");
        query.append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(projectName));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            Collection collection = new ArrayList();

            while (rs.next()) {
                // Each identity pairs the shared default-project InternalProject with the NAME of
                // the row.
                ApplicationPropertiesIdentity i = new ApplicationPropertiesIdentity(project, rs.getString(2));
                collection.add(i);
            }

            return collection;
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
     * Leaves the table untouched, whatever parent is passed.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
    }

    /**
     * Returns full ApplicationProperties objects for every row of the default project, under the
     * same null-parent rule as the identity listings.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        Connection sqlConnection = ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        final String projectName = jdbcConnection.getJDBCRepository().getDefaultProjectName();
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        new InternalProject(policySource);


        StringBuffer query = new StringBuffer();
        // Here NAME is column 1 and PROJECT is column 2, the reverse of the identity queries, and
        // the properties occupy indexes 3 to 10.
        query.append("select NAME, PROJECT, PROXYNAMESPACEBASEURL, CACHEBASEDIRECTORY, POLICYBASEURL, CANVASBASEURL, THEMEBASEURL, LAYOUTBASEURL, COMPONENTBASEURL, MAPCOOKIESENABLED from ");
        query.append(tableName);
        query.append(" where");
        query.append(" PROJECT=").append(JDBCAccessorHelper.quoteValue(projectName));

        String sql = query.toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // execute the query
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            List objects = new ArrayList();

            while (rs.next()) {
                // Each object is built with the no-argument constructor, and the name is its only
                // key field set from the row; the PROJECT column is not read back.
                ApplicationProperties o = new ApplicationProperties();
                o.setName(rs.getString(1));
                o.setProxyNamespaceBaseURL(rs.getString(3));
                o.setCacheBaseDirectory(rs.getString(4));
                o.setPolicyBaseURL(rs.getString(5));
                o.setCanvasBaseURL(rs.getString(6));
                o.setThemeBaseURL(rs.getString(7));
                o.setLayoutBaseURL(rs.getString(8));
                o.setComponentBaseURL(rs.getString(9));
                o.setMapCookiesEnabled(rs.getInt(10) != 0);
                objects.add(o);
            }

            return objects;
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
     * Always throws UnsupportedOperationException, whatever the parents, and runs no SQL.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException("Renaming multiple components not supported on ApplicationPropertiess");

    }

    /**
     * Lock an application properties object
     *
     * @param connection an open connection
     * @param identity  an application properties identity
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity
                           ) throws RepositoryException {
        // The lock is requested with the literal class name, the identity's name and a null unique
        // key; the project is not passed to the connection.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String className = "ApplicationProperties";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Unlock an application properties object
     *
     * @param connection an open connection
     * @param identity an application properties identity
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity
                             ) throws RepositoryException {
        // Passes the same class name, object name and null key that lockObject uses, so the two
        // calls match for a given identity.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String className = "ApplicationProperties";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }
}
