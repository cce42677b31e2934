/*
 * Stores ScriptAsset objects as rows of one SQL table, whose name is a prefix followed by
 * SCRIPTASSET, and finds each row by the pair NAME and DEVICENAME. Each method that runs SQL takes
 * the java.sql.Connection out of the JDBCRepositoryConnection it receives. It builds the SQL text
 * by joining values passed through JDBCAccessorHelper.quoteValue, runs that text on a new
 * Statement and logs it at debug level, and turns any SQLException into a logged
 * JDBCRepositoryException. The child methods take a ScriptComponentIdentity as the parent and
 * match its name against the NAME column, so the assets of one component for all devices form one
 * group of rows. Identity enumeration leaves its Statement open on success, because the
 * enumeration it returns goes on reading the result set; the other SQL methods close the Statement
 * in a finally block. Locking is handed to the connection, using the fixed class name ScriptAsset,
 * the object name and the device name.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.assets.ScriptAsset;
import com.ixlaria.mcs.old.assets.ScriptAssetIdentity;
import com.ixlaria.mcs.old.components.ScriptComponentIdentity;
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
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Holds only the table name, fixed at construction, and a parent accessor reference. copyObject
 * goes through retrieveObject and addObject rather than the Impl methods of this class.
 */
public class JDBCScriptAssetAccessor
        extends AbstractCachingAccessor {

    /**
     * The log4j category for this class.
     */
    private static Category logger =
            Category.getInstance(JDBCScriptAssetAccessor.class.getName());

    /**
     * The name of the table in which the script assets are stored
     */
    private String tableName;

    /**
     * The collection of dependent Accessors
     */
    private Collection dependentAccessors;

    private JDBCScriptComponentAccessor parentAccessor;

    /**
     * Creates a new JDBCScriptAssetAccessor instance
     *
     * @param parentAccessor the *accessor for our script component parent
     */
    public JDBCScriptAssetAccessor(JDBCScriptComponentAccessor parentAccessor) {
        // Uses the prefix "VM" as the default, which gives the table name VMSCRIPTASSET.
        this(parentAccessor, "VM");
    }

    /**
     * Creates a new JDBCScriptAssetAccessor instance
     *
     * @param parentAccessor the *accessor for our script component parent
     */
    public JDBCScriptAssetAccessor(JDBCScriptComponentAccessor parentAccessor,
                                   String prefix) {
        this.parentAccessor = parentAccessor;
        // The prefix and SCRIPTASSET are joined with no separator, so the prefix "VM" gives
        // VMSCRIPTASSET. A null prefix would be appended by StringBuffer as the text "null".
        tableName = new StringBuffer().append(prefix).append("SCRIPTASSET").
                toString();
        // This accessor reports no dependents. Collections.EMPTY_LIST is immutable, so a caller
        // that tries to add to the returned collection gets an UnsupportedOperationException.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited
    public Class getSupportedClass() {
        // Resolves the ScriptAsset class by name on the first call and keeps it in the static
        // scriptAssetClass field, so later calls and other instances skip the lookup.
        return (scriptAssetClass == null)
                ? (scriptAssetClass =
                        classForName("com.ixlaria.mcs.old." +
                                     "assets.ScriptAsset"))
                : scriptAssetClass;
    }

    // Javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The casts require a ScriptAsset and a JDBCRepositoryConnection; any other type fails
        // here with a ClassCastException before any SQL is built.
        ScriptAsset asset = (ScriptAsset) object;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // The column list and the values must stay in the same order: revision, name, asset group,
        // value, device, language, MIME type, character set, value type. The revision and the
        // value type are appended as they are, without quoting, while the text fields go through
        // quoteValue.
        String sql = new StringBuffer().append("insert into ").append(tableName)
                .append(" (REVISION, NAME, ASSETGROUPNAME, VALUE, DEVICENAME, ")
                .append("  PROGRAMMINGLANGUAGE, MIMETYPE, CHARACTERSET, VALUETYPE) ").append("values (")
        .append(IxlariaEnvironment.getRevision())
        .append(",").append(JDBCAccessorHelper.
                    quoteValue(asset.getName()))
                .append(",").append(JDBCAccessorHelper.
                    quoteValue(asset.getAssetGroupName())).append(",")
                .append(JDBCAccessorHelper.
                    quoteValue(asset.getValue())).append(",")
                .append(JDBCAccessorHelper.
                    quoteValue(asset.getDeviceName())).append(",")
                .append(JDBCAccessorHelper.
                    quoteValue(asset.getProgrammingLanguage())).
                append(",")
                .append(JDBCAccessorHelper.
                    quoteValue(asset.getMimeType())).append(",")
                .append(JDBCAccessorHelper.
                    quoteValue(asset.getCharacterSet())).append(",")
                .append(asset.getValueType()).append(")").
                toString();

        // stmt starts as null so that the finally block closes a Statement only if createStatement
        // actually returned one.
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // executeUpdate returns the number of affected rows. The count is only logged; nothing
            // here checks that exactly one row was inserted.
            int rows = stmt.executeUpdate(sql);
            // The isDebugEnabled guard avoids building the row-count message when debug logging is
            // off.
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows).append(" rows " +
                        "processed").toString());
            }
        } catch (SQLException e) {
            // The exception is logged before it is wrapped, so its message and stack trace reach
            // the log even if a caller drops the JDBCRepositoryException.
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // Closing the Statement also closes any ResultSet it produced, under JDBC rules. An
            // error while closing is reported in the same way as an error while running the SQL.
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

    // Javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        // The WHERE clause uses the NAME and DEVICENAME of the identity, not the asset's own name
        // and device fields, so the row changed is the one under the asset's identity key.
        ScriptAsset asset = (ScriptAsset) object;
        ScriptAssetIdentity id =
                (ScriptAssetIdentity) asset.getIdentity();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Sets every column except NAME, DEVICENAME and REVISION. If no row has the key,
        // executeUpdate returns 0 and no exception is raised; the count shows only in the debug
        // log.
        String sql = new StringBuffer().append("update ").append(tableName)
                .append(" set").append(" ASSETGROUPNAME=").append
                (JDBCAccessorHelper.
                        quoteValue(asset.getAssetGroupName())).append(",")
                .append(" VALUE=").
                append(JDBCAccessorHelper.
                        quoteValue(asset.getValue())).
                append(",")
                .append(" PROGRAMMINGLANGUAGE=").append
                (JDBCAccessorHelper.
                        quoteValue(asset.getProgrammingLanguage())).
                append(",")
                .append(" MIMETYPE=").
                append(JDBCAccessorHelper.
                        quoteValue(asset.getMimeType())).
                append(",")
                .append(" CHARACTERSET=").append
                (JDBCAccessorHelper.
                        quoteValue(asset.getCharacterSet())).
                append(",")
                .append(" VALUETYPE=").append(asset.getValueType()).
                append(" where").append(" NAME=").
                append(JDBCAccessorHelper.
                        quoteValue(id.getName())).append(" and").append
                (" DEVICENAME=").
                append(JDBCAccessorHelper.
                        quoteValue(id.getDeviceName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows).append(" rows " +
                        "processed").toString());
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Deletes the one row that matches the NAME and DEVICENAME of the identity. If no row
        // matches, the count is 0 and no error is raised.
        ScriptAssetIdentity id =
                (ScriptAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = new StringBuffer().append("delete from ").
                append(tableName)
                .append(" where").append(" NAME=")
                .append(JDBCAccessorHelper.
                        quoteValue(id.getName())).append(" and")
                .append(" DEVICENAME=").append
                (JDBCAccessorHelper.
                        quoteValue(id.getDeviceName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows).append(" rows " +
                        "processed").toString());
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    protected RepositoryObject
            retrieveObjectImpl(RepositoryConnection connection,
                               RepositoryObjectIdentity identity)
            throws RepositoryException {

        ScriptAssetIdentity id =
                (ScriptAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // The order of the selected columns sets the indexes read below: 1 is ASSETGROUPNAME and 6
        // is VALUETYPE.
        String sql = new StringBuffer().append(
                "select ASSETGROUPNAME, VALUE, PROGRAMMINGLANGUAGE, MIMETYPE, CHARACTERSET, VALUETYPE from "
                       ).
                append(tableName).append(" where")
                .append(" NAME=").append(JDBCAccessorHelper.
                        quoteValue(id.getName()))
                .append(" and").append(" DEVICENAME=")
                .append(JDBCAccessorHelper.
                        quoteValue(id.getDeviceName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // When no row matches, the method returns null instead of throwing. The return runs
            // inside the try block, so the finally block still closes the Statement.
            if (!rs.next()) {
                return null;
            }
            // The new asset is built from the identity passed in, so its name and device name come
            // from the lookup key rather than from columns.
            ScriptAsset newAsset = new ScriptAsset(id);

            newAsset.setAssetGroupName(rs.getString(1));
            newAsset.setValue(rs.getString(2));
            newAsset.setProgrammingLanguage(rs.getString(3));
            newAsset.setMimeType(rs.getString(4));
            newAsset.setCharacterSet(rs.getString(5));
            // getInt returns 0 when VALUETYPE is SQL NULL.
            newAsset.setValueType(rs.getInt(6));

            // A second row with the same NAME and DEVICENAME means the key is not unique in the
            // table, and the method throws rather than pick one. A RepositoryException is not an
            // SQLException, so it passes the catch unwrapped.
            if (rs.next()) {
                throw new RepositoryException(
                        "Repository contains multiple instances" +
                        "of ScriptAsset");
            }
            return newAsset;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        ScriptAssetIdentity id =
                (ScriptAssetIdentity) identity;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Changes only NAME on the one matching row and keeps DEVICENAME. For example, the row
        // ('a','d') renamed to 'b' becomes ('b','d').
        String sql = new StringBuffer().append("update ").
                append(tableName)
                .append(" set").append(" NAME=")
                .append(JDBCAccessorHelper.
                        quoteValue(newName)).append(" where")
                .append(" NAME=").append(JDBCAccessorHelper.
                        quoteValue(id.getName()))
                .append(" and").append(" DEVICENAME=")
                .append(JDBCAccessorHelper.
                        quoteValue(id.getDeviceName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows).append(" rows " +
                        "processed").toString());
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Retrieve source ScriptAsset
        ScriptAsset original = (ScriptAsset)
                retrieveObject(connection, srcIdentity);
        // A null result from retrieveObject is turned into a RepositoryException that names the
        // missing source, instead of failing later on a null asset.
        if (original == null) {
            throw new RepositoryException("ScriptAsset " + srcIdentity.getName() + " not found");
        }
        // Construct a new ScriptAsset with given name and deviceName
        ScriptAssetIdentity dstId = (ScriptAssetIdentity) dstIdentity;
        // The destination identity supplies the new name and device name. Each remaining field is
        // copied with its own setter, so a field added to ScriptAsset is not copied unless a line
        // is added here.
        ScriptAsset copy = new ScriptAsset(dstId);
        // Copy attributes from original ScriptAsset
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setProgrammingLanguage(original.getProgrammingLanguage());
        copy.setMimeType(original.getMimeType());
        copy.setCharacterSet(original.getCharacterSet());
        copy.setValueType(original.getValueType());
        // Add the new ScriptAsset to the repository
        addObject(connection, copy);
    }

    /**
     * Selects DEVICENAME for each row whose NAME equals the parent component's name, and returns
     * the rows as a lazily read enumeration instead of a list.
     */
    public RepositoryEnumeration
            enumerateObjectIdentities(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Declared final so that the anonymous subclass below can read it.
        final ScriptComponentIdentity parentId =
                (ScriptComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = new StringBuffer().append("select DEVICENAME from ")
                .append(tableName).append(" where").append(" NAME=").
                append(JDBCAccessorHelper.
                        quoteValue(parentId.getName()))
                .toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // getData builds an identity from the parent's name and column 1 (DEVICENAME) of the
            // row the result set is on. A failure while reading is logged and wrapped in the same
            // way as in the outer method.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                protected Object getData()
                        throws RepositoryException {
                    try {
                        ScriptAssetIdentity i =
                                new ScriptAssetIdentity(parentId.getName(),
                                        rs.getString(1));
                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        throw new JDBCRepositoryException(e);
                    }
                }
            };
            // The enumeration still reads from the result set, so the
            // statement must stay open.
            stmt = null;
            // Because stmt was set to null above, the finally block does not close the Statement,
            // and the result set stays open for the enumeration. If executeQuery or the
            // construction fails first, stmt is still set and is closed.
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    /**
     * Retrieve all object identities associated with the parent.
     *
     * @param connection The connection to the repository.
     * @param parent     The identity of the owner of the objects.
     * @return The collection of object identities.
     * @throws RepositoryException if there was a problem retrieving the object
     *                             identities.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Runs the same query as enumerateObjectIdentities but reads every row into a list before
        // returning, so the Statement can be closed at once. A parent with no assets gives an
        // empty list, not null.
        ScriptComponentIdentity parentId =
                (ScriptComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = new StringBuffer().append("select DEVICENAME from ")
                .append(tableName).append(" where")
                .append(" NAME=").append(JDBCAccessorHelper.
                        quoteValue(parentId.getName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery(sql);

            // The query has no ORDER BY, so the list follows whatever row order the database
            // returns.
            List collection = new ArrayList();
            while (rs.next()) {
                ScriptAssetIdentity i =
                        new ScriptAssetIdentity(parentId.getName(),
                                rs.getString(1));
                collection.add(i);
            }
            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Deletes every row whose NAME matches the parent, which removes the component's assets
        // for all devices in one statement.
        ScriptComponentIdentity parentId =
                (ScriptComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        String sql = new StringBuffer().append("delete from ").
                append(tableName)
                .append(" where").append(" NAME=")
                .append(JDBCAccessorHelper.
                        quoteValue(parentId.getName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows).append(" rows " +
                        "processed").toString());
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                              RepositoryObjectIdentity parent)
            throws RepositoryException {

        ScriptComponentIdentity parentId =
                (ScriptComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // DEVICENAME is the third column here, unlike in retrieveObjectImpl, so the values after
        // it are read from indexes 4 to 7.
        String sql = new StringBuffer().append("select ASSETGROUPNAME, VALUE, DEVICENAME, PROGRAMMINGLANGUAGE, MIMETYPE, CHARACTERSET, VALUETYPE from ")
                .append(tableName).append(" where")
                .append(" NAME=").append(JDBCAccessorHelper.
                        quoteValue(parentId.getName())).toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            List collection = new ArrayList();
            while (rs.next()) {
                // Uses the no-argument constructor and setters, because the device name is known
                // only after the row is read.
                ScriptAsset asset = new ScriptAsset();
                // The name comes from the parent rather than from the row; the two are equal,
                // because the WHERE clause matched NAME against it.
                asset.setName(parentId.getName());
                asset.setAssetGroupName(rs.getString(1));
                asset.setValue(rs.getString(2));
                asset.setDeviceName(rs.getString(3));
                asset.setProgrammingLanguage(rs.getString(4));
                asset.setMimeType(rs.getString(5));
                asset.setCharacterSet(rs.getString(6));
                asset.setValueType(rs.getInt(7));
                collection.add(asset);
            }
            return collection;
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        ScriptComponentIdentity srcParentId =
                (ScriptComponentIdentity) srcParent;
        ScriptComponentIdentity dstParentId =
                (ScriptComponentIdentity) dstParent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Moves all rows of the source component to the destination name in one UPDATE. For
        // example, rows ('a','d1') and ('a','d2') become ('b','d1') and ('b','d2').
        String sql = new StringBuffer().append("update ").
                append(tableName)
                .append(" set").append(" NAME=")
                .append(JDBCAccessorHelper.
                        quoteValue(dstParentId.getName())).append(" where")
                .append(" NAME=").append(JDBCAccessorHelper.
                        quoteValue(srcParentId.getName()))
                .toString();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer().append(rows).append(" rows " +
                        "processed").toString());
            }
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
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

    // Javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // The connection must be a JDBCRepositoryConnection, since locking is carried out by its
        // lock method.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String className = "ScriptAsset";
        String objectName = identity.getName();
        ScriptAssetIdentity id =
                (ScriptAssetIdentity) identity;
        // The unique key is just the device name. Together with the object name, it mirrors the
        // table key of NAME and DEVICENAME.
        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        // Builds the same class name, object name and key as lockObject, so the unlock reaches the
        // lock that was taken.
        String className = "ScriptAsset";
        String objectName = identity.getName();
        ScriptAssetIdentity id =
                (ScriptAssetIdentity) identity;
        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Delegate for <code>Class.forName</code>
     */
    static Class classForName(String className) {
        try {
            // Turns the checked ClassNotFoundException into NoClassDefFoundError, which is an
            // Error, so getSupportedClass needs no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Static and package-private, so one resolved Class is shared by all instances. It stays null
     * until the first call to getSupportedClass fills it.
     */
    static Class scriptAssetClass;
}
