/*
 * Persists TextComponent settings as rows of one JDBC table, keyed by project and name, and builds
 * TextComponent objects back from those rows. The protected *Impl methods hold the per-operation
 * SQL, while copyObject works through the inherited retrieveObject and addObject. Each method
 * takes the native java.sql.Connection from the JDBCRepositoryConnection it is given, builds
 * literal SQL text, runs it on a fresh Statement and closes that Statement in a finally block.
 * String values pass through JDBCAccessorHelper.quoteValue, booleans are written as 1 or 0, and
 * every SQLException is logged and rethrown wrapped in JDBCRepositoryException. The only state is
 * the table name fixed at construction, a list holding one JDBCTextAssetAccessor, and a static
 * lazily loaded Class.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Category;

/**
 * JDBC-specific accessor for TextComponent objects.
 */
public class JDBCTextComponentAccessor
    extends AbstractCachingAccessor {

    /**
     * Used for logging
     */
    private static Category logger =
        Category.getInstance(JDBCTextComponentAccessor.class);

    /**
     * Specifies the JDBC table to access.
     */
    private String tableName;
    
    /**
     * Store dependent accessors
     */
    private Collection dependentAccessors;

    /**
     * Create accessor with implied table prefix "VM".
     */
    public JDBCTextComponentAccessor() {
        // Delegates with the prefix "VM", so the table name becomes "VMTEXTCOMPONENT" and is used
        // as is, without any repository mapping.
        this("VM");
    }
    
    /**
     * Create accessor of the table of the prefix in the given repository.
     */
    public JDBCTextComponentAccessor(JDBCRepository repository,
                                     String modelNamespace) {
        this(modelNamespace);
        // The prefixed name built by the one-argument constructor is handed to the repository, and
        // whatever it returns is the table actually used; for prefix "VM" the repository receives
        // "VMTEXTCOMPONENT".
        tableName = repository.getTableName(tableName);
    }

    public JDBCTextComponentAccessor(String modelNamespace) {
        // The prefix is joined with no separator, so "XY" gives the table name "XYTEXTCOMPONENT".
        tableName = modelNamespace + "TEXTCOMPONENT";
        
        dependentAccessors = new ArrayList();
        // The text asset accessor is given a reference to this accessor, and getDependentAccessors
        // returns this same list object rather than a copy.
        dependentAccessors.add(new JDBCTextAssetAccessor(this));
    }   

    public Class getSupportedClass() {
        // The field is static, so the first call from any instance loads the class by name and
        // stores it, and later calls return the stored Class; a missing class surfaces as
        // NoClassDefFoundError from loadClass.
        return (textComponentClass == null ? (textComponentClass =
                loadClass("com.ixlaria.mcs.components.TextComponent")) :
                        textComponentClass);
    }
    
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                   RepositoryObject object)
            throws RepositoryException {
        // The casts require a TextComponent and a JDBCRepositoryConnection; anything else fails
        // with ClassCastException before any SQL is built.
        TextComponent o = (TextComponent)object;
        
        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();

        
        // REVISION comes from the environment rather than the object, and PROJECT is resolved from
        // the object's identity by the connection. The three flags are stored as 1 or 0 and the
        // three numbers as decimal text, and the column list must stay in the same order as the
        // values.
        String sql = "insert into " + tableName + " " +
            "(REVISION, NAME, PROJECT, CACHETHISPOLICY, RETAINDURINGRETRY, " +
            "  RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT, " +
            "  FALLBACKTEXTCOMPONENTNAME) " +
            "values (" +
            IxlariaEnvironment.getRevision() + "," +
            JDBCAccessorHelper.quoteValue(o.getName()) + "," +
            JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection) connection)
                .getProjectName(o.getIdentity())) + "," +
            (o.getCacheThisPolicy() ? "1" : "0") + "," +
            (o.getRetainDuringRetry() ? "1" : "0") + "," +
            (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
            o.getTimeToLive() + "," +
            o.getRetryInterval() + "," +
            o.getRetryMaxCount() + "," +
            JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + ")";

        Statement stmt = null;
        try {
            // The inner try wraps only SQL failures, while the outer finally closes the statement
            // even when a wrapped exception is propagating; if close itself fails, its exception
            // replaces the one already in flight.
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                // The affected row count is only logged, never checked.
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(Integer.toString(rows) +" rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                      RepositoryObject object)
            throws RepositoryException {
        TextComponent o = (TextComponent)object;
        // The WHERE key is read from the object's own identity, while the new column values are
        // read from the object's getters.
        TextComponentIdentity id = (TextComponentIdentity)o.getIdentity();

        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();

        
        // Only the settings columns change; NAME, PROJECT and REVISION keep their stored values.
        // If no row matches the project and name, the statement affects zero rows and the method
        // still returns normally.
        String sql = "update " + tableName + " set" +
            " CACHETHISPOLICY=" + (o.getCacheThisPolicy() ? "1" : "0") + "," +
            " RETAINDURINGRETRY=" + (o.getRetainDuringRetry() ? "1" : "0") + "," +
            " RETRYFAILEDRETRIEVAL=" + (o.getRetryFailedRetrieval() ? "1" : "0") + "," +
            " TIMETOLIVE=" + o.getTimeToLive() + "," +
            " RETRYINTERVAL=" + o.getRetryInterval() + "," +
            " RETRYMAXCOUNT=" + o.getRetryMaxCount() + "," +
            " FALLBACKTEXTCOMPONENTNAME=" +
                JDBCAccessorHelper.quoteValue(o.getFallbackTextComponentName()) + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                connection).getProjectName(id)) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(Integer.toString(rows) +" rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity identity)
            throws RepositoryException {
        TextComponentIdentity id = (TextComponentIdentity)identity;

        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();

        
        // Uses the same project-and-name key as the update; a missing row is not an error, because
        // the row count is only logged.
        String sql = "delete from " + tableName + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                connection).getProjectName(id)) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(Integer.toString(rows) +" rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    protected RepositoryObject
                retrieveObjectImpl(RepositoryConnection connection,
                                   RepositoryObjectIdentity identity)
            throws RepositoryException {
        TextComponentIdentity id = (TextComponentIdentity)identity;
    
        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
    
        // Columns are selected in the order they are read below, so getInt(1) through getString(7)
        // map by position; adding a column means shifting those indexes.
        String sql = "select " +
            "CACHETHISPOLICY, " +
            "RETAINDURINGRETRY, " +
            "RETRYFAILEDRETRIEVAL, " +
            "TIMETOLIVE, " +
            "RETRYINTERVAL, " +
            "RETRYMAXCOUNT, " +
            "FALLBACKTEXTCOMPONENTNAME " +
            "from " + tableName + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                connection).getProjectName(id)) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    
        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                ResultSet rs = stmt.executeQuery(sql);
                // No matching row yields null rather than an exception, so copyObject, for one,
                // checks for null itself.
                if (rs.next()) {
                    // The object is built from the requested identity, so its name is the
                    // requested one and is not read back from the table.
                    TextComponent o = new TextComponent(id);
                    // Any nonzero value reads as true, so a stored 2 becomes true just like 1, and
                    // only 0 gives false.
                    o.setCacheThisPolicy(rs.getInt(1) != 0);
                    o.setRetainDuringRetry(rs.getInt(2) != 0);
                    o.setRetryFailedRetrieval(rs.getInt(3) != 0);
                    o.setTimeToLive(rs.getInt(4));
                    o.setRetryInterval(rs.getInt(5));
                    o.setRetryMaxCount(rs.getInt(6));
                    o.setFallbackTextComponentName(rs.getString(7));
                    // A second row means the project-and-name key occurs twice in the table. This
                    // RepositoryException is not a SQLException, so it passes the catch below
                    // unwrapped, but the finally still closes the statement.
                    if (rs.next()) {
                        throw new RepositoryException("Repository contains multiple instances"+
                                                      "of TextComponent");
    
                    }
    
                    return o;
                } else {
                    return null;
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity identity,
                                      String newName)
            throws RepositoryException {
        TextComponentIdentity id = (TextComponentIdentity)identity;

        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();

        
        // Rewrites only NAME within the resolved project; the project and all settings stay as
        // stored, and the new name is not checked against existing rows here.
        String sql = "update " + tableName + " set" +
            " NAME=" + JDBCAccessorHelper.quoteValue(newName) + " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
                connection).getProjectName(id)) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());
    
        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                int rows = stmt.executeUpdate(sql);
                if (logger.isDebugEnabled()) {
                    logger.debug(Integer.toString(rows) +" rows processed");
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Reads the source through the inherited retrieveObject rather than retrieveObjectImpl,
        // and turns a null result into an exception naming the source.
        TextComponent original = (TextComponent)
            retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of TextComponent " + srcIdentity.getName());
        }

        TextComponentIdentity dstId = (TextComponentIdentity)dstIdentity;
        // The copy is built from the destination identity and takes its name from it; the project
        // for the new row is resolved from that same identity when it is inserted.
        TextComponent copy = new TextComponent(dstId);

        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

        // Saving goes through the inherited addObject rather than calling addObjectImpl directly.
        addObject(connection, copy);
    }

    public RepositoryEnumeration
                enumerateObjectIdentities(RepositoryConnection connection,
                                          RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Text components are listed only at top level, so any non-null parent is rejected with an
        // unchecked IllegalArgumentException.
        if(parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }
    
        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
        
        // Listing filters on the repository's default project name, unlike the single-object
        // methods, which resolve a project from each identity.
        String sql = "select NAME from " + tableName +
            " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());
    
        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                ResultSet rs = stmt.executeQuery(sql);
    
                // The enumeration reads the live ResultSet lazily; getData turns the first column
                // of the current row into an identity, and SQL errors raised then are logged and
                // wrapped the same way as here.
                RepositoryEnumeration identities =
                    new SQLResultSetEnumeration(rs) {
    
                    protected Object getData()
                            throws RepositoryException {
                        try {
                            TextComponentIdentity i =
                                new TextComponentIdentity(this.rs.getString(1));
                            return i;
                        } catch (SQLException e) {
                            logger.error(e.getMessage(), e);
                            throw new JDBCRepositoryException(e);
                        }
                    }
                };
    
                // The enumeration now owns the statement, so it must not be closed here.
                stmt = null;
    
                // With stmt cleared, the finally block skips close; closing a Statement would also
                // close the ResultSet the enumeration still reads.
                return identities;
            } catch (SQLException e) {
                // If createStatement or executeQuery fails, stmt has not been cleared yet, so the
                // finally closes any statement that was created.
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    public Collection
            retrieveObjectIdentities(RepositoryConnection connection,
                                     RepositoryObjectIdentity parent)
            throws RepositoryException {
        if(parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }
    
        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
    
        String sql = "select NAME from " + tableName +
            " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());
    
        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                ResultSet rs = stmt.executeQuery(sql);
    
                // Unlike enumerateObjectIdentities, every name is copied into a list before
                // returning, so the statement and its result set can be closed at once; a table
                // with no rows for the project yields an empty list.
                List collection = new ArrayList();
                while (rs.next()) {
                    TextComponentIdentity i =
                        new TextComponentIdentity(rs.getString(1));
    
                    collection.add(i);
                }
    
                return collection;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // NOP as TextComponent can not have children
    }
    
    public Collection
            retrieveChildrenImpl(RepositoryConnection connection,
                            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Despite the name, this returns full TextComponent objects for every row of the default
        // project, with the same null-parent rule as the identity listings.
        if(parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }
    
        Connection nativeConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
    
        String sql = "select NAME, CACHETHISPOLICY, RETAINDURINGRETRY, " +
            "RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, " +
            "RETRYMAXCOUNT, FALLBACKTEXTCOMPONENTNAME " +
            "from " + tableName +
            " where PROJECT=" + JDBCAccessorHelper.quoteValue(((JDBCRepositoryConnection)
            connection).getJDBCRepository().getDefaultProjectName());
    
        Statement stmt = null;
        try {
            try {
                stmt = nativeConnection.createStatement();
                if (logger.isDebugEnabled()) {
                    logger.debug(sql);
                }
                ResultSet rs = stmt.executeQuery(sql);
    
                List collection = new ArrayList();
                while (rs.next()) {
                    // Objects are built with the no-argument constructor and only given a name,
                    // unlike retrieveObjectImpl, which builds each object from an identity.
                    TextComponent o = new TextComponent();
                    o.setName(rs.getString(1));
                    // NAME occupies column 1 here, so each settings index is one higher than in
                    // retrieveObjectImpl; the flags again read any nonzero value as true.
                    o.setCacheThisPolicy(rs.getInt(2) != 0);
                    o.setRetainDuringRetry(rs.getInt(3) != 0);
                    o.setRetryFailedRetrieval(rs.getInt(4) != 0);
                    o.setTimeToLive(rs.getInt(5));
                    o.setRetryInterval(rs.getInt(6));
                    o.setRetryMaxCount(rs.getInt(7));
                    o.setFallbackTextComponentName(rs.getString(8));
                    
                    collection.add(o);
                }
    
                return collection;
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Throws for any arguments, so callers get an unchecked exception rather than a
        // RepositoryException.
        throw new UnsupportedOperationException(
            "Renaming multiple components not supported on TextComponents");
    }
    
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The lock is requested with the literal class name, the identity's name and a null unique
        // key; no project is passed, so the connection receives only class and name.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;

        String className = "TextComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        
        jdbcConnection.lock(className, objectName, uniqueKey);
    }
    
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Builds the same class name, object name and null key as lockObject, so both calls name
        // the same object.
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;

        String className = "TextComponent";
        String objectName = identity.getName();
        String uniqueKey = null;
        
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Lazily loaded class returned by getSupportedClass.
     */
    static Class textComponentClass;

    /**
     * Converts the checked ClassNotFoundException into NoClassDefFoundError, an Error, so
     * getSupportedClass can call this inside an expression without declaring a checked exception;
     * only the message is kept, not the cause.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cause) {
            throw new NoClassDefFoundError(cause.getMessage());
        }
    }

}
