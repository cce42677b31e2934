package com.ixlaria.mcs.runtime.repository.shared;

import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;

import java.sql.SQLException;

/**
 * A database error of the shared persistent cache.
 */
public class SharedRepositoryException extends JDBCRepositoryException {

    public SharedRepositoryException(SQLException sqle) {
        super(sqle);
    }
}
