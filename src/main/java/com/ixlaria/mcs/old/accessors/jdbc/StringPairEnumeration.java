package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Category;

/**
 * This is a utility which wraps a result set which is expected to contain
 * exactly two columns each of which is of type String. The Enumeration is then
 * expected to return these as an array of exactly two Strings.
 */
public class StringPairEnumeration 
    extends SQLResultSetEnumeration
{
    private static final String mark =
    "(c) Acme Software Inc 2001. All Rights Reserved.";
    /**
     * The logger.
     */
    private static Category logger = 
        Category.getInstance(StringPairEnumeration.class.getName());

    /**
     * Construct an instance of this enumeration.
     * @param rs The result set which will be used as a basis for enumeration.
     */
    public StringPairEnumeration(ResultSet rs) {
        super(rs);
    }
    
    /**
     * Reads the first two columns of the current row, since JDBC numbers columns from 1. An SQL
     * NULL comes back as a null element.
     */
    protected Object getData()
        throws RepositoryException
    {
        try {
            String[] result = {rs.getString(1), rs.getString(2)};
            return result;
        }
        catch (SQLException sqle) {
            // The failure is logged, then rethrown as a repository exception.
            logger.error(sqle.getMessage(),sqle);
            throw new JDBCRepositoryException(sqle);
        }        
    }
}
