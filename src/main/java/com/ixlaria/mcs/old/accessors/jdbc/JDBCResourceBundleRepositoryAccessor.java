/*
 * Persists resource bundles in VMRESOURCEBUNDLES as one row per key, holding the bundle name, the
 * key, the value and a revision number. It reads those rows back into a ResourceBundle that pairs
 * a value map with a revision map. The protected add, remove and retrieve methods each take the
 * java.sql.Connection from a JDBCRepositoryConnection and run their SQL. They log any SQLException
 * and rethrow it wrapped in JDBCRepositoryException, and they close the statement in finally,
 * where a close error is only logged. Listing bundle names is handed to the connection's
 * selectUniqueValues with the BUNDLE column and this table.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.old.bundles.ResourceBundle;
import com.ixlaria.mcs.old.bundles.StructuredEnhancedBundle;
import com.ixlaria.mcs.old.objects.Revision;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.utilities.StructuredHashMap;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Iterator;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Implementation of accessing resources bundle information in a
 * JDBC repository.
 */
public class JDBCResourceBundleRepositoryAccessor
        extends AbstractResourceBundleRepositoryAccessor {

    private static final String mark =
            "(c) Acme Software Inc 2001. " +
            "All Rights Reserved.";
    private static Category logger =
        Category.getInstance(
                "com.ixlaria.mcs.old.accessors.jdbc.JDBCResourceBundleRepositoryAccessor");
    public static final String RESOURCE_BUNDLES_TABLE_NAME =
            "VMRESOURCEBUNDLES";
    public static final String BUNDLE_COLUMN_NAME = "VMBUNDLE";
    public static final String KEY_COLUMN_NAME = "VMPOLICYKEY";
    public static final String VALUE_COLUMN_NAME = "VMVALUE";
    
    /**
     * Writes one row per entry of the bundle's value map, taking each revision from the revision
     * map through Revision.getRevisionInt for the same key. Entries whose value is null are
     * skipped with a warning, so they are absent when the bundle is read back. For example, values
     * {a=x, b=null} insert only the row for a, and rows ends at 1.
     */
    protected void addBundleImpl(RepositoryConnection connection,
                                  ResourceBundle bundle)
            throws RepositoryException {
        String identity = bundle.getName();
        StructuredEnhancedBundle enhancedValues = bundle.getValue();
        StructuredEnhancedBundle enhancedRevisions = bundle.getRevisions();
        Map values = enhancedValues.getMap();
        Map revisionMap = enhancedRevisions.getMap();
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;
        int rows = 0;
        try {
            String sql = "insert into " +
                RESOURCE_BUNDLES_TABLE_NAME +
                " (" + "BUNDLE" + ", " +
                "POLICYKEY" + ", " +
                "VALUE" + ", " +
                "REVISION" + ") values " +
            "(?,?,?, ?)";
            // One prepared statement is reused for every entry, with only the changing parameters
            // rebound inside the loop.
            stmt = sqlConnection.prepareStatement(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }


            // Bound once before the loop, because JDBC keeps a parameter's value until it is set
            // again, so every row gets the same bundle name.
            stmt.setString(1, identity);
            Iterator i = values.entrySet().iterator();
            while (i.hasNext()) {
                Map.Entry mapEntry = (Map.Entry) i.next();
                // Keys and values are stored through toString, so non-string entries are saved as
                // their text form.
                String key = mapEntry.getKey().toString();
                if (mapEntry.getValue() == null) {
                    logger.warn("Tried to insert a null value for attribute " +
                                key);
                } else {
                    String value = mapEntry.getValue().toString();
                    int revision = Revision.getRevisionInt(revisionMap, key);
                    stmt.setString(2, key);
                    stmt.setString(3, value);
                    stmt.setInt(4, revision);
                    // rows adds up the update counts only for the debug message below; nothing
                    // checks it.
                    rows += stmt.executeUpdate();
                    
                }
            }
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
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
            }
        }

    }
    
    /**
     * Removes every row of the named bundle in one statement. A bundle with no rows is not an
     * error.
     */
    protected void removeBundleImpl(RepositoryConnection connection,
                                       String identity)
            throws RepositoryException {
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            String sql = "delete from " + RESOURCE_BUNDLES_TABLE_NAME +
                " where "+
                "BUNDLE" + " = "+
                JDBCAccessorHelper.quoteValue(identity);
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
     * Reads the bundle's rows into a value map and a revision map keyed by the same keys, and
     * returns null when the bundle has no rows. When a parent bundle is given, the parent's value
     * and revision maps are set as parents of the new maps.
     */
    protected ResourceBundle retrieveBundleImpl(RepositoryConnection connection,
                                              String identity,
                                              ResourceBundle parent)
            throws RepositoryException {
         
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
             String sql = "select " + "POLICYKEY" + ", " +
                 "VALUE" + ", " + "REVISION" +
                " from " +
                RESOURCE_BUNDLES_TABLE_NAME +
                " where " +
                "BUNDLE" + " = " +
                JDBCAccessorHelper.quoteValue(identity);
             if (logger.isDebugEnabled()) {
                 logger.debug(sql);
             }

             ResultSet rs =stmt.executeQuery(sql);
             Map values = null;
             Map revisions = null;
             while (rs.next()) {
                 // The maps are created only when the first row arrives, so a still-null values
                 // map after the loop means the query matched no rows.
                 if (values == null) {
                     values = new StructuredHashMap();
                     revisions = new StructuredHashMap();
                 }

                 // Columns are read by position, so indexes 1, 2 and 3 must keep matching the
                 // order POLICYKEY, VALUE, REVISION in the select.
                 String key = rs.getString(1);
                 String value = rs.getString(2);
                 // Each stored integer is wrapped in a Revision so the revision map holds Revision
                 // objects, matching what addBundleImpl reads through Revision.getRevisionInt.
                 Revision revision = new Revision(rs.getInt(3));
                 values.put(key, value);
                 revisions.put(key,revision);
             }
             // No rows means there is no such bundle.
             if (values == null) {
                return null;
            }
            
            StructuredEnhancedBundle enhancedMap
                    = new StructuredEnhancedBundle(values);
            StructuredEnhancedBundle enhancedRevisionMap
                    = new StructuredEnhancedBundle(revisions);


            ResourceBundle bundle =
                    new ResourceBundle(identity, enhancedMap, enhancedRevisionMap);
             if (logger.isDebugEnabled()) {
                 logger.debug("Created bundle " + bundle);
             }
            // The parents are set on the same map objects already passed to the new bundle, after
            // it was constructed. The parent's value map links only to the value map, and its
            // revision map only to the revision map.
            if (parent != null) {
                enhancedMap.setParent(parent.getValue());
                enhancedRevisionMap.setParent(parent.getRevisions());
            }
            return bundle;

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
     * Bundle names come from the connection's selectUniqueValues over the BUNDLE column of the
     * bundles table, not from a query built in this class.
     */
    public RepositoryEnumeration enumerateBundleNames(
            RepositoryConnection connection) throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        RepositoryEnumeration enumeration =
            jdbcConnection.selectUniqueValues("BUNDLE",
            RESOURCE_BUNDLES_TABLE_NAME);
        return enumeration;
    }

}
