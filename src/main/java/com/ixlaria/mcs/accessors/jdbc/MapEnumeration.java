package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * A map enumeration that takes the second and third elements of a row and
 * makes a map out of them, where the second is the key and the third is the
 * value. All subsequent records with the same first element will be added to
 * the same map. The map is returned as the
 * {@link RepositoryEnumeration#next next()} value, along with the first
 * element from the first record found.
 *
 */
public class MapEnumeration
        implements RepositoryEnumeration {

    private static final String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";
    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.accessors.jdbc.MapEnumeration");

    /**
     * True when a map has been read ahead by {@link #hasNext()} and not yet
     * returned by {@link #next()}.
     */
    private boolean gotNext;

    /**
     * Deals with the case where we have gone past the end of the
     * element maps of object names.
     */
    private boolean gotLast;

    /**
     * These hold the group read ahead by hasNext until next hands it out.
     */
    private Map nextMap;

    private String nextName;

    /**
     * These hold the row most recently read by getMore. That row may already start the following
     * group, so it is kept as the first entry of the next map.
     */
    private String name;

    private String key;

    private Object value;

    /**
     * The result set to iterate over.
     */
    protected ResultSet rs;

    /**
     * The number of records returned.
     */
    protected int count;

    /**
     * Initialise.
     */
    public MapEnumeration(ResultSet rs) {
        this.rs = rs;
    }

    // javadoc inherited.
    public boolean hasNext() throws RepositoryException {
        try {
            if (gotNext) {
                return gotNext;
            } else if (gotLast) {
                return false;
            }
            // On the first call no row has been read yet, so one is fetched. A null current name
            // makes getMore accept any row.
            if (name == null && !getMore(name)) {
                return false;
            }
            nextMap = createMap();
            nextName = name;
            // The row already held is stored before reading on. Reading stops at the first row
            // with a different name, and that row is left in name, key and value for the next
            // call. A repeated key within a group overwrites the earlier value.
            do {
                nextMap.put(key,value);
            } while (getMore(name));
            // This makes repeated hasNext calls return the same pending map until next consumes
            // it.
            gotNext = true;
            return true;
        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }

    // javadoc inherited.
    public Object next() throws RepositoryException {
        if (!hasNext()) {
            return null;
        }
        gotNext = false;
        count++;
        // For example, rows (a,k1,v1), (a,k2,v2), (b,k3,v3) give {"a", {k1=v1, k2=v2}} and then
        // {"b", {k3=v3}}.
        Object[] keyAndMap = new Object[] {nextName, nextMap};
        return keyAndMap;
    }

    /**
     * Get the next Row.
     *
     * @param currentName The current element name being processed.
     * @return true if there was a row and it is a continuation of
     *  the current element name. false otherwise.
     * @throws SQLException if an error occurred accessing the result set
     */
    protected boolean getMore(String currentName)
            throws SQLException {
        // The row fields are cleared at the end so that hasNext sees a null name.
        if (!rs.next()) {
            gotLast = true;
            name = null;
            key = null;
            value = null;
            return false;
        }
        name = getName();
        key = getKey();
        value = getValue();
        return currentName == null || name.equals(currentName);
    }

    /**
     * Get the element name.
     *
     * <p>Just return the result set's first element.</p>
     *
     * <p>This method can be overridden by subclasses when an alternate
     * result set is used.</p>
     *
     * @return The element name.
     * @throws SQLException if an error occurred accessing the result set
     */
    protected String getName()
            throws SQLException {
        return rs.getString(1);
    }

    /**
     * Get the key.
     *
     * <p>Just return the result set's second element.</p>
     *
     * <p>This method can be overridden by subclasses when an alternate
     * result set is used.</p>
     *
     * @return The key.
     * @throws SQLException if an error occurred accessing the result set
     */
    protected String getKey() throws SQLException {
        return rs.getString(2);
    }

    /**
     * Get the value.
     *
     * <p>Just return the result set's third element.</p>
     *
     * <p>This method can be overridden by subclasses when an alternate
     * result set is used.</p>
     *
     * @return The value.
     * @throws SQLException if an error occurred accessing the result set
     */
    protected Object getValue() throws SQLException {
        return rs.getString(3);
    }

    /**
     * Create a new map for holding the name value pairs.
     */
    protected Map createMap() {
        return new HashMap();
    }

    //
    // javadoc inherited
    //
    public void close()
            throws RepositoryException {
        try {
            // This closes the statement that produced the result set, which under JDBC also closes
            // the result set.
            rs.getStatement().close();
        } catch (SQLException sqle) {
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        }
    }
}
