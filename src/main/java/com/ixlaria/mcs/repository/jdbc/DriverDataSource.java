package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.Properties;

import javax.sql.DataSource;

/**
 * Implementation of the DataSource interface defined in JDBC 2.0 that
 * allows users to write vendor independant code (i.e. without any vendor
 * specific class names or URLs) without requiring complex JNDI or other
 * configuration to start up their application.
 * <p>
 * This class may be used as in the following example:
 * <pre>
 * DataSource ds =  new com.ixlaria.mcs.repository.jdbc.DriverDataSource(
 *                      "com.imaginary.sql.msql.MsqlDriver",
 *                      "jdbc:msql://dbhost/myDB:4333");
 *
 * Connection conn = ds.getConnection();
 * </pre>
 */
public class DriverDataSource implements DataSource {

    /**
     * Version and copyright information.
     */
    private static String mark =
        "(c) Example Corp 2000. All Rights Reserved.";

    /**
     * Logging facility.
     */
    private static LogDispatcher logger =
    new LogDispatcher("com.ixlaria.mcs.repository.jdbc.DriverDataSource");

    /**
     * The JDBC URL of the database server this datasource connects to.
     */
    private String url;

    /**
     * Database driver properties. If this is not null, the url is passed to
     * a JDBC call that uses the driver properties.
     */
    private Properties driverProperties;

    /**
     * Construct a new DataSource.
     *
     * @param driverClassName the name of the JDBC driver to use
     * @param url the JDBC url
     * @param driverProperties the JDBC driver properties (optional, may be null)
     */
    public DriverDataSource (String driverClassName, String url,
                             Properties driverProperties) 
        throws RepositoryException {
        // load the driver
        try {
            // Loading the class runs its static initializer, which is where JDBC drivers register
            // with DriverManager. getConnection depends on that registration to find a driver for
            // the URL.
            Class.forName(driverClassName);
        }
        catch (ClassNotFoundException cnfe) {
          logger.error(1, new Object[]{cnfe});
          // Construction fails here with the driver class name, so no instance exists that cannot
          // find its driver.
          throw new JDBCRepositoryException(
              1, "jdbc.cannotLoadDriver",
              new String[]{driverClassName}, cnfe);
        }
        this.url = url;
        // This may be null, which selects the URL-only connection call.
        this.driverProperties = driverProperties;
        logger.info(2, new Object[]{url});
    }

    /**
     * Construct a new DataSource.
     *
     * @param driverClassName the name of the JDBC driver to use
     * @param url the JDBC url  
     */
    public DriverDataSource(String driverClassName, String url)
        throws RepositoryException {
        // Passing null means connections use the URL alone.
        this(driverClassName, url, null);
    }

    /**
     * Return a new connection from the database served by this DataSource.
     *
     * @return a new Connection to the database served by this DataSource
     * @throws SQLException if a database error occurred while creating the
     * connection
     */
    public Connection getConnection() throws SQLException {
        // With driver properties, settings such as credentials come from them. Without them, the
        // URL alone must carry everything.
        if (driverProperties != null) {
            return DriverManager.getConnection(url, driverProperties);
        } else {
            return DriverManager.getConnection(url);
        }
    }

    /**
     * Return a new connection from the database served by this DataSource
     * using the supplied username and password.
     *
     * @param username the username to use when creating the new Connection
     * @param password the password to use when creating the new Connection
     * @return a new Connection to the database served by this DataSource
     * @throws SQLException if a database error occurred while creating the
     * connection
     */
    public Connection getConnection(
            String username,
            String password)
            throws SQLException {
        // driverProperties are not used here; only the URL and the given credentials reach the
        // driver.
        return DriverManager.getConnection(url, username, password);
    }

    // Javadoc inherited.
    public void setLogWriter(PrintWriter out) throws SQLException {
        // DriverManager state is JVM-wide, so this and the other setters below affect every
        // DriverManager connection, not just this source.
        DriverManager.setLogWriter(out);
    }

    // Javadoc inherited.
    public PrintWriter getLogWriter() throws SQLException {
        return DriverManager.getLogWriter();
    }

    // Javadoc inherited.
    public void setLoginTimeout(int seconds) throws SQLException {
        DriverManager.setLoginTimeout(seconds);
    }

    // Javadoc inherited.
    public int getLoginTimeout() throws SQLException {
        return DriverManager.getLoginTimeout();
    }

    // Javadoc inherited.
    public java.util.logging.Logger getParentLogger()
            throws java.sql.SQLFeatureNotSupportedException {
        throw new java.sql.SQLFeatureNotSupportedException();
    }

    // Javadoc inherited.
    public Object unwrap(Class iface) throws SQLException {
        throw new SQLException("Not a wrapper");
    }

    // Javadoc inherited.
    public boolean isWrapperFor(Class iface) {
        return false;
    }
}
