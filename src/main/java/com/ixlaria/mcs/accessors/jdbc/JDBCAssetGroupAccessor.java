/*
 * Maps each asset group to one row of a prefixed ASSETGROUP table, keyed by project and name.
 * values() flattens a group's nine settings into an array in COLUMNS order and appends whatever
 * the statement's trailing placeholders need; group() reads such an array back in the same order,
 * turning 0/1 integers into booleans. Insert, update, delete, retrieve and rename bind the project
 * and name pair built by key(), which asks the JDBC connection for the project name. copyObject
 * chains values() into group() to clone a group under a new identity, and retrieveChildrenImpl
 * lists the groups of the repository's default project.
 */
package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AssetGroupIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.InternalProject;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCPolicySource;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Keeps AssetGroup objects in the ASSETGROUP table, one row a group keyed by
 * PROJECT and NAME.
 */
public class JDBCAssetGroupAccessor extends AbstractJDBCAccessor {

    /**
     * The columns of a group's values, in the order of {@link #values}.
     */
    private static final String COLUMNS = "CACHETHISPOLICY, RETAINDURINGRETRY,"
            + " RETRYFAILEDRETRIEVAL, TIMETOLIVE, RETRYINTERVAL, RETRYMAXCOUNT,"
            + " PREFIXURL, REPOSITORYNAME, LOCATIONTYPE";

    /**
     * The table of the groups.
     */
    private String tableName;

    /**
     * Create an accessor of the VMASSETGROUP table.
     */
    public JDBCAssetGroupAccessor() {
        // With the default prefix the table is "VMASSETGROUP".
        this("VM");
    }

    /**
     * Create an accessor of the ASSETGROUP table with the given prefix.
     *
     * @param tablePrefix the prefix of the table name
     */
    public JDBCAssetGroupAccessor(String tablePrefix) {
        // The prefix is joined directly to the suffix, so "XY" gives "XYASSETGROUP", and the name
        // is spliced unquoted into every statement.
        tableName = tablePrefix + "ASSETGROUP";
    }

    // Javadoc inherited.
    public Class getSupportedClass() {
        return AssetGroup.class;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        return Collections.EMPTY_LIST;
    }

    /**
     * Return the values of a group's columns.
     */
    private static Object[] values(AssetGroup group, Object[] after) {
        // The array holds nine setting values plus the extra values, so three extras give twelve
        // entries; indexes 0 to 8 must follow the COLUMNS order that group() also reads.
        Object[] values = new Object[9 + after.length];
        // Booleans are stored as the integers 1 and 0.
        values[0] = new Integer(group.getCacheThisPolicy() ? 1 : 0);
        values[1] = new Integer(group.getRetainDuringRetry() ? 1 : 0);
        values[2] = new Integer(group.getRetryFailedRetrieval() ? 1 : 0);
        values[3] = new Integer(group.getTimeToLive());
        values[4] = new Integer(group.getRetryInterval());
        values[5] = new Integer(group.getRetryMaxCount());
        values[6] = group.getPrefixURL();
        values[7] = group.getRepositoryName();
        values[8] = new Integer(group.getLocationType());
        // The extras land after the nine settings, so they bind to whatever placeholders follow
        // the column list, either REVISION, PROJECT and NAME on insert or the where clause on
        // update.
        System.arraycopy(after, 0, values, 9, after.length);
        return values;
    }

    /**
     * Return the project and name of an identity, the key of its row.
     */
    private static Object[] key(RepositoryConnection connection,
                                RepositoryObjectIdentity identity) {
        // Element 0 is the project and element 1 the name, matching the "PROJECT = ? and NAME = ?"
        // order used by every keyed statement; the cast requires a JDBC connection.
        return new Object[] {
            ((JDBCRepositoryConnection) connection).getProjectName(identity),
            identity.getName()};
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        Object[] key = key(connection, object.getIdentity());
        // Twelve placeholders take the nine settings, then REVISION, PROJECT and NAME; REVISION is
        // stamped from the environment only here, at insert.
        JDBCAccessorHelper.update(connection, "insert into " + tableName
                + " (" + COLUMNS + ", REVISION, PROJECT, NAME)"
                + " values (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                values((AssetGroup) object, new Object[] {
                    new Integer(IxlariaEnvironment.getRevision()),
                    key[0], key[1]}));
    }

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        // The set clause repeats COLUMNS in the same order so values() lines up, and the key
        // passed as extras binds the last two placeholders; REVISION keeps its insert value.
        JDBCAccessorHelper.update(connection, "update " + tableName
                + " set CACHETHISPOLICY = ?, RETAINDURINGRETRY = ?,"
                + " RETRYFAILEDRETRIEVAL = ?, TIMETOLIVE = ?,"
                + " RETRYINTERVAL = ?, RETRYMAXCOUNT = ?, PREFIXURL = ?,"
                + " REPOSITORYNAME = ?, LOCATIONTYPE = ?"
                + " where PROJECT = ? and NAME = ?",
                values((AssetGroup) object,
                        key(connection, object.getIdentity())));
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Only the project and name key is bound here, with no setting values.
        JDBCAccessorHelper.update(connection, "delete from " + tableName
                + " where PROJECT = ? and NAME = ?", key(connection, identity));
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {
        // NAME is selected as a tenth column so rows share one shape with retrieveChildrenImpl,
        // though here the name comes from the given identity.
        List rows = JDBCAccessorHelper.select(connection, "select " + COLUMNS
                + ", NAME from " + tableName + " where PROJECT = ? and NAME = ?",
                key(connection, identity));
        // No row yields null; if several rows matched, only the first is used.
        return rows.isEmpty() ? null : group((Object[]) rows.get(0),
                new AssetGroup((AssetGroupIdentity) identity));
    }

    /**
     * Set a group's values from its row.
     */
    private static AssetGroup group(Object[] row, AssetGroup group) {
        // Any non-zero number reads as true, and casting through Number accepts whichever numeric
        // type the driver returns for the column.
        group.setCacheThisPolicy(((Number) row[0]).intValue() != 0);
        group.setRetainDuringRetry(((Number) row[1]).intValue() != 0);
        group.setRetryFailedRetrieval(((Number) row[2]).intValue() != 0);
        group.setTimeToLive(((Number) row[3]).intValue());
        group.setRetryInterval(((Number) row[4]).intValue());
        group.setRetryMaxCount(((Number) row[5]).intValue());
        // The strings are cast directly, so a null column gives a null value.
        group.setPrefixURL((String) row[6]);
        group.setRepositoryName((String) row[7]);
        group.setLocationType(((Number) row[8]).intValue());
        return group;
    }

    // Javadoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
        // The rename binds newName first, then the old project and name; no check is made for an
        // existing row already named newName.
        Object[] key = key(connection, identity);
        JDBCAccessorHelper.update(connection, "update " + tableName
                + " set NAME = ? where PROJECT = ? and NAME = ?",
                new Object[] {newName, key[0], key[1]});
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // A missing source is turned into an exception instead of copying nothing.
        AssetGroup original = (AssetGroup) retrieveObject(connection,
                srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of AssetGroup " + srcIdentity.getName());
        }
        // values() with no extras yields exactly the nine settings, which group() reads as if they
        // were a row, copying them onto a group with the destination identity before addObject
        // inserts it with the current revision.
        addObject(connection, group(values(original, new Object[0]),
                new AssetGroup((AssetGroupIdentity) dstIdentity)));
    }

    // Javadoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Asset groups contain nothing.
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Groups sit directly under the project, so only a null parent is accepted.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }
        // The project comes from the repository's default project name, not from any identity.
        String projectName = ((JDBCRepositoryConnection) connection)
                .getJDBCRepository().getDefaultProjectName();
        // One unsaved InternalProject is shared by every identity built in the loop.
        InternalProject project = new InternalProject(
                new JDBCPolicySource(projectName));
        List groups = new ArrayList();
        for (Iterator i = JDBCAccessorHelper.select(connection, "select "
                + COLUMNS + ", NAME from " + tableName + " where PROJECT = ?",
                new Object[] {projectName}).iterator(); i.hasNext();) {
            Object[] row = (Object[]) i.next();
            // row[9] is the NAME column appended after the nine COLUMNS.
            groups.add(group(row, new AssetGroup(
                    new AssetGroupIdentity(project, (String) row[9]))));
        }
        return groups;
    }

    // Javadoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Renaming groups as children of a parent is not offered, so this always throws.
        throw new UnsupportedOperationException(
                "Renaming multiple components not supported on AssetGroups");
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((JDBCRepositoryConnection) connection).lock("AssetGroup",
                identity.getName(), null);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((JDBCRepositoryConnection) connection).unlock("AssetGroup",
                identity.getName(), null);
    }
}
