package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Wrapper around a JDBC ResultSet that enumerates over name/map pairs,
 * grouping consecutive rows with the same name into one map of key/value
 * pairs.
 */
public
class MapEnumeration implements RepositoryEnumeration {

    private static final String mark = "(c) Example Vendor 2001. " +
            "All Rights Reserved.";

    private static Category logger =
        Category.getInstance(MapEnumeration.class);

    /**
     * gotNext means nextName and nextMap hold an entry that next() has not yet returned.
     */
    private boolean gotNext;
    private boolean gotLast;
    private Map nextMap;
    private String nextName;
    /**
     * name, key and value hold the row read ahead: the first row of the following group, already
     * consumed from rs. name is null when no row is held.
     */
    private String name;
    private String key;
    private Object value;
    protected ResultSet rs;
    protected int count;

    public
    MapEnumeration(ResultSet rs) {
        this.rs = rs;
    }

    // Javadoc inherited.
    public
    boolean hasNext() throws RepositoryException {
        try {
            if (gotNext)
                return gotNext;
            if (gotLast)
                return false;
            // With no row held, one is read. getMore(null) accepts any row as the start of a
            // group.
            if ((name == null) && !getMore(name))
                return false;

            nextMap = createMap();
            nextName = name;

            // The held row is stored first, then rows are read while the name matches. For
            // example, rows (a,k1),(a,k2),(b,k3) give a -> {k1, k2} and leave b/k3 held for the
            // next call.
            do {
                // A duplicate key within a group keeps the later value.
                nextMap.put(key, value);
            } while (getMore(name));

            gotNext = true;

            return true;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }

    // Javadoc inherited.
    public
    Object next() throws RepositoryException {
        // When exhausted, this returns null rather than throwing.
        if (! hasNext()) {
            return null;
        }

        gotNext = false;
        count++;

        // Each entry is a two element array of name and map.
        return new Object[] {nextName, nextMap};
    }

    /**
     * Read the next row, remembering its values for the following call.
     * @param currentName the name of the group being read, or null.
     * @return true if a row was read and it belongs to the current group.
     * @throws SQLException if there was a problem.
     */
    protected
    boolean getMore(String currentName) throws SQLException {
        if (! rs.next()) {
            gotLast = true;
            name = null;
            key = null;
            value = null;

            return false;
        }

        name = getName();
        key = getKey();
        value = getValue();

        return (currentName == null) || name.equals(currentName);
    }

    /**
     * Get the name from the result set.
     * @return the name.
     * @throws SQLException if there was a problem.
     */
    protected
    String getName() throws SQLException {
        return rs.getString(1);
    }

    /**
     * Get the key from the result set.
     * @return the key.
     * @throws SQLException if there was a problem.
     */
    protected
    String getKey() throws SQLException {
        return rs.getString(2);
    }

    /**
     * Get the value from the result set.
     * @return the value.
     * @throws SQLException if there was a problem.
     */
    protected
    Object getValue() throws SQLException {
        return rs.getString(3);
    }

    /**
     * Create the map to store the key/value pairs.
     * @return the map.
     */
    protected
    Map createMap() {
        return new HashMap();
    }

    // Javadoc inherited.
    public
    void close() throws RepositoryException {
        try {
            // Closing the statement also closes rs under JDBC.
            rs.getStatement().close();
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }
}
