package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.repository.AbstractRepository;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.sql.DataSource;

/**
 * A policy repository kept in the tables of a database, reached through a
 * DataSource. Each vendor's database has its own subclass, chosen by
 * {@link #createRepository}.
 */
public abstract class JDBCRepository extends AbstractRepository {

    /**
     * The value of the PROJECT columns of the policies of the default project.
     */
    private static final String DEFAULT_PROJECT_NAME = "#DefaultProject";

    /**
     * The port used when the properties give none, the DB2 server's.
     */
    private static final int DEFAULT_PORT = 50000;

    /**
     * The source of the database connections.
     */
    private final DataSource dataSource;

    /**
     * The keys of the objects locked through any connection of this
     * repository.
     */
    private final Set locks = new HashSet();

    /**
     * Create a repository that connects to the database through the supplied
     * DataSource.
     *
     * @param dataSource the DataSource to connect to the database
     */
    protected JDBCRepository(DataSource dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * Create the repository of the vendor named by the "vendor" property
     * (only "db2", which is also taken when no vendor is given). A
     * "datasource" property (a DataSource) is used as it is; otherwise the
     * "host", "port", "source", "user" and "password" properties describe
     * the database.
     *
     * @param properties the configuration of the repository
     * @return the repository
     * @throws RepositoryException if the vendor is unknown or the database
     *         cannot be reached
     */
    public static JDBCRepository createRepository(Map properties)
            throws RepositoryException {
        String vendor = (String) properties.get("vendor");
        if (vendor == null || vendor.equalsIgnoreCase("db2")) {
            return DB2Repository.createRepository(properties);
        }
        throw new JDBCRepositoryException(2, "jdbc.unknownVendor",
                new Object[] {vendor}, null);
    }

    /**
     * Return the "host" property.
     */
    protected static String getHost(Map properties)
            throws RepositoryException {
        return getProperty(properties, "host");
    }

    /**
     * Return the "port" property as a number, or the DB2 server's port if
     * none is given.
     */
    protected static int getPort(Map properties) throws RepositoryException {
        Object port = properties.get("port");
        if (port == null) {
            return DEFAULT_PORT;
        }
        try {
            return Integer.parseInt(port.toString());
        } catch (NumberFormatException e) {
            throw new JDBCRepositoryException(4, "jdbc.badPort",
                    new Object[] {port}, e);
        }
    }

    /**
     * Return the "source" property, the name of the database.
     */
    protected static String getSource(Map properties)
            throws RepositoryException {
        return getProperty(properties, "source");
    }

    /**
     * Return a compulsory property.
     */
    private static String getProperty(Map properties, String name)
            throws RepositoryException {
        Object value = properties.get(name);
        if (value == null) {
            throw new JDBCRepositoryException(3, "jdbc.missingProperty",
                    new Object[] {name}, null);
        }
        return value.toString();
    }

    /**
     * Return the DataSource that the repository's connections come from: the
     * supplied one, handing out its connections as the "user" with the
     * "password" of the properties if a user is given.
     *
     * @param properties the configuration of the repository
     * @param dataSource the DataSource of the database
     * @return the DataSource to connect with
     */
    protected static DataSource createConnectionPool(Map properties,
                                                     final DataSource dataSource) {
        final String user = (String) properties.get("user");
        final String password = (String) properties.get("password");
        if (user == null) {
            return dataSource;
        }
        return (DataSource) Proxy.newProxyInstance(
                DataSource.class.getClassLoader(),
                new Class[] {DataSource.class},
                new InvocationHandler() {
                    public Object invoke(Object proxy, Method method,
                                         Object[] args) throws Throwable {
                        if (method.getName().equals("getConnection")
                                && args == null) {
                            return dataSource.getConnection(user, password);
                        }
                        try {
                            return method.invoke(dataSource, args);
                        } catch (InvocationTargetException e) {
                            throw e.getCause();
                        }
                    }
                });
    }

    /**
     * Return the keyword of this vendor's SQL for the given (SQL-92) keyword.
     *
     * @param keyword the keyword, e.g. "distinct"
     * @return the vendor's keyword
     */
    public String getVendorSpecificSQLKeyWord(String keyword) {
        return keyword;
    }

    /**
     * Return the name of the project used where a policy names none.
     *
     * @return the default project name
     */
    public String getDefaultProjectName() {
        return DEFAULT_PROJECT_NAME;
    }

    /**
     * Return the project of the policies that name none.
     *
     * @return the project of the default project name
     */
    public InternalProject getDefaultProject() {
        return new InternalProject(new JDBCPolicySource(getDefaultProjectName()));
    }

    /**
     * Return the name under which this database knows the given table.
     *
     * @param name the table name
     * @return the table name in this database
     */
    public String getTableName(String name) {
        return name;
    }

    // Javadoc inherited.
    protected RepositoryConnection openConnection()
            throws RepositoryException {
        try {
            return new JDBCRepositoryConnection(this,
                    dataSource.getConnection());
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    protected void closeConnection(RepositoryConnection connection)
            throws RepositoryException {
        try {
            ((JDBCRepositoryConnection) connection).getConnection().close();
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    protected RepositoryAccessorManager createRepositoryAccessorManager() {
        return new JDBCRepositoryAccessorManager();
    }

    /**
     * Take the lock of the given key.
     *
     * @return false if the key is locked already
     */
    synchronized boolean lock(String key) {
        return locks.add(key);
    }

    /**
     * Release the lock of the given key.
     *
     * @return false if the key was not locked
     */
    synchronized boolean unlock(String key) {
        return locks.remove(key);
    }
}
