package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.lang.reflect.Constructor;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;

/**
 * An enumeration that creates a repository object identity for each row of
 * a result set.
 */
public class ResultSetToIdentityEnumeration
        extends SQLResultSetEnumeration {

    private static String mark =
            "(c) Acme Software Co 2002. All Rights Reserved.";
    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.accessors.jdbc.ResultSetToIdentityEnumeration");

    /**
     * The constructor used to reflectively create instances
     */
    private Constructor constructor = null;

    /**
     * The class of the identity to be instantiated.
     */
    private Class identityClass;

    /**
     * The arguments reflectively passed to the constructor when instantiating
     * the class.
     */
    private Object[] args;

    /**
     * Initialise a new instance for the given result set and identity class
     * that must implement {@link RepositoryObjectIdentity}
     *
     * @param rs            the result set (or subclass) from which the object
     *                      identities are extracted
     * @param identityClass the class of the identity to be instatiated.
     *                      It must have a constructor that accepts arguments
     *                      in the sequnce returned by the specified
     *                      <code>ResultSet</code> (or subclass).
     * @throws RepositoryException an error occurred calling
     *                             {@link ResultSet#getString}
     */
    public ResultSetToIdentityEnumeration(
            ResultSet rs,
            Class identityClass)
            throws RepositoryException {
        // The constructor lookup waits until the first getData call, because parameter types are
        // taken from a current row's values.
        super(rs);
        this.identityClass = identityClass;
    }

    /**
     * Initialise the constructor for instantiating identities.
     *
     * @throws IllegalArgumentException -- the constructor or identity
     *                                     implementation class is erroneous and could not be used
     * @throws RepositoryException       an error occurred calling
     *                                     {@link ResultSet#getString}
     */
    protected void initIdentityConstructor() throws RepositoryException {
        // The identity class is checked before the result set is touched, so a wrong class fails
        // without a database call.
        if (!RepositoryObjectIdentity.class.isAssignableFrom(identityClass)) {
            throw new IllegalArgumentException
                    (identityClass + " does not implement" +
                            " RepositoryObjectIdentity");
        } else {
            Constructor constructor;
            try {
                ResultSetMetaData meta = rs.getMetaData();
                // The args array is created once and reused for every row.
                args = new Object[meta.getColumnCount()];
                Class[] parameterClasses = new Class[meta.getColumnCount()];
                for (int i = 0; i < parameterClasses.length; i++) {
                    // Parameter types are the runtime classes of the current row's values. Every
                    // column of that row must therefore be non-null, and getConstructor finds only
                    // a public constructor with exactly these types. Later rows must yield values
                    // of the same classes.
                    Object o = rs.getObject(i + 1);
                    parameterClasses[i] = o.getClass();
                }
                constructor =
                        identityClass.getConstructor(parameterClasses);
                this.constructor = constructor;
            } catch (NoSuchMethodException nsme) {
                // The statement is closed because the enumeration cannot continue without a
                // constructor.
                try {
                    rs.getStatement().close();
                } catch (SQLException sqle) {
                    logger.error(sqle.getLocalizedMessage(), sqle);
                }
                logger.error(nsme.getLocalizedMessage(), nsme);
                throw new IllegalArgumentException
                        (identityClass + " does not have a" +
                                " constructor corresponding to " +
                                " the given ResultSet");
            } catch (SQLException sqle) {
                try {
                    rs.getStatement().close();
                } catch (SQLException sqle2) {
                    logger.error(sqle2.getLocalizedMessage(), sqle2);
                }
                logger.error(sqle.getLocalizedMessage(), sqle);
                throw new RepositoryException(sqle);
            }
        }
    }

    //
    // javadoc inherited
    //

    public Object getData() throws RepositoryException {
        try {
            Object data = null;
            // A null constructor marks the first row.
            if (constructor == null) {
                initIdentityConstructor();
            }

            // Each call overwrites the previous row's values in the shared args array before the
            // instance is created.
            for (int i = 0; i < args.length; i++) {
                args[i] = rs.getObject(i + 1);
            }
            data = AccessorHelper.createNewInstance(constructor, args);
            return data;
        } catch (SQLException sqle) {
            try {
                rs.getStatement().close();
            } catch (SQLException sqle2) {
                logger.error(sqle2.getLocalizedMessage(), sqle2);
            }
            logger.error(sqle.getLocalizedMessage(), sqle);
            throw new RepositoryException(sqle);
        }
    }
}
