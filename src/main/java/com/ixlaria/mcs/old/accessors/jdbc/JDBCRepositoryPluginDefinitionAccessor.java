/*
 * Stores, deletes, reads and lists external plugin definitions for a JDBC repository, keeping each
 * definition as one row per attribute in VMEXTERNALREPOSITORYDEFINITION, keyed by repository name
 * and repository type. Each public method casts the generic connection to JDBCRepositoryConnection
 * to reach the java.sql.Connection and builds its SQL text with string values passed through
 * JDBCAccessorHelper.quoteValue. It then runs the SQL and closes the statement in a finally block
 * through closeStatement. SQL failures are logged and rethrown as JDBCRepositoryException. Nothing
 * here checks for existing rows before inserting, so replacing a definition means removing it
 * first and then adding it.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractRepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.old.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.repository.plugins.RepositoryPluginAttribute;
import com.ixlaria.mcs.old.repository.plugins.RepositoryPluginDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Iterator;

import org.apache.log4j.Category;

/**
 * Implementation of the interface to retrieve/modify the
 * definition of the external plugin definition that an
 * application uses with a JDBC repository.
 */
public class JDBCRepositoryPluginDefinitionAccessor
        extends AbstractRepositoryPluginDefinitionAccessor {
    private static final String mark =
            "(c) Acme Software Inc 2001. " +
            "All Rights Reserved.";
    private static Category logger =
        Category.getInstance(
                "com.ixlaria.mcs.old.accessors.jdbc.JDBCRepositoryPluginDefinitionAccessor");
    /**
     * Each row of this table holds one attribute of one definition, and repeats that definition's
     * repository name and type.
     */
    public static final String PLUGIN_TABLE_NAME =
            "VMEXTERNALREPOSITORYDEFINITION";

    public JDBCRepositoryPluginDefinitionAccessor() {
        super();
    }

    /**
     * Issues one insert per attribute from the definition's iterator, so a definition with no
     * attributes writes nothing. Each insert runs on its own, and rows written before a failing
     * one are not removed by this method.
     */
    public void addRepositoryPluginDefinition
        (RepositoryConnection connection, RepositoryPluginDefinition defn)
            throws RepositoryException {
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        Iterator iter = defn.iterator();
        while (iter.hasNext() ) {
            RepositoryPluginAttribute attr =
                (RepositoryPluginAttribute) iter.next();
            // For example, name repo, type 2 and attribute PluginClassName with value x.Y give
            // insert into VMEXTERNALREPOSITORYDEFINITION
            // (REPOSITORYNAME,ATTRIBUTENAME,ATTRIBUTEVALUE,REPOSITORYTYPE) values (quoted repo,
            // quoted PluginClassName, quoted x.Y, 2). The type is written as a bare integer, so it
            // is not quoted.
            String sql = "insert into "+
                PLUGIN_TABLE_NAME + " (" +
                "REPOSITORYNAME" + "," +
                "ATTRIBUTENAME" + "," +
                "ATTRIBUTEVALUE" + "," +
                "REPOSITORYTYPE" + ")" +
                " values (" +
                JDBCAccessorHelper.quoteValue(defn.getRepositoryName()) +
                "," + JDBCAccessorHelper.quoteValue(attr.getName()) +
                "," + JDBCAccessorHelper.quoteValue(attr.getValue()) +
                "," + Integer.toString(defn.getRepositoryType()) +
                ")";

            PreparedStatement stmt = null;
            try {
                stmt =
                    sqlConnection.prepareStatement(sql);
                // The guard keeps the message string from being built when debug logging is off.
                if (logger.isDebugEnabled()) {
                    logger.debug("Inserting into " +
                                 PLUGIN_TABLE_NAME +
                                 ", Repository: "+
                                 defn.getRepositoryName() +
                                 " Type " +
                                 defn.getRepositoryType() +
                                 " Attribute: "+
                                 attr.getName() + " Value: " +
                                 attr.getValue());
                }

                stmt.executeUpdate();

            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            } finally {
                // Runs once per attribute, so each statement is released before the next one is
                // prepared, whether or not its insert failed.
                closeStatement(stmt);
            }
        }
    }

    /**
     * Deletes every attribute row that matches both the name and the type, so a definition with
     * the same name but another type is kept. When no row matches, executeUpdate returns 0, and
     * that count is ignored rather than reported as an error.
     */
    public void removeRepositoryPluginDefinition
            (RepositoryConnection connection, String name, int repositoryType)
            throws RepositoryException {
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        String sql = "delete from "+
                PLUGIN_TABLE_NAME + " where ( "+
                "REPOSITORYNAME"+
                "="+JDBCAccessorHelper.quoteValue(name) +
                " and "+" REPOSITORYTYPE" + "=" +
                Integer.toString(repositoryType) + ")";
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            if (logger.isDebugEnabled()) {
                logger.debug("Deleting from " +
                             PLUGIN_TABLE_NAME +
                             ", Repository: " +
                             name +
                             " Type " +
                             Integer.toString(repositoryType));
            }
            stmt.executeUpdate();
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            closeStatement(stmt);
        }
    }

    /**
     * Starts from a definition that already carries the requested name and type and adds one
     * attribute per matching row. If no row matches, it returns that definition with no attributes
     * rather than null. The query has no order by, so attributes are added in whatever order the
     * database returns them.
     */
    public RepositoryPluginDefinition retrieveRepositoryPluginDefinition
            (RepositoryConnection connection, String name, int repositoryType)
            throws RepositoryException {
        RepositoryPluginDefinition repositoryDef = new RepositoryPluginDefinition();
        repositoryDef.setRepositoryName(name);
        repositoryDef.setRepositoryType(repositoryType);
        String sql;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            sql = "select "+ "ATTRIBUTENAME" + "," +
                    "ATTRIBUTEVALUE" +
                    " from " + PLUGIN_TABLE_NAME + " where "+
                    "REPOSITORYNAME"+
                    "="+JDBCAccessorHelper.quoteValue(name) +
                    " and "+"REPOSITORYTYPE" + "=" +
                    Integer.toString(repositoryType);
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                String attrName = rs.getString("ATTRIBUTENAME");
                // The plugin class name attribute also names the accessor class.
                if (attrName.compareTo("PluginClassName") == 0) {
                    repositoryDef.setAccessorClassName(rs.getString("ATTRIBUTEVALUE"));
                }
                // The PluginClassName row is also kept as an ordinary attribute, so its value
                // shows up both as the accessor class name and in the attribute list.
                RepositoryPluginAttribute attr = new RepositoryPluginAttribute();
                attr.setName(attrName);
                attr.setValue(rs.getString("ATTRIBUTEVALUE"));
                if (logger.isDebugEnabled()) {
                    logger.debug("Read attribute " + attr.getName() +
                             " value:" + attr.getValue());
                }
                repositoryDef.addAttribute(attr);
            }
            // The return still passes through the finally block, so the statement is closed only
            // after every row has been read.
            return repositoryDef;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            closeStatement(stmt);
        }
    }

    /**
     * Returns one identity per row, not per definition. A definition stored with three attributes
     * therefore contributes three identical identities, because the select has no distinct. An
     * empty table gives an empty enumeration.
     */
    public RepositoryEnumeration enumerateRepositoryPluginDefinitionIdentities(
            RepositoryConnection connection) throws RepositoryException {
        String sql;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        // A single definition object is updated for every row, and the identity it gives at that
        // moment is what gets collected.
        RepositoryPluginDefinition definition = new RepositoryPluginDefinition();
        ArrayList identities = new ArrayList();
        sql = "select "+ "repositoryName" + ", " +
                    "repositoryType" + " from " + PLUGIN_TABLE_NAME;
        if (logger.isDebugEnabled()) {
                logger.debug(sql);
        }
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            ResultSet rs = stmt.executeQuery(sql);

            while (rs.next()) {
                // JDBC matches column names case-insensitively, so the lowercase names here find
                // the uppercase columns used elsewhere.
                String repositoryName = rs.getString
                              ("repositoryName");
                int repositoryType = rs.getInt("repositoryType");
                definition.setName(repositoryName);
                definition.setRepositoryType(repositoryType);
                identities.add(definition.getIdentity());
            }

        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            closeStatement(stmt);
        }

        // The enumeration is built from the collected list after the statement has been closed, so
        // it does not depend on an open result set.
        return new CollectionRepositoryEnumeration(identities);
    }

    /**
     * Closes the statement, which also closes any result set it produced.
     */
    private static void closeStatement(Statement stmt) {
        // The null check covers a failure in prepareStatement or createStatement before stmt was
        // assigned. A close error is only logged, so it does not replace an exception already in
        // flight or spoil a result already computed.
        if (stmt != null) {
            try {
                stmt.close();
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
        }
    }


}
