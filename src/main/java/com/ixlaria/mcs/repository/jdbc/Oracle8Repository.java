package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * A JDBC repository on an Oracle 8 database, whose connections may be set to
 * the read committed isolation level.
 */
public class Oracle8Repository extends JDBCRepository {

    /**
     * Whether new connections read committed data only.
     */
    private boolean readCommitted;

    /**
     * Create a repository that connects through the supplied DataSource.
     *
     * @param dataSource the DataSource to connect to the database
     */
    protected Oracle8Repository(DataSource dataSource) {
        super(dataSource);
    }

    /**
     * Set whether the connections opened from now on use the read committed
     * isolation level.
     *
     * @param value true for read committed
     */
    public void setIsolationLevelReadCommitted(boolean value) {
        readCommitted = value;
    }

    // Javadoc inherited.
    protected RepositoryConnection openConnection()
            throws RepositoryException {
        JDBCRepositoryConnection connection =
                (JDBCRepositoryConnection) super.openConnection();
        if (readCommitted) {
            try {
                connection.getConnection().setTransactionIsolation(
                        Connection.TRANSACTION_READ_COMMITTED);
            } catch (SQLException e) {
                throw new JDBCRepositoryException(e);
            }
        }
        return connection;
    }
}
