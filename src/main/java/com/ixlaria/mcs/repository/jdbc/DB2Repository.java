package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import javax.sql.DataSource;

/**
 * Extension of the JDBCRepository that provides support for the IBM
 * DB2.
 * <p>
 * This repository uses the IBM DB2 driver to connect to the database. It
 * expects to see at least the following configuration settings:
 * <dl>
 *   <dt>host
 *   <dd>the name of the host machine running the DB2 server
 *   <dt>port
 *   <dd>(optional) the port the server is listening on
 *   <dt>source
 *   <dd>the name of the database to use
 * </dl>
 */
class DB2Repository extends JDBCRepository {

    /**
     * Version and copyright information.
     */
    private static final String mark =
            "(c) Example Corp 2003. All Rights Reserved.";

    /**
     * Initialize logging.
     */
    private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.repository.jdbc.DB2Repository");

    /**
     * The default port number of the DB2 server.
     */
    private static final int DEFAULT_PORT = 50000;

    /**
     * Construct a new instance of this class that will use the supplied
     * DataSource to connect to the database.
     *
     * @param dataSource the DataSource to connect to the database
     */
    protected DB2Repository(DataSource dataSource) {
        super(dataSource);
    }

    /**
     * Create a DataSource from the settings in the supplied properties.
     *
     * @param properties The Properties containing the configuration
     * @return a new DataSource object that uses the settings in the property
     *         object to connect to the database
     * @throws RepositoryException if a valid database connection could not be established
     */
    public static DataSource createDriverDataSource(Map properties)
           throws RepositoryException {
        // The driver class is loaded here, so a missing class raises RepositoryException before
        // any pool is built.
        DataSource dataSource =
            new DriverDataSource("COM.ibm.db2.jdbc.net.DB2Driver",
                                 constructURL(properties));
        // The raw driver source is handed to createConnectionPool with the same properties, and
        // its result is returned instead.
        return createConnectionPool(properties, dataSource);
    }

    /**
     * Create a DB2 repository using the supplied configuration properties.
     *
     * @param properties The Properties containing the configuration
     * @return A Repository capable of accessing a DB2 database
     * @throws RepositoryException if a problem occurred during creation
     */
    public static JDBCRepository createRepository(Map properties)
            throws RepositoryException {
        // Get the DataSource from the configuration, if none supplied then
        // construct one using the supplied attributes.
        DataSource dataSource = (DataSource) properties.get("datasource");
        // A "datasource" entry takes precedence, so host, port and source are not read here. A
        // non-DataSource value fails the cast above with a ClassCastException.
        if (dataSource == null) {
            dataSource = createDriverDataSource(properties);
        }

        return new DB2Repository(dataSource);
    }

    /**
     * Return true if the DB2 supports pessimistic locking.
     *
     * @return true if the DB2 supports locking.
     */
    public boolean supportsLocking() {
        // This is always false, whatever the database configuration.
        return false;
    }

    /**
     * Construct the URL required by the DB2 driver from the repository
     * configuration in the supplied Properties object.
     *
     * @param properties a Properties object containing the repository settings
     * @return the URL required by the DB2 driver to connect to the database
     *         described by the supplied Properties object
     */
    protected static String constructURL(Map properties)
            throws RepositoryException {
        StringBuffer url = new StringBuffer("jdbc:db2://");

        url.append(getHost(properties));

        int port = getPort(properties);
        if (port != DEFAULT_PORT) {
            url.append(':').append(port);
        }

        url.append('/').append(getSource(properties));

        // This guard skips building the message when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Using DB2 JDBC driver URL of: " + url);
        }

        return url.toString();
    }
}
