/*
 * Stores resource bundles in a JDBC table as one row per key, holding a fixed "#DefaultProject"
 * project, the bundle name, the key, the value's string form and an integer revision. Adding uses
 * one prepared insert run once per entry. Removing deletes every row for a bundle name. Retrieving
 * rebuilds a value map and a parallel revision map from those rows and can chain both onto a
 * parent bundle. Every method casts the repository connection to JDBCRepositoryConnection, logs
 * its SQL at debug level, wraps any SQLException in a JDBCRepositoryException and closes its
 * statement in a finally block.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.bundles.ResourceBundle;
import com.ixlaria.mcs.bundles.StructuredEnhancedBundle;
import com.ixlaria.mcs.objects.Revision;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.StructuredHashMap;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;

/**
 * Implementation of the resource repository accessor that stores data in a
 * jdbc database.
 */
public class JDBCResourceBundleRepositoryAccessor
        extends AbstractResourceBundleRepositoryAccessor {

    private static final String mark =
            "(c) Example Systems Ltd 2001. All Rights Reserved."; //$NON-NLS-1$

    /**
     * The logger category.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.accessors.jdbc.JDBCResourceBundleRepositoryAccessor");

    /**
     * The name of the table that the resource bundles are stored in.
     */
    public static final String RESOURCE_BUNDLES_TABLE_NAME =
            "VMRESOURCEBUNDLES";

    /**
     * The name of the column that the bundle name is stored in.
     */
    public static final String BUNDLE_COLUMN_NAME =
            "VMBUNDLE";

    /**
     * The name of the column that the key is stored in.
     */
    public static final String KEY_COLUMN_NAME =
            "VMPOLICYKEY";

    /**
     * The name of the column that the value is stored in.
     */
    public static final String VALUE_COLUMN_NAME =
            "VMVALUE";

    /**
     * AbstractResourceBundleRepositoryAccessor implementation.
     *
     * @param connection The repository connection
     * @param bundle The bundle to add
     * @throws RepositoryException
     */
    protected void addBundleImpl(RepositoryConnection connection,
            ResourceBundle bundle) throws RepositoryException {

        String name = bundle.getName();
        StructuredEnhancedBundle enhancedValues = bundle.getValue();
        StructuredEnhancedBundle enhancedRevisions = bundle.getRevisions();

        // The value map supplies the rows to insert, and the revision map is only consulted per
        // key to find that key's revision number.
        Map map = enhancedValues.getMap();
        Map revisions = enhancedRevisions.getMap();
        // The cast throws ClassCastException for any connection that is not a
        // JDBCRepositoryConnection, so this accessor only works with the JDBC repository.
        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        PreparedStatement stmt = null;
        int rows = 0;
        try {
            // The statement is prepared once and executed once per entry. The SQL names its
            // columns PROJECT, BUNDLE, POLICYKEY, VALUE and REVISION directly.
            String sql =  "insert into " + RESOURCE_BUNDLES_TABLE_NAME
                    + " ("
                    + "PROJECT" + ", "
                    + "BUNDLE" + ", "
                    + "POLICYKEY" + ", "
                    + "VALUE" + ", "
                    + "REVISION"
                    + ") values (?,?,?,?, ?)";

            stmt = sqlConnection.prepareStatement(sql);

            if (this.logger.isDebugEnabled()) {
                this.logger.debug(sql);
            }

            final String defaultProject =
                    "#DefaultProject";
            // Parameters 1 and 2 are the same for every row and are set only once, because JDBC
            // keeps parameter values bound across executions; only parameters 3 to 5 change inside
            // the loop.
            stmt.setString(1, defaultProject);
            stmt.setString(2, name);

            for (Iterator i = map.entrySet().iterator(); i.hasNext();) {
                Map.Entry entry =
                        (Map.Entry)i.next();
                String key = entry.getKey().toString();

                // An entry with a null value is logged with its key and skipped, so no row is
                // written for it and no NULL reaches the VALUE column.
                if (entry.getValue() == null) {
                    this.logger.warn(4, new Object[] {key});
                    continue;
                }
                // Values are stored as their toString form, so anything other than a String is
                // read back later as a String.
                String value = entry.getValue().toString();

                int revision = Revision.getRevisionInt(revisions, key);

                stmt.setString(3, key);
                stmt.setString(4, value);
                stmt.setInt(5, revision);

                // Sums the update counts. For example, a map with four entries, one of them null,
                // normally reports 3 rows.
                rows += stmt.executeUpdate();
            }
            if (this.logger.isDebugEnabled()) {
                this.logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            // Callers see only the repository exception type, and the SQLException is kept as its
            // cause after being logged.
            throw new JDBCRepositoryException(sqle);
        } finally {
            // A failure while closing is logged and not rethrown, so it cannot replace an
            // exception already thrown from the try block.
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
     * AbstractResourceBundleRepositoryAccessor implementation.
     * @param connection
     * @param name
     * @throws RepositoryException
     */
    protected void removeBundleImpl(RepositoryConnection connection,
            String name) throws RepositoryException {

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            final String defaultProject =
                    "#DefaultProject";
            // Deletes all rows for this bundle name under the default project. Both values are
            // built into the SQL text through quoteValue rather than bound as parameters.
            String sql = "delete from " + RESOURCE_BUNDLES_TABLE_NAME
                    + " where "
                    + "PROJECT"
                    + " = " + JDBCAccessorHelper.quoteValue(defaultProject)
                    + " and "
                    + "BUNDLE" + " = "
                    + JDBCAccessorHelper.quoteValue(name);

            if (this.logger.isDebugEnabled()) {
                this.logger.debug(sql);
            }
            // The update count is ignored, so removing a name that has no rows completes without
            // error.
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

    // Javadoc inherited from super class.
    protected ResourceBundle retrieveBundleImpl(
            RepositoryConnection connection, String name, ResourceBundle parent)
            throws RepositoryException {

        Connection sqlConnection =
                ((JDBCRepositoryConnection)connection).getConnection();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            final String defaultProject =
                    "#DefaultProject";
            // Columns are selected in the order key, value, revision, which the reads below depend
            // on through indexes 1, 2 and 3.
            String sql = "select " 
                    + "POLICYKEY" + ", " 
                    + "VALUE" + ", "
                    + "REVISION" + " "
                    + "from " + RESOURCE_BUNDLES_TABLE_NAME + " " 
                    + "where " 
                    + "PROJECT" + " = " 
                    + JDBCAccessorHelper.quoteValue(defaultProject) + " "
                    + "and " + "BUNDLE" + " = " 
                    + JDBCAccessorHelper.quoteValue(name);

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            //will become a StructuredHashMap if there are any rows found
            StructuredHashMap map = null;
            // will be populated with revision info
            StructuredHashMap revisions = null;
            // Both maps are created only when the first row arrives, so a name with no rows yields
            // null instead of an empty bundle.
            while (rs.next()) {
                if (map == null) {
                    map = new StructuredHashMap();
                    revisions = new StructuredHashMap();
                }
                String key = rs.getString(1);
                String value = rs.getString(2);
                // getInt returns 0 when the REVISION column is SQL NULL, so such a row gets
                // revision 0.
                Revision revision = new Revision(rs.getInt(3));
                map.put(key, value);
                revisions.put(key, revision);
            }
            if (map == null) {
                return null;
            }

            // wrap the map in a structuredEnhancedBundle
            StructuredEnhancedBundle enhancedMap = 
                new StructuredEnhancedBundle(map);
            StructuredEnhancedBundle enhancedRevisionMap = 
                new StructuredEnhancedBundle(revisions);

            ResourceBundle bundle = new ResourceBundle(name, enhancedMap,
                enhancedRevisionMap);

            if (logger.isDebugEnabled()) {
                logger.debug("Created bundle " + bundle);
            }

            // if a parent was passed in set it as the parent to the new
            // bundle's value and revisions.
            if (parent != null) {
                // The value map and the revision map are linked to the matching maps of the
                // parent, so each lookup can fall through in the same way.
                enhancedMap.setParent(parent.getValue());
                enhancedRevisionMap.setParent(parent.getRevisions());
            }

            return bundle;
        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    // Only the statement is closed here; no explicit close is made on the result
                    // set.
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
        }
    }

    // Javadoc inherited
    public RepositoryEnumeration enumerateBundleNames(RepositoryConnection connection)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        // Returns the distinct values of the BUNDLE column. Only the column and table are passed,
        // with no PROJECT condition.
        return jdbcConnection
                .selectUniqueValues("BUNDLE",
                        RESOURCE_BUNDLES_TABLE_NAME);
    }

}
