package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.assets.NullDeviceTextAsset;
import com.ixlaria.mcs.assets.NullDeviceTextAssetIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps the NullDeviceTextAsset objects of text components, the devices
 * that show no text for a component, in the NULLDEVICETEXTASSET table, one
 * row an asset keyed by PROJECT, NAME (the component's) and DEVICENAME.
 */
public class JDBCNullDeviceTextAssetAccessor extends AbstractJDBCAccessor {

    /**
     * The accessor of the text components the assets belong to.
     */
    private JDBCTextComponentAccessor parentAccessor;

    /**
     * The table of the assets.
     */
    private String tableName;

    /**
     * Create an accessor of the NULLDEVICETEXTASSET table of the prefix in
     * the given repository.
     *
     * @param parentAccessor the accessor of the text components
     * @param repository the repository of the table
     * @param tablePrefix the prefix of the table name
     */
    public JDBCNullDeviceTextAssetAccessor(
            JDBCTextComponentAccessor parentAccessor,
            JDBCRepository repository, String tablePrefix) {
        this.parentAccessor = parentAccessor;
        tableName = repository.getTableName(tablePrefix + "NULLDEVICETEXTASSET");
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return NullDeviceTextAsset.class;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Return the project, name and device of an asset's identity, the key of
     * its row.
     */
    private static Object[] key(RepositoryConnection connection,
                                RepositoryObjectIdentity identity) {
        return new Object[] {
            ((JDBCRepositoryConnection) connection).getProjectName(identity),
            identity.getName(),
            ((NullDeviceTextAssetIdentity) identity).getDeviceName()};
    }

    /**
     * Return the project and name of a component's identity.
     */
    private static Object[] parentKey(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent) {
        return new Object[] {
            ((JDBCRepositoryConnection) connection).getProjectName(parent),
            parent.getName()};
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        Object[] key = key(connection, object.getIdentity());
        JDBCAccessorHelper.update(connection, "insert into " + tableName
                + " (REVISION, PROJECT, NAME, DEVICENAME) values (?, ?, ?, ?)",
                new Object[] {new Integer(IxlariaEnvironment.getRevision()),
                    key[0], key[1], key[2]});
    }

    /**
     * An asset has no values besides its key: nothing to update.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object) {
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCAccessorHelper.update(connection, "delete from " + tableName
                + " where PROJECT = ? and NAME = ? and DEVICENAME = ?",
                key(connection, identity));
    }

    /**
     * The assets are read as the children of their component only.
     */
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity) {
        throw new UnsupportedOperationException(
                "Retrieving a single null device text asset is not supported");
    }

    /**
     * The assets are renamed with their component only.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) {
        throw new UnsupportedOperationException(
                "Renaming a null device text asset is not supported");
    }

    /**
     * Copying is not supported.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity) {
        throw new UnsupportedOperationException(
                "Copying a null device text asset is not supported");
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        JDBCAccessorHelper.update(connection, "delete from " + tableName
                + " where PROJECT = ? and NAME = ?",
                parentKey(connection, parent));
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        List assets = new ArrayList();
        for (Iterator i = JDBCAccessorHelper.select(connection,
                "select DEVICENAME from " + tableName
                + " where PROJECT = ? and NAME = ?",
                parentKey(connection, parent)).iterator(); i.hasNext();) {
            assets.add(new NullDeviceTextAsset(new NullDeviceTextAssetIdentity(
                    parent.getProject(), parent.getName(),
                    (String) ((Object[]) i.next())[0])));
        }
        return assets;
    }

    /**
     * Renaming the children of a component is not supported.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent) {
        throw new UnsupportedOperationException(
                "Renaming null device text assets is not supported");
    }

    /**
     * The assets are locked with their component: nothing to do.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity) {
    }

    /**
     * The assets are locked with their component: nothing to do.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity) {
    }
}
