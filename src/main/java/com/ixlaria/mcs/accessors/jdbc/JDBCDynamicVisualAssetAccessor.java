package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetIdentity;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryException;
import com.ixlaria.mcs.utilities.IxlariaEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.apache.log4j.Category;

/**
 * JDBC accessor for dynamic visual assets
 */
public class JDBCDynamicVisualAssetAccessor extends AbstractCachingAccessor {
    private static Category logger = Category.getInstance(JDBCDynamicVisualAssetAccessor.class);
    
    /**
     * The name of the table we are accessing
     */
    private String tableName;

    /**
     * The collection of accessors that a DynamicVisualAsset depends on; this
     * is empty since a DynamicVisualAsset does not depend on any other objects
     */
    private Collection dependentAccessors;
    
    /**
     * The JDBC parent dynamic visual component accessor
     */
    private JDBCDynamicVisualComponentAccessor parentAccessor;

    /**
     * Uses the table prefix "VM", giving the table name VMDYNAMICVISUALASSET.
     */
    public JDBCDynamicVisualAssetAccessor(
            JDBCDynamicVisualComponentAccessor parentAccessor) {
        this(parentAccessor, "VM");
    }

    /**
     * Initialise.
     *
     * @param prefix The prefix for the table names.
     */
    public JDBCDynamicVisualAssetAccessor(
            JDBCDynamicVisualComponentAccessor parentAccessor, String prefix) {

        // The prefix is concatenated into every SQL statement without quoting, so it must form a
        // valid table name with the suffix. For example, prefix "XY" gives XYDYNAMICVISUALASSET.
        this.parentAccessor = parentAccessor;

        // Store the table name
        tableName = prefix + "DYNAMICVISUALASSET";

        // There are no dependent accessors
        dependentAccessors = Collections.EMPTY_LIST;
    }

    public java.lang.Class getSupportedClass() {
        // The class is looked up on the first call and kept in the static field for later calls.
        return (dynamicVisualAssetClass == null ?
                (dynamicVisualAssetClass = classForName("com.ixlaria.mcs.assets.DynamicVisualAsset")) :
                dynamicVisualAssetClass);
    }
    
    static Class dynamicVisualAssetClass;

    public Collection getDependentAccessors() {
        // This is Collections.EMPTY_LIST, which is immutable, so callers cannot add to it.
        return dependentAccessors;
    }

    /**
     * The three strings are bound as parameters, while the pixel sizes and encoding are numbers
     * written straight into the SQL text. REVISION comes from IxlariaEnvironment at insert time,
     * not from the object.
     */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualAsset myObject = (DynamicVisualAsset) object;

        // create a strongly typed connection to pass to the JDBC statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL insert statement
        String sql = "insert into " + tableName + " (REVISION,"
                   + " NAME,"
                   + " ASSETGROUPNAME,"
                   + " VALUE,"
                   + " PIXELSX,"
                   + " PIXELSY,"
                   + " ENCODING, PROJECT) "
                   + "values ("
                   + IxlariaEnvironment.getRevision() + ","
                   + "?,"
                   + "?,"
                   + "?,"
                   + myObject.getPixelsX() + ","
                   + myObject.getPixelsY() + ","
                   + myObject.getEncoding() + ",?)";

        // initialise the statement
        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL insert update
            statement = sqlConnection.prepareStatement(sql);
            // Positions 1 to 3 match NAME, ASSETGROUPNAME and VALUE in the column list, and 4 is PROJECT.
            statement.setString(1, myObject.getName());
            statement.setString(2, myObject.getAssetGroupName());
            statement.setString(3, myObject.getValue());
            statement.setString(4, ((JDBCRepositoryConnection) connection)
                    .getProjectName(myObject.getIdentity()));

            // The logged SQL shows ? for the bound strings, so the name, group and value never
            // appear in this message.
            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowCount = statement.executeUpdate();

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (java.sql.SQLException exception) {

            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {

            // Close failures are logged and rethrown as well. If the try block already threw, this
            // newer exception replaces it, since an exception thrown from finally is the one that
            // propagates in Java.
            try {
                // free the statement resources
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }
        }
    }

    /**
     * Only ASSETGROUPNAME and VALUE change. The row is found by the four identity fields NAME,
     * ENCODING, PIXELSX and PIXELSY, so none of those can be altered here. The row count is only
     * logged, so matching no row is not an error.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualAsset myObject = (DynamicVisualAsset) object;

        // get the identity from the object
        DynamicVisualAssetIdentity myIdentity = (DynamicVisualAssetIdentity)
                myObject.getIdentity();

        // create a strongly typed connection object to pass to the JDBC
        // statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL update statement
        String sql = "update " + tableName + " set"
                   + " ASSETGROUPNAME=?,"
                   + " VALUE=? where"
                   + " NAME=? and"
                   + " ENCODING=" + myIdentity.getEncoding() + " and"
                   + " PIXELSX=" + myIdentity.getPixelsX() + " and"
                   + " PIXELSY=" + myIdentity.getPixelsY() + " and PROJECT=?";

        // initialise the statement
        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL statement
            statement = sqlConnection.prepareStatement(sql);
            // Positions follow the statement text: 1 and 2 are the SET values, and 3 is the NAME
            // in the where clause.
            statement.setString(1, myObject.getAssetGroupName());
            statement.setString(2, myObject.getValue());
            statement.setString(3, myIdentity.getName());
            statement.setString(4, ((JDBCRepositoryConnection) connection)
                    .getProjectName(myIdentity));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowCount = statement.executeUpdate();

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch  (java.sql.SQLException exception) {

            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {

            // free the statement resources
            try {
                if (statement != null) statement.close();
            } catch  (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }

        }
    }

    /**
     * Deletes the row keyed by name, encoding and pixel sizes. A missing row deletes nothing and
     * raises no error.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualAssetIdentity myIdentity =
                (DynamicVisualAssetIdentity) identity;

        // create a strongly typed connection object to pass to the statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL delete statement
        String sql = "delete from " + tableName + " where"
                   + " NAME=? and"
                   + " ENCODING=" + myIdentity.getEncoding() + " and"
                   + " PIXELSX=" + myIdentity.getPixelsX() + " and"
                   + " PIXELSY=" + myIdentity.getPixelsY() + " and PROJECT=?";

        // initialise the statement
        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL statement
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, myIdentity.getName());
            statement.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(myIdentity));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowCount = statement.executeUpdate();

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (java.sql.SQLException exception) {

            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {

            // free the statement resources
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }

        }
    }

    /**
     * Looks up one asset by name, encoding and pixel sizes and reads only the group name and
     * value. The other fields of the result come from the identity passed in.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        // initialise the component - set to null if the single component is
        // not found, otherwise set to the component when it is found
        RepositoryObject component = null;

        // create a strongly typed object to store the passed object
        DynamicVisualAssetIdentity myIdentity =
                (DynamicVisualAssetIdentity) identity;

        // create a strongly typed connection object to pass to the statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL select statement
        String sql = "select ASSETGROUPNAME,"
                   + " VALUE"
                   + " from " + tableName + " where"
                   + " NAME=? and"
                   + " ENCODING=" + myIdentity.getEncoding() + " and"
                   + " PIXELSX=" + myIdentity.getPixelsX() + " and"
                   + " PIXELSY=" + myIdentity.getPixelsY() + " and PROJECT=?";

        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL statement
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, myIdentity.getName());
            statement.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(myIdentity));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            java.sql.ResultSet rs = statement.executeQuery();

            // Zero rows leave component null, so a missing asset comes back as null rather than as
            // an exception. A second row raises RepositoryException, which is not an SQLException
            // and so skips the catch block, but finally still closes the statement.
            if (rs.next()) {
                // create a new component to store the retrieved values
                DynamicVisualAsset newComponent = new DynamicVisualAsset(myIdentity);
                // ...and populate the component
                newComponent.setAssetGroupName(rs.getString(1));
                newComponent.setValue(rs.getString(2));

                /* check for multiple rows as we are assuming a
                   unique key constraint */
                if (rs.next()) {
                    throw new RepositoryException("Repository contains multiple instances"
                            +"of DynamicVisualAsset");
                } else {
                    component = newComponent;
                }
            }

        } catch (java.sql.SQLException exception) {
            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {
            // free the statement resources
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }

        }

        return component;
    }

    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            String newName)
            throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualAssetIdentity myIdentity =
                (DynamicVisualAssetIdentity) identity;

        // create a strongly typed connection object to pass to the statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL update statement
        String sql = "update " + tableName + " set"
                   + " NAME=? where"
                   + " NAME=? and"
                   + " ENCODING=" + myIdentity.getEncoding() + " and"
                   + " PIXELSX=" + myIdentity.getPixelsX() + " and"
                   + " PIXELSY=" + myIdentity.getPixelsY() + " and PROJECT=?";

        // initialise the statement
        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL statement
            statement = sqlConnection.prepareStatement(sql);
            // Position 1 is the new name in the SET clause and position 2 is the current name in
            // the where clause. Swapping them would look the row up under the new name.
            statement.setString(1, newName);
            statement.setString(2, myIdentity.getName());
            statement.setString(3, ((JDBCRepositoryConnection) connection)
                    .getProjectName(myIdentity));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowCount = statement.executeUpdate();

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (java.sql.SQLException exception) {

            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {

            // free the statement resources
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }

        }
    }

    /**
     * Goes through retrieveObject and addObject rather than the Impl methods. Only the group name
     * and value are taken from the source. The name, encoding and size of the new asset come from
     * dstIdentity.
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
                           throws RepositoryException {

        DynamicVisualAsset myComponent = (DynamicVisualAsset)
                retrieveObject(connection, srcIdentity);
        if (myComponent == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of DynamicVisualAsset " + srcIdentity.getName());
        }

        DynamicVisualAssetIdentity identity = (DynamicVisualAssetIdentity)
                dstIdentity;

        DynamicVisualAsset newObject = new DynamicVisualAsset(identity);

        newObject.setAssetGroupName(myComponent.getAssetGroupName());
        newObject.setValue(myComponent.getValue());
        addObject(connection, newObject);
    }

    /**
     * Returns the identities of all assets of one dynamic visual component through a result-set
     * enumeration, rather than reading them into a list first.
     */
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
                                                           throws RepositoryException {

        DynamicVisualComponentIdentity parentId = (DynamicVisualComponentIdentity) parent;

        JDBCRepositoryConnection myConnection =
            (JDBCRepositoryConnection) connection;
        java.sql.Connection sqlConnection = myConnection.getConnection();

        String sql = "select ENCODING, PIXELSX, PIXELSY"
                   + " from " + tableName
                   + " where"
                   + " NAME=? and PROJECT=?";

        java.sql.PreparedStatement statement = null;

        try {
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, parentId.getName());
            statement.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            java.sql.ResultSet rs = statement.executeQuery();

            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                // Reads the current row of rs. Positions 1 to 3 must follow the select order
                // ENCODING, PIXELSX, PIXELSY. Every identity gets the parent component's name,
                // because NAME is the filter and not a selected column.
                protected Object getData() throws RepositoryException {
                    try {
                        DynamicVisualAssetIdentity i = new DynamicVisualAssetIdentity(
                                parentId.getName(),
                                rs.getInt(1),
                                rs.getInt(2),
                                rs.getInt(3)
                        );
                        return i;
                    } catch (java.sql.SQLException exception) {
                        // log error
                        logger.error(exception.getMessage(), exception);

                        throw new JDBCRepositoryException(exception);
                    }
                }
            };
            // leave the statement open so the enumeration can read its results
            statement = null;
            // On success the statement is not closed by this method: the finally block sees null
            // and skips the close, and only a failure before this point closes it there.
            return enumeration;
        }

        catch (java.sql.SQLException exception) {
            // log error
            logger.error(exception.getMessage(), exception);

            throw new JDBCRepositoryException(exception);
        }
        finally {
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }
        }
    }

    /**
     * Runs the same query as enumerateObjectIdentities, but reads all rows before returning and
     * closes the statement.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
                                               throws RepositoryException {

        DynamicVisualComponentIdentity parentId = (DynamicVisualComponentIdentity) parent;

        JDBCRepositoryConnection myConnection =
            (JDBCRepositoryConnection) connection;
        java.sql.Connection sqlConnection = myConnection.getConnection();

        String sql = "select ENCODING, PIXELSX, PIXELSY"
                   + " from " + tableName
                   + " where"
                   + " NAME=? and PROJECT=?";

        java.sql.PreparedStatement statement = null;

        try {
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, parentId.getName());
            statement.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            java.sql.ResultSet rs = statement.executeQuery();
            List collection = new ArrayList();
            // Rows are gathered eagerly into a list, so the statement can be closed in finally
            // before the caller sees them. No matching rows gives an empty list.
            while (rs.next()) {
                        DynamicVisualAssetIdentity i = new DynamicVisualAssetIdentity(
                                parentId.getName(),
                                rs.getInt(1),
                                rs.getInt(2),
                                rs.getInt(3)
                        );
                collection.add(i);
            };
            return collection;
        }

        catch (java.sql.SQLException exception) {
            // log error
            logger.error(exception.getMessage(), exception);

            throw new JDBCRepositoryException(exception);
        }
        finally {
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }
        }
    }

    /**
     * Deletes every asset whose NAME is the parent component's name, whatever its encoding or
     * size. No matching rows is not an error.
     */
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualComponentIdentity parentId =
                (DynamicVisualComponentIdentity) parent;

        // create a strongly typed connection object to pass to the statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL delete statement
        String sql = "delete from " + tableName + " where"
                   + " NAME=? and PROJECT=?";

        // initialise the statement
        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL statement
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, parentId.getName());
            statement.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowCount = statement.executeUpdate();

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (java.sql.SQLException exception) {

            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {

            // free the statement resources
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }

        }
    }

    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
                                           throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualComponentIdentity parentId = (DynamicVisualComponentIdentity) parent;

        JDBCRepositoryConnection myConnection =
            (JDBCRepositoryConnection) connection;
        java.sql.Connection sqlConnection = myConnection.getConnection();

        String sql = "select ASSETGROUPNAME,"
                   + " VALUE,"
                   + " PIXELSX,"
                   + " PIXELSY,"
                   + " ENCODING"
                   + " from " + tableName + " where"
                   + " NAME=? and PROJECT=?";

        java.sql.PreparedStatement statement = null;

        try {
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, parentId.getName());
            statement.setString(2, ((JDBCRepositoryConnection) connection)
                    .getProjectName(parentId));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }
            java.sql.ResultSet rs = statement.executeQuery();
            List collection = new ArrayList();

            // Assets are built with the no-argument constructor and setters. The name comes from
            // the parent identity, since NAME is the filter and not selected. Positions 3 to 5 are
            // PIXELSX, PIXELSY and ENCODING, an order different from the identity queries, which
            // select ENCODING first. A parent with no assets yields an empty list.
            while(rs.next()) {
                DynamicVisualAsset i = new DynamicVisualAsset();
                i.setName(parentId.getName());
                i.setAssetGroupName(rs.getString(1));
                i.setValue(rs.getString(2));
                i.setPixelsX(rs.getInt(3));
                i.setPixelsY(rs.getInt(4));
                i.setEncoding(rs.getInt(5));

                collection.add(i);
            }
            return collection;
        }

        catch (java.sql.SQLException exception) {
            // log error
            logger.error(exception.getMessage(), exception);

            throw new JDBCRepositoryException(exception);
        }

        finally {
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }
        }
    }

    /**
     * Moves every asset of the source component, across all encodings and sizes, to the
     * destination component's name in one statement. The asset NAME column holds the owning
     * component's name, as the identity queries show.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
                                      throws RepositoryException {

        // create a strongly typed object to store the passed object
        DynamicVisualComponentIdentity srcParentId =
                (DynamicVisualComponentIdentity) srcParent;

        // create a strongly typed object to store the passed object
        DynamicVisualComponentIdentity dstParentId =
                (DynamicVisualComponentIdentity) dstParent;

        // create a strongly typed connection object to pass to the statement
        JDBCRepositoryConnection myConnection =
                (JDBCRepositoryConnection) connection;

        // get the Java SQL Connection object to be passed to the statement
        java.sql.Connection sqlConnection = myConnection.getConnection();

        // construct the SQL update statement
        String sql = "update " + tableName + " set"
                   + " NAME=? where"
                   + " NAME=? and PROJECT=?";

        // initialise the statement
        java.sql.PreparedStatement statement = null;

        try {
            // execute the SQL statement
            statement = sqlConnection.prepareStatement(sql);
            statement.setString(1, dstParentId.getName());
            statement.setString(2, srcParentId.getName());
            statement.setString(3, ((JDBCRepositoryConnection) connection)
                    .getProjectName(srcParentId));

            if (logger.isDebugEnabled()) {
                logger.debug(sql);
            }

            int rowCount = statement.executeUpdate();

            if (logger.isDebugEnabled()) {
                logger.debug(rowCount + " rows processed");
            }

        } catch (java.sql.SQLException exception) {

            // log error
            logger.error(exception.getMessage(), exception);

            // throw exception
            throw new JDBCRepositoryException(exception);

        } finally {

            // free the statement resources
            try {
                if (statement != null) statement.close();
            } catch (java.sql.SQLException exception) {
                // log error
                logger.error(exception.getMessage(), exception);

                // throw exception
                throw new JDBCRepositoryException(exception);
            }

        }
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
                           throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        String className = "DynamicVisualAsset";
        String objectName = identity.getName();

        DynamicVisualAssetIdentity id = (DynamicVisualAssetIdentity) identity;

        StringBuffer fields = new StringBuffer();
        fields.append(id.getEncoding()).append('^');
        fields.append(id.getPixelsX()).append('^');
        fields.append(id.getPixelsY());
        String uniqueKey = fields.toString();

        // The unique key joins encoding, pixelsX and pixelsY with '^'. For example, encoding 2 at
        // 120 by 80 gives "2^120^80". Together with the class name and object name, it names one
        // asset. unlockObject builds the same string, so both must change together or unlock would
        // name a different key than lock.
        jdbcConnection.lock(className, objectName, uniqueKey);
    }

    public void unlockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
                           throws RepositoryException {
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        String className = "DynamicVisualAsset";
        String objectName = identity.getName();

        DynamicVisualAssetIdentity id = (DynamicVisualAssetIdentity) identity;

        StringBuffer fields = new StringBuffer();
        fields.append(id.getEncoding()).append('^');
        fields.append(id.getPixelsX()).append('^');
        fields.append(id.getPixelsY());
        String uniqueKey = fields.toString();

        // Must mirror lockObject exactly, with the same class name and the same key format.
        jdbcConnection.unlock(className, objectName, uniqueKey);
    }

    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * getSupportedClass needs no throws clause.
     */
    static Class classForName(String className) {
      try {
          return Class.forName(className);
      } catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
