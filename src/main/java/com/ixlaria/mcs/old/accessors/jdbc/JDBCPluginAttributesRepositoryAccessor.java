/*
 * Stores plugin attributes as rows of name, attribute name and value in one table, using the JDBC
 * connection held by the repository connection. Each method builds its SQL as a string, with every
 * value passed through JDBCAccessorHelper.quoteValue, logs it at debug level, runs it on a new
 * statement and closes that statement in a finally block. An SQLException while running is logged
 * and rethrown as JDBCRepositoryException, while a failure to close is only logged. Single lookups
 * consult the inherited pluginAttributeCache when it is set, and the enumeration is built from the
 * list returned by the inherited retrieveAllPluginAttributes.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractPluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.old.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.old.objects.PluginAttribute;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * JDBC specific implementation of PluginAttributesRepositoryAccessor.
 *
 * This class overrides the abstract implementation
 * to provide JDBC specific implementation of the methods.
 */
public class JDBCPluginAttributesRepositoryAccessor
        extends AbstractPluginAttributesRepositoryAccessor {
    /*
     * Mark.
     */
    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Used for all logging.
     */
    private static Category logger =
            Category.getInstance(JDBCPluginAttributesRepositoryAccessor.class.getName());

    /**
     * The name of the JDBC table to be modified. Only this file should be
     * modified for name clashes.
     */
    private static final String BRPLUGIN_ATTRS_TABLE_NAME = "VMbrplugin_attrs";


    // JavaDoc inherited
    public void addPluginAttributeImpl(
            RepositoryConnection connection,
            PluginAttribute pa) throws RepositoryException {

        // The cast requires the caller to pass a JDBCRepositoryConnection; any other
        // RepositoryConnection fails here with a ClassCastException before any SQL is built.
        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        StringBuffer buffer = new StringBuffer();
        buffer.append("insert into ");
        buffer.append(BRPLUGIN_ATTRS_TABLE_NAME);
        buffer.append(" (name, attrName, attrValue) values(");

        // Values are appended in the order name, attrName, attrValue so they line up with the
        // column list written just above.
        buffer.append(JDBCAccessorHelper.quoteValue(pa.getName()));
        buffer.append(",");

        buffer.append(JDBCAccessorHelper.quoteValue(pa.getAttribute()));
        buffer.append(",");

        buffer.append(JDBCAccessorHelper.quoteValue(pa.getValue()));
        buffer.append(" )");

        String sql = buffer.toString();

        if (logger.isDebugEnabled()) {
            logger.debug(sql);
        }

        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            // The update count is ignored, so the insert is attempted without first looking for an
            // existing row, and nothing here touches the cache.
            stmt.executeUpdate(sql);
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new JDBCRepositoryException(se);
        } finally {
            // The finally block runs on both the success and the error path; a close failure is
            // only logged, so it cannot replace the JDBCRepositoryException already being thrown.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
            }
        }
    }

    // JavaDoc inherited
    public void removePluginAttributeImpl(RepositoryConnection connection,
                                          String name,
                                          String attr)
            throws RepositoryException {

        Connection conn =
                ((JDBCRepositoryConnection) connection).getConnection();

        StringBuffer buffer = new StringBuffer();
        buffer.append("delete from ");
        buffer.append(BRPLUGIN_ATTRS_TABLE_NAME);
        buffer.append(" where name= ");

        buffer.append(JDBCAccessorHelper.quoteValue(name));
        buffer.append(" and attrName=");

        buffer.append(JDBCAccessorHelper.quoteValue(attr));

        String sql = buffer.toString();

        if (logger.isDebugEnabled()) {
            logger.debug(sql);
        }

        Statement stmt = null;
        try {
            stmt = conn.createStatement();
            // Deletes every row that matches both name and attrName; matching no rows is not an
            // error because the update count is ignored.
            stmt.executeUpdate(sql);
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new JDBCRepositoryException(se);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
            }
        }
    }

    // JavaDoc inherited
    public PluginAttribute retrievePluginAttributeImpl(
            RepositoryConnection connection,
            String name,
            String attr)
            throws RepositoryException {

        JDBCRepositoryConnection rc =
                (JDBCRepositoryConnection) connection;

        // Retrieve the PluginAttribute from the cache, if it exists.
        PluginAttribute pa = null;
        // The cache key joins name and attribute with a slash. For example, name "img" and
        // attribute "size" give "img/size", and the same form is used when storing after the
        // query.
        String policyKey = name + "/" + attr;

        if (pluginAttributeCache != null) {
            pa = (PluginAttribute) pluginAttributeCache.get(policyKey);
            if (pa != null) {
                // A cache hit returns the cached object itself and skips the database entirely.
                return pa;
            }
        }

        StringBuffer query = new StringBuffer();
        query.append("select  attrValue  from ");
        query.append(BRPLUGIN_ATTRS_TABLE_NAME);
        query.append(" where name=");

        query.append(JDBCAccessorHelper.quoteValue(name));
        query.append(" and attrName=");

        query.append(JDBCAccessorHelper.quoteValue(attr));

        String sql = query.toString();

        if (logger.isDebugEnabled()) {
            logger.debug(sql);
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            Connection conn = rc.getConnection();
            stmt = conn.prepareStatement(sql);
            rset = stmt.executeQuery();
            // Only the first matching row is read. When there is none, pa stays null and nothing
            // is cached, so the next call for the same key queries the database again.
            if (rset.next()) {
                pa = new PluginAttribute();

                pa.setName(name);
                pa.setAttribute(attr);
                pa.setValue(rset.getString(1));

                if (pluginAttributeCache != null) {
                    policyKey = name + "/" + attr;
                    pluginAttributeCache.put(policyKey, pa);
                }

            }
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new JDBCRepositoryException(se);
        } finally {
            // Under JDBC rules, closing the statement also closes the result set it produced.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
            }
        }
        return pa;
    }

    // JavaDoc inherited
    public Vector retrieveAllPluginAttributesImpl(
            RepositoryConnection conn)
            throws RepositoryException {

        JDBCRepositoryConnection rc =
                (JDBCRepositoryConnection) conn;

        PluginAttribute pa;
        Vector v = null;
        StringBuffer buffer = new StringBuffer();
        buffer.append("select ");

        buffer.append(" attrName ,");

        buffer.append(" attrValue ,");

        buffer.append(" name");

        buffer.append(" from ");
        buffer.append(BRPLUGIN_ATTRS_TABLE_NAME);

        String sql = buffer.toString();

        if (logger.isDebugEnabled()) {
            logger.debug(sql);
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            Connection conn2 = rc.getConnection();
            stmt = conn2.prepareStatement(sql);
            rset = stmt.executeQuery();
            // The Vector is created only after the query succeeds, so a normal return always
            // yields a non-null Vector, which is empty when the table has no rows.
            v = new Vector();
            while (rset.next()) {
                pa = new PluginAttribute();

                // Column indexes follow the select list: 1 is attrName, 2 is attrValue and 3 is
                // name.
                pa.setAttribute(rset.getString(1));

                pa.setValue(rset.getString(2));

                pa.setName(rset.getString(3));

                v.add(pa);
            }
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new JDBCRepositoryException(se);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
            }
        }
        return v;
    }

    // JavaDoc inherited
    public Vector retrievePluginAttributesImpl(
            RepositoryConnection conn,
            String name)
            throws RepositoryException {

        JDBCRepositoryConnection rc =
                (JDBCRepositoryConnection) conn;

        PluginAttribute pa;
        Vector v = null;

        StringBuffer buffer = new StringBuffer();
        buffer.append("select ");

        buffer.append(" attrName ,");

        buffer.append(" attrValue");

        buffer.append(" from ");
        buffer.append(BRPLUGIN_ATTRS_TABLE_NAME);
        buffer.append(" where name=");
        buffer.append(JDBCAccessorHelper.quoteValue(name));

        String sql = buffer.toString();

        if (logger.isDebugEnabled()) {
            logger.debug(sql);
        }

        PreparedStatement stmt = null;
        ResultSet rset = null;
        try {
            Connection conn2 = rc.getConnection();
            stmt = conn2.prepareStatement(sql);
            rset = stmt.executeQuery();
            v = new Vector();
            while (rset.next()) {
                pa = new PluginAttribute();

                // The name comes from the argument rather than from the row, because the where
                // clause already fixes it; columns 1 and 2 are attrName and attrValue.
                pa.setName(name);

                pa.setAttribute(rset.getString(1));

                pa.setValue(rset.getString(2));

                v.add(pa);
            }
        } catch (SQLException se) {
            logger.error(se.getMessage(), se);
            throw new JDBCRepositoryException(se);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException se) {
                logger.error(se.getMessage(), se);
            }
        }
        return v;
    }

    // Javadoc inherited
    public RepositoryEnumeration enumeratePluginAttributes(
            final RepositoryConnection connection)
            throws RepositoryException {

        // All rows are loaded eagerly and the statement is closed before the finished Vector is
        // wrapped, so iterating the enumeration runs no further SQL.
        Vector pluginAttributes = retrieveAllPluginAttributes(connection);
        return new CollectionRepositoryEnumeration(pluginAttributes);
    }
}
