package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.FormatTypeMapper;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.layouts.LayoutFactory;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.layouts.RuntimeLayoutFactory;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.SimpleAttributeContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * Accesses a device layout in a JDBC repository using a combination of
 * device layouts, layout formats and format attributes tables.
 */

public class JDBCDeviceLayoutAccessor extends AbstractJDBCAccessor {

    /**
     * Marker string embedded in the class file.
     */
    private final static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The log dispatcher
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.accessors.jdbc.JDBCDeviceLayoutAccessor");

    /**
     * The name of the table containing device layouts.
     */
    private String deviceLayoutsTableName;

    /**
     * The name of the table containing layout formats.
     */
    private String layoutFormatsTableName;

    /**
     * The name of the table containing layout format attributes.
     */
    private String formatAttributesTableName;

    /**
     * A collection of accessors upon which this accessor depends.
     */
    private Collection dependentAccessors;

    /**
     * The parent accessor used to implement parent operations.
     */
    private JDBCLayoutAccessor parentAccessor;

    // Device Layout Table column ordinal definitions
    /**
     * The column in the device layouts table that contains the
     * project name.
     */
    private static final int PROJECT_COLUMN_INDEX = 1;

    /**
     * The column in the device layouts table that contains the
     * layout name.
     */
    private static final int LAYOUT_COLUMN_INDEX = 2;

    /**
     * The column in the device layouts table that contains the
     * device name.
     */
    private static final int DEVICE_COLUMN_INDEX = 3;

    /**
     * The column in the layout formats table that contains the
     * format instance number.
     */
    private static final int INSTANCE_COLUMN_INDEX = 4;

    /**
     * The column in the layout formats table that contains the parent of
     * the format instance.
     */
    private static final int PARENT_COLUMN_INDEX = 5;

    /**
     * The column in the layout formats table that contains the the index of
     * the format instance within the parent.
     */
    private static final int CHILDINDEX_COLUMN_INDEX = 6;

    /**
     * The column in the layout formats table that contains the the name or
     * type of the format instance.
     */
    private static final int TYPE_COLUMN_INDEX = 7;

    // Format Attribute Table column ordinal definitions
    /**
     * The column in the format attributes table that contains the name of
     * the attribute.
     */
    private static final int NAME_COLUMN_INDEX = 5;

    /**
     * The column in the format attributes table that contains the value of
     * the attribute.
     */
    private static final int VALUE_COLUMN_INDEX = 6;

    /**
     * Initialize a new <code>JDBCDeviceLayoutAccessor</code> instance used to
     * read and write a device layout from a JDBC database.
     *
     * @param parentAccessor is the parent accessor used to implement parent
     *        operations.
     */
    public JDBCDeviceLayoutAccessor(JDBCLayoutAccessor parentAccessor) {
        // With the default prefix "VM" the tables are VMDEVICE_LAYOUTS, VMLAYOUT_FORMATS and
        // VMFORMAT_ATTRIBUTES.
        this(parentAccessor, "VM");
    }

    /**
     * Initialize a new <code>JDBCDeviceLayoutAccessor</code> instance used to
     * read and write a device layout from a JDBC database.
     *
     * <p>The prefix argument is used to generate the names of the tables
     * that this accessor uses by prefixing them with the prefix argument.
     * Leaving this empty will mean that the tables will have exactly the same
     * names as that specified by the schema.</p>
     *
     * @param parentAccessor is the parent accessor used to implement parent
     *        operations.
     * @param prefix the prefix that should be used when generating
     *               the names of the tables that this accessor uses.
     */
    public JDBCDeviceLayoutAccessor(JDBCLayoutAccessor parentAccessor,
                                    String prefix) {
        this.parentAccessor = parentAccessor;
        // This accessor depends on no others. The shared empty list is immutable.
        dependentAccessors = Collections.EMPTY_LIST;
        // The prefix is joined with no separator. A null prefix would yield names starting with
        // "null", by Java string concatenation.
        deviceLayoutsTableName = prefix + "DEVICE_LAYOUTS";
        layoutFormatsTableName = prefix + "LAYOUT_FORMATS";
        formatAttributesTableName = prefix + "FORMAT_ATTRIBUTES";
    }

    /**
     * Get the table name used by this accessor.
     *
     * @return the table name used by this accessor.
     */
    String getDeviceLayoutsTableName() {
        return deviceLayoutsTableName;
    }

    /**
     * Get the name of the column in the table that contains the name of the
     * object being referenced.
     *
     * <p>This is a convenience method that may be used by other accessors
     * to retrieve the name of the column that uniquely specifies the object
     * from this accessors point of view.</p>
     *
     * @return The name of the specifying column.
     */
    String getNameColumn() {
        // LAYOUT is the column that identifies the layout in the device layouts, layout formats
        // and format attributes tables.
        return "LAYOUT";
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The class is loaded on first use and cached in the static field. Concurrent first calls
        // only repeat the same load.
        return deviceLayoutClass == null ?
               (deviceLayoutClass = loadClass(
                       "com.ixlaria.mcs.layouts.DeviceLayout")) :
               deviceLayoutClass;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        DeviceLayout deviceLayout = (DeviceLayout) object;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        RepositoryObjectIdentity identity = object.getIdentity();
        String projectName = jdbcConnection.getProjectName(identity);

        Statement stmt = null;

        // Format and attribute rows are inserted before the device layout row. Nothing here
        // removes rows already written if a later insert fails.
        try {
            // Write all the formats for the device layout.
            writeFormatsForDeviceLayout(sqlConnection, projectName, deviceLayout);

            // Flags are written as the literals 1 and 0, and numbers unquoted. retrieveObjectImpl
            // reads these back, treating only "1" as true.
            stmt = sqlConnection.createStatement();

            // Add the object to the table, filling the columns with the correct
            // data from the object
            String sql =
                    "insert into " + deviceLayoutsTableName +
                    " (PROJECT,LAYOUT,DEVICE,DEFAULTFRAGMENT,DEFAULTSEGMENT," +
                    " CACHETHISPOLICY, RETAINDURINGRETRY," +
                    " RETRYFAILEDRETRIEVAL, TIMETOLIVE," +
                    " RETRYINTERVAL, RETRYMAXCOUNT ) " +
                    "values (" +
                    JDBCAccessorHelper.quoteValue(projectName) + "," +
                    JDBCAccessorHelper.quoteValue(deviceLayout.getName()) +
                    "," +
                    JDBCAccessorHelper.quoteValue(deviceLayout.getDeviceName()) +
                    "," +
                    JDBCAccessorHelper.quoteValue(
                    deviceLayout.getDefaultFragmentName()) +
                    "," +
                    JDBCAccessorHelper.quoteValue(
                    deviceLayout.getDefaultSegmentName()) +
                    "," +
                    (deviceLayout.getCacheThisPolicy() ? "1" : "0") +
                    "," +
                    (deviceLayout.getRetainDuringRetry() ? "1" : "0") +
                    "," +
                    (deviceLayout.getRetryFailedRetrieval() ? "1" : "0") +
                    "," +
                    deviceLayout.getTimeToLive() + "," +
                    deviceLayout.getRetryInterval() + "," +
                    deviceLayout.getRetryMaxCount() + ")";
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.executeUpdate(sql);

        } catch (SQLException e) {
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // An exception thrown from this finally block replaces any exception already leaving
            // the try block.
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
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // The rows of the layout are written anew.
        removeObjectImpl(connection, object.getIdentity());
        addObjectImpl(connection, object);
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Callers must pass a DeviceLayoutIdentity; any other identity type fails the cast.
        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);

        Statement stmt = null;

        // Format and attribute rows are deleted before the device layout row they belong to.
        try {
            // Delete the associated formats.
            deleteFormatsForDeviceLayout(sqlConnection, projectName,
                                         name, deviceName);

            stmt = sqlConnection.createStatement();

            // Delete the object from the table
            String sql =
                    "delete from " + deviceLayoutsTableName + " where" +
                    " PROJECT = " +
                    JDBCAccessorHelper.quoteValue(projectName) + " and" +
                    " LAYOUT = " +
                    JDBCAccessorHelper.quoteValue(name) + " and" +
                    " DEVICE = " +
                    JDBCAccessorHelper.quoteValue(deviceName);
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.executeUpdate(sql);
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
     *  Remove all objects managed by this accessor as children of
     *  the specified parent object. The parent object is to be
     *  removed. When this is done depends on the application in question.
     *
     * @param connection the connection to the repository
     * @param parent     the parent identity
     * @throws RepositoryException when an error has occurred.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // The parent is the device-independent layout, so every device variant of it is removed.
        LayoutIdentity id = (LayoutIdentity) parent;
        String name = id.getName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parent);

        Statement stmt = null;
        try {
            // Delete the associated formats for all devices.
            deleteFormatsForDeviceLayout(sqlConnection, projectName,
                                         name, null);

            stmt = sqlConnection.createStatement();

            // Delete the object from the table
            String sql =
                    "delete from " + deviceLayoutsTableName + " where" +
                    " PROJECT = " + JDBCAccessorHelper.quoteValue(projectName)
                    + " and " +
                    " LAYOUT = " + JDBCAccessorHelper.quoteValue(name);

            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            stmt.executeUpdate(sql);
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
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws LayoutException, RepositoryException {

        // The layout factory falls back to the runtime factory only when none has been registered
        // on Layout.
        LayoutFactory layoutFactory = Layout.getFactory();
        if (layoutFactory == null) {
            // Use the runtime layout factory. This can be used to generate
            // all runtime layout objects and is harmless when dealing with a
            // design layout, as it will not be used for those anyway.
            layoutFactory = new RuntimeLayoutFactory();
        }
        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        LayoutBuilder builder = new LayoutBuilder(layoutFactory);

        Statement stmt = null;
        ResultSet rs = null;
        String defaultFragmentName = null;
        String defaultSegmentName = null;

        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(identity);
        try {
            stmt = sqlConnection.createStatement();
            // Read the default fragment and segment names and the caching
            // settings from the device layout table.
            String sql =
                    "select DEFAULTFRAGMENT,DEFAULTSEGMENT,CACHETHISPOLICY" +
                    ",RETAINDURINGRETRY,RETRYFAILEDRETRIEVAL,TIMETOLIVE,RETRYINTERVAL," +
                    "RETRYMAXCOUNT from " +
                    deviceLayoutsTableName + " where" +
                    " PROJECT = " + JDBCAccessorHelper.quoteValue(projectName) +
                    " and" +
                    " LAYOUT = " + JDBCAccessorHelper.quoteValue(name) + " and" +
                    " DEVICE = " + JDBCAccessorHelper.quoteValue(deviceName);
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The result set is read again after the format tree has been built (columns 3 to 8),
            // so the statement must stay open until then. Closing the statement closes the result
            // set.
            rs = stmt.executeQuery(sql);
            // No matching device layout row yields null, not an exception. The statement is closed
            // first because the second try block is never reached.
            if (!rs.next()) {
                // Failed to retrieve the device layout so return null.
                stmt.close();
                return null;
            } else {
                // Save retrieved data to set later.
                defaultFragmentName = rs.getString(1);
                defaultSegmentName = rs.getString(2);
            }
        } catch (SQLException e) {
            // A failure while closing is only logged, so the original SQLException is the one
            // reported.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        }

        try {
            // Create the device layout.
            builder.createLayout(name, deviceName);

            // These two attributes are set explicitly from the device layout row; the same names
            // may also arrive later from the -1 attribute rows.
            builder.setAttribute("DefaultFragmentName", defaultFragmentName);
            builder.setAttribute("DefaultSegmentName", defaultSegmentName);
            // Read all the formats for the device layout.
            readFormatsForDeviceLayout(sqlConnection, projectName, builder);
            DeviceLayout lyt = builder.getLayout();
            // Set flags.
            lyt.setCacheThisPolicy("1".equals(rs.getString(3)));
            lyt.setRetainDuringRetry("1".equals(rs.getString(4)));
            lyt.setRetryFailedRetrieval("1".equals(rs.getString(5)));
            lyt.setTimeToLive(rs.getInt(6));
            lyt.setRetryInterval(rs.getInt(7));
            lyt.setRetryMaxCount(rs.getInt(8));
            // The project comes from the identity, not from the database row.
            lyt.setProject(identity.getProject());
            // A close failure on the success path is thrown. In the catch block below it is only
            // logged, so the original error wins.
            try {
                stmt.close();
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
            return lyt;
        } catch (SQLException e) {
            try {
                // stmt is always non-null here, because the first try block either set it or
                // threw.
                stmt.close();
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
            logger.error(e.getLocalizedMessage(), e);
            throw new JDBCRepositoryException(e);
        } catch (LayoutException e) {
            try {
                stmt.close();
            } catch (SQLException sqle) {
                logger.error(sqle.getLocalizedMessage(), sqle);
            }
            throw e;
        }
    }

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            String newName)
            throws RepositoryException {
        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String[] tables = {deviceLayoutsTableName, layoutFormatsTableName,
                           formatAttributesTableName};
        for (int i = 0; i < tables.length; i++) {
            JDBCAccessorHelper.update(connection, "update " + tables[i]
                    + " set LAYOUT = ? where PROJECT = ? and LAYOUT = ?"
                    + " and DEVICE = ?", new Object[] {newName,
                    ((JDBCRepositoryConnection) connection).getProjectName(id),
                    id.getName(), id.getDeviceName()});
        }
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        LayoutIdentity parentId = (LayoutIdentity) parent;
        final String parentName = parentId.getName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parent);

        final Project project = parent.getProject();
        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // Read in the data from the device layouts table
            String sql =
                    "select DEVICE from " + deviceLayoutsTableName + " where" +
                    " PROJECT = " + JDBCAccessorHelper.quoteValue(projectName) +
                    " and " +
                    " LAYOUT = " + JDBCAccessorHelper.quoteValue(parentName) +
                    " order by DEVICE";
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The result set is not closed here. It is handed to the enumeration below, which
            // reads it after this method returns.
            ResultSet rs = stmt.executeQuery(sql);

            RepositoryEnumeration sqlEnumeration =
                    new SQLResultSetEnumeration(rs) {
                        protected Object getData() throws RepositoryException {
                            try {
                                // Each element is built from column 1 of the result set's current
                                // row, with the project and layout name captured from the parent.
                                DeviceLayoutIdentity i = new DeviceLayoutIdentity(
                                                                    project,
                                                                    parentName,
                                                                    rs.
                                                                      getString(
                                                                      1));
                                return i;
                            } catch (SQLException e) {
                                logger.error(e.getLocalizedMessage(), e);
                                throw new JDBCRepositoryException(e);
                            }
                        }
                    };

            // The enumeration still reads from the result set, so the
            // statement must stay open; clearing the reference keeps the
            // finally block from closing it.
            stmt = null;

            return sqlEnumeration;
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
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        LayoutIdentity parentId = (LayoutIdentity) parent;
        String parentName = parentId.getName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parent);

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // Read in the data from the device layouts table
            String sql =
                    "select DEVICE from " + deviceLayoutsTableName + " where" +
                    " PROJECT = " + JDBCAccessorHelper.quoteValue(projectName) +
                    " and " +
                    " LAYOUT = " + JDBCAccessorHelper.quoteValue(parentName) +
                    " order by DEVICE";
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Unlike enumerateObjectIdentities, all rows are copied into the collection first, so
            // the statement can be closed in finally.
            ResultSet rs = stmt.executeQuery(sql);

            // Rows are ordered by DEVICE; an empty result gives an empty collection, not null.
            Collection collection = new ArrayList();
            while (rs.next()) {
                DeviceLayoutIdentity identity =
                        new DeviceLayoutIdentity(parent.getProject(), parentName,
                                                rs.getString(1));
                collection.add(identity);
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

    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc inherited from super class.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc inherited from super class.
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();
        JDBCRepositoryConnection jdbcConnection
                = (JDBCRepositoryConnection) connection;
        // The lock key is the triple of class name "DeviceLayout", layout name and device name.
        // unlockObject must build the identical triple.
        String className = "DeviceLayout";
        String objectName = name;
        String uniqueKey = deviceName;
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // Javadoc inherited from super class.
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        DeviceLayoutIdentity id = (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        // Must match the triple used by lockObject, or the lock taken there is not the one
        // released.
        String className = "DeviceLayout";
        String objectName = name;
        String uniqueKey = deviceName;
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }


    // Javadoc inherited.
    public boolean hasDeviceLayoutChanged(
            RepositoryConnection connection,
            DeviceLayout layout)
            throws RepositoryException {

        // Always reports a change, so callers never skip a reload on the strength of this check.
        if(logger.isDebugEnabled()) {
            logger.debug("Cannot easily detect change in device layout " +
                         "so assume it has always changed");
        }
        return true;
    }

    /**
     * Determine whether the specified type is of a format or a
     * sub-component.
     */
    protected boolean isFormat(String type) {
        // A type containing a dot names a sub-component. Any other type names a format, which is
        // pushed and given children.
        return type.indexOf(".") == -1;
    }

    /**
     * Read the formats and their attributes for the device layout being
     * built and feed them to the builder.
     *
     * @param connection the database connection
     * @param projectName the name of the project
     * @param builder the builder of the device layout
     */
    private void readFormatsForDeviceLayout(
            Connection connection,
            String projectName,
            LayoutBuilder builder)
            throws LayoutException, SQLException {

        Statement formatStmt = null;
        Statement formatAttributeStmt = null;
        try {
            // Two statements are needed because both result sets are read in turn, interleaved.
            // Re-executing one statement would close the result set it already has open.
            formatStmt = connection.createStatement();
            formatAttributeStmt = connection.createStatement();

            // Read in all the data for the formats in the device layout.
            String sql =
                    "select INSTANCE, PARENT, CHILDINDEX, TYPE" +
                    " from " + layoutFormatsTableName + " where" +
                    " LAYOUT = " +
                    JDBCAccessorHelper.quoteValue(builder.getName()) + " and" +
                    " PROJECT = " +
                    JDBCAccessorHelper.quoteValue(projectName) + " and" +
                    " DEVICE = " +
                    JDBCAccessorHelper.quoteValue(builder.getDeviceName()) +
                    " order by INSTANCE";
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            FormatResultSet formatRS =
                    new FormatResultSet(formatStmt.executeQuery(sql));

            sql =
                    "select INSTANCE, NAME, VALUE" +
                    " from " + formatAttributesTableName + " where" +
                    " PROJECT = " +
                    JDBCAccessorHelper.quoteValue(projectName) + " and" +
                    " LAYOUT = " +
                    JDBCAccessorHelper.quoteValue(builder.getName()) + " and" +
                    " DEVICE = " +
                    JDBCAccessorHelper.quoteValue(builder.getDeviceName()) +
                    " order by INSTANCE";
            if(logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            AttributeResultSet attributeRS =
                    new AttributeResultSet(
                            formatAttributeStmt.executeQuery(sql));

            // Layout-level attributes are stored under instance -1, which is also the PARENT value
            // of the root format. Both result sets are ordered by INSTANCE, so the -1 attribute
            // rows come first and must be consumed here, before any format is read.
            readAttributes(-1, builder, attributeRS);
            readChildren(-1, builder, formatRS, attributeRS);
        } finally {
            // Close all statements and result sets.
            if (formatStmt != null) {
                // Closing each statement also closes the result set it produced.
                formatStmt.close();
            }
            if (formatAttributeStmt != null) {
                formatAttributeStmt.close();
            }
        }
    }

    /**
     * Read the attributes of the specified instance and set them on the
     * builder.
     *
     * @param instance the instance whose attributes are read
     * @param builder the builder of the device layout
     * @param attributeRS the attribute records
     * @throws SQLException if the records could not be read
     * @throws LayoutException if the builder rejects an attribute
     */
    private void readAttributes(
            long instance,
            LayoutBuilder builder,
            AttributeResultSet attributeRS)
            throws SQLException, LayoutException {

        // Set the attributes on the specified format or sub-component.
        while (attributeRS.getNextAttributeOf(instance)) {
            String name = attributeRS.getName();
            String value = attributeRS.getValue();
            // Set the attributes of the newly pushed format. This seems to
            // have to take place after the format has been pushed.
            builder.setAttribute(name, value);
        }

        // Called even when the instance has no attribute rows, so the builder is told on every
        // format and sub-component that its attributes are complete.
        builder.attributesRead();
    }

    /**
     * Read the children of the specified instance, recursing into child
     * formats.
     *
     * @param parentInstance the instance whose children are read
     * @param builder the builder of the device layout
     * @param formatRS the format records
     * @param attributeRS the attribute records
     * @throws LayoutException if the builder rejects a format
     * @throws SQLException if the records could not be read
     */
    private void readChildren(
            long parentInstance,
            LayoutBuilder builder,
            FormatResultSet formatRS,
            AttributeResultSet attributeRS)
            throws LayoutException, SQLException {

        if(logger.isDebugEnabled()) {
            logger.debug("Reading children of instance " + parentInstance);
        }
        // The loop ends at the first row whose PARENT differs; that row stays loaded in formatRS
        // for a caller higher up. In the example above, readChildren(4) stops at E (PARENT 0),
        // readChildren(3) stops on the same row without advancing, and readChildren(0) then
        // accepts E.
        while (formatRS.getNextChildOf(parentInstance)) {
            long instance = formatRS.getInstance();
            int childIndex = formatRS.getChildIndex();
            String type = formatRS.getType();

            if (isFormat(type)) {
                // The format is pushed before its attributes are read, because setAttribute
                // applies to the format currently on the builder.
                builder.pushFormat(type, childIndex);
                readAttributes(instance, builder, attributeRS);
                // Now read all the children of the newly created format.
                readChildren(instance, builder, formatRS, attributeRS);
                builder.popFormat();
            } else {
                // Sub-components are leaves. writeSubComponents never writes rows with a
                // sub-component as PARENT, so no children are read for them.
                builder.createSubComponent(type, childIndex);
                readAttributes(instance, builder, attributeRS);
            }
        }
    }

    /**
     * Write the layout attributes and the format tree of the device layout.
     *
     * @param connection the database connection
     * @param projectName the name of the project
     * @param deviceLayout the device layout to write
     * @throws SQLException if writing failed
     */
    private void writeFormatsForDeviceLayout(
            Connection connection, String projectName, DeviceLayout deviceLayout)
            throws SQLException {

        PreparedStatement formatStmt = null;
        PreparedStatement formatAttributeStmt = null;

        try {
            // Write all of the non-attribute data in the format tree to the
            // layout formats table using a PreparedStatement.
            String sql =
                    "insert into " + layoutFormatsTableName +
                    " (PROJECT,LAYOUT,DEVICE,INSTANCE,PARENT,CHILDINDEX,TYPE) " +
                    "values (?,?,?,?,?,?,?)";
            // Parameters 1 to 3 are set once here. They keep their values across every
            // executeUpdate, so writeFormat and writeSubComponents set only parameters 4 to 7.
            formatStmt = connection.prepareStatement(sql);
            formatStmt.setString(1, projectName);
            formatStmt.setString(2, deviceLayout.getName());
            formatStmt.setString(3, deviceLayout.getDeviceName());

            // Write all of the attribute data in the format tree to the
            // attribute table using a PreparedStatement.
            sql =
                    "insert into " + formatAttributesTableName +
                    " (PROJECT,LAYOUT,DEVICE,INSTANCE,NAME,VALUE) " +
                    "values (?,?,?,?,?,?)";
            // As with formatStmt, parameters 1 to 3 are fixed for the whole layout.
            // writeAttributes sets parameters 4 to 6.
            formatAttributeStmt = connection.prepareStatement(sql);
            formatAttributeStmt.setString(1, projectName);
            formatAttributeStmt.setString(2, deviceLayout.getName());
            formatAttributeStmt.setString(3, deviceLayout.getDeviceName());

            // These layout-level values are written under instance -1. On reading they come back
            // through readAttributes(-1) as well as the explicit setAttribute calls in
            // retrieveObjectImpl.
            SimpleAttributeContainer attributes = new SimpleAttributeContainer();
            attributes.setAttribute(
                    "DefaultFragmentName",
                    deviceLayout.getDefaultFragmentName());
            attributes.setAttribute(
                    "DefaultSegmentName",
                    deviceLayout.getDefaultSegmentName());
            attributes.setAttribute(
                    "LayoutGroupName",
                    deviceLayout.getLayoutGroupName());
            attributes.setAttribute(
                    "DestinationLayout",
                    deviceLayout.getDestinationLayout());
            // Write out the attributes
            writeAttributes(attributes, -1, formatAttributeStmt);

            Format root = deviceLayout.getRootFormat();
            // Protect for layouts with no base format
            if (root != null) {
                // Root gets instance 0, PARENT -1 and CHILDINDEX -1. A layout without a root
                // format stores only its -1 attributes.
                writeFormat(root, 0, -1, -1, formatStmt, formatAttributeStmt);

            }
        } finally {
            if (formatStmt != null) {
                formatStmt.close();
            }
            if (formatAttributeStmt != null) {
                formatAttributeStmt.close();
            }
        }
    }

    /**
     * Write a format, its attributes, its sub-components and its children.
     *
     * @param format the format to write
     * @param instance the instance number of the format
     * @param parentInstance the instance number of the parent
     * @param childIndex the index of the format within its parent
     * @param formatStmt the statement inserting formats
     * @param formatAttributeStmt the statement inserting attributes
     * @return the last instance number used
     * @throws SQLException if writing failed
     */
    private long writeFormat(
            Format format, long instance, long parentInstance, int childIndex,
            PreparedStatement formatStmt, PreparedStatement formatAttributeStmt)
            throws SQLException {

        // TYPE is stored as the FormatTypeMapper key string. For formats this string must contain
        // no dot, or reading would treat the row as a sub-component.
        String type = FormatTypeMapper.getKeyString(format.getFormatType());
        formatStmt.setLong(4, instance);
        formatStmt.setLong(5, parentInstance);
        formatStmt.setInt(6, childIndex);
        formatStmt.setString(7, type);
        if(logger.isDebugEnabled()) {
            logger.debug("Inserting into " + layoutFormatsTableName + "," +
                         " INSTANCE: " + instance +
                         " PARENT: " + parentInstance +
                         " CHILDINDEX: " + childIndex +
                         " TYPE: " + type);
        }
        formatStmt.executeUpdate();

        // Write out the attributes of the specified format.
        writeAttributes(format, instance, formatAttributeStmt);

        // Numbering is depth-first pre-order: sub-components take the numbers straight after their
        // owner, then each child format and its whole subtree in turn. For example, root 0 with
        // sub-components A and B and children C (which holds D) and E gives A=1, B=2, C=3, D=4
        // with PARENT 3, and E=5 with PARENT 0. Reading relies on this order.
        long lastInstance = instance;

        // Recurse down the format tree
        lastInstance = writeSubComponents(
                format, instance, lastInstance, formatStmt, formatAttributeStmt);
        lastInstance = writeChildren(
                format, instance, lastInstance, formatStmt, formatAttributeStmt);

        return lastInstance;
    }

    /**
     * Write all of the attribute data of the specified container.
     * @param attributes the attributes to write
     * @param instance the instance number the attributes belong to
     * @param formatAttributeStmt the statement inserting attributes
     */
    private void writeAttributes(
            SimpleAttributeContainer attributes,
            long instance, PreparedStatement formatAttributeStmt)
            throws SQLException {

        // The instance parameter is set once and shared by every attribute of this container. An
        // empty container writes no rows.
        formatAttributeStmt.setLong(4, instance);
        Iterator iterator = attributes.attributeNames();
        while (iterator.hasNext()) {
            String name = (String)iterator.next();
            Object value = attributes.getAttribute(name);
            String strValue = null;
            // A null attribute value is passed to setString as null rather than converted. A
            // FormatType value is stored as its mapper key, and any other value as its toString().
            if (value != null) {
                if (value instanceof FormatType) {
                    strValue =
                        FormatTypeMapper.getKeyString((FormatType)value);
                } else {
                    strValue = value.toString();
                }
            }
            formatAttributeStmt.setString(5, name);
            formatAttributeStmt.setString(6, strValue);
            if(logger.isDebugEnabled()) {
                logger.debug("Inserting into " + formatAttributesTableName +
                             "," +
                             " INSTANCE: " + instance +
                             " NAME: " + name +
                             " VALUE: " + strValue);
            }
            formatAttributeStmt.executeUpdate();
        }
    }
    /**
     * For each and every sub-component that the specified owner has,
     * write that out.  The instance value is altered by the number of
     * children that have been written for this parent.
     */
    private long writeSubComponents(
            Format owner,
            long ownerInstance,
            long instance,
            PreparedStatement formatStmt,
            PreparedStatement formatAttributeStmt)
            throws SQLException {

        // A null enumeration means the format has no sub-components. The counter is returned
        // unchanged, so the next child takes the following number.
        Enumeration e = owner.getSubComponentInfo();
        if (e == null) {
            // No sub-component info available - get out.
            return instance;
        }
        while (e.hasMoreElements()) {
            Format.SubComponentInfo info =
                    (Format.SubComponentInfo) e.nextElement();

            SimpleAttributeContainer container = info.getContainer();
            String type = info.getType();
            int childIndex = info.getChildIndex();

            // Need to increment the sub-component first in case there are
            // no sub-components but more format children so that the
            // instance IDs don't overlap.
            instance++;

            // PARENT is the owner's instance, while instance is the running counter that continues
            // after any earlier siblings' subtrees.
            formatStmt.setLong(4, instance);
            formatStmt.setLong(5, ownerInstance);
            formatStmt.setInt(6, childIndex);
            formatStmt.setString(7, type);
            if(logger.isDebugEnabled()) {
                logger.debug("Inserting into " + layoutFormatsTableName + "," +
                        " INSTANCE: " + instance +
                        " PARENT: " + ownerInstance +
                        " CHILDINDEX: " + childIndex +
                        " TYPE: " + type);
            }
            formatStmt.executeUpdate();

            writeAttributes(container, instance, formatAttributeStmt);
        }
        // Returns the highest instance number used so far, which the caller continues from.
        return instance;
    }

    /**
     * For each and every child of the specified parent, write that out as
     * well as it's own children.  The instance value is altered by the
     * number of children that have been written for this parent.
     */
    private long writeChildren(
            Format parent,
            long parentInstance,
            long instance,
            PreparedStatement formatStmt,
            PreparedStatement formatAttributeStmt)
            throws SQLException {

        int count = parent.getNumChildren();
        for (int i = 0 ; i < count ; i++) {
            Format child = parent.getChildAt(i);
            // Empty child slots are skipped and consume no instance number. The slot index i is
            // still stored as CHILDINDEX, so gaps between slots are kept.
            if (child != null) {
                // Each child takes the number one past the last used by the previous sibling's
                // subtree. writeFormat returns the last number used inside the new child's
                // subtree.
                instance++;
                instance = writeFormat(
                    child, instance, parentInstance, i, formatStmt, formatAttributeStmt);
            }
        }
        return instance;
    }

    /**
     * Delete all formats for a single device layout.
     *
     * @param connection - The database connection to execute the SQL
     * @param projectName - The name of the project.
     * @param name - The name of the device layout that owns the formats.
     * @param deviceName - The name of the device. If null then all
     * formats for all devices attached to this layout will be deleted.
     *
     * @throws SQLException if deleting failed
     */
    private void deleteFormatsForDeviceLayout(
            Connection connection,
            String projectName,
            String name,
            String deviceName)
            throws SQLException {

        Statement stmt = null;

        try {
            stmt = connection.createStatement();
            // The same quoted name is used for both tables.
            String quotedName = JDBCAccessorHelper.quoteValue(name);
            // Delete all rows from the layout formats table for the specified
            // layout.
            StringBuffer sql = new StringBuffer(
                    "delete from " + layoutFormatsTableName +
                    " where" +
                    " LAYOUT = " + quotedName);
            sql.append(" and PROJECT = ").append(
                    JDBCAccessorHelper.quoteValue(projectName));
            // Without a device name the delete covers every device of the layout within the
            // project.
            if(deviceName != null) {
              sql.append(
                    " and DEVICE = " + JDBCAccessorHelper.quoteValue(deviceName));
            }

            if(logger.isDebugEnabled()) {
                logger.debug(sql.toString());
            }
            stmt.executeUpdate(sql.toString());

            // Delete all rows from the format attributes table for the
            // specified layout.
            sql = new StringBuffer("delete from " + formatAttributesTableName +
                    " where" +
                    " LAYOUT = " + quotedName);
            sql.append(" and PROJECT = ").append(
                    JDBCAccessorHelper.quoteValue(projectName));
            if(deviceName != null) {
                sql.append(
                    " and DEVICE = " + JDBCAccessorHelper.quoteValue(deviceName));
            }

            if(logger.isDebugEnabled()) {
                logger.debug(sql.toString());
            }
            // The second delete runs on a freshly created statement. The finally block closes
            // whichever statement is current.
            stmt.close();
            stmt = connection.createStatement();
            stmt.executeUpdate(sql.toString());
        } finally {
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * Cache for getSupportedClass, visible within the package.
     */
    static Class deviceLayoutClass;

    static Class loadClass(String name) {
        try {
            // A missing class is reported as NoClassDefFoundError, an unchecked Error, so callers
            // need no checked-exception handling.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Iterate through the set of matching records in the layout formats
     * table.
     */
    class FormatResultSet {

        /**
         * The open result set.
         */
        private ResultSet rs;

        /**
         * Flag indicating whether the iterator is done or not.
         */
        private boolean done;

        /**
         * Flag indicating whether the current record matches that which is
         * being looked for.
         */
        private boolean matched;

        /**
         * The corresponding fields in the current matching record,
         * if there is one. These are undefined if there is no current matching
         * record.
         */
        private long instance;

        private long parentInstance;

        private int childIndex;

        private String type;

        public FormatResultSet(ResultSet rs) {
            this.rs = rs;
            // Starting as matched makes the first call fetch the first row.
            this.matched = true;
        }

        /**
         * Get the next child instance of the specified parent instance.
         *
         * @param parentInstance   The parent instance to search for.
         * @return true if there is a next instance, false otherwise.
         */
        public boolean getNextChildOf(long parentInstance) throws SQLException {
            // Once the end has been seen, later calls return false without calling next() on the
            // finished result set again.
            if (done) {
                if(logger.isDebugEnabled()) {
                    logger.debug("FormatResultSet: done");
                }
                return false;
            }
            // Advance only once the previous row has been handed out; an unmatched row is held for
            // a later request.
            if (matched) {
                if (!rs.next()) {
                    if(logger.isDebugEnabled()) {
                        logger.debug("FormatResultSet: reached end of result set");
                    }
                    done = true;
                    return false;
                }
                // We've got a next matching record, load the fields.
                instance = rs.getLong(1);
                this.parentInstance = rs.getLong(2);
                childIndex = rs.getInt(3);
                type = rs.getString(4);
                if(logger.isDebugEnabled()) {
                    logger.debug("FormatResultSet: " +
                                 "INSTANCE: " + instance +
                                 " PARENT: " + this.parentInstance +
                                 " CHILDINDEX: " + childIndex +
                                 " TYPE: " + type);
                }
            }
            // Check to see whether the current field matches the given parent.
            matched = this.parentInstance == parentInstance;
            if(logger.isDebugEnabled()) {
                logger.debug("FormatResultSet: " +
                             "current PARENT: " + this.parentInstance +
                             " requested PARENT: " + parentInstance);
            }
            // A false result keeps the current row loaded and leaves matched false, so the next
            // call, usually from an ancestor level, tests the same row again instead of skipping
            // it.
            return matched;
        }

        public long getInstance() {
            return instance;
        }

        public int getChildIndex() {
            return childIndex;
        }

        /**
         * Get the type of the matched child.
         *
         * @return the type
         */
        public String getType() {
            return type;
        }
    }

    /**
     * Iterate through the set of matching records in the format attributes
     * table.
     */
    class AttributeResultSet {
        /**
         * The open result set.
         */
        private ResultSet rs;

        /**
         * Flag indicating whether the iterator is done or not.
         */
        private boolean done;

        /**
         * Flag indicating whether the current record matches that which is
         * being looked for.
         */
        private boolean matched;

        private long instance;
        private String name;
        private String value;

        public AttributeResultSet(ResultSet rs) {
            this.rs = rs;
            // Starting as matched makes the first call fetch the first row.
            this.matched = true;
        }

        /**
         * Get the next attribute of the specified instance.
         *
         * @param instance   The instance to search for.
         * @return true if there is a next attribute, false otherwise.
         */
        public boolean getNextAttributeOf(long instance)
                throws SQLException {
            if (done) {
                return false;
            }
            // The same lookahead as FormatResultSet: an attribute row is consumed only after the
            // instance it names has been requested. Instances must be requested in ascending
            // order. A row whose instance is never requested holds back every row after it.
            if (matched) {
                if (!rs.next()) {
                    done = true;
                    return false;
                }
                // We've got a next matching record, load the fields.
                this.instance = rs.getLong(1);
                this.name = rs.getString(2);
                this.value = rs.getString(3);
            }
            // Check to see whether the current field matches the given instance.
            matched = this.instance == instance;

            return matched;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
