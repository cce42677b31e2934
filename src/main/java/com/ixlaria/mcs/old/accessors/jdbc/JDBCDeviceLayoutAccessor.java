/*
 * Stores and loads device layouts, each identified by a layout name plus a device name, in three
 * tables whose names share a configurable prefix. One table holds a row per device layout, one
 * holds a tree of format and sub-component rows, and one holds name/value attribute rows for each
 * tree node. Adding writes the tree and attributes first, numbering nodes depth-first from 0 with
 * the device layout itself as instance -1, and then inserts the device layout row. Retrieval reads
 * the device layout row, then walks the tree and attribute rows, both sorted by instance, through
 * two lookahead cursors that feed a LayoutBuilder. Removal deletes tree and attribute rows before
 * device layout rows, either for one device or for every device of a layout. Update, rename, copy
 * and child retrieval throw UnsupportedOperationException.
 */
package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.old.accessors.LayoutBuilder;
import com.ixlaria.mcs.old.layouts.DeviceLayout;
import com.ixlaria.mcs.old.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.old.layouts.Format;
import com.ixlaria.mcs.old.layouts.FormatType;
import com.ixlaria.mcs.old.layouts.FormatTypeMapper;
import com.ixlaria.mcs.old.layouts.Layout;
import com.ixlaria.mcs.old.layouts.LayoutException;
import com.ixlaria.mcs.old.layouts.LayoutFactory;
import com.ixlaria.mcs.old.layouts.LayoutIdentity;
import com.ixlaria.mcs.old.layouts.RuntimeLayoutFactory;
import com.ixlaria.mcs.old.objects.RepositoryObject;
import com.ixlaria.mcs.old.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.old.utilities.SimpleAttributeContainer;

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

import org.apache.log4j.Category;

/**
 * JDBC accessor for device layouts.
 */
public class JDBCDeviceLayoutAccessor
        extends AbstractCachingAccessor {

    /**
     * Copyright notice.
     */
    private static final String mark =
            "(c) Sample Corp 2002. All Rights Reserved.";

    /**
     * Category for logging messages.
     */
    private static Category logger =
            Category.getInstance(
                    "com.ixlaria.mcs.old.accessors.jdbc.JDBCDeviceLayoutAccessor");

    /**
     * Table used for device layouts.
     */
    private String deviceLayoutsTableName;

    /**
     * Table used for formats.
     */
    private String layoutFormatsTableName;

    /**
     * Table used to store format attributes.
     */
    private String formatAttributesTableName;

    /**
     * Accessors on which this depends.
     */
    private Collection dependentAccessors;

    /**
     * Parent accessor.
     */
    private JDBCLayoutAccessor parentAccessor;

    /**
     * Column index of layout data in layout formats table.
     */
    private static final int LAYOUT_COLUMN_INDEX = 1;

    /**
     * Column index of device data in layout formats table.
     */
    private static final int DEVICE_COLUMN_INDEX = 2;

    /**
     * Column index of instance data in layout formats table.
     */
    private static final int INSTANCE_COLUMN_INDEX = 3;

    /**
     * Column index of parent data in layout formats table.
     */
    private static final int PARENT_COLUMN_INDEX = 4;

    /**
     * Column index of child index data in layout formats table.
     */
    private static final int CHILDINDEX_COLUMN_INDEX = 5;

    /**
     * Column index of type data in layout formats table.
     */
    private static final int TYPE_COLUMN_INDEX = 6;

    /**
     * Column index of name data in format attributes table.
     */
    private static final int NAME_COLUMN_INDEX = 4;

    /**
     * Column index of value data in format attributes table.
     */
    private static final int VALUE_COLUMN_INDEX = 5;

    /**
     * Construct an instance using the specified parent JDBCLayoutAccessor.
     *
     * @param parentAccessor Parent layout accessor.
     */
    public JDBCDeviceLayoutAccessor(JDBCLayoutAccessor parentAccessor) {
        // Delegates with the prefix "VM", so the tables become VMDEVICE_LAYOUTS, VMLAYOUT_FORMATS
        // and VMFORMAT_ATTRIBUTES.
        this(parentAccessor, "VM");
    }

    /**
     * Construct an instance using the specified parent JDBCLayoutAccessor.
     *
     * @param parentAccessor Parent layout accessor.
     * @param prefix for table names.
     */
    public JDBCDeviceLayoutAccessor(JDBCLayoutAccessor parentAccessor,
                                    String prefix) {
        this.parentAccessor = parentAccessor;
        // Starts with no dependent accessors. Collections.EMPTY_LIST is immutable, so a caller
        // that tries to add to the returned collection gets UnsupportedOperationException.
        this.dependentAccessors = Collections.EMPTY_LIST;
        // Each table name is the prefix followed by a fixed suffix, so prefix "XY" gives
        // XYDEVICE_LAYOUTS. A null prefix is appended by StringBuffer as the text "null".
        deviceLayoutsTableName =
                new StringBuffer().
                        append(prefix).
                        append("DEVICE_LAYOUTS").
                        toString();

        // Holds one row per format or sub-component node of each device layout's tree, keyed by
        // LAYOUT, DEVICE and INSTANCE, with PARENT pointing to the owning node's instance.
        layoutFormatsTableName =
                new StringBuffer().
                        append(prefix).
                        append("LAYOUT_FORMATS").
                        toString();

        // Holds one row per attribute, keyed by LAYOUT, DEVICE and the INSTANCE of the node it
        // belongs to. Instance -1 holds the device layout's own attributes.
        formatAttributesTableName =
                new StringBuffer().
                        append(prefix).
                        append("FORMAT_ATTRIBUTES").
                        toString();
    }

    /**
     * Get the name  of the table used for device layouts.
     *
     * @return Name of the table used for device layouts.
     */
    String getDeviceLayoutsTableName() {
        // Returns the prefixed name built in the constructor, such as VMDEVICE_LAYOUTS for the
        // default prefix.
        return deviceLayoutsTableName;
    }

    // Javadoc inherited.
    String getNameColumn() {
        // LAYOUT is the column that carries the layout name in all three tables, and every query
        // here filters on it.
        return "LAYOUT";
    }

    /**
     * Static cache for the resolved DeviceLayout class, shared by all instances and filled on the
     * first call to getSupportedClass.
     */
    static Class deviceLayoutClass;

    // Javadoc inherited
    public Class getSupportedClass() {
        // Resolves the class by name on first use and stores it. There is no synchronization, so
        // two threads may both resolve it; both resolve the same class name.
        return deviceLayoutClass == null ?
                (deviceLayoutClass = classForName(
                        "com.ixlaria.mcs.old.layouts.DeviceLayout")) :
                deviceLayoutClass;
    }

    /**
     * Always returns the list set in the constructor, which is empty.
     */
    public Collection getDependentAccessors() {
        return this.dependentAccessors;
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The object must be a DeviceLayout and the connection a JDBCRepositoryConnection;
        // otherwise these casts throw ClassCastException before any SQL runs.
        DeviceLayout deviceLayout = (DeviceLayout) object;
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        Statement stmt = null;
        // Format and attribute rows are written before the device layout row. If writing them
        // throws SQLException, the insert below is skipped and the error is rethrown wrapped.
        try {
            // Write formats for the layout being added.
            writeFormatsForDeviceLayout(sqlConnection, deviceLayout);

            // Write out the device layout data.
            stmt = sqlConnection.createStatement();
            // Values are inlined as text through quoteValue rather than bound as parameters. The
            // three flags become 1 or 0, and the numeric settings are appended as decimal text, so
            // a time to live of 300 becomes 300.
            String sql =
                    new StringBuffer()
                            .append("insert into ")
                            .append(deviceLayoutsTableName)
                            .append(" (LAYOUT,DEVICE,DEFAULTFRAGMENT,DEFAULTSEGMENT, CACHETHISPOLICY, ")
                            .append("RETAINDURINGRETRY, RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, ")
                            .append("RETRYMAXCOUNT ) ")
                            .append("values (")
                            .append(JDBCAccessorHelper.quoteValue(deviceLayout.getName()))
                            .append(",")
                            .append(JDBCAccessorHelper.quoteValue(deviceLayout.getDeviceName()))
                            .append(",")
                            .append(JDBCAccessorHelper.quoteValue(deviceLayout.
                                    getDefaultFragmentName()))
                            .append(",")
                            .append(JDBCAccessorHelper.quoteValue(deviceLayout.
                                    getDefaultSegmentName()))
                            .append(",")
                            .append(deviceLayout.getCacheThisPolicy() ? "1" : "0")
                            .append(",")
                            .append(deviceLayout.getRetainDuringRetry() ? "1" : "0")
                            .append(",")
                            .append(deviceLayout.getRetryFailedRetrieval() ? "1" : "0")
                            .append(",")
                            .append(deviceLayout.getTimeToLive())
                            .append(",")
                            .append(deviceLayout.getRetryInterval())
                            .append(",")
                            .append(deviceLayout.getRetryMaxCount())
                            .append(")")
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // The row count returned by executeUpdate is not checked.
            stmt.executeUpdate(sql);
        } catch (SQLException e) {
            logger.error(e.getMessage(), e);
            // Any SQLException from the format writes, statement creation or insert is logged with
            // its stack trace and rethrown wrapped in JDBCRepositoryException.
            throw new JDBCRepositoryException(e);
        } finally {
            // Runs after both success and failure. A failed close throws a new
            // JDBCRepositoryException, which replaces any exception already leaving the try block.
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

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // Updating is not supported; callers get an unchecked UnsupportedOperationException rather
        // than a RepositoryException.
        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {


        // The identity must be a DeviceLayoutIdentity, because both the layout and the device name
        // are needed to pick out a single device layout.
        DeviceLayoutIdentity id =
                (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        Statement stmt = null;
        // Tree and attribute rows are removed before the device layout row, the reverse of the
        // insert order in addObjectImpl.
        try {
            // Delete the formats for that layout.
            deleteFormatsForDeviceLayout(sqlConnection, name, deviceName);

            // Remove the DeviceLayout entry.
            stmt = sqlConnection.createStatement();
            // Matches both names, so device layouts of other devices under the same layout name
            // are kept.
            String sql =
                    new StringBuffer()
                            .append("delete from ")
                            .append(deviceLayoutsTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(name))
                            .append(" and")
                            .append(" DEVICE = ")
                            .append(JDBCAccessorHelper.quoteValue(deviceName))
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // Removing a device layout that does not exist affects zero rows and raises no error.
            stmt.executeUpdate(sql);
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

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {


        // Here the parent is a plain LayoutIdentity, so only the layout name is known, and every
        // device layout under it is removed.
        LayoutIdentity id = (LayoutIdentity) parent;
        String name = id.getName();

        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        Statement stmt = null;
        // A null device name makes deleteFormatsForDeviceLayout drop its DEVICE condition. Tree
        // and attribute rows are then cleared for every device of this layout.
        try {
            // Remove the formats for the specified layout.
            deleteFormatsForDeviceLayout(sqlConnection, name, null);

            // Remove the DeviceLayout entry.
            stmt = sqlConnection.createStatement();
            // Without a DEVICE condition this deletes every device layout row of the layout; a
            // layout with rows for three devices loses all three.
            String sql =
                    new StringBuffer()
                            .append("delete from ")
                            .append(deviceLayoutsTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(name))
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            stmt.executeUpdate(sql);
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

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws LayoutException, RepositoryException {

        // Uses the globally set layout factory if one exists; otherwise a new RuntimeLayoutFactory
        // is created for this call only.
        LayoutFactory layoutFactory =
                Layout.getFactory();
        if (layoutFactory == null) {
            layoutFactory = new RuntimeLayoutFactory();
        }

        DeviceLayoutIdentity id =
                (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // The builder collects the layout, its attributes and its format tree as the reads below
        // feed it, and getLayout then returns the result.
        LayoutBuilder builder = new LayoutBuilder(layoutFactory);


        Statement stmt = null;
        ResultSet rs = null;
        // Declared outside the try so that the second phase can use the names read by the first
        // query.
        String defaultFragmentName = null;
        String defaultSegmentName = null;

        try {


            // Read the DeviceLayout's own data.
            stmt = sqlConnection.createStatement();
            // Columns are read by position in this select list: 1 and 2 are the default names, and
            // 3 to 8 are the cache and retry settings, which are read only after the tree is
            // built.
            String sql =
                    new StringBuffer()
                            .append("select DEFAULTFRAGMENT,DEFAULTSEGMENT,CACHETHISPOLICY,RETAINDURINGRETRY,RETRYFAILEDRETRIEVAL,TIMETOLIVE,RETRYINTERVAL,RETRYMAXCOUNT from ")
                            .append(deviceLayoutsTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(name))
                            .append(" and")
                            .append(" DEVICE = ")
                            .append(JDBCAccessorHelper.quoteValue(deviceName))
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // executeQuery returns a result set even when no row matches; the next call tells the
            // two cases apart.
            rs = stmt.executeQuery(sql);
            // Only the first matching row is used. If there is none, the statement is closed and
            // null is returned to signal that the device layout does not exist.
            if (!rs.next()) {

                // No such device layout.

                // Close down.
                stmt.close();

                return null;
            }

            // Get the default fragment and segment names.
            defaultFragmentName = rs.getString(1);
            // rs stays open after this block because columns 3 to 8 are read from it later, so
            // stmt must not be closed before then.
            defaultSegmentName = rs.getString(2);
        } catch (SQLException e) {
            // On failure the statement is closed as far as possible, and any close error is only
            // logged, so the original SQLException is the one rethrown.
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        }

        // Reaching this point means the first query succeeded, so stmt is non-null in every close
        // below.
        try {

            // Create the layout.
            builder.createLayout(name, deviceName);

            // Add the default fragment and segment names.
            builder.setAttribute("DefaultFragmentName", defaultFragmentName);
            // The two default names from the device layout row go to the builder before the tree
            // is read. readFormatsForDeviceLayout then applies the instance -1 attribute rows,
            // which writeFormatsForDeviceLayout filled with the same two names.
            builder.setAttribute("DefaultSegmentName", defaultSegmentName);

            // Read formats layout.
            readFormatsForDeviceLayout(sqlConnection, builder);


            // Get the result.
            DeviceLayout lyt = builder.getLayout();

            // Set the instance variables.
            // Note that the database must contain a value for these variables
            // at this point, it is(should be) assured by the
            // JDBCDeviceLayoutAccessor in addObject.
            lyt.setCacheThisPolicy("1".equals(rs.getString(3)));
            // The flags were stored as 1 or 0. Any value other than the string "1", including SQL
            // NULL, reads as false.
            lyt.setRetainDuringRetry("1".equals(rs.getString(4)));
            lyt.setRetryFailedRetrieval("1".equals(rs.getString(5)));
            // JDBC getInt returns 0 for SQL NULL, so a missing time to live, retry interval or
            // retry count loads as 0.
            lyt.setTimeToLive(rs.getInt(6));
            lyt.setRetryInterval(rs.getInt(7));
            lyt.setRetryMaxCount(rs.getInt(8));

            // Closing the statement also closes rs, which is no longer needed. A close failure
            // here is rethrown wrapped instead of being only logged.
            try {
                stmt.close();
                return lyt;
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        } catch (SQLException e) {
            // Errors from reading the tree or the setting columns close the statement, log the
            // error and rethrow it wrapped.
            try {
                stmt.close();
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
            logger.error(e.getMessage(), e);
            throw new JDBCRepositoryException(e);
        } finally {
            // Closes the statement again on every path. JDBC defines close on an already closed
            // statement as having no effect, and errors from this close are only logged.
            try {
                stmt.close();
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
            }
        }
    }

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // Renaming is not supported; callers get an unchecked UnsupportedOperationException.
        throw new UnsupportedOperationException("Not implemented");
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Copying is not supported and fails in the same unchecked way.
        throw new UnsupportedOperationException("Not implemented");
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Only the parent's layout name is used; each DEVICE value found under it becomes one
        // child identity.
        LayoutIdentity parentId = (LayoutIdentity) parent;
        final String parentName = parentId.getName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            // Sorted by DEVICE, so identities come back in device name order. The query is the
            // same as the one in retrieveObjectIdentities.
            String sql =
                    new StringBuffer()
                            .append("select DEVICE from ")
                            .append(deviceLayoutsTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(parentName))
                            .append(" order by DEVICE")
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Declared final so that the anonymous enumeration below can keep reading from it
            // after this method returns.
            final ResultSet rs = stmt.executeQuery(sql);

            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                // Builds an identity from the row rs is positioned on, pairing the fixed parent
                // layout name with that row's DEVICE value.
                protected Object getData()
                        throws RepositoryException {
                    try {
                        DeviceLayoutIdentity i = new DeviceLayoutIdentity(
                                parentName,
                                rs.getString(1));
                        return i;
                    } catch (SQLException e) {
                        logger.error(e.getMessage(), e);
                        // A failed column read during enumeration is logged and rethrown as a
                        // repository exception, like the errors raised while opening the query.
                        throw new JDBCRepositoryException(e);
                    }
                }
            };

            // The enumeration reads from the result set, so the statement
            // must be left open.
            stmt = null;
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

    // Javadoc inherited
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        LayoutIdentity parentId = (LayoutIdentity) parent;
        String parentName = parentId.getName();
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        Statement stmt = null;
        try {
            stmt = sqlConnection.createStatement();

            String sql =
                    new StringBuffer()
                            .append("select DEVICE from ")
                            .append(deviceLayoutsTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(parentName))
                            .append(" order by DEVICE")
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // Every row is copied into the list before the finally block closes the statement,
            // which also closes rs, so the returned collection does not read from the database
            // afterwards.
            ResultSet rs = stmt.executeQuery(sql);
            Collection collection = new ArrayList();
            // When no device layouts exist for the layout, the loop never runs and an empty list
            // is returned, not null.
            while (rs.next()) {
                DeviceLayoutIdentity identity =
                        new DeviceLayoutIdentity(parentName,
                                rs.getString(1));
                collection.add(identity);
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

    // javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Retrieving child objects is not supported; callers get an unchecked
        // UnsupportedOperationException.
        throw new UnsupportedOperationException("Not implemented");
    }


    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Renaming children is not supported either.
        throw new UnsupportedOperationException("Not implemented");
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Lock the device layout, keyed by its layout and device names.
        DeviceLayoutIdentity id =
                (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // The lock key is the class name "DeviceLayout", the layout name and the device name, so
        // different devices under one layout name give different keys.
        String className = "DeviceLayout";
        String objectName = name;
        String uniqueKey = deviceName;

        // The checked exceptions from the connection's lock call pass straight through to the
        // caller.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Unlock the device layout, keyed by its layout and device names.
        DeviceLayoutIdentity id =
                (DeviceLayoutIdentity) identity;
        String name = id.getName();
        String deviceName = id.getDeviceName();

        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;

        // Must build the same three-part key as lockObject, so that this releases the lock taken
        // there.
        String className = "DeviceLayout";
        String objectName = name;
        String uniqueKey = deviceName;

        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    // javadoc inherited
    public boolean hasDeviceLayoutChanged(RepositoryConnection connection,
                                          DeviceLayout layout)
            throws RepositoryException {

        // Changes cannot be detected here, so the layout is always
        // reported as changed.
        if (logger.isDebugEnabled()) {
            logger.debug(
                    "Cannot easily detect change in device layout so assume " +
                    "it has always changed");
        }
        // The database is never consulted, so every call returns true whatever layout is passed.
        return true;
    }

    // Javadoc inherited.
    protected boolean isFormat(String type) {
        // A type containing a dot is treated as a sub-component, and any other type as a format;
        // readChildren recurses only into formats. A null type would throw NullPointerException.
        return type.indexOf(".") == -1;
    }


    /**
     * Runs two queries on separate statements and walks both result sets together, relying on both
     * being sorted by INSTANCE. The builder must already carry the layout and device names,
     * because both where clauses use them.
     */
    private void readFormatsForDeviceLayout(Connection connection,
                                            LayoutBuilder builder)
            throws LayoutException, SQLException {
        Statement formatStmt = null;
        Statement formatAttributeStmt = null;

        try {
            // Two statements are needed because both result sets stay open together, and in JDBC a
            // statement holds at most one open result set.
            formatStmt = connection.createStatement();
            formatAttributeStmt = connection.createStatement();

            FormatResultSet formatRS;
            AttributeResultSet attributeRS;

            // Rows come back in instance order, which is the depth-first order writeFormat
            // assigned, so each node's row comes before the rows of its descendants.
            String sql =
                    new StringBuffer()
                            .append("select INSTANCE, PARENT, CHILDINDEX, TYPE from ")
                            .append(layoutFormatsTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(builder.getName()))
                            .append(" and")
                            .append(" DEVICE = ")
                            .append(JDBCAccessorHelper.quoteValue(builder.getDeviceName()))
                            .append(" order by INSTANCE")
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            formatRS = new FormatResultSet(
                    formatStmt.executeQuery(sql));

            // Attribute rows are in instance order as well, so the instance -1 rows come first,
            // followed by each node's rows in the order the tree is walked.
            sql =
                    new StringBuffer()
                            .append("select INSTANCE, NAME, VALUE from ")
                            .append(formatAttributesTableName)
                            .append(" where")
                            .append(" LAYOUT = ")
                            .append(JDBCAccessorHelper.quoteValue(builder.getName()))
                            .append(" and")
                            .append(" DEVICE = ")
                            .append(JDBCAccessorHelper.quoteValue(builder.getDeviceName()))
                            .append(" order by INSTANCE")
                            .toString();
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            // The -1 attribute rows are consumed first. This leaves the attribute cursor at the
            // first tree node's rows before the walk of the children of -1 starts.
            attributeRS = new AttributeResultSet(
                    formatAttributeStmt.executeQuery(sql));

            // Read the device layout's attributes.
            readAttributes(-1, builder, attributeRS);

            // Read the device layout's children.
            readChildren(-1, builder, formatRS, attributeRS);

        } finally {
            // Closing each statement also closes its result set, whether or not the walk finished
            // normally.
            if (formatStmt != null) {
                formatStmt.close();
            }
            if (formatAttributeStmt != null) {
                formatAttributeStmt.close();
            }
        }
    }

    /**
     * Read and set the attributes from the attribute result set into the
     * format specified by the instance. If instance is -1, then the
     * attributes are read into the layout itself as part of its base
     * attributes.
     */
    private void readAttributes(long instance, LayoutBuilder builder,
                                AttributeResultSet attributeRS)
            throws SQLException, LayoutException {
        // Consumes consecutive rows for this instance. The first row of another instance is not
        // lost; it stays pending for the next call.
        while (attributeRS.getNextAttributeOf(instance)) {
            String name = attributeRS.getName();
            String value = attributeRS.getValue();
            // Values stored as SQL NULL arrive here as null.
            builder.setAttribute(name, value);
        }

        // Signal that we are done with attributes the current object.
        builder.attributesRead();
    }

    /**
     * Read and set children for the current layout or format in formatBuilder.
     */
    private void readChildren(long parentInstance, LayoutBuilder builder,
                              FormatResultSet formatRS,
                              AttributeResultSet attributeRS)
            throws LayoutException, SQLException {
        if (logger.isDebugEnabled()) {
            logger.debug("Reading children of instance " + parentInstance);
        }
        // Loops while the pending format row names parentInstance as its parent. The first row
        // with any other parent ends this level and stays pending for an enclosing level.
        while (formatRS.getNextChildOf(parentInstance)) {
            // Get the information that is needed.
            long instance = formatRS.getInstance();
            int childIndex = formatRS.getChildIndex();
            String type = formatRS.getType();
            // Formats recurse so that their own children are read. Sub-components only receive
            // attributes, since writeSubComponents never writes child rows under them.
            if (isFormat(type)) {
                // This is a format.

                // Build a child format and read its attributes and
                // sub-children.
                builder.pushFormat(type, childIndex);
                // This node's attributes must be read before recursing, because its attribute rows
                // come before those of its descendants in instance order.
                readAttributes(instance, builder, attributeRS);
                readChildren(instance, builder, formatRS, attributeRS);

                // Paired with pushFormat above, and called only after the whole subtree of this
                // format has been read.
                builder.popFormat();
            } else {
                // This is a sub-component.

                // Build a subcomponent and read its attributes.
                builder.createSubComponent(type, childIndex);
                readAttributes(instance, builder, attributeRS);
            }
        }
    }

    /**
     * Store the formats that form part of the specified device layout into
     * the database.
     */
    private void writeFormatsForDeviceLayout(Connection connection,
                                             DeviceLayout deviceLayout)
            throws SQLException {

        PreparedStatement formatStmt = null;
        PreparedStatement formatAttributeStmt = null;
        // Both inserts use prepared statements. LAYOUT and DEVICE are bound once, and parameters 3
        // onward are rebound for each row.
        try {
            // Create prepared statements
            String sql =
                    new StringBuffer()
                            .append("insert into ")
                            .append(layoutFormatsTableName)
                            .append(" (LAYOUT,DEVICE,INSTANCE,PARENT,CHILDINDEX,TYPE) ")
                            .append("values (?,?,?,?,?,?)")
                            .toString();

            formatStmt = connection.prepareStatement(sql);

            // Set values that don't vary for this layout.
            formatStmt.setString(1, deviceLayout.getName());
            // Parameters 1 and 2 stay bound across every execution below, because JDBC keeps
            // parameter values until they are reset or cleared.
            formatStmt.setString(2, deviceLayout.getDeviceName());

            sql =
                    new StringBuffer()
                            .append("insert into ")
                            .append(formatAttributesTableName)
                            .append(" (LAYOUT,DEVICE,INSTANCE,NAME,VALUE) ")
                            .append("values (?,?,?,?,?)")
                            .toString();

            formatAttributeStmt = connection.prepareStatement(sql);

            // Set values that don't vary for this layout.
            formatAttributeStmt.setString(1, deviceLayout.getName());
            formatAttributeStmt.setString(2, deviceLayout.getDeviceName());

            // Set the device layout's attributes as if it were instance -1.
            SimpleAttributeContainer attributes =
                    new SimpleAttributeContainer();
            // These four values are written as instance -1 rows in the attributes table, which
            // readFormatsForDeviceLayout reads back before the tree.
            attributes.setAttribute("DefaultFragmentName",
                    deviceLayout.getDefaultFragmentName());
            attributes.setAttribute("DefaultSegmentName",
                    deviceLayout.getDefaultSegmentName());
            attributes.setAttribute("LayoutGroupName",
                    deviceLayout.getLayoutGroupName());
            attributes.setAttribute("DestinationLayout",
                    deviceLayout.getDestinationLayout());
            writeAttributes(attributes, -1, formatAttributeStmt);

            // Store the root format if there is one.
            Format root = deviceLayout.getRootFormat();
            // Without a root format, only the instance -1 attributes are written.
            if (root != null) {
                // The root takes instance 0, parent -1 and child index -1, and readChildren(-1)
                // finds it by that parent value.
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
     * Write the specified format into the specified instance number. Return
     * the last instance used by this format.
     */
    private long writeFormat(Format format, long instance, long parentInstance,
                             int childIndex, PreparedStatement formatStmt,
                             PreparedStatement formatAttributeStmt)
            throws SQLException {
        // Set the insert values.
        final String type =
                FormatTypeMapper.getKeyString(format.getFormatType());
        // Parameters 3 to 6 are rebound for this row, while 1 and 2 keep the values set in
        // writeFormatsForDeviceLayout.
        formatStmt.setLong(3, instance);
        formatStmt.setLong(4, parentInstance);
        formatStmt.setInt(5, childIndex);
        // The stored TYPE is the FormatTypeMapper key string; when reading, readChildren passes it
        // to isFormat to choose between a format and a sub-component.
        formatStmt.setString(6, type);

        // Perform the insert statement.
        if (logger.isDebugEnabled()) {
            logger.debug("Inserting into " + layoutFormatsTableName + "," +
                    " INSTANCE: " + instance + " PARENT: " + parentInstance +
                    " CHILDINDEX: " + childIndex + " TYPE: " + type);
        }

        // The node's own row is inserted before its attributes, sub-components and children, so it
        // has the lowest instance number in its subtree.
        formatStmt.executeUpdate();

        // Store this formats attributes.
        writeAttributes(format, instance, formatAttributeStmt);

        // Numbering continues from the last instance used, so numbers in a subtree are unique and
        // contiguous. A root at 0 with two sub-components and one leaf child gives the
        // sub-components 1 and 2 and the child 3, and returns 3.
        long lastInstance = instance;

        // Recursively write subcomponents of this format.
        lastInstance = writeSubComponents(format, instance, lastInstance,
                formatStmt, formatAttributeStmt);

        // Recursively write children of this format.
        lastInstance = writeChildren(format, instance, lastInstance, formatStmt,
                formatAttributeStmt);

        // Return the last instance used.
        return lastInstance;
    }

    /**
     * Store attributes of an object.
     */
    private void writeAttributes(SimpleAttributeContainer attributes,
                                 long instance,
                                 PreparedStatement formatAttributeStmt)
            throws SQLException {
        // Set statement values that remain fixed for this object.
        formatAttributeStmt.setLong(3, instance);

        // Write the attributes.
        Iterator iterator = attributes.attributeNames();
        // Inserts one row per attribute name; an object with no attributes inserts nothing.
        while (iterator.hasNext()) {

            // Get the name and the value.
            String name = (String) iterator.next();
            Object value = attributes.getAttribute(name);

            // Convert the value into a string to store.
            String strValue = null;
            // Null values are stored as SQL NULL. FormatType values are stored as the mapper's key
            // string, and any other value is stored through toString.
            if (value != null) {
                if (value instanceof FormatType) {
                    strValue = FormatTypeMapper.getKeyString((FormatType) value);
                } else {
                    strValue = value.toString();
                }
            }

            // Set the insert values.
            formatAttributeStmt.setString(4, name);
            formatAttributeStmt.setString(5, strValue);

            // Perform the insert statement.
            if (logger.isDebugEnabled()) {
                logger.debug("Inserting into " + formatAttributesTableName + "," +
                        " INSTANCE: " + instance +
                        " NAME: " + name + " VALUE: " + strValue);
            }

            // Each execution reuses the bound layout, device and instance parameters, and changes
            // only the name and value.
            formatAttributeStmt.executeUpdate();
        }
    }

    /**
     * Write all the sub-components of a format. This also stores the attributes
     * of each constituent sub-component.
     */
    private long writeSubComponents(Format owner, long ownerInstance,
                                    long instance,
                                    PreparedStatement formatStmt,
                                    PreparedStatement formatAttributeStmt)
            throws SQLException {

        // The format may have no sub-component enumeration.
        Enumeration e = owner.getSubComponentInfo();
        // With no sub-components, the counter is returned unchanged so that the caller keeps
        // numbering from it.
        if (e == null) {
            return instance;
        }

        // Store each of the sub-components.
        while (e.hasMoreElements()) {
            // Get the next sub-component information holder.
            Format.SubComponentInfo info =
                    (Format.SubComponentInfo) e.nextElement();

            // Get the information that is needed.
            SimpleAttributeContainer container = info.getContainer();
            String type = info.getType();
            // Each sub-component keeps its own recorded child index, not its position in the
            // enumeration.
            int childIndex = info.getChildIndex();

            // Increase the instance.
            instance += 1;

            // Insert the sub-components basic information into the database.
            formatStmt.setLong(3, instance);
            // Each sub-component row names the owning format's instance as its parent, so
            // readChildren lists it among that format's children.
            formatStmt.setLong(4, ownerInstance);
            formatStmt.setInt(5, childIndex);
            formatStmt.setString(6, type);

            // Perform the insert statement.
            if (logger.isDebugEnabled()) {
                logger.debug("Inserting into " + layoutFormatsTableName + "," +
                        " INSTANCE: " + instance + " PARENT: " + ownerInstance +
                        " CHILDINDEX: " + childIndex + " TYPE: " + type);
            }

            // The sub-component's row is inserted before its attribute rows, which are stored
            // under the instance number it just took.
            formatStmt.executeUpdate();

            // Write the sub-components attributes into the database.
            writeAttributes(container, instance, formatAttributeStmt);
        }

        // Return the last instance used.
        return instance;
    }

    /**
     * Write all the children of a format.
     */
    private long writeChildren(Format parent, long parentInstance,
                               long instance, PreparedStatement formatStmt,
                               PreparedStatement formatAttributeStmt)
            throws SQLException {
        // Children are visited by position. A null slot is skipped without taking an instance
        // number, but later children keep their true position as child index: children A, null, B
        // store A with index 0 and B with index 2.
        int count = parent.getNumChildren();
        for (int i = 0; i < count; i++) {
            Format child = parent.getChildAt(i);

            if (child != null) {
                // Increase the instance.
                instance += 1;

                // The counter is raised first so the child gets the next free number, and then
                // replaced by the last number its whole subtree used.
                instance = writeFormat(child, instance, parentInstance, i,
                        formatStmt, formatAttributeStmt);
            }
        }

        // Return the last instance used.
        return instance;
    }

    /**
     * Delete the formats and format attributes of the specified layout,
     * restricted to the specified device if one is given.
     */
    private void deleteFormatsForDeviceLayout(Connection connection,
                                              String name, String deviceName)
            throws SQLException {

        Statement stmt = null;
        try {
            // Get a statement.
            stmt = connection.createStatement();

            // The layout name is quoted once and reused in both deletes.
            String quotedName = JDBCAccessorHelper.quoteValue(name);

            // Delete from the layout formats table.
            StringBuffer sql =
                    new StringBuffer("delete from ")
                            .append(layoutFormatsTableName)
                            .append(" where LAYOUT = ")
                            .append(quotedName);
            // A null device name leaves out the DEVICE condition, so both deletes cover every
            // device of the layout.
            if (deviceName != null) {
                sql.append(" and DEVICE = ")
                        .append(JDBCAccessorHelper.quoteValue(deviceName));
            }
            if (logger.isDebugEnabled()) {
                logger.debug(sql.toString());
            }

            // Format rows are deleted before attribute rows; the number of rows deleted is not
            // checked, so zero is fine.
            stmt.executeUpdate(sql.toString());

            // Delete from the format attributes table.
            sql =
                    new StringBuffer("delete from ")
                            .append(formatAttributesTableName)
                            .append(" where LAYOUT = ")
                            .append(quotedName);
            if (deviceName != null) {
                sql.append(" and DEVICE = ")
                        .append(JDBCAccessorHelper.quoteValue(deviceName));
            }
            if (logger.isDebugEnabled()) {
                logger.debug(sql.toString());
            }
            
            // The second delete runs on a newly created statement, and the first statement is
            // closed before it is replaced.
            stmt.close();
            stmt = connection.createStatement();
            stmt.executeUpdate(sql.toString());

        } finally {
            // Closes whichever statement is current; if the first delete fails, that is the first
            // statement.
            if (stmt != null) {
                stmt.close();
            }
        }
    }

    /**
     * ResultSet implementation that allows formats and sub-component
     * information to be retrieved.
     */
    class FormatResultSet {

        /**
         * Rows sorted by INSTANCE, with INSTANCE, PARENT, CHILDINDEX and TYPE in select positions
         * 1 to 4.
         */
        private ResultSet rs;
        /**
         * Set once the rows run out; after that every call returns false without touching rs.
         */
        private boolean done;
        /**
         * True when the current row has been handed out, so the next call must advance. False
         * keeps the current row pending for a different parent.
         */
        private boolean matched;
        /**
         * Columns of the current row, kept so that a pending row can be tested again and read
         * through the getters.
         */
        private long instance;
        private long parentInstance;
        private int childIndex;
        private String type;

        /**
         * Only wraps rs. Closing the statement in readFormatsForDeviceLayout closes it.
         */
        public FormatResultSet(ResultSet rs) {
            this.rs = rs;
            // Starting as matched makes the first call advance onto the first row.
            this.matched = true;
        }

        /**
         * Returns true when the current row is a child of the given parent. If the pending row has
         * parent 0, a call for parent 3 returns false and keeps the row; a following call for
         * parent 0 returns true without advancing.
         */
        public boolean getNextChildOf(long parentInstance)
                throws SQLException {
            if (done) {
                if (logger.isDebugEnabled()) {
                    logger.debug("FormatResultSet: done");
                }
                return false;
            }

            if (matched) {
                if (!rs.next()) {
                    if (logger.isDebugEnabled()) {
                        logger.debug("FormatResultSet: reached end of result set");
                    }
                    done = true;
                    return false;
                }
                this.instance = rs.getLong(1);
                this.parentInstance = rs.getLong(2);
                // Positions follow the select list INSTANCE, PARENT, CHILDINDEX, TYPE, not the
                // table's own column order.
                this.childIndex = rs.getInt(3);
                this.type = rs.getString(4);
                if (logger.isDebugEnabled()) {
                    logger.debug("FormatResultSet: INSTANCE: " + instance +
                            " PARENT: " + this.parentInstance +
                            " CHILDINDEX: " + childIndex +
                            " TYPE: " + type);
                }
            }
            // The comparison also runs on a pending row that was not advanced, so a row rejected
            // by a nested level can be accepted by an outer one.
            this.matched = (this.parentInstance == parentInstance);
            if (logger.isDebugEnabled()) {
                logger.debug("FormatResultSet: current PARENT: " + this.parentInstance +
                        " requested PARENT: " + parentInstance);
            }
            return this.matched;
        }

        /**
         * The getters return the last row read, which belongs to the requested parent only after
         * getNextChildOf has returned true.
         */
        public long getInstance() {
            return this.instance;
        }

        public int getChildIndex() {
            return this.childIndex;
        }

        public String getType() {
            return this.type;
        }
    }


    /**
     * ResultSet implementation that allows attribute information to be
     * retrieved.
     */
    class AttributeResultSet {
        /**
         * Rows sorted by INSTANCE, with INSTANCE, NAME and VALUE in select positions 1 to 3.
         */
        private ResultSet rs;
        private boolean done;
        /**
         * The same lookahead flag as in FormatResultSet, but compared with the attribute's own
         * instance rather than with a parent.
         */
        private boolean matched;
        private long instance;
        private String name;
        private String value;

        public AttributeResultSet(ResultSet rs) {
            this.rs = rs;
            this.matched = true;
        }

        /**
         * Returns true while the current row belongs to the given instance. For rows with
         * instances -1, -1, 0, calls for -1 give true, true, then false with the 0 row left
         * pending, and the next call for 0 returns true.
         */
        public boolean getNextAttributeOf(long instance)
                throws SQLException {
            if (done) {
                return false;
            }

            if (matched) {
                if (!rs.next()) {
                    done = true;
                    return false;
                }
                this.instance = rs.getLong(1);
                this.name = rs.getString(2);
                this.value = rs.getString(3);
            }
            this.matched = (this.instance == instance);
            return this.matched;
        }

        public String getName() {
            return this.name;
        }

        public String getValue() {
            return this.value;
        }
    }

    // Loads the named class, failing with NoClassDefFoundError if it is missing.
    static Class classForName(String className) {
        try {
            // The original exception is not kept as the cause, only its message, and callers such
            // as getSupportedClass need no checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
