package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AccessorHelper;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryException;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

import org.apache.log4j.Category;

/**
 * Utility class to convert a ResultSet of the kind returned by an enumerate*
 * method into an enumeration of RepositoryObjectIdentity objects.
 */
public
class ResultSetToIdentityEnumeration extends SQLResultSetEnumeration {

    private static String mark = "(c) Example Vendor 2002. " +
    "All Rights Reserved.";

    private static Category logger =
        Category.getInstance(ResultSetToIdentityEnumeration.class);

    /**
     * The constructor is resolved on the first getData call, using the values of the current row.
     */
    private Constructor constructor = null;
    private Class identityClass;
    private Object[] args;

    /**
     * Construct an enumeration that uses the passed identityClass to create
     * objects from the ResultSet.  The identityClass is expected to have a
     * constructor that matches the column types in the ResultSet
     * @param rs the resultset to turn into an enum
     * @param identityClass the class of the objects to return
     */
    public
    ResultSetToIdentityEnumeration(ResultSet rs, Class identityClass) throws RepositoryException {

        super(rs);

        this.identityClass = identityClass;
    }

    /**
     * Get the constructor that will create the objects we need to return,
     * setting it in the class member variable.  Also allocates an object array
     * of appropriate size for creation of the objects.
     */
    protected
    void initIdentityConstructor() throws RepositoryException {

        if (! RepositoryObjectIdentity.class.isAssignableFrom(
                                    identityClass)) {
            throw new IllegalArgumentException(identityClass + " " +
                                "does not implement RepositoryObjectIdentity");
        }

        try {
            // need to work out the types of the columns in our result set
            ResultSetMetaData meta = rs.getMetaData();

            // allocate space for the constructor arguments
            args = new Object[meta.getColumnCount()];
            // There is one constructor parameter per column, in column order.
            Class [] parameterTypes = new Class[meta.getColumnCount()];

            // get the types
            for (int i = 0; i < parameterTypes.length; i++) {
                // Types come from the runtime classes of this row's values, not the declared
                // column types; a null value falls back to the column's declared class. For
                // example, two string columns ask for a (String, String) constructor.
                Object value = rs.getObject(i+1);
                parameterTypes[i] = (value != null) ? value.getClass()
                                    : Class.forName(meta.getColumnClassName(i+1));
            }

            // find the constructor that matches this data set
            constructor = identityClass.getConstructor(parameterTypes);
        } catch (NoSuchMethodException nsme) {
            // The statement is closed because the enumeration cannot be used further. A close
            // failure is only logged, so the original cause is what gets reported.
            try {
                rs.getStatement().close();
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
            logger.error(nsme.getMessage(), nsme);

            throw new IllegalArgumentException(identityClass + " does not have a" +
                         " constructor corresponding to " +
                         " the given ResultSet");
        } catch (ClassNotFoundException cnfe) {
            try {
                rs.getStatement().close();
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
            logger.error(cnfe.getMessage(), cnfe);

            throw new IllegalArgumentException("column class of the given" +
                         " ResultSet is not available: " + cnfe.getMessage());
        } catch (SQLException sqle) {
            try {
                rs.getStatement().close();
            } catch (SQLException sqle2) {
                logger.error(sqle2.getMessage(), sqle2);
            }

            logger.error(sqle.getMessage(), sqle);
            throw new RepositoryException(sqle);
        }
    }

    /**
     * Get the next object from the result set and turn it into an object of
     * the class supplied in the constructor.
     * @return the next object from the result set as a object of appropriate
     *         type
     */
    public
    Object getData() throws RepositoryException {
        try {
            // The first call fixes the constructor for all later rows.
            if (constructor == null) {
                initIdentityConstructor();
            }

            // args is shared between calls and refilled from the current row each time.
            for (int i = 0; i < args.length; i++) {
                args[i] = rs.getObject(i+1);
            }
            return AccessorHelper.createNewInstance(constructor, args);
        } catch (SQLException sqle) {
            try {
                rs.getStatement().close();
            } catch (SQLException sqle2) {
                logger.error(sqle2.getMessage(), sqle2);
            }
            logger.error(sqle.getMessage(), sqle);

            throw new RepositoryException(sqle);
        }
    }
}
