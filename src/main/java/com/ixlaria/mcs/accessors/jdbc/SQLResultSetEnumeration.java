package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * An enumeration of the rows of a result set, each turned into an object by
 * {@link #getData}. Closing it closes the result set and its statement.
 */
public abstract class SQLResultSetEnumeration implements RepositoryEnumeration {

    /**
     * The result set, positioned on the row that getData reads.
     */
    protected ResultSet rs;

    /**
     * Whether the result set has been moved to a row not yet returned.
     */
    private boolean gotNext;

    /**
     * Whether that row exists.
     */
    private boolean hasNext;

    /**
     * Create an enumeration of the rows of the result set.
     *
     * @param rs the result set
     */
    public SQLResultSetEnumeration(ResultSet rs) {
        this.rs = rs;
    }

    /**
     * Return the object of the current row.
     */
    protected abstract Object getData() throws RepositoryException;

    // Javadoc inherited.
    public boolean hasNext() throws RepositoryException {
        if (!gotNext) {
            try {
                hasNext = rs.next();
            } catch (SQLException e) {
                throw new JDBCRepositoryException(e);
            }
            gotNext = true;
        }
        return hasNext;
    }

    // Javadoc inherited.
    public Object next() throws RepositoryException {
        if (!hasNext()) {
            return null;
        }
        gotNext = false;
        return getData();
    }

    // Javadoc inherited.
    public void close() throws RepositoryException {
        try {
            Statement statement = rs.getStatement();
            rs.close();
            if (statement != null) {
                statement.close();
            }
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }
}
