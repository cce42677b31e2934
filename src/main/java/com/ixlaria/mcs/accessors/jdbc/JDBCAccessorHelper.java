package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the JDBC accessors.
 */
public class JDBCAccessorHelper {

    private JDBCAccessorHelper() {
    }

    /**
     * Return a value as an SQL string literal: quoted, with each quote in it
     * doubled, or NULL for null.
     *
     * @param value the value
     * @return the SQL literal
     */
    public static String quoteValue(Object value) {
        if (value == null) {
            return "NULL";
        }
        StringBuffer literal = new StringBuffer("'");
        String text = value.toString();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\'') {
                literal.append('\'');
            }
            literal.append(c);
        }
        return literal.append('\'').toString();
    }

    /**
     * Run an insert, update or delete statement with the given values for
     * its parameters.
     *
     * @param connection the connection to a JDBC repository
     * @param sql the statement
     * @param values the values of the parameters, in order
     * @return the number of rows changed
     */
    public static int update(RepositoryConnection connection, String sql,
                             Object[] values) throws RepositoryException {
        try {
            PreparedStatement statement = prepare(connection, sql, values);
            try {
                return statement.executeUpdate();
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    /**
     * Run a query with the given values for its parameters and return its
     * rows, each as an array of its column values.
     *
     * @param connection the connection to a JDBC repository
     * @param sql the query
     * @param values the values of the parameters, in order
     * @return the list of the rows
     */
    public static List select(RepositoryConnection connection, String sql,
                              Object[] values) throws RepositoryException {
        try {
            PreparedStatement statement = prepare(connection, sql, values);
            try {
                ResultSet rs = statement.executeQuery();
                int columns = rs.getMetaData().getColumnCount();
                List rows = new ArrayList();
                while (rs.next()) {
                    Object[] row = new Object[columns];
                    for (int i = 0; i < columns; i++) {
                        row[i] = rs.getObject(i + 1);
                    }
                    rows.add(row);
                }
                return rows;
            } finally {
                statement.close();
            }
        } catch (SQLException e) {
            throw new JDBCRepositoryException(e);
        }
    }

    private static PreparedStatement prepare(RepositoryConnection connection,
                                             String sql, Object[] values)
            throws SQLException {
        PreparedStatement statement = ((JDBCRepositoryConnection) connection)
                .getConnection().prepareStatement(sql);
        for (int i = 0; i < values.length; i++) {
            statement.setObject(i + 1, values[i]);
        }
        return statement;
    }
}
