package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * An enumeration of the strings in the first column of a result set.
 */
public class StringEnumeration extends SQLResultSetEnumeration {

    public StringEnumeration(ResultSet rs) {
        super(rs);
    }

    // Javadoc inherited.
    protected Object getData() throws RepositoryException {
        try {
            return rs.getString(1);
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }
}
