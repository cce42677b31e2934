package com.ixlaria.mcs.repository.jdbc;

import com.ixlaria.mcs.accessors.jdbc.SQLResultSetEnumeration;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * A connection to a JDBC repository, holding one database connection.
 * Operation sets are database transactions; locks are held in the
 * repository, across its connections.
 */
public class JDBCRepositoryConnection extends AbstractRepositoryConnection {

    /**
     * The database connection.
     */
    private final Connection connection;

    /**
     * Create a connection to the repository over the given database
     * connection.
     *
     * @param repository the repository
     * @param connection the database connection
     */
    protected JDBCRepositoryConnection(JDBCRepository repository,
                                       Connection connection) {
        super(repository);
        this.connection = connection;
    }

    /**
     * Return the database connection.
     *
     * @return the database connection
     */
    public Connection getConnection() {
        return connection;
    }

    /**
     * Return the repository of this connection.
     *
     * @return the JDBC repository
     */
    public JDBCRepository getJDBCRepository() {
        return (JDBCRepository) getRepository();
    }

    /**
     * Return the repository of this connection, whose default project holds
     * the policies that name none.
     *
     * @return the JDBC repository
     */
    public JDBCRepository getLocalRepository() {
        return getJDBCRepository();
    }

    /**
     * Return the name of the project the identified object belongs to: its
     * JDBC policy source's name, or the default project name if it has none.
     *
     * @param identity the identity of the object
     * @return the value of the object's PROJECT column
     */
    public String getProjectName(RepositoryObjectIdentity identity) {
        Project project = identity.getProject();
        if (project instanceof InternalProject
                && ((InternalProject) project).getPolicySource()
                    instanceof JDBCPolicySource) {
            return ((JDBCPolicySource) ((InternalProject) project)
                    .getPolicySource()).getName();
        }
        return getJDBCRepository().getDefaultProjectName();
    }

    /**
     * Lock an object for this connection's user.
     *
     * @param className the kind of the object
     * @param objectName the name of the object
     * @param uniqueKey what else identifies the object, or null
     * @throws RepositoryException if the object is locked already
     */
    public void lock(String className, String objectName, String uniqueKey)
            throws RepositoryException {
        if (!getJDBCRepository().lock(
                lockKey(className, objectName, uniqueKey))) {
            throw new JDBCRepositoryException(5, "jdbc.alreadyLocked",
                    new Object[] {className, objectName}, null);
        }
    }

    /**
     * Unlock an object locked with {@link #lock}.
     *
     * @param className the kind of the object
     * @param objectName the name of the object
     * @param uniqueKey what else identifies the object, or null
     * @throws RepositoryException if the object is not locked
     */
    public void unlock(String className, String objectName, String uniqueKey)
            throws RepositoryException {
        if (!getJDBCRepository().unlock(
                lockKey(className, objectName, uniqueKey))) {
            throw new JDBCRepositoryException(6, "jdbc.notLocked",
                    new Object[] {className, objectName}, null);
        }
    }

    private static String lockKey(String className, String objectName,
                                  String uniqueKey) {
        return className + '\u0000' + objectName + '\u0000' + uniqueKey;
    }

    /**
     * Enumerate, as strings, the distinct values of a column in the rows of
     * the default project of a table.
     *
     * @param column the column
     * @param table the table
     * @return the enumeration of the values
     */
    public RepositoryEnumeration selectUniqueValues(String column,
                                                    String table)
            throws RepositoryException {
        String sql = "select "
                + getJDBCRepository().getVendorSpecificSQLKeyWord("distinct")
                + " " + column + " from " + table + " where PROJECT = ?";
        PreparedStatement statement = null;
        try {
            statement = connection.prepareStatement(sql);
            statement.setString(1, getJDBCRepository().getDefaultProjectName());
            return new SQLResultSetEnumeration(statement.executeQuery()) {
                protected Object getData() throws RepositoryException {
                    try {
                        return rs.getString(1);
                    } catch (SQLException e) {
                        throw new JDBCRepositoryException(e);
                    }
                }
            };
        } catch (SQLException e) {
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException ignored) {
                }
            }
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    public boolean isConnected() throws RepositoryException {
        try {
            return !connection.isClosed();
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    public boolean supportsOperationSets() {
        return true;
    }

    // Javadoc inherited.
    public boolean beginOperationSet() throws RepositoryException {
        try {
            connection.setAutoCommit(false);
            return true;
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    public boolean endOperationSet() throws RepositoryException {
        try {
            connection.commit();
            connection.setAutoCommit(true);
            return true;
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    public boolean abortOperationSet() throws RepositoryException {
        try {
            connection.rollback();
            connection.setAutoCommit(true);
            return true;
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    // Javadoc inherited.
    public RepositoryConnection getUnderLyingConnection() {
        return this;
    }

    // Javadoc inherited.
    public RepositoryConnection findRepositoryConnection(
            RepositoryConnectionType connectionType) {
        if (connectionType
                == RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION) {
            return this;
        }
        throw new IllegalStateException(getRepositoryConnectionName()
                + " cannot find " + connectionType);
    }

    // Javadoc inherited.
    public String getRepositoryConnectionName() {
        return RepositoryConnectionType.JDBC_REPOSITORY_CONNECTION.toString();
    }
}
