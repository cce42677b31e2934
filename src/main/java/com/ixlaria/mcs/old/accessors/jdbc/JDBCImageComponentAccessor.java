/*
 * Stores image component settings as rows of one JDBC table, one row per component keyed by NAME,
 * and hands them back to the caching base class through the add, update, remove, retrieve and
 * rename hooks. Every operation casts the repository connection to JDBCRepositoryConnection,
 * builds a SQL string from the object's fields, runs it on a fresh Statement, logs the text at
 * debug level, and closes the statement in a finally block. Each SQLException caught is logged and
 * rethrown as JDBCRepositoryException. Components have no parent, so methods that take a parent
 * reject anything but null. The three asset accessors built in the constructor are exposed as
 * dependents.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.components.ImageComponent;
import com.ixlaria.mcs.old.components.ImageComponentIdentity;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;

import org.apache.log4j.Category;

/**
 * Accessor for ImageComponent objects whose table name is fixed at construction and used by every
 * query; all SQL here is built by string concatenation, so the column order in each select must
 * match the getInt and getString indexes that read it.
 */
public class JDBCImageComponentAccessor extends AbstractCachingAccessor {
    /**
     * The logger used by this class.
     */
    private static Category logger = Category.getInstance(JDBCImageComponentAccessor.class);

    /**
     * The name of this objects primary data table within the database.
     */
    private String tableName;

    /**
     * The accessors of objects that depend on this one.
     */
    private Collection dependentAccessors;
    
    /**
     * Uses the prefix "VM", so the table read and written is VMIMAGECOMPONENT.
     */
    public JDBCImageComponentAccessor() {
        this("VM");
    }

    /**
     * The prefix is prepended as given to IMAGECOMPONENT; for example a prefix of "TEST_" gives
     * the table TEST_IMAGECOMPONENT.
     */
    public JDBCImageComponentAccessor(final String prefix) {
        tableName = prefix + "IMAGECOMPONENT";
        // Each dependent accessor is given this instance, and they are added in the order device,
        // generic, convertible.
        dependentAccessors = new ArrayList();
        dependentAccessors.add(new JDBCDeviceImageAssetAccessor(this));
        dependentAccessors.add(new JDBCGenericImageAssetAccessor(this));
        dependentAccessors.add(new JDBCConvertibleImageAssetAccessor(this));
    }

    /**
     * The class is looked up once through classForName and kept in the static field, so later
     * calls from any instance return the stored value; a missing class surfaces as
     * NoClassDefFoundError rather than a checked exception.
     */
    public Class getSupportedClass() {
          return imageComponentClass == null ?
              (imageComponentClass = classForName("com.ixlaria.mcs.old.components.ImageComponent")) :
                imageComponentClass;
    }

    /**
     * Returns the list built in the constructor itself, not a copy, so changes made by a caller
     * are seen by this accessor too.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }
    
    /**
     * Inserts one new row for the component. The row count is only logged, so the method completes
     * normally whenever executeUpdate does not throw.
     */
    protected void addObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
        ImageComponent o = (ImageComponent) object;
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        // The column list and the values list must stay in the same order. Flags are written as 1
        // or 0, REVISION comes from IxlariaEnvironment.getRevision(), and string values go
        // through JDBCAccessorHelper.quoteValue.
        String query = "insert into " + tableName + " (" +
                       "REVISION," +
                       " NAME," +
                       " CACHETHISPOLICY," +
                       " RETAINDURINGRETRY," +
                       " RETRYFAILEDRETRIEVAL," +
                       " TIMETOLIVE," +
                       " RETRYINTERVAL," +
                       " RETRYMAXCOUNT," +
                       " FALLBACKIMAGECOMPONENTNAME," +
                       " FALLBACKTEXTCOMPONENTNAME" +
                       ") values (" +
                       IxlariaEnvironment.getRevision() +
                       "," + JDBCAccessorHelper.quoteValue(o.getName()) +
                       "," + (o.getCacheThisPolicy() ? "1" : "0") +
                       "," + (o.getRetainDuringRetry() ? "1" : "0") +
                       "," + (o.getRetryFailedRetrieval() ? "1" : "0") +
                       "," + o.getTimeToLive() +
                       "," + o.getRetryInterval() +
                       "," + o.getRetryMaxCount() +
                       "," + JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) +
                       "," + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
                       ")";

        // Declared outside the try so the finally block can reach it; it stays null if
        // createStatement fails, which is why close is guarded.
        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            // executeUpdate returns the number of affected rows; here it is used only for the
            // debug message.
            int rowsProcessed = statement.executeUpdate(query);
            if (logger.isDebugEnabled()) {
                logger.debug(rowsProcessed + " rows processed");
            }
        } catch (SQLException e) {
            // The driver exception is logged with its stack trace before being wrapped, so its
            // details reach the log whatever the caller does with the wrapper.
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // If close itself throws, the JDBCRepositoryException raised here replaces any
            // exception already leaving the try block, as Java does for exceptions thrown from
            // finally.
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Rewrites every setting column of the row whose NAME equals the identity's name; NAME itself
     * is not in the set list, so renaming goes through renameObjectImpl instead. If no row
     * matches, executeUpdate returns 0 and the method still completes normally.
     */
    protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
            throws RepositoryException {
        ImageComponent o = (ImageComponent) object;
        ImageComponentIdentity id = (ImageComponentIdentity) o.getIdentity();
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        // Booleans map true to 1 and false to 0, matching the insert, and the where clause uses
        // the identity's name rather than o.getName().
        String query = "update " + tableName +
                       " set" +
                       " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") +
                       "," +
                       " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") +
                       "," +
                       " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") +
                       "," +
                       " TIMETOLIVE=" + o.getTimeToLive() +
                       "," +
                       " RETRYINTERVAL=" + o.getRetryInterval() +
                       "," +
                       " RETRYMAXCOUNT=" + o.getRetryMaxCount() +
                       "," +
                       " FALLBACKIMAGECOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackImageComponentName()) +
                       "," +
                       " FALLBACKTEXTCOMPONENTNAME=" + JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) +
                       " where" +
                       " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            int rowsProcessed = statement.executeUpdate(query);
            if (logger.isDebugEnabled()) {
                logger.debug(rowsProcessed + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Deletes by NAME only; with no matching row zero rows are processed and no exception is
     * raised.
     */
    protected void removeObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        ImageComponentIdentity id = (ImageComponentIdentity) identity;
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        String query = "delete from " + tableName +
                       " where" +
                       " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            int rowsProcessed = statement.executeUpdate(query);
            if (logger.isDebugEnabled()) {
                logger.debug(rowsProcessed + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }
    
    /**
     * Reads the row for the identity's name and rebuilds an ImageComponent around that same
     * identity object, returning null when no row exists.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        ImageComponentIdentity id = (ImageComponentIdentity) identity;
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        String query = "select" +
                       " CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL," +
                       " TIMETOLIVE, RETRYINTERVAL," +
                       " RETRYMAXCOUNT, FALLBACKIMAGECOMPONENTNAME," +
                       " FALLBACKTEXTCOMPONENTNAME" +
                       " from " + tableName +
                       " where" +
                       " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            // The result set is not closed separately; under JDBC rules closing the statement in
            // the finally block also closes it.
            ResultSet rs = statement.executeQuery(query);

            if (rs.next()) {
                ImageComponent o = new ImageComponent(id);
                // Column indexes follow the select list: 1 to 3 are the flags, 4 to 6 the numeric
                // settings, 7 and 8 the fallback names. Any non-zero stored value reads as true,
                // so a stored 2 becomes true just like 1.
                o.setCacheThisPolicy( rs.getInt(1) != 0 );
                o.setRetainDuringRetry( rs.getInt(2) != 0 );
                o.setRetryFailedRetrieval( rs.getInt(3) != 0 );
                o.setTimeToLive( rs.getInt(4) );
                o.setRetryInterval( rs.getInt(5) );
                o.setRetryMaxCount( rs.getInt(6) );
                o.setFallbackImageComponentName( rs.getString(7) );
                o.setFallbackTextComponentName( rs.getString(8) );
                // A second matching row means NAME was not unique; the first row has already been
                // read, but the built object is discarded and a RepositoryException is thrown
                // instead.
                if( rs.next() ) {
                    throw new RepositoryException("Repository contains multiple instances"+
                            "of ImageComponent");
                }
                return o;
            } else {
                // No row for this name: null signals not found to callers such as copyObject.
                return null;
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Changes only the NAME column of the matching row, leaving the other settings as they were.
     * The row count is not checked, so renaming a missing component completes without an
     * exception.
     */
    protected void renameObjectImpl(RepositoryConnection connection, RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {
        ImageComponentIdentity id = (ImageComponentIdentity) identity;
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        String query = "update " + tableName +
                       " set" +
                       " NAME=" + JDBCAccessorHelper.quoteValue(newName) +
                       " where" +
                       " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            int rowsProcessed = statement.executeUpdate(query);
            if (logger.isDebugEnabled()) {
                logger.debug(rowsProcessed + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Copies by reading the source through the inherited retrieveObject and writing a new
     * component through the inherited addObject, so both steps go through the base class rather
     * than straight to the Impl methods.
     */
    public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity srcIdentity, RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // A null result means there is no source row, which is turned into an error naming the
        // source.
        ImageComponent original = (ImageComponent) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("ImageComponent " + srcIdentity.getName() + " not found");
        }
        ImageComponentIdentity dstId = (ImageComponentIdentity) dstIdentity;
        // Each setting is copied field by field onto a new object that carries the destination
        // identity, so the retrieved source object is left unchanged.
        ImageComponent copy = new ImageComponent(dstId);

        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackImageComponentName(original.getFallbackImageComponentName());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

        addObject(connection, copy);
    }

    /**
     * Returns the names of all components without collecting them first; the open result set is
     * handed to the returned enumeration, which reads one name per row on demand.
     */
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Image components have no parent, so the only accepted parent is null.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
        }
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        String query = "select" +
                       " NAME" +
                       " from " + tableName;

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            ResultSet rs = statement.executeQuery(query);

            // Pass statement ownership to the enumeration.
            RepositoryEnumeration enumeration =
                    new SQLResultSetEnumeration(rs) {
                        // Called by the enumeration for the current row; this.rs is the result set
                        // passed to the SQLResultSetEnumeration constructor.
                        protected Object getData() throws RepositoryException {
                            try {
                                // Column 1 is NAME, the only column selected.
                                ImageComponentIdentity i = new ImageComponentIdentity(this.rs.getString(1));

                                return i;
                            } catch (SQLException e) {
                                logger.error(e.getMessage(), e);
                                throw new JDBCRepositoryException(e);
                            }
                        }
                    };
            // The enumeration is now responsible for closing.
            statement = null;
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Runs the same query as enumerateObjectIdentities but reads every row at once into a list and
     * closes the statement before returning; an empty table gives an empty list, not null.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
        }
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        String query = "select" +
                       " NAME" +
                       " from " + tableName;

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            ResultSet rs = statement.executeQuery(query);

            Collection collection = new ArrayList();
            while (rs.next()) {
                ImageComponentIdentity i = new ImageComponentIdentity(rs.getString(1));
                collection.add(i);
            }

            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Components have no children, so there is nothing to remove.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Nothing to do here.
    }

    /**
     * With the required null parent this returns every component in the table as a fully populated
     * ImageComponent, or an empty list when the table is empty.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" + parent + "'");
        }
        Connection c = ((JDBCRepositoryConnection) connection).getConnection();

        // NAME comes first here, so every other column index is one higher than in
        // retrieveObjectImpl.
        String query = "select" +
                       " NAME," +
                       " CACHETHISPOLICY, RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL," +
                       " TIMETOLIVE, RETRYINTERVAL," +
                       " RETRYMAXCOUNT, FALLBACKIMAGECOMPONENTNAME," +
                       " FALLBACKTEXTCOMPONENTNAME" +
                       " from " + tableName;

        Statement statement = null;
        try {
            statement = c.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(query);
            }
            ResultSet rs = statement.executeQuery(query);

            Collection collection = new ArrayList();
            while (rs.next()) {
                // Built with the no-argument constructor and named through setName, unlike
                // retrieveObjectImpl, which passes the identity to the constructor.
                ImageComponent o = new ImageComponent();
                o.setName( rs.getString(1) );
                o.setCacheThisPolicy( rs.getInt(2) != 0 );
                o.setRetainDuringRetry( rs.getInt(3) != 0 );
                o.setRetryFailedRetrieval( rs.getInt(4) != 0 );
                o.setTimeToLive( rs.getInt(5) );
                o.setRetryInterval( rs.getInt(6) );
                o.setRetryMaxCount( rs.getInt(7) );
                o.setFallbackImageComponentName( rs.getString(8) );
                o.setFallbackTextComponentName( rs.getString(9) );
                collection.add(o);
            }

            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Always throws, whatever the arguments.
     */
    protected void renameChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity srcParent, RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException("Renaming multiple components not supported on ImageComponents");
    }

    /**
     * The lock is requested through the JDBC connection under the fixed class name
     * "ImageComponent" and the object's name; unlockObject passes the same class name, name and
     * null key.
     */
    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String className = "ImageComponent";
        String objectName = identity.getName();
        // Passed as null, so only the class name and object name are given to the connection.
        String uniqueKey = null;
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    /**
     * Mirrors lockObject with the same class name, object name and null key.
     */
    public void unlockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection) connection;
        String className = "ImageComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }


    /** Equivalent to Class.forName(className) but without the checked
     *  ClassNotFoundException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is converted to NoClassDefFoundError, an unchecked Error,
            // keeping only the message.
            throw new NoClassDefFoundError( e.getMessage() );
        }
    }

    // Lazily loaded ImageComponent class returned by getSupportedClass.
    static Class imageComponentClass;

}
