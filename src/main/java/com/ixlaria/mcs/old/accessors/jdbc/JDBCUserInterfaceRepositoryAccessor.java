/*
 * Stores each user interface object as rows of the property editors table, one row per attribute,
 * keyed by group and object name, with a per-attribute revision. Adding writes those rows and
 * removing deletes them all. Retrieving gathers them back into a UserInterfaceObject with parallel
 * value and revision maps. The two enumerate methods leave their statement open and hand the
 * ResultSet to a lazy enumeration that takes over closing it. Every method casts the connection to
 * JDBCRepositoryConnection, and SQL failures are logged and rethrown as repository exceptions.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractUserInterfaceRepositoryAccessor;
import com.ixlaria.mcs.old.objects.Revision;
import com.ixlaria.mcs.old.objects.UserInterfaceObject;
import com.ixlaria.mcs.old.objects.UserInterfaceObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.utilities.StructuredHashMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Accessor for user interface objects.
 */
public
class JDBCUserInterfaceRepositoryAccessor
        extends AbstractUserInterfaceRepositoryAccessor {

    private static final String mark = "(c) Example Vendor 2001. " +
            "All Rights Reserved.";

    private static Category logger =
            Category.getInstance(JDBCUserInterfaceRepositoryAccessor.class);

    // Table and column names

    public static final String PROPERTY_EDITORS_TABLE_NAME =
            "VMPROPERTYEDITORS";

    /**
     * Holds the group name; it and PROPERTY together pick out one object's rows.
     */
    public static final String GROUP_COLUMN_NAME = "GRP";

    /**
     * Holds the object's name, which is the key MapEnumeration groups rows by.
     */
    public static final String PROPERTY_COLUMN_NAME =
            "PROPERTY";

    public static final String ATTRIBUTE_COLUMN_NAME =
            "ATTRIBUTE";

    public static final String VALUE_COLUMN_NAME = "VALUE";

    /**
     * Each attribute row carries its own revision, so one object can hold several revisions.
     */
    public static final String REVISION_COLUMN_NAME = "REVISION";

    /**
     * Writes one row per attribute in the object's map, so an object with no attributes inserts
     * nothing. For example, group g, name n and attributes {a=1, b=2} give rows (g, n, a, 1, rev
     * of a) and (g, n, b, 2, rev of b).
     */
    public
    void addUserInterfaceObject(RepositoryConnection connection,
                                UserInterfaceObject uiObject)
            throws RepositoryException {
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();
        PreparedStatement stmt = null;
        try {
            String sql = "insert into "+PROPERTY_EDITORS_TABLE_NAME+" " +
                    "("+GROUP_COLUMN_NAME + "," + PROPERTY_COLUMN_NAME +
                    "," +
                    ATTRIBUTE_COLUMN_NAME + "," + VALUE_COLUMN_NAME +
                    "," + REVISION_COLUMN_NAME + ") " +
                    "values (?,?,?,?,?)";

            stmt = sqlConnection.prepareStatement(sql);

            String groupName = uiObject.getGroupName();
            String objectName = uiObject.getName();

            // Parameters 1 and 2 stay bound between executions, so they are set once before the
            // loop and only 3 to 5 are rebound per attribute.
            stmt.setString(1, groupName);
            stmt.setString(2, objectName);

            Map attributes = uiObject.getAttributes();
            Iterator i = attributes.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry entry = (Map.Entry)i.next();
                String attributeName = (String)entry.getKey();
                String value = (String)entry.getValue();
                // The revision is looked up by attribute name, not taken from the map entry.
                int revision = uiObject.getRevision(attributeName);

                stmt.setString(3, attributeName);
                stmt.setString(4, value);
                stmt.setInt(5, revision);

                if (logger.isDebugEnabled()) {
                    logger.debug("Inserting into "+PROPERTY_EDITORS_TABLE_NAME+", " +
                            GROUP_COLUMN_NAME + ": " + groupName +
                            " " + PROPERTY_COLUMN_NAME + ": " + objectName +
                            " " + ATTRIBUTE_COLUMN_NAME + ": " +
                            attributeName + " " +
                            VALUE_COLUMN_NAME + ": " + value + 
                            ": " + REVISION_COLUMN_NAME + ": " + revision);
                }

                // Runs once per attribute, reusing the one prepared statement.
                stmt.executeUpdate();
            }
                
        } catch (SQLException sqle) {
            // Logged here before wrapping, so callers only see a RepositoryException subtype.
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            // A failure to close is only logged, so it cannot replace the exception already being
            // thrown or turn a successful insert into a failure.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
        }
    }

    /**
     * Deletes every attribute row of the named object. If no row matches, nothing is deleted and
     * no error is raised. Both names are embedded as literal text through quoteValue.
     */
    public
    void removeUserInterfaceObject(RepositoryConnection connection,
                                   String groupName, String objectName)
            throws RepositoryException {
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            String sql = "delete from " + PROPERTY_EDITORS_TABLE_NAME + " " +
                    "where " + GROUP_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(groupName) + " and " +
                    PROPERTY_COLUMN_NAME + " = " +
                    JDBCAccessorHelper.quoteValue(objectName);
            
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            
            stmt.executeUpdate(sql);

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
            }
        }
            
    }

    /**
     * Returns null when no rows match, otherwise an object whose value map and revision map share
     * the same attribute names as keys.
     */
    public
    UserInterfaceObject retrieveUserInterfaceObject(RepositoryConnection connection,
                                                    String groupName, String objectName)
            throws RepositoryException {

        Connection sqlConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
        Statement stmt = null;
        ResultSet rs = null;
        try {
            stmt = sqlConnection.createStatement();
            String sql = "select " +
                ATTRIBUTE_COLUMN_NAME + "," + VALUE_COLUMN_NAME + "," +
                REVISION_COLUMN_NAME + 
                " from " + PROPERTY_EDITORS_TABLE_NAME + " where " +
                GROUP_COLUMN_NAME + " = " +
                JDBCAccessorHelper.quoteValue(groupName) + " and " +
                PROPERTY_COLUMN_NAME + " = " +
                JDBCAccessorHelper.quoteValue(objectName);

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            Map map = null;
            Map revisions = null;
            
            rs = stmt.executeQuery(sql);
            
            while (rs.next()) {
                // The maps are created only on the first row, so a null map after the loop means
                // the object was not found.
                if (map == null) { 
                    map = new StructuredHashMap();
                    revisions = new HashMap();
                }
                
                String name = rs.getString(1);
                String value = rs.getString(2);
                // The revision is stored as a Revision object keyed by attribute, beside the plain
                // string value.
                Revision revision = new Revision(rs.getInt(3));
                
                map.put(name, value);
                revisions.put(name, revision);
            }

            if (map == null) {
                return null;
            } else {
                if (logger.isDebugEnabled()) {
                    logger.debug("Found "+map);
                }                

                // Name comes before group in this constructor, the reverse of the query's filter
                // order.
                return new UserInterfaceObject(objectName, groupName,
                                               map, revisions);
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            // Closing the statement also closes its ResultSet under JDBC rules, so rs needs no
            // separate close.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
        }
    }

    /**
     * Asks the repository for its vendor-specific word for distinct, so the SQL can vary per
     * database. Each result row holds PROPERTY then GROUP. The identity enumeration matches a
     * UserInterfaceObjectIdentity constructor to the runtime types of those values, so two strings
     * call for a (String, String) constructor.
     */
    public
    RepositoryEnumeration enumerateUserInterfaceIdentities(RepositoryConnection connection)
            throws RepositoryException {
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();
        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            JDBCRepository repository =
                    (JDBCRepository)connection.getRepository();
            String distinctKeyWord =
                    repository.getVendorSpecificSQLKeyWord("distinct");

            String sql = "select " + distinctKeyWord + " " +
                    PROPERTY_COLUMN_NAME + "," + GROUP_COLUMN_NAME +
                    " " +
                    "from " + PROPERTY_EDITORS_TABLE_NAME + " " +
                    "order by " + GROUP_COLUMN_NAME;

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Not closed on success: the returned enumeration reads from this ResultSet and owns
            // its statement.
            ResultSet rs = stmt.executeQuery(sql);

            return new ResultSetToIdentityEnumeration(rs,
                                                      UserInterfaceObjectIdentity.class);

        } catch (SQLException sqle) {
            // The statement is closed here only on failure, since no enumeration will own it.
            if (stmt != null) {
                try {
                    stmt.close();
                } catch (SQLException sqle2) {
                    logger.error(sqle2.getMessage(), sqle2);
                }
            }

            logger.error(sqle.getMessage(), sqle);
            throw new RepositoryException(sqle);
        }
    }

    /**
     * Each enumerated item is an Object[] of {object name, map of attribute to value}, and
     * revisions are not selected. MapEnumeration merges only consecutive rows with equal names,
     * which is why the query orders by PROPERTY. Without that order, one object could come back as
     * several items. For example, rows (n1,a,1), (n1,b,2), (n2,a,3) yield [n1, {a=1, b=2}] then
     * [n2, {a=3}].
     */
    public
    RepositoryEnumeration enumerateUserInterfaceObjects(RepositoryConnection connection,
                                                        String groupName)
            throws RepositoryException {
        Connection sqlConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
        Statement stmt = null;
        ResultSet rs = null;

        try {
            stmt = sqlConnection.createStatement();

            String sql = "select " +
                PROPERTY_COLUMN_NAME + "," + ATTRIBUTE_COLUMN_NAME +
                "," + VALUE_COLUMN_NAME + " from " + 
                PROPERTY_EDITORS_TABLE_NAME +
                " where " + GROUP_COLUMN_NAME + " = " +
                JDBCAccessorHelper.quoteValue(groupName) + " " +
                "order by " + PROPERTY_COLUMN_NAME;

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            rs = stmt.executeQuery(sql);

            // The caller must close the enumeration, which closes this statement through the
            // ResultSet.
            return new MapEnumeration(rs);
        } catch (SQLException sqle) {
            // On failure the statement is closed here, because no enumeration exists to close it.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle2) {
                logger.error(sqle2.getMessage(), sqle2);
            }
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }

}
