/*
 * Stores device image assets as rows of one table, with one row per asset keyed by project,
 * component name and device name. Each operation builds that key from an identity with key() or
 * parentKey(). It then passes SQL with ? placeholders and a matching Object[] of parameters to
 * JDBCAccessorHelper. values() and asset() are the two directions of one eight-column mapping in
 * COLUMNS order, so insert, update, select and copy all rely on that order staying aligned. Child
 * operations match project and name only, so they cover every device's asset of one component.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the DeviceImageAsset objects of image components in the
 * DEVICEIMAGEASSET table, one row an asset keyed by PROJECT, NAME (the
 * component's) and DEVICENAME.
 */
public class JDBCDeviceImageAssetAccessor extends AbstractJDBCAccessor {

    /**
     * The columns of an asset's values, in the order of {@link #values}.
     */
    private static final String COLUMNS = "ASSETGROUPNAME, VALUE, PIXELSX,"
            + " PIXELSY, PIXELDEPTH, RENDERING, ENCODING, LOCALSRC";

    /**
     * The accessor of the image components the assets belong to.
     */
    private JDBCImageComponentAccessor parentAccessor;

    /**
     * The table of the assets.
     */
    private String tableName;

    /**
     * Create an accessor of the VMDEVICEIMAGEASSET table.
     *
     * @param parentAccessor the accessor of the image components
     */
    public JDBCDeviceImageAssetAccessor(
            JDBCImageComponentAccessor parentAccessor) {
        // With the default prefix the table is VMDEVICEIMAGEASSET.
        this(parentAccessor, "VM");
    }

    /**
     * Create an accessor of the DEVICEIMAGEASSET table with the given prefix.
     *
     * @param parentAccessor the accessor of the image components
     * @param tablePrefix the prefix of the table name
     */
    public JDBCDeviceImageAssetAccessor(
            JDBCImageComponentAccessor parentAccessor, String tablePrefix) {
        this.parentAccessor = parentAccessor;
        // The prefix is joined with no separator, so a prefix of "XY" gives XYDEVICEIMAGEASSET.
        tableName = tablePrefix + "DEVICEIMAGEASSET";
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return DeviceImageAsset.class;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Return the values of an asset's columns followed by the given ones.
     */
    private static Object[] values(DeviceImageAsset asset, Object[] after) {
        // The eight asset values fill indexes 0 to 7 and the elements of after follow from index
        // 8. The insert passes four extras, giving 12 parameters for its 12 placeholders. The
        // update passes the three key values, giving 11: eight for the set clause and three for
        // the where clause.
        Object[] values = new Object[8 + after.length];
        values[0] = asset.getAssetGroupName();
        values[1] = asset.getValue();
        values[2] = new Integer(asset.getPixelsX());
        values[3] = new Integer(asset.getPixelsY());
        values[4] = new Integer(asset.getPixelDepth());
        values[5] = new Integer(asset.getRendering());
        values[6] = new Integer(asset.getEncoding());
        // The flag is stored as the integer 1 or 0. asset() reads any nonzero value back as true.
        values[7] = new Integer(asset.getLocalSrc() ? 1 : 0);
        System.arraycopy(after, 0, values, 8, after.length);
        return values;
    }

    /**
     * Set an asset's values from its row.
     */
    private static DeviceImageAsset asset(Object[] row,
                                          DeviceImageAsset asset) {
        // Indexes 0 to 7 follow COLUMNS order. Numeric columns are read through Number, so any
        // numeric type the driver returns is accepted. The given asset is filled in and returned.
        asset.setAssetGroupName((String) row[0]);
        asset.setValue((String) row[1]);
        asset.setPixelsX(((Number) row[2]).intValue());
        asset.setPixelsY(((Number) row[3]).intValue());
        asset.setPixelDepth(((Number) row[4]).intValue());
        asset.setRendering(((Number) row[5]).intValue());
        asset.setEncoding(((Number) row[6]).intValue());
        asset.setLocalSrc(((Number) row[7]).intValue() != 0);
        return asset;
    }

    /**
     * Return the project, name and device of an asset's identity, the key of
     * its row.
     */
    private static Object[] key(RepositoryConnection connection,
                                RepositoryObjectIdentity identity) {
        // The order project, name, device matches the order of the placeholders in every where
        // clause that uses this key. The casts require a JDBCRepositoryConnection and a
        // DeviceImageAssetIdentity.
        return new Object[] {
            ((JDBCRepositoryConnection) connection).getProjectName(identity),
            identity.getName(),
            ((DeviceImageAssetIdentity) identity).getDeviceName()};
    }

    /**
     * Return the project and name of a component's identity.
     */
    private static Object[] parentKey(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent) {
        // Only project and name are returned, so statements using this key match the rows of every
        // device of the component.
        return new Object[] {
            ((JDBCRepositoryConnection) connection).getProjectName(parent),
            parent.getName()};
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // REVISION is taken from the environment at insert time. The update below leaves it
        // unchanged.
        Object[] key = key(connection, object.getIdentity());
        JDBCAccessorHelper.update(connection, "insert into " + tableName
                + " (" + COLUMNS + ", REVISION, PROJECT, NAME, DEVICENAME)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                values((DeviceImageAsset) object, new Object[] {
                    new Integer(IxlariaEnvironment.getRevision()),
                    key[0], key[1], key[2]}));
    }

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // The eight set placeholders take values 0 to 7, and the three key values follow for the
        // where clause.
        JDBCAccessorHelper.update(connection, "update " + tableName
                + " set ASSETGROUPNAME = ?, VALUE = ?, PIXELSX = ?,"
                + " PIXELSY = ?, PIXELDEPTH = ?, RENDERING = ?, ENCODING = ?,"
                + " LOCALSRC = ? where PROJECT = ? and NAME = ?"
                + " and DEVICENAME = ?",
                values((DeviceImageAsset) object,
                        key(connection, object.getIdentity())));
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCAccessorHelper.update(connection, "delete from " + tableName
                + " where PROJECT = ? and NAME = ? and DEVICENAME = ?",
                key(connection, identity));
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        List rows = JDBCAccessorHelper.select(connection, "select " + COLUMNS
                + " from " + tableName
                + " where PROJECT = ? and NAME = ? and DEVICENAME = ?",
                key(connection, identity));
        // Only the first row is used. No matching row yields null rather than an exception.
        return rows.isEmpty() ? null : asset((Object[]) rows.get(0),
                new DeviceImageAsset((DeviceImageAssetIdentity) identity));
    }

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // Only NAME changes. The row keeps its project and device name.
        Object[] key = key(connection, identity);
        JDBCAccessorHelper.update(connection, "update " + tableName
                + " set NAME = ? where PROJECT = ? and NAME = ?"
                + " and DEVICENAME = ?",
                new Object[] {newName, key[0], key[1], key[2]});
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // The copy goes through retrieveObject and addObject rather than the Impl methods
        // directly.
        DeviceImageAsset original = (DeviceImageAsset) retrieveObject(
                connection, srcIdentity);
        if (original == null) {
            // A missing source is reported as an exception instead of copying nothing.
            throw new RepositoryException("Repository contains no instance " +
                    "of DeviceImageAsset " + srcIdentity.getName());
        }
        // values() with an empty array yields exactly the eight column values. asset() reads them
        // back into a new asset that carries the destination identity, so every stored value is
        // copied while the key changes.
        addObject(connection, asset(values(original, new Object[0]),
                new DeviceImageAsset((DeviceImageAssetIdentity) dstIdentity)));
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // This deletes the asset rows of every device of the component.
        JDBCAccessorHelper.update(connection, "delete from " + tableName
                + " where PROJECT = ? and NAME = ?",
                parentKey(connection, parent));
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        List assets = new ArrayList();
        // DEVICENAME is selected as a ninth column, so row[8] holds each asset's device.
        for (Iterator i = JDBCAccessorHelper.select(connection, "select "
                + COLUMNS + ", DEVICENAME from " + tableName
                + " where PROJECT = ? and NAME = ?",
                parentKey(connection, parent)).iterator(); i.hasNext();) {
            Object[] row = (Object[]) i.next();
            // The identity combines the parent's project and name with the device read from the
            // row.
            assets.add(asset(row, new DeviceImageAsset(
                    new DeviceImageAssetIdentity(parent.getProject(),
                            parent.getName(), (String) row[8]))));
        }
        // No matching rows gives an empty list, not null.
        return assets;
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Every device row of the source component moves to the destination name. The project
        // stays the one taken from srcParent.
        Object[] key = parentKey(connection, srcParent);
        JDBCAccessorHelper.update(connection, "update " + tableName
                + " set NAME = ? where PROJECT = ? and NAME = ?",
                new Object[] {dstParent.getName(), key[0], key[1]});
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((JDBCRepositoryConnection) connection).lock("DeviceImageAsset",
                identity.getName(),
                ((DeviceImageAssetIdentity) identity).getDeviceName());
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((JDBCRepositoryConnection) connection).unlock("DeviceImageAsset",
                identity.getName(),
                ((DeviceImageAssetIdentity) identity).getDeviceName());
    }
}
