package com.ixlaria.mcs.accessors.jdbc.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Stores one style property in the columns it adds to its
 * {@link JDBCStylePropertyTable} and reads it back.
 */
public interface PropertyAccessor {

    /**
     * Adds the columns of the property to the table, keeping their indices.
     */
    public void initialiseTable(JDBCStylePropertyTable table);

    public StyleValue getStyleValue(StyleProperties properties);

    /**
     * Sets the columns of the property in an insert statement of the table.
     */
    public void writeStyleValue(StyleProperties properties,
                                PreparedStatement pstmt)
            throws SQLException, RepositoryException;

    /**
     * Sets the property from the columns of the current row of a select
     * statement of the table.
     */
    public void readStyleValue(StyleProperties properties, ResultSet rs)
            throws SQLException, RepositoryException;
}
