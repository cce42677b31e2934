package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;

/**
 * The base of the accessors that keep policies in the tables of a JDBC
 * repository.
 */
public abstract class AbstractJDBCAccessor extends AbstractCachingAccessor {

    /**
     * Return the name under which the database of the connection knows the
     * given column.
     *
     * @param connection the connection to the repository
     * @param fieldName the column name
     * @return the column name in that database
     */
    public static String resolveFieldName(JDBCRepositoryConnection connection,
                                          String fieldName) {
        return fieldName;
    }
}
