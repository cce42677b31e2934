/*
 * Stores device audio assets as rows of one SQL table, keyed by project name, the owning audio
 * component's name (NAME column) and a device name. Repository add, update, remove, retrieve,
 * rename, copy and listing calls each map onto JDBC statements. The data methods cast the generic
 * connection to JDBCRepositoryConnection and ask it for the identity's project name. They bind
 * that name with the key columns into a prepared statement and close the statement in a finally
 * block, logging SQL errors and rethrowing them as JDBCRepositoryException. Listing methods take
 * the parent audio component identity and select rows by project and NAME, while locking passes
 * the identity's project and device name to the connection's lock and unlock calls.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.assets.DeviceAudioAsset;
import com.ixlaria.mcs.assets.DeviceAudioAssetIdentity;
import com.ixlaria.mcs.components.AudioComponentIdentity;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * JDBC accessor for device audio assets.
 */
public class JDBCDeviceAudioAssetAccessor
    extends AbstractJDBCAccessor {

    /**
     * LogDispatcher used for logging
     */
    private static LogDispatcher logger = new LogDispatcher(
        "com.ixlaria.mcs.accessors.jdbc.JDBCDeviceAudioAssetAccessor");

    /**
     * Built once from the constructor's prefix and concatenated into every SQL statement, so the
     * prefix must form a valid table identifier.
     */
    private String tableName;

    /**
     * Set to an empty list in the constructor, so getDependentAccessors reports that no accessors
     * depend on this one.
     */
    private Collection dependentAccessors;

    /**
     * The audio component accessor passed to the constructor, kept for the lifetime of this
     * accessor.
     */
    private JDBCAudioComponentAccessor parentAccessor;

    // Javadoc inherited
    public Class getSupportedClass() {
        return DeviceAudioAsset.class;
    }

    // Javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Uses the prefix "VM", so the table name becomes VMDEVICEAUDIOASSET.
     */
    public JDBCDeviceAudioAssetAccessor(
            JDBCAudioComponentAccessor parentAccessor) {
        this(parentAccessor, "VM");
    }

    public JDBCDeviceAudioAssetAccessor(
            JDBCAudioComponentAccessor parentAccessor, String prefix) {
        this.parentAccessor = parentAccessor;
        this.tableName = prefix + "DEVICEAUDIOASSET";
        // Collections.EMPTY_LIST is shared and unmodifiable, so callers of getDependentAccessors
        // cannot add to it.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Inserts one row for the asset. The revision from IxlariaEnvironment and the integer encoding
     * are spliced into the SQL text as literals, while the five placeholders bind name, project,
     * asset group, value and device name, in that order; with encoding 2 the SQL ends
     * ",?,?,?,?,2,?)". Name and device name come from the object's own getters, not from its
     * identity as in updateObjectImpl. Any SQLException the database raises is logged and rethrown
     * wrapped.
     */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        DeviceAudioAsset o = (DeviceAudioAsset) object;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection)connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        // The project name is resolved by the connection from the identity rather than read from
        // the object, and every method does the same lookup, so rows written here are found by the
        // same key later.
        String projectName = jdbcConnection.getProjectName(identity);

        String sql = "insert into " + tableName
            + " (REVISION, NAME, PROJECT, ASSETGROUPNAME, VALUE, ENCODING, DEVICENAME) "
            + "values ("
            + IxlariaEnvironment.getRevision()
            + ",?,?,?,?"
            + "," + o.getEncoding()
            + ",?)";

        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, o.getName());
            stmt.setString(2, projectName);
            stmt.setString(3, o.getAssetGroupName());
            stmt.setString(4, o.getValue());
            stmt.setString(5, o.getDeviceName());
            // The logged SQL still holds its placeholders, so debug output shows the statement
            // shape but not the bound values.
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            // The row count is only logged; a count of zero raises no error.
            int count = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
              logger.debug(count + " rows processed");
            }

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // If close throws, that exception is wrapped and thrown, and it replaces any exception
            // already leaving the try block.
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
     * Rewrites asset group, value and encoding of the row that matches project, NAME and
     * DEVICENAME. The key comes from the identity cast to DeviceAudioAssetIdentity, so name and
     * device name cannot change here; renameObjectImpl changes NAME. Encoding is again
     * concatenated as an integer literal. When no row matches, the update affects zero rows and
     * the method returns normally.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        DeviceAudioAsset o = (DeviceAudioAsset) object;
        DeviceAudioAssetIdentity id =
            (DeviceAudioAssetIdentity) o.getIdentity();
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection)connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        String projectName = jdbcConnection.getProjectName(identity);

        // Placeholder order is group, value, project, name, device name, matching the setString
        // calls below; editing the SQL means renumbering them.
        String sql = "update " + tableName + " set"
            + " ASSETGROUPNAME=?,"
            + " VALUE=?,"
            + " ENCODING=" + o.getEncoding() + " where"
            + " PROJECT=? and"
            + " NAME=? and"
            + " DEVICENAME=?";

        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, o.getAssetGroupName());
            stmt.setString(2, o.getValue());
            stmt.setString(3, projectName);
            stmt.setString(4, id.getName());
            stmt.setString(5, id.getDeviceName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            int count = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
              logger.debug(count + " rows processed");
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
     * Deletes the single row keyed by project, name and device name; a missing row deletes nothing
     * and is not reported.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        // Unquoted SQL identifiers are case-insensitive, so the lower-case "project" names the
        // same PROJECT column as the other statements.
        String sql = "delete from " + tableName
            + " where project = ?"
            + " and "
            + " NAME=? and"
            + " DEVICENAME=?";

        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, projectName);
            stmt.setString(2, id.getName());
            stmt.setString(3, id.getDeviceName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            int count = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
              logger.debug(count + " rows processed");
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
     * Reads at most one row by the three key columns and builds a new asset around the given
     * identity, filling group, value and encoding from columns 1 to 3. It returns null when no row
     * matches, which copyObject relies on, and throws RepositoryException on a second matching row
     * rather than picking one. The result set is released when the statement closes in the finally
     * block, after the object has been built.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        String sql = "select ASSETGROUPNAME, VALUE, ENCODING"
            + " from " + tableName
            + " where"
            + " PROJECT=? and"
            + " NAME=? and"
            + " DEVICENAME=?";
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, projectName);
            stmt.setString(2, id.getName());
            stmt.setString(3, id.getDeviceName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery();

            if (rs.next()) {
                DeviceAudioAsset o = new DeviceAudioAsset(id);
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                // getInt returns 0 for an SQL NULL, so a row without an encoding reads back as
                // encoding 0.
                o.setEncoding(rs.getInt(3));

                // Uniqueness of project, name and device name is checked here at read time;
                // inserts do not test for it.
                if (rs.next()) {
                    throw new RepositoryException("Repository contains multiple instances"
                                   + "of DeviceAudioAsset");
                }

                return o;
            } else {
                return null;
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
     * Sets NAME to newName on the one row identified by project, old name and device name; project
     * and device name stay. Because NAME holds the owning audio component's name, this moves the
     * asset under the component with the new name. Zero matched rows is silent.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {

        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        String sql = "update " + tableName + " set"
            + " NAME=?"
            + " where project = ? and "
            + " NAME=? and"
            + " DEVICENAME=?";

        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, newName);
            stmt.setString(2, projectName);
            stmt.setString(3, id.getName());
            stmt.setString(4, id.getDeviceName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            int count = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
              logger.debug(count + " rows processed");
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

    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity) throws RepositoryException {
        // The source must exist. retrieveObject gives null when there is no row. The copy takes
        // project, name and device name from dstId, and only the group, value and encoding from
        // the source.
        DeviceAudioAsset original =
            (DeviceAudioAsset) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of DeviceAudioAsset " + srcIdentity.getName());
        }
        DeviceAudioAssetIdentity dstId =
            (DeviceAudioAssetIdentity) dstIdentity;
        DeviceAudioAsset copy = new DeviceAudioAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setEncoding(original.getEncoding());
        // Written through addObject rather than addObjectImpl, so the copy follows the same insert
        // path as any new asset.
        addObject(connection, copy);
    }

    /**
     * Returns a lazy enumeration of identities for every device asset of one audio component,
     * selected by project and component name. Each getData call reads DEVICENAME from the current
     * row and pairs it with the component name and an InternalProject built from the project name.
     * The result set stays open after return, so rows are read only as the caller advances the
     * enumeration.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        AudioComponentIdentity parentId =
            (AudioComponentIdentity) parent;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);

        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        // One InternalProject wrapping a JDBCPolicySource for the resolved name is shared by every
        // identity the enumeration yields; it is final so the anonymous class can capture it.
        final InternalProject project =
                new InternalProject(policySource);

        // Only DEVICENAME is selected, because project and component name are already known from
        // the parent.
        String sql = "select DEVICENAME from " + tableName
            + " where"
            + " PROJECT=? and"
            + " NAME=?";
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, projectName);
            stmt.setString(2, parentId.getName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery();

            RepositoryEnumeration e =
                new SQLResultSetEnumeration(rs) {
                    protected Object getData()
                        throws RepositoryException {
                        try {
                            DeviceAudioAssetIdentity i =
                                new DeviceAudioAssetIdentity(
                                        project,
                                        parentId.getName(),
                                        rs.getString(1));
                            return i;
                        } catch (SQLException applicationException) {
                            logger.error(applicationException.getLocalizedMessage(),
                                         applicationException);
                            throw new JDBCRepositoryException(applicationException);
                        }
                    }
                };
            // Clearing the local makes the finally block skip close, since closing the statement
            // would also close the result set the enumeration still reads.
            stmt = null;
            return e;

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // the enumeration now owns the statement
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
     * Eager counterpart of enumerateObjectIdentities: runs the same query, copies every device
     * name into a list of identities, and returns that list. The finally block then closes the
     * statement. When no rows match, the list is empty, never null.
     */
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        AudioComponentIdentity parentId =
                (AudioComponentIdentity) parent;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);

        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        final InternalProject project =
                new InternalProject(policySource);

        String sql = "select DEVICENAME from " + tableName
            + " where"
            + " PROJECT=? and"
            + " NAME=?";
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, projectName);
            stmt.setString(2, parentId.getName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery();

            List collection = new ArrayList();

            // Each row yields one identity, and all rows are read here while the statement is
            // still open, before finally closes it.
            while (rs.next()) {
                DeviceAudioAssetIdentity i =
                    new DeviceAudioAssetIdentity(
                            project,
                            parentId.getName(),
                            rs.getString(1));
                collection.add(i);
            }
            return collection;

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
     * Deletes every device asset row of one audio component in its project, matching on project
     * and component name only. Zero deleted rows is not an error.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        AudioComponentIdentity parentId = (AudioComponentIdentity) parent;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        String sql = "delete from " + tableName
            + " where"
            + " PROJECT=? and"
            + " NAME=?";

        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, projectName);
            stmt.setString(2, parentId.getName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            int count = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
              logger.debug(count + " rows processed");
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
     * Retrieve all children with parent id of the specified.
     *
     * @param connection   The connection to use.
     * @param parent   The id of the parent.
     * @return A collection of Objects which are the children of the specified
     *         parent or an empty collection if there are none.
     * @throws RepositoryException if there was a problem accessing the
     *                             repository.
     */
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Builds full DeviceAudioAsset objects for all rows of the component. The project comes
        // from parentId.getProject() and the name from the parent identity. Group, value, encoding
        // and device name come from columns 1 to 4 in select order, and no matching rows gives an
        // empty list.
        AudioComponentIdentity parentId =
                (AudioComponentIdentity) parent;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);

        JDBCPolicySource policySource =
                new JDBCPolicySource(projectName);
        new InternalProject(policySource);

        String sql = "select ASSETGROUPNAME, VALUE, ENCODING, DEVICENAME from " + tableName
            + " where"
            + " PROJECT=? and"
            + " NAME=?";
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, projectName);
            stmt.setString(2, parentId.getName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            ResultSet rs = stmt.executeQuery();

            List collection = new ArrayList();

            while (rs.next()) {
                DeviceAudioAsset o = new DeviceAudioAsset();
                o.setProject(parentId.getProject());
                o.setName(parentId.getName());
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setEncoding(rs.getInt(3));
                o.setDeviceName(rs.getString(4));
                collection.add(o);
            }
            return collection;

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
     * Rename all children with parent id of the specified.
     * @param connection   The connection to use.
     * @param srcParent The id of the source parent.
     * @param dstParent The id of the target parent.
     * @throws RepositoryException if there was a problem accessing the
     *                             repository.
     */

    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent) throws RepositoryException {

        // Moves all child rows from one component to another by rewriting PROJECT and NAME in a
        // single statement, which also covers a move across projects. The source and destination
        // project names are resolved separately; when they are equal, only NAME changes in effect.
        // Placeholders bind destination project, destination name, source project and source name,
        // in that order.
        AudioComponentIdentity srcParentId =
            (AudioComponentIdentity) srcParent;
        AudioComponentIdentity dstParentId =
            (AudioComponentIdentity) dstParent;

        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        PreparedStatement stmt = null;

        // try and compute a name for the project
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String srcProjectName = jdbcConnection.getProjectName(srcParentId);
        String dstProjectName = jdbcConnection.getProjectName(dstParentId);

        String sql = "update " + tableName + " set"
            + " PROJECT=? ,"
            + " NAME=?"
            + " where"
            + " PROJECT=? and"
            + " NAME=?";

        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, dstProjectName);
            stmt.setString(2, dstParentId.getName());
            stmt.setString(3, srcProjectName);
            stmt.setString(4, srcParentId.getName());
            if (logger.isDebugEnabled()) {
              logger.debug(sql);
            }

            // The count is the number of device assets moved; zero means the source component had
            // none.
            int count = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
              logger.debug(count + " rows processed");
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

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Builds three values for the lock: the simple class name, the identity's name and a key
        // of project and device name.
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        // This strips the package and the following dot from the class name. For example,
        // "com.ixlaria.mcs.assets" is 23 characters, so substring(24) leaves "DeviceAudioAsset".
        // unlockObject must build the same class name, or unlock will not match the lock.
        String className = DeviceAudioAsset.class.getName().
            substring(DeviceAudioAsset.class.getPackage().getName().length() + 1);

        String objectName = identity.getName();

        // we need a unique key for this object and since object names need not
        // be unique we create by concatenating several fields together
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        StringBuffer fields = new StringBuffer();

        // The project is appended in its string form, so for project P and device "desktop" the
        // key is "P^desktop". Two assets of different components with the same project and device
        // share this key and are told apart by objectName.
        fields.append(id.getProject()).append('^');
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();

        // unlockObject must reproduce objectName and the key exactly as well as the class name,
        // since unlock receives the same three values.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Mirrors lockObject step for step; any change to how the class name, object name or key
        // is built has to be made in both methods.
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        // The package name's length plus one skips the package and its trailing dot, leaving
        // DeviceAudioAsset, the same value lockObject computes.
        String className = DeviceAudioAsset.class.getName().
            substring(DeviceAudioAsset.class.getPackage().getName().length() + 1);
        String objectName = identity.getName();

        // we need a unique key for this object and since object names need not
        // be unique we create by concatenating several fields together
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        StringBuffer fields = new StringBuffer();

        fields.append(id.getProject()).append('^');
        fields.append(id.getDeviceName());
        String uniqueKey = fields.toString();

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }
}
