/*
 * Stores script assets in one JDBC table, one row per asset, each row addressed by project, name
 * and device name. Every operation casts the connection to JDBCRepositoryConnection and resolves
 * the project name from the identity. It then builds a literal SQL string with values passed
 * through JDBCAccessorHelper.quoteValue and runs it on a fresh Statement that a finally block
 * closes. A script component owns the rows whose NAME equals its own name, so the child-level
 * methods act on every device variant at once. SQL failures are logged and rethrown as
 * JDBCRepositoryException.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetIdentity;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCPolicySource;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * The methods ending in Impl run the SQL for single objects and for a component's children.
 * copyObject instead goes through retrieveObject and addObject, which this class does not define
 * and so inherits. Locking is handed to the connection under a key built from project and device
 * name.
 */
public class JDBCScriptAssetAccessor extends AbstractJDBCAccessor {

    /**
     * Debug output records each SQL string before it runs and, for updates, the row count
     * afterwards, which makes the generated statements visible without a database trace.
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.accessors.jdbc.JDBCScriptAssetAccessor");

    /**
     * Fixed at construction as prefix plus SCRIPTASSET and concatenated into every statement, so
     * all methods of one instance address the same table.
     */
    private String tableName;
    /**
     * Set to Collections.EMPTY_LIST, which is immutable. Callers receive that shared empty list
     * and must not add to it.
     */
    private Collection dependentAccessors;

    private JDBCScriptComponentAccessor parentAccessor;

    /**
     * Creates an instance of JDBCScriptAssetAccessor
     * @param parentAccessor the parent accessor
     */
    public JDBCScriptAssetAccessor(JDBCScriptComponentAccessor parentAccessor) {
        // Delegates with the prefix "VM", so the default table is VMSCRIPTASSET.
        this(parentAccessor, "VM");
    }

    /**
     * Creates an instance of JDBCScriptAssetAccessor with a given prefix
     * @param parentAccessor the parent accessor
     * @param prefix Table name prefix
     */
    public JDBCScriptAssetAccessor(JDBCScriptComponentAccessor parentAccessor,
                                   String prefix) {
        this.parentAccessor = parentAccessor;
        // No separator is inserted between prefix and suffix. A prefix of "TEST" gives
        // TESTSCRIPTASSET, and an empty prefix gives plain SCRIPTASSET.
        tableName = prefix + "SCRIPTASSET";
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Loads the ScriptAsset class once and caches it in the static field scriptAssetClass, so
        // later calls reuse that field. A missing class surfaces as NoClassDefFoundError through
        // classForName.
        return scriptAssetClass==null?(scriptAssetClass=classForName("com.ixlaria.mcs.assets.ScriptAsset")):scriptAssetClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // The cast assumes callers pass only ScriptAsset objects. Any other type fails here with
        // ClassCastException before any SQL is built.
        ScriptAsset o = (ScriptAsset) object;
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        // The PROJECT column value comes from the connection's mapping of the identity, not from a
        // field on the asset itself.
        String projectName = jdbcConnection.getProjectName(identity);

        // The values list must stay in the same order as the column list. REVISION takes the
        // current environment revision, and VALUETYPE takes the asset's integer, both inserted
        // unquoted as numbers. Every other value is quoted. For name "intro", device "Master" and
        // value type 1, the statement begins with the revision number, then 'intro', then the
        // project name, and ends with 1.
        String sql = "insert into " + tableName + " (REVISION, " +
                     "NAME, " +
                     "PROJECT, " +
                     "ASSETGROUPNAME, " +
                     "VALUE, " +
                     "DEVICENAME, " +
                     "  PROGRAMMINGLANGUAGE, " +
                     "MIMETYPE, " +
                     "CHARACTERSET, " +
                     "VALUETYPE) " +
                     "values (" +
                     IxlariaEnvironment.getRevision()
                     + "," +
                     JDBCAccessorHelper.quoteValue(o.getName())
                     + "," + JDBCAccessorHelper.quoteValue(projectName)
                     + "," + JDBCAccessorHelper.quoteValue(o.getAssetGroupName())
                     + "," + JDBCAccessorHelper.quoteValue(o.getValue())
                     + "," + JDBCAccessorHelper.quoteValue(o.getDeviceName())
                     + "," + JDBCAccessorHelper.quoteValue(o.getProgrammingLanguage())
                     + "," + JDBCAccessorHelper.quoteValue(o.getMimeType())
                     + "," + JDBCAccessorHelper.quoteValue(o.getCharacterSet())
                     + "," + o.getValueType()
             + ")";
        Statement stmt = null;
        int rows;
        // Every statement method in this class follows the same shape. It creates the statement,
        // optionally logs the SQL, executes it, wraps any SQLException, and closes the statement
        // in finally.
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The affected row count is only logged, so an insert reporting zero rows does not
            // raise an error here. Only a SQLException, for example a key or constraint violation,
            // stops the call.
            rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // An exception thrown from this finally block replaces any exception already
            // propagating from the try block, so a close failure is what the caller sees.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                       RepositoryObject object) throws RepositoryException {
        ScriptAsset o = (ScriptAsset)object;
        // The identity supplies the row key (name and device name). The object supplies the new
        // column values.
        ScriptAssetIdentity id = (ScriptAssetIdentity)o.getIdentity();
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        String projectName = jdbcConnection.getProjectName(identity);

        // Only the six non-key columns change. PROJECT, NAME and DEVICENAME stay as they are,
        // because they locate the row, and REVISION keeps its inserted value. Renaming and moving
        // between components are done by renameObjectImpl and renameChildrenImpl.
        String sql = "update " + tableName +
                     " set" +
                     " ASSETGROUPNAME="
                     + JDBCAccessorHelper.quoteValue(o.getAssetGroupName())
                     + "," +
                     " VALUE="
                     + JDBCAccessorHelper.quoteValue(o.getValue())
                     + "," +
                     " PROGRAMMINGLANGUAGE="
                     + JDBCAccessorHelper.quoteValue(o.getProgrammingLanguage())
                     + "," +
                     " MIMETYPE="
                     + JDBCAccessorHelper.quoteValue(o.getMimeType())
                     + "," +
                     " CHARACTERSET="
                     + JDBCAccessorHelper.quoteValue(o.getCharacterSet())
                     + "," +
                     " VALUETYPE="
                     + o.getValueType()
                     + " where" +
                     " PROJECT="
                     + JDBCAccessorHelper.quoteValue(projectName)
                     + " and" +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(id.getName())
                     + " and" +
                     " DEVICENAME="
                     + JDBCAccessorHelper.quoteValue(id.getDeviceName());
        Statement stmt = null;
        int rows;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // If no row matches the key, the update affects zero rows and completes silently.
            rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }

        }
    }

    // javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        ScriptAssetIdentity id = (ScriptAssetIdentity)identity;
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String projectName = jdbcConnection.getProjectName(identity);
        // Removes a single device variant of the asset. The lowercase "project" works because
        // unquoted SQL identifiers are case-insensitive, so it matches the PROJECT column used
        // elsewhere.
        String sql = "delete from " + tableName + " where " + "project" + " = "
                     + JDBCAccessorHelper.quoteValue(projectName)
                     + " and " +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(id.getName())
                     + " and" +
                     " DEVICENAME="
                     + JDBCAccessorHelper.quoteValue(id.getDeviceName());
        Statement stmt = null;
        int rows;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                        RepositoryObjectIdentity identity
                                          )
            throws RepositoryException {
        ScriptAssetIdentity id = (ScriptAssetIdentity)identity;
        Connection sqlConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String projectName = jdbcConnection.getProjectName(identity);
        // The column order here fixes the ResultSet indexes read below: 1 is ASSETGROUPNAME,
        // through 6 for VALUETYPE. Adding or reordering columns requires changing those indexes.
        String sql = "select ASSETGROUPNAME" + ", " + "VALUE" + ", " +
                "PROGRAMMINGLANGUAGE" + ", " + "MIMETYPE" + ", " +
                "CHARACTERSET" + ", " + "VALUETYPE" +
                " from " + tableName + " where" + " PROJECT="
                + JDBCAccessorHelper.quoteValue(projectName)
                + " and" +
                " NAME="
                + JDBCAccessorHelper.quoteValue(id.getName())
                + " and" +
                " DEVICENAME="
                + JDBCAccessorHelper.quoteValue(id.getDeviceName());

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // The requested identity becomes the new asset's identity, so only the non-key columns
            // need to be read from the row.
            if (rs.next()) {
                ScriptAsset newAsset = new ScriptAsset(id);
                newAsset.setAssetGroupName(rs.getString(1));
                newAsset.setValue(rs.getString(2));
                newAsset.setProgrammingLanguage(rs.getString(3));
                newAsset.setMimeType(rs.getString(4));
                newAsset.setCharacterSet(rs.getString(5));
                newAsset.setValueType(rs.getInt(6));

                // A second matching row for the same project, name and device is treated as
                // repository corruption rather than silently returning the first.
                if (rs.next()) {
                    throw new RepositoryException(
                        "Repository contains multiple instances" +
                        "of ScriptAsset");
                }

                return newAsset;
            }
            // Returns null when no row matches. copyObject relies on this to report a missing
            // source.
            return null;
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    // Closing the statement also closes its ResultSet under JDBC rules. That is
                    // acceptable here because the asset has already been fully copied out of the
                    // row.
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        ScriptAssetIdentity id = (ScriptAssetIdentity)identity;
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String projectName = jdbcConnection.getProjectName(identity);
        // Only NAME changes. The asset keeps its project and device name, so renaming "intro" to
        // "welcome" for device "Master" moves just that one row.
        String sql = "update " + tableName +
                     " set" +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(newName)
            + " where " + "project" +
            " = " + JDBCAccessorHelper.quoteValue(projectName) +
                     " and " +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(id.getName())
                     + " and" +
                     " DEVICENAME="
                     + JDBCAccessorHelper.quoteValue(id.getDeviceName());

        Statement stmt = null;
        int rows;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    /**
     * Copy operation for ScriptAsset.
     */
    public void copyObject(RepositoryConnection connection, RepositoryObjectIdentity srcIdentity,
                               RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // A missing source gives null from retrieval, which is turned into a RepositoryException
        // naming the source, so no partial copy is written.
        ScriptAsset original = (ScriptAsset)retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ScriptAsset " + srcIdentity.getName());
        }
        ScriptAssetIdentity dstId = (ScriptAssetIdentity)dstIdentity;
        // The copy carries the destination identity, and every non-key field is copied across. The
        // insert performed by addObject then stamps the current revision rather than the source's.
        ScriptAsset copy = new ScriptAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setProgrammingLanguage(original.getProgrammingLanguage());
        copy.setMimeType(original.getMimeType());
        copy.setCharacterSet(original.getCharacterSet());
        copy.setValueType(original.getValueType());
        // The copy is inserted through the inherited addObject rather than addObjectImpl directly.
        // A destination that already has a row fails according to the table's constraints.
        addObject(connection, copy);
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
                                    RepositoryConnection connection,
                                    RepositoryObjectIdentity parent)
        throws RepositoryException {
        final ScriptComponentIdentity parentId =
                (ScriptComponentIdentity)parent;
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String  projectName = jdbcConnection.getProjectName(parentId);
        // Identities produced from this query are bound to an InternalProject built from a policy
        // source for the resolved project name.
        JDBCPolicySource policySource =
            new JDBCPolicySource(projectName);
        final InternalProject project =
            new InternalProject(policySource);
        // Same query as retrieveObjectIdentities. Each returned DEVICENAME names one asset
        // belonging to the component.
        String sql = "select DEVICENAME" +
            " from " + tableName + " where" +
            " PROJECT="
            + JDBCAccessorHelper.quoteValue( projectName )
            + " and" +
            " NAME="   + JDBCAccessorHelper.quoteValue(parentId.getName());
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            final ResultSet rs = stmt.executeQuery(sql);
            // getData turns the current row into an identity made from the component's name and
            // the row's device name. Moving through rows is left to SQLResultSetEnumeration. For
            // component "intro" with rows "Master" and "PDA", two identities result, differing
            // only by device.
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                protected Object getData() throws RepositoryException {
                    try {
                        ScriptAssetIdentity i =
                           new ScriptAssetIdentity(project,
                                               parentId.getName(),
                                               rs.getString(1));
                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getLocalizedMessage(), e);
                        throw new JDBCRepositoryException(e);
                    }
                }
            };
            // Clearing the reference stops the finally block from closing the statement. Closing
            // it would also close the ResultSet that the enumeration reads lazily after this
            // method returns.
            stmt = null;  // Dont need to close it here
            return enumeration;
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        final ScriptComponentIdentity parentId = (ScriptComponentIdentity)parent;
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String projectName = jdbcConnection.getProjectName(parentId);
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project = new InternalProject(policySource);
        String sql = "select DEVICENAME" +
                " from " + tableName + " where" +
                " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" +
                " NAME=" + JDBCAccessorHelper.quoteValue(parentId.getName());
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);
            // Unlike enumerateObjectIdentities, this reads every row before returning. The list is
            // empty when the component has no assets, and it stays usable after the statement is
            // closed.
            List identities = new ArrayList();
            while (rs.next()) {
                ScriptAssetIdentity i = new ScriptAssetIdentity(
                        project, parentId.getName(),
                        rs.getString(1));
                identities.add(i);
            }
            return identities;
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
                       RepositoryObjectIdentity parent)
            throws RepositoryException {
        ScriptComponentIdentity parentId = (ScriptComponentIdentity)parent;
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String projectName = jdbcConnection.getProjectName(parentId);
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();

        // Deletes every device variant of the component in one statement. For component "intro",
        // rows for "Master" and "PDA" are both removed.
        String sql = "delete from " + tableName +
                     " where" +
                     " PROJECT="
                     + JDBCAccessorHelper.quoteValue(projectName) 
                     + " and" +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(parentId.getName());
        Statement stmt = null;
        int rows;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                                   RepositoryObjectIdentity parent
                                                   )
            throws RepositoryException {
        ScriptComponentIdentity parentId = (ScriptComponentIdentity)parent;
        Connection sqlConnection =
            ((JDBCRepositoryConnection)connection).getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String  projectName = jdbcConnection.getProjectName(parentId);
        JDBCPolicySource policySource = new JDBCPolicySource(projectName);
        final InternalProject project =
            new InternalProject(policySource);
        String sql = "select ASSETGROUPNAME, VALUE, DEVICENAME" +
                ", PROGRAMMINGLANGUAGE, MIMETYPE, CHARACTERSET, VALUETYPE" +
                " from " + tableName + " where" +
                " PROJECT="
                + JDBCAccessorHelper.quoteValue(projectName)
                + " and" +
                " NAME="
                + JDBCAccessorHelper.quoteValue(parentId.getName());

        Statement stmt = null;

        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery(sql);

            List assets = new ArrayList();
            while ( rs.next() ) {
                // The no-argument constructor is used, so the identity fields are set one by one
                // from the parent component. The project comes from parentId.getProject() rather
                // than from the InternalProject built above.
                ScriptAsset o = new ScriptAsset();
                // Set the identity-based fields
                o.setProject(parentId.getProject());
                o.setName(parentId.getName());
                // Set the non-identity-based fields
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setDeviceName(rs.getString(3));
                o.setProgrammingLanguage(rs.getString(4));
                o.setMimeType(rs.getString(5));
                o.setCharacterSet(rs.getString(6));
                o.setValueType(rs.getInt(7));
                assets.add(o);
            }
            return assets;
        } catch (SQLException e){
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                       RepositoryObjectIdentity srcParent,
                       RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        ScriptComponentIdentity srcParentId = (ScriptComponentIdentity)srcParent;
        ScriptComponentIdentity dstParentId = (ScriptComponentIdentity)dstParent;
        Connection sqlConnection = ((JDBCRepositoryConnection)connection)
            .getConnection();
        JDBCRepositoryConnection jdbcConnection = (JDBCRepositoryConnection)connection;
        String  srcProjectName = jdbcConnection.getProjectName(srcParentId);
        String  dstProjectName = jdbcConnection.getProjectName(dstParentId);
        // Moves all of a component's assets in one statement, keeping each device name. Moving
        // "intro" in project A to "welcome" in project B rewrites PROJECT and NAME on every
        // matching row.
        String sql = "update " + tableName +
                     " set" +
                     " PROJECT="
                     + JDBCAccessorHelper.quoteValue(dstProjectName)
                     + " ," +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(dstParentId.getName())
                     + " where" +
                     " PROJECT="
                     + JDBCAccessorHelper.quoteValue(srcProjectName)
                     + " and" +
                     " NAME="
                     + JDBCAccessorHelper.quoteValue(srcParentId.getName());
        Statement stmt = null;
        int rows;
        try {
            stmt = sqlConnection.createStatement();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            rows = stmt.executeUpdate(sql);
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException e) {
                logger.error(e.getLocalizedMessage(), e);
                throw new JDBCRepositoryException(e);
            }
        }
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
        throws RepositoryException{
        JDBCRepositoryConnection jdbcConnection
            = (JDBCRepositoryConnection)connection;
        // Locks are keyed by the class label, the asset name and a string of the project and
        // device name. This keeps two device variants of the same asset lockable separately.
        String className = "ScriptAsset";
        String objectName = identity.getName();
        ScriptAssetIdentity id = (ScriptAssetIdentity)identity;
        StringBuffer fields = new StringBuffer();
        // The project is appended using its string form, then a caret, then the device name. With
        // a project whose string form is "P" and device "Master", the key is "P^Master".
        fields.append(id.getProject()).append('^');
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
        throws RepositoryException{
            JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection)connection;
            // Must build exactly the same class label, name and key as lockObject, or the
            // connection cannot match the lock being released.
            String className = "ScriptAsset";
            String objectName = identity.getName();
            ScriptAssetIdentity id = (ScriptAssetIdentity)identity;
            StringBuffer fields = new StringBuffer();
            fields.append(id.getProject()).append('^');
            fields.append(id.getDeviceName());
            String uniqueKey = fields.toString();
            jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Package-visible static cache filled by getSupportedClass. It is shared by every instance of
     * this accessor.
     */
    static Class scriptAssetClass;
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex) {
            // Converts the checked lookup failure into an Error, so getSupportedClass needs no
            // throws clause.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
