/*
 * Stores and reads user interface objects as rows of the VMPROPERTYEDITORS table, one row per
 * attribute, keyed by project, group and property name and carrying the attribute's value and
 * revision. Every method pins the project column to the literal "#DefaultProject", so rows written
 * by the insert are the ones that remove, retrieve and the group enumeration address. Each method
 * casts the given repository connection to a JDBC one to get its SQL connection, so callers must
 * pass JDBC-backed connections. The two enumerate methods hand an open result set to a lazy
 * enumeration that keeps its statement open, while the other methods close their statement before
 * returning. SQL failures are logged and rethrown as repository exceptions.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractUserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.objects.Revision;
import com.ixlaria.mcs.objects.UserInterfaceObject;
import com.ixlaria.mcs.objects.UserInterfaceObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.StructuredHashMap;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Provides JDBC access to the user interface repository.
 *
 */
public class JDBCUserInterfaceRepositoryAccessor
        extends AbstractUserInterfaceRepositoryAccessor {

    private static final String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";
    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.accessors.jdbc.JDBCUserInterfaceRepositoryAccessor");

    /**
     * Table holding one row per attribute of each user interface object; the column-name constants
     * below are the only way SQL in this class refers to its columns.
     */
    public static final String PROPERTY_EDITORS_TABLE_NAME =
            "VMPROPERTYEDITORS";
    public static final String PROJECT_COLUMN_NAME =
            "PROJECT";
    public static final String GROUP_COLUMN_NAME =
            "GRP";
    public static final String PROPERTY_COLUMN_NAME =
            "PROPERTY";
    public static final String ATTRIBUTE_COLUMN_NAME =
            "ATTRIBUTE";
    public static final String VALUE_COLUMN_NAME =
            "VALUE";
    public static final String REVISION_COLUMN_NAME =
            "REVISION";

    /**
     * @see AbstractUserInterfaceRepositoryAccessor#addUserInterfaceObject(com.ixlaria.mcs.repository.RepositoryConnection,com.ixlaria.mcs.objects.UserInterfaceObject)
     */
    public void addUserInterfaceObject(
            RepositoryConnection connection,
            UserInterfaceObject uiObject)
            throws RepositoryException {

        // A connection that is not a JDBCRepositoryConnection fails here with a ClassCastException
        // before any SQL runs.
        Connection sqlConnection
                = ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;
        try {
            // Six placeholders: project, group and property stay fixed for the whole object, while
            // attribute, value and revision are rebound for each attribute row.
            String sql =
                    "insert into " +
                    PROPERTY_EDITORS_TABLE_NAME + " (" +
                    PROJECT_COLUMN_NAME + "," +
                    GROUP_COLUMN_NAME + "," +
                    PROPERTY_COLUMN_NAME + "," +
                    ATTRIBUTE_COLUMN_NAME + "," +
                    VALUE_COLUMN_NAME + "," +
                    REVISION_COLUMN_NAME + ")" +
                    " values (?,?,?,?,?,?)";
            stmt = sqlConnection.prepareStatement(sql);

            String groupName = uiObject.getGroupName();
            String objectName = uiObject.getName();
            // Parameters 1 to 3 are bound once; JDBC keeps bound values across executions until
            // they are cleared, so each later executeUpdate reuses them.
            stmt.setString(1, "#DefaultProject");
            stmt.setString(2, groupName);
            stmt.setString(3, objectName);
            Map attributes = uiObject.getAttributes();
            // One executeUpdate per attribute entry, so an empty attribute map inserts no rows;
            // for example, attributes {width=10, height=5} give two rows sharing project, group
            // and property but differing in attribute, value and revision.
            for (Iterator i = attributes.entrySet().iterator(); i.hasNext(); ) {
                Map.Entry entry = (Map.Entry) i.next();
                // Keys and values must be Strings; any other type fails the cast with a
                // ClassCastException, which the SQLException handler below does not catch.
                String attributeName = (String) entry.getKey();
                String value = (String) entry.getValue();
                // Each attribute's revision is looked up on the object by attribute name, so every
                // attribute in the map needs a matching revision entry.
                int revision = uiObject.getRevision(attributeName).getRevision();
                stmt.setString(4, attributeName);
                stmt.setString(5, value);
                stmt.setInt(6, revision);
                if (logger.isDebugEnabled()) {
                    logger.debug("Inserting into " + PROPERTY_EDITORS_TABLE_NAME +
                            ", " + PROJECT_COLUMN_NAME + ": " +
                            "#DefaultProject" + " " +
                            GROUP_COLUMN_NAME + ": " + groupName + " " +
                            PROPERTY_COLUMN_NAME + ": " + objectName + " " +
                            ATTRIBUTE_COLUMN_NAME + ": " + attributeName + " " +
                            VALUE_COLUMN_NAME + ": " + value + ": " +
                            REVISION_COLUMN_NAME + ": " + revision);
                }
                // Rows executed before a failing insert are not undone by this method.
                stmt.executeUpdate();
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            // Runs on success and on failure; a failure to close is only logged, so it neither
            // replaces the original exception nor turns a normal return into an error.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
        }
    }

    /**
     * @see AbstractUserInterfaceRepositoryAccessor#removeUserInterfaceObject(com.ixlaria.mcs.repository.RepositoryConnection,java.lang.String,java.lang.String)
     */
    public void removeUserInterfaceObject(
            RepositoryConnection connection,
            String groupName,
            String objectName)
            throws RepositoryException {

        Connection sqlConnection
                = ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            // Values are embedded as literals built by JDBCAccessorHelper.quoteValue rather than
            // bound as parameters; the delete removes every attribute row of the object, and
            // matching no rows is not an error.
            String sql =
                    "delete from " +
                    PROPERTY_EDITORS_TABLE_NAME +
                    " where " +
                    PROJECT_COLUMN_NAME +
                    " = " +
                    JDBCAccessorHelper.quoteValue("#DefaultProject") +
                    " and " + GROUP_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(groupName) + " and " +
                    PROPERTY_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(objectName);
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.executeUpdate(sql);
        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
        }
    }

    /**
     * @see AbstractUserInterfaceRepositoryAccessor#retrieveUserInterfaceObject(RepositoryConnection,String,String)
     */
    public UserInterfaceObject retrieveUserInterfaceObject(
            RepositoryConnection connection,
            String groupName,
            String objectName)
            throws RepositoryException {

        Connection sqlConnection
                = ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = sqlConnection.createStatement();
            // Reads every attribute row of one object; column order here fixes the positions 1 to
            // 3 read in the loop below.
            String sql =
                    "select " +
                    ATTRIBUTE_COLUMN_NAME + "," +
                    VALUE_COLUMN_NAME + "," +
                    REVISION_COLUMN_NAME +
                    " from " +
                    PROPERTY_EDITORS_TABLE_NAME +
                    " where " +
                    PROJECT_COLUMN_NAME +
                    " = " +
                    JDBCAccessorHelper.quoteValue("#DefaultProject") +
                    " and " + GROUP_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(groupName) + " and " +
                    PROPERTY_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(objectName);
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Both maps stay null until a row is found, which is how a missing object is told
            // apart from one with attributes: no rows gives a null result, never an empty object.
            Map map = null;
            Map revisions = null;
            rs = stmt.executeQuery(sql);
            while (rs.next()) {
                if (map == null) {
                    // Values go into a StructuredHashMap and revisions into a plain HashMap, both
                    // keyed by attribute name; if two rows share an attribute name, the later row
                    // overwrites the earlier in both maps.
                    map = new StructuredHashMap();
                    revisions = new HashMap();
                }
                String name = rs.getString(1);
                String value = rs.getString(2);
                // The integer revision column is wrapped in a Revision so the object can report it
                // per attribute, matching what the insert reads back through getRevision.
                Revision revision = new Revision(rs.getInt(3));
                map.put(name, value);
                revisions.put(name, revision);
            }
            UserInterfaceObject result = null;
            if (map != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Found " + map);
                }
                result =
                        new UserInterfaceObject(objectName, groupName, map, revisions);
            }
            return result;

        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            // Closing the statement also closes its result set under JDBC rules, so rs needs no
            // separate close.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
        }
    }

    /**
     * @see AbstractUserInterfaceRepositoryAccessor#enumerateUserInterfaceIdentities(RepositoryConnection)
     */
    public RepositoryEnumeration enumerateUserInterfaceIdentities(
            RepositoryConnection connection)
            throws RepositoryException {

        Connection sqlConnection
                = ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            // The repository must be a JDBCRepository; it supplies the vendor's spelling of the
            // distinct keyword used below.
            JDBCRepository repository =
                    (JDBCRepository) connection.getRepository();
            String distinctKeyWord =
                    repository.getVendorSpecificSQLKeyWord("distinct");
            // Columns come in the order property then group, and ResultSetToIdentityEnumeration
            // picks the identity constructor from the runtime classes of the first row's values in
            // that order. Unlike the other queries, this one has no project condition, so it lists
            // pairs from every project.
            String sql =
                    "select " + distinctKeyWord + " " +
                    PROPERTY_COLUMN_NAME + "," +
                    GROUP_COLUMN_NAME +
                    " from " +
                    PROPERTY_EDITORS_TABLE_NAME +
                    " order by " +
                    GROUP_COLUMN_NAME;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // The statement is deliberately left open here because the returned enumeration keeps
            // reading from this result set after the method returns.
            ResultSet rs = stmt.executeQuery(sql);
            return new ResultSetToIdentityEnumeration(
                    rs, UserInterfaceObjectIdentity.class);
        } catch (SQLException sqle) {
            // No enumeration was created to own the statement, so it is closed here before the
            // exception is rethrown.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle2) {
                logger.error(sqle2.getLocalizedMessage(), sqle2);
            }
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new RepositoryException(sqle);
        }
    }

    /**
     * @see AbstractUserInterfaceRepositoryAccessor#enumerateUserInterfaceObjects(RepositoryConnection,String)
     */
    public RepositoryEnumeration enumerateUserInterfaceObjects(
            RepositoryConnection connection,
            String groupName)
            throws RepositoryException {
        Connection sqlConnection
                = ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = sqlConnection.createStatement();
            // Rows come back ordered by property so that all rows of one object are contiguous.
            // MapEnumeration merges consecutive rows sharing the first column into one map keyed
            // by the second; for example, rows (a,w,1), (a,h,2), (b,w,3) yield ["a", {w=1, h=2}]
            // and then ["b", {w=3}].
            String sql =
                    "select " + PROPERTY_COLUMN_NAME + "," +
                    ATTRIBUTE_COLUMN_NAME + "," +
                    VALUE_COLUMN_NAME +
                    " from " +
                    PROPERTY_EDITORS_TABLE_NAME +
                    " where " +
                    PROJECT_COLUMN_NAME +
                    " = " +
                    JDBCAccessorHelper.quoteValue("#DefaultProject") +
                    " and " + GROUP_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(groupName) +
                    " order by " + PROPERTY_COLUMN_NAME;
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rs = stmt.executeQuery(sql);
            // MapEnumeration.close closes the statement behind this result set, so callers must
            // close the enumeration to release stmt.
            return new MapEnumeration(rs);

        } catch (SQLException sqle) {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            }catch (SQLException sqle2) {
                logger.error(sqle2.getLocalizedMessage(), sqle2);
            }
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }

}
