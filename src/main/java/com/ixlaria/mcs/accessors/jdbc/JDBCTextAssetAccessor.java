package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetIdentity;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import org.apache.log4j.Category;

/**
 * Accessor class to handle retrieving of text assets from a JDBC
 * enabled data source.
 */
public class JDBCTextAssetAccessor
        extends AbstractCachingAccessor {

    /**
     * Used for logging text asset accessor messages.
     */
    private static Category logger =
            Category.getInstance(JDBCTextAssetAccessor.class);

    /**
     * The name of the table holding the text assets.
     */
    private String tableName;

    /**
     * Collection of accessors that the text asset accesor is dependent on. For
     * this object, the list is empty as no other type of objects depend on
     * text assets.
     */
    private Collection dependentAccessors;

    /**
     * The JDBCTextComponentAccessor.
     */
    private JDBCTextComponentAccessor parentAccessor;

    /**
     * The class of the TextAsset objects that this JDBCTextAssetAccessor
     * accesses.
     */
    static Class supportedClass = null;

    /**
     * Create a JDBCTextAssetAccessor that uses the prefix "VM" in the table
     * name.
     *
     * @param parentAccessor the JDBCTextComponentAccessor which provides the
     *                       binding to the parent object.
     */
    public JDBCTextAssetAccessor(JDBCTextComponentAccessor parentAccessor) {
        // The default prefix "VM" gives the table name "VMTEXTASSET".
        this(parentAccessor, "VM");
    }

    /**
     * Create a JDBCTextAssetAccessor with the prefix for the table name and
     * the parent object identity.
     *
     * @param parentAccessor      the JDBCTextComponentAccessor which provides the
     *                            binding to the parent object.
     * @param projectTablePrefix  the prefix to use in constructing the table
     *                            name.
     */
    /**
     * Create a JDBCTextAssetAccessor of the table of the prefix in the given
     * repository.
     */
    public JDBCTextAssetAccessor(JDBCTextComponentAccessor parentAccessor,
                                 JDBCRepository repository,
                                 String projectTablePrefix) {
        this(parentAccessor, projectTablePrefix);
        tableName = repository.getTableName(tableName);
    }

    public JDBCTextAssetAccessor(JDBCTextComponentAccessor parentAccessor,
                                 String projectTablePrefix) {
        // The table name is the prefix followed by "TEXTASSET"; prefix "VM" gives "VMTEXTASSET".
        this.parentAccessor = parentAccessor;
        // Set the table name.
        tableName = new StringBuffer()
                .append(projectTablePrefix)
                .append("TEXTASSET")
                .toString();

        // No accessors depend on this one, so the list is empty.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited from super-class
    public Class getSupportedClass() {
        // Loaded on first use and kept in a static field shared by every instance of this
        // accessor.
        if (supportedClass == null) {
            supportedClass = loadClass(
                    "com.ixlaria.mcs.assets.TextAsset");
        }

        return supportedClass;
    }

    // Javadoc inherited from super-class
    public Collection getDependentAccessors() {
        // Collections.EMPTY_LIST is immutable, so callers cannot add to the returned collection.
        return dependentAccessors;
    }

    /**
     * Implements concrete behaviour required to add a {@link TextAsset}
     * object to the repository.
     *
     * @param connection the repository connection
     * @param object     the object to be added
     * @throws RepositoryException if there was a problem in communicating with
     *                             the repository.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The casts throw ClassCastException unless the object is a TextAsset and the connection
        // is a JDBCRepositoryConnection.
        final TextAsset o = (TextAsset) object;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the SQL INSERT statement required to add the new object.
        String sql = new StringBuffer()
                .append("insert into ")
                .append(tableName)
                .append(" (")
                .append("REVISION, NAME, ASSETGROUPNAME, VALUE, LANGUAGE, ")
                .append("DEVICENAME, ")
                .append("  VALUETYPE, ENCODING, PROJECT")
                .append(") ")
                .append("values (")
                .append(IxlariaEnvironment.getRevision())
                .append(",?,?,?,?,?,")
                .append(o.getValueType())
                .append(",")
                .append(o.getEncoding())
                .append(",?)")
                .toString();

        PreparedStatement stmt = null;
        try {
            // Parameter indexes follow the question marks in column order: 1 NAME, 2
            // ASSETGROUPNAME, 3 VALUE, 4 LANGUAGE, 5 DEVICENAME, 6 PROJECT. REVISION, VALUETYPE and ENCODING
            // are written into the statement text as literals, so reordering the column list means
            // renumbering these calls.
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, o.getName());
            stmt.setString(2, o.getAssetGroupName());
            stmt.setString(3, o.getValue());
            stmt.setString(4, o.getLanguage());
            stmt.setString(5, o.getDeviceName());
            stmt.setString(6, ((JDBCRepositoryConnection) connection)
                    .getProjectName(o.getIdentity()));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate();
            // The guard avoids building the message string when debug logging is off.
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            // SQL failures are logged with their stack trace and passed on wrapped in
            // JDBCRepositoryException.
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                // A failure while closing the statement is logged and wrapped in the same way as a
                // failure while running it.
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /**
     * Implements concrete behaviour required to update a {@link TextAsset}
     * object in the repository.
     *
     * @param connection the repository connection
     * @param object     the object to be updated
     * @throws RepositoryException if there was a problem in communicating with
     *                             the repository.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        final TextAsset o = (TextAsset) object;
        final TextAssetIdentity id = (TextAssetIdentity) o.getIdentity();

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the SQL UPDATE statement that will be used to update the
        // specified object in the repository.
        String sql = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")
                // update the asset related fields
                .append(" ASSETGROUPNAME=?")
                .append(",")
                .append(" VALUE=?")
                .append(",")
                .append(" VALUETYPE=")
                .append(o.getValueType())
                .append(",")
                .append(" ENCODING=")
                .append(o.getEncoding())
                // Add the where clause to uniquely identity the text asset.
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .append(" and")
                .append(" LANGUAGE=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            // The two set values come from the object and the three where values from its
            // identity, in that order. VALUETYPE and ENCODING are written as literals; REVISION,
            // NAME, DEVICENAME and LANGUAGE are not changed.
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, o.getAssetGroupName());
            stmt.setString(2, o.getValue());
            stmt.setString(3, id.getName());
            stmt.setString(4, id.getDeviceName());
            stmt.setString(5, id.getLanguage());
            stmt.setString(6, ((JDBCRepositoryConnection) connection)
                    .getProjectName(id));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // The row count is only logged, so matching no row leaves the repository unchanged
            // without raising an error.
            int rows = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /**
     * Implements concrete behaviour required to remove a {@link TextAsset}
     * object from the repository.
     *
     * @param connection the repository connection
     * @param identity   the identity of the object to be removed
     * @throws RepositoryException if there was a problem in communicating with
     *                             the repository.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        final TextAssetIdentity id = (TextAssetIdentity) identity;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the SQL DELETE statement that will be used to remove
        // the specified text asset from the repository.
        String sql = new StringBuffer()
                .append("delete from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .append(" and")
                .append(" LANGUAGE=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, id.getName());
            stmt.setString(2, id.getDeviceName());
            stmt.setString(3, id.getLanguage());
            stmt.setString(4, ((JDBCRepositoryConnection) connection)
                    .getProjectName(id));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /**
     * Implements concrete behaviour required to retrieve a {@link TextAsset}
     * object from the repository.
     *
     * @param connection the repository connection.
     * @param identity   the identity of the object to be retrieved
     * @return a TextAsset object. Can be null.
     * @throws RepositoryException if there was a problem in communicating with
     *                             the repository.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        final TextAssetIdentity id = (TextAssetIdentity) identity;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the SELECT statement.
        String sql = new StringBuffer()
                .append("select ")
                // Retrieve the asset related fields.
                .append("ASSETGROUPNAME, VALUE,")
                .append(" VALUETYPE, ENCODING")
                .append(" from ")
                .append(tableName)
                .append(" where")
                // Specify the clauses used to identity the specific text asset
                // to be retrieved.
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .append(" and")
                .append(" LANGUAGE=?")
                .append(" and PROJECT=?")
                .toString();
        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, id.getName());
            stmt.setString(2, id.getDeviceName());
            stmt.setString(3, id.getLanguage());
            stmt.setString(4, ((JDBCRepositoryConnection) connection)
                    .getProjectName(id));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery();
            // No matching row is not an error: null is returned and callers must allow for it.
            if (rs.next()) {
                // Create the object.
                TextAsset object = new TextAsset(id);
                object.setAssetGroupName(rs.getString(1));
                object.setValue(rs.getString(2));
                object.setValueType(rs.getInt(3));
                object.setEncoding(rs.getInt(4));

                // There should only be one object in the resultset.
                if (rs.next()) {
                    // At most one row may match a name, device name and language; a second row is
                    // reported as a RepositoryException rather than being silently ignored.
                    throw new RepositoryException("Repository contains multiple " +
                            "instances" +
                            "of TextAsset");
                }

                // Return the retrieved object.
                return object;
            } else {
                // The object was not found in the repository.
                return null;
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    // Closing the statement also closes the result set it produced, so the result
                    // set needs no close of its own.
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    /**
     * Implements concrete behaviour required to rename a {@link TextAsset}
     * object in the repository.
     *
     * @param connection the repository connection.
     * @param identity   the identity of the object to be renamed
     * @param newName    the new name for the object
     * @throws RepositoryException if there was a problem in communicating with
     *                             the repository.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        final TextAssetIdentity id = (TextAssetIdentity) identity;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the SQL UPDATE statement that will be used to rename
        // the specified object in the repository.
        String sql = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")
                // Update the name field.
                .append(" NAME=?")
                // Add the where clause to uniquely identity the text asset.
                .append(" where")
                .append(" NAME=?")
                .append(" and")
                .append(" DEVICENAME=?")
                .append(" and")
                .append(" LANGUAGE=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            // Only NAME changes; the row keeps its DEVICENAME and LANGUAGE, so the renamed asset
            // is identified by newName with the old device name and language.
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, newName);
            stmt.setString(2, id.getName());
            stmt.setString(3, id.getDeviceName());
            stmt.setString(4, id.getLanguage());
            stmt.setString(5, ((JDBCRepositoryConnection) connection)
                    .getProjectName(id));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            // As with update, a rename that matches no row is not reported as an error.
            int rows = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited from super-class
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Goes through the inherited retrieveObject and addObject rather than the Impl methods.
        // The copy takes its name, device name and language from dstIdentity and every other field
        // from the source.
        TextAsset original = (TextAsset)
                retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of TextAsset " + srcIdentity.getName());
        }

        TextAssetIdentity dstId = (TextAssetIdentity) dstIdentity;
        TextAsset copy = new TextAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setValueType(original.getValueType());
        copy.setEncoding(original.getEncoding());

        addObject(connection, copy);
    }

    // Javadoc inherited from super-class
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        final TextComponentIdentity parentId = (TextComponentIdentity) parent;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Same query as retrieveObjectIdentities, but the rows are read lazily through the
        // returned enumeration instead of all at once.
        String sql = new StringBuffer()
                .append("select DEVICENAME, LANGUAGE from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            // parentId is final so that the anonymous enumeration can use its name for every
            // identity it builds.
            stmt.setString(1, parentId.getName());
            stmt.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery();
            // The result set must stay open after this method returns, because closing its
            // statement would close it too. The enumeration takes over the open result set from
            // here, and getData builds an identity from whichever row it is currently on.
            RepositoryEnumeration enumeration =
                    new SQLResultSetEnumeration(rs) {
                        // Javadoc inherited from super-class
                        protected Object getData()
                                throws RepositoryException {
                            try {
                                // A column read failure is logged and wrapped here, because
                                // getData can only throw RepositoryException.
                                TextAssetIdentity i = new TextAssetIdentity(
                                        parentId.getName(),
                                        this.rs.getString(1),
                                        this.rs.getString(2));
                                return i;
                            } catch (SQLException sqle) {
                                JDBCTextAssetAccessor.logger.error(
                                        sqle.getMessage(), sqle);
                                throw new JDBCRepositoryException(sqle);
                            }
                        }
                    };
            // Set the ResultSet statement to null so that it is not closed
            // once this enumeration is returned.
            stmt = null;

            return enumeration;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited from super-class
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        final TextComponentIdentity parentId = (TextComponentIdentity) parent;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();
        // Select the identities of the assets of the specified text component.
        String sql = new StringBuffer()
                .append("select DEVICENAME, LANGUAGE from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            stmt.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery();

            // All rows are read into the list before the finally block closes the statement, so
            // the returned collection does not depend on the result set.
            Collection collection = new ArrayList();
            while (rs.next()) {
                TextAssetIdentity i = new TextAssetIdentity(parentId.getName(),
                        rs.getString(1),
                        rs.getString(2));
                collection.add(i);
            }
            return collection;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited from super-class
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        final TextComponentIdentity parentId = (TextComponentIdentity) parent;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the DELETE statement.
        String sql = new StringBuffer()
                .append("delete from ")
                .append(tableName)
                .append(" where")
                .append(" NAME=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            // Matches on NAME alone, so every device and language variant of the component is
            // deleted; deleting none is not an error.
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            stmt.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited from super-class
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        final TextComponentIdentity parentId = (TextComponentIdentity) parent;

        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the SELECT statement.
        String sql = new StringBuffer()
                .append("select ")
                // Retrieve the asset related fields.
                .append("ASSETGROUPNAME, VALUE, LANGUAGE, DEVICENAME,")
                .append(" VALUETYPE, ENCODING")
                .append(" from ")
                .append(tableName)
                .append(" where")
                // Specify the clauses used to identity the parent. The results
                // of this
                // query will be all the children of the parent.
                .append(" NAME=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, parentId.getName());
            stmt.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            ResultSet rs = stmt.executeQuery();
            Collection collection = new ArrayList();

            // Iterate over the results and create the objects.
            while (rs.next()) {
                // Create the object.
                TextAsset o = new TextAsset();
                // NAME holds the parent text component's name, so every child shares it and rows
                // differ only by LANGUAGE and DEVICENAME. The identity fields are therefore set
                // one by one instead of being passed to the constructor.
                o.setName(parentId.getName());
                o.setAssetGroupName(rs.getString(1));
                o.setValue(rs.getString(2));
                o.setLanguage(rs.getString(3));
                o.setDeviceName(rs.getString(4));
                o.setValueType(rs.getInt(5));
                o.setEncoding(rs.getInt(6));

                // Add the retrieved object to the collection.
                collection.add(o);
            }
            // Return the collection of retrieved objects.
            return collection;
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited from super-class
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        final TextComponentIdentity srcParentId =
                (TextComponentIdentity) srcParent;
        final TextComponentIdentity dstParentId =
                (TextComponentIdentity) dstParent;
        // Retrieve the JDBC Connection from the JDBCRepositoryConnection.
        Connection sqlConnection =
                ((JDBCRepositoryConnection) connection).getConnection();

        // Construct the UPDATE statement.
        String sql = new StringBuffer()
                .append("update ")
                .append(tableName)
                .append(" set")
                .append(" NAME=?")
                .append(" where")
                .append(" NAME=?")
                .append(" and PROJECT=?")
                .toString();

        PreparedStatement stmt = null;
        try {
            // Moves every variant from the source name to the destination name in one statement;
            // parameter 1 is the new name and parameter 2 the old one.
            stmt = sqlConnection.prepareStatement(sql);
            stmt.setString(1, dstParentId.getName());
            stmt.setString(2, srcParentId.getName());
            stmt.setString(3, ((JDBCRepositoryConnection) connection)
                    .getProjectName(srcParentId));
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            int rows = stmt.executeUpdate();
            if (logger.isDebugEnabled()) {
                logger.debug(rows + " rows processed");
            }
        } catch (SQLException sqle) {
            logger.error(sqle.getMessage(), sqle);
            throw new JDBCRepositoryException(sqle);
        } finally {
            try {
                if (stmt != null) {
                    stmt.close();
                }
            } catch (SQLException sqle) {
                logger.error(sqle.getMessage(), sqle);
                throw new JDBCRepositoryException(sqle);
            }
        }
    }

    // Javadoc inherited from super-class
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The cast requires a JDBCRepositoryConnection, which holds the lock.
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String className = "TextAsset";
        String objectName = identity.getName();
        TextAssetIdentity id = (TextAssetIdentity) identity;
        // The unique key joins device name and language with '^', so device "PC" and language "en"
        // give "PC^en". unlockObject builds the class name, object name and key the same way, and
        // both must stay identical or an unlock will not match its lock.
        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName()).append('^');
        fields.append(id.getLanguage());
        String uniqueKey = fields.toString();

        jdbcConnection.lock(
                className,
                objectName,
                uniqueKey);
    }

    // Javadoc inherited from super-class
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
                (JDBCRepositoryConnection) connection;
        String className = "TextAsset";
        String objectName = identity.getName();
        TextAssetIdentity id = (TextAssetIdentity) identity;
        // Must match the key built in lockObject exactly, including the '^' separator.
        StringBuffer fields = new StringBuffer();
        fields.append(id.getDeviceName()).append('^');
        fields.append(id.getLanguage());
        String uniqueKey = fields.toString();

        jdbcConnection.unlock(
                className,
                objectName,
                uniqueKey);
    }

    /**
     * Load a class from the classloader.
     *
     * @param className The name of the class to be loaded.
     * @return the loaded class.
     */
    static Class loadClass(String className) {
        try {
            // ClassNotFoundException is turned into NoClassDefFoundError so that callers such as
            // getSupportedClass need not declare a checked exception.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
