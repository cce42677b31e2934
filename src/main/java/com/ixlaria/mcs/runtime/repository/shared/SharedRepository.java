package com.ixlaria.mcs.runtime.repository.shared;

import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;

import java.util.Map;

/**
 * The shared persistent cache of remote policies, kept in the "VS" tables of
 * the database of a JDBC repository, whose connections it works through.
 */
public class SharedRepository extends JDBCRepository {

    /**
     * The JDBC repository of the database.
     */
    private final JDBCRepository jdbcRepository;

    /**
     * Create the shared repository in the database of a JDBC repository.
     *
     * @param jdbcRepository the JDBC repository
     */
    public SharedRepository(JDBCRepository jdbcRepository) {
        super(null);
        this.jdbcRepository = jdbcRepository;
    }

    /**
     * Create the shared repository in the database that the properties of a
     * JDBC repository describe.
     *
     * @param properties the configuration of the JDBC repository
     * @return the shared repository
     */
    public static SharedRepository createRepository(Map properties)
            throws RepositoryException {
        return new SharedRepository(JDBCRepository.createRepository(properties));
    }

    // Javadoc inherited.
    public String getTableName(String name) {
        return jdbcRepository.getTableName(name);
    }

    // Javadoc inherited.
    public String getVendorSpecificSQLKeyWord(String keyword) {
        return jdbcRepository.getVendorSpecificSQLKeyWord(keyword);
    }

    // Javadoc inherited.
    protected RepositoryConnection openConnection()
            throws RepositoryException {
        return new SharedRepositoryConnection(this,
                (JDBCRepositoryConnection) jdbcRepository.connect());
    }

    // Javadoc inherited.
    protected void closeConnection(RepositoryConnection connection)
            throws RepositoryException {
        ((SharedRepositoryConnection) connection)
                .getWrappedRepositoryConnection().disconnect();
    }

    // Javadoc inherited.
    protected RepositoryAccessorManager createRepositoryAccessorManager() {
        return new SharedRepositoryAccessorManager(this);
    }
}
