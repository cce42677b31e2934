package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ChartAssetIdentity;
import com.ixlaria.mcs.components.ChartComponentIdentity;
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
 * The JDBCChartAssetAccessor is an accessor of ChartAsset instances.
 * It accesses the repository via the JDBC
 */
public class JDBCChartAssetAccessor extends AbstractJDBCAccessor {
	/**
	 * The logger used by this class
	 */
	private static LogDispatcher logger =
		new LogDispatcher(
			"com.ixlaria.mcs.accessors.jdbc.JDBCChartAssetAccessor");
	/**
	 * The core table name as it appears in the repository
	 */
	private String tableName;

    private Collection dependentAccessors;

    /**
     * The parent accessor of this object.
     */
    private JDBCChartComponentAccessor parentAccessor;

    /**
	 * Create a JDBCChartAssetAccessor and initialize it to use the default
	 * table prefix of "VM"
	 *
     * @param chartComponentAccessor the accessor of the parent object.
	 */
    public JDBCChartAssetAccessor(
        JDBCChartComponentAccessor chartComponentAccessor) {

        // With the default prefix the table is "VMCHARTASSET".
        this(chartComponentAccessor, "VM");
    }

    /**
     * Create a JDBCChartAssetAccessor and initialize it to use the given
     * table prefix
     *
     * @param chartComponentAccessor the accessor of the parent object.
     * @param tablePrefix the prefix of the table name.
     */
    public JDBCChartAssetAccessor(
            JDBCChartComponentAccessor chartComponentAccessor,
            String tablePrefix) {

        this.parentAccessor = chartComponentAccessor;

        // The prefix is joined directly to the fixed suffix, so "XY" gives "XYCHARTASSET"; this
        // name is spliced unquoted into every statement.
        tableName = tablePrefix + "CHARTASSET";

        // Chart assets have no accessors beneath them; the shared empty list is immutable.
        dependentAccessors = Collections.EMPTY_LIST;
	}

	/* javadoc inherited */
	public Class getSupportedClass() {
        // Resolves the ChartAsset class on the first call and reuses the static cache afterwards;
        // if the class is missing, classForName raises NoClassDefFoundError instead of a checked
        // exception.
        return (chartAssetClass == null ?
                (chartAssetClass = classForName("com.ixlaria.mcs.assets.ChartAsset")) : chartAssetClass);
	}

	/* javadoc inherited */
	public Collection getDependentAccessors() {
        return dependentAccessors;
    }

	/* javadoc inherited */
	protected void addObjectImpl(RepositoryConnection connection,
								 RepositoryObject object)
		throws RepositoryException {
		// get the useful type information for this entity
		ChartAsset o = (ChartAsset)object;
        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        RepositoryObjectIdentity identity = object.getIdentity();

        // The project name is resolved through the connection from the object's identity rather
        // than read off the object.
        String projectName = jdbcConnection.getProjectName(identity);

        // Numeric hints and intervals are written unquoted, while every string goes through
        // quoteValue. REVISION is stamped from the running environment at insert time only.
        String sql =
            "insert into " + tableName +
            " (REVISION, NAME, PROJECT, WIDTHHINT, HEIGHTHINT, XINTERVAL, YINTERVAL, " +
            "  TYPE, XTITLE, YTITLE) " +
            "values (" +
            IxlariaEnvironment.getRevision() + "," +
            JDBCAccessorHelper.quoteValue(o.getName()) + "," +
            JDBCAccessorHelper.quoteValue(projectName) + "," +
            o.getWidthHint() + "," +
            o.getHeightHint() + "," +
            o.getXInterval() + "," +
            o.getYInterval() + "," +
            JDBCAccessorHelper.quoteValue(o.getType()) + "," +
            JDBCAccessorHelper.quoteValue(o.getXTitle()) + "," +
            JDBCAccessorHelper.quoteValue(o.getYTitle()) + ")";

		Statement stmt = null;
		try {
			// create a statement for the insert
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the update
			int rows = stmt.executeUpdate(sql);
			// output something meaningful
			if (logger.isDebugEnabled()) {
				logger.debug(rows + " rows processed");
			}
		} catch (SQLException e) {
			logger.error(e.getLocalizedMessage(), e);
			// The SQLException is logged and then rethrown wrapped, so callers only see repository
			// exceptions.
			throw new JDBCRepositoryException(e);
		} finally {
            // A failure while closing is also raised as JDBCRepositoryException. Because it is
            // thrown from finally, it replaces any exception already leaving the try block.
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

	/* javadoc inherited */
	protected void updateObjectImpl(RepositoryConnection connection,
									RepositoryObject object)
		throws RepositoryException {
		// get the useful type information for this entity
		ChartAsset o      = (ChartAsset)object;
        ChartAssetIdentity id = (ChartAssetIdentity) o.getIdentity();

		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        RepositoryObjectIdentity identity = object.getIdentity();

        String projectName = jdbcConnection.getProjectName(identity);

        // The row is found by PROJECT and NAME, and neither column is changed here. Renames go
        // through renameObjectImpl, and REVISION keeps the value written at insert.
        String sql =
            "update " + tableName + " set" +
            " WIDTHHINT=" + o.getWidthHint() + "," +
            " HEIGHTHINT=" + o.getHeightHint() + "," +
            " XINTERVAL=" + o.getXInterval() + "," +
            " YINTERVAL=" + o.getYInterval() + "," +
            " TYPE=" + JDBCAccessorHelper.quoteValue(o.getType()) + "," +
            " XTITLE=" + JDBCAccessorHelper.quoteValue(o.getXTitle()) + "," +
            " YTITLE=" + JDBCAccessorHelper.quoteValue(o.getYTitle()) +
            " where" +
            " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) + " and" +
            " NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

		Statement stmt = null;
		try {
			// create a statement for the update
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the update
			int rows = stmt.executeUpdate(sql);
			// output something meaningful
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

	/* javadoc inherited */
	protected void removeObjectImpl(RepositoryConnection connection,
									RepositoryObjectIdentity identity)
		throws RepositoryException {
		// get the useful type information for this entity
		ChartAssetIdentity id      = (ChartAssetIdentity)identity;
		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        String projectName = jdbcConnection.getProjectName(identity);

		// Deleting an asset that is absent affects zero rows and completes normally.
		String sql =
            "delete from " + tableName + " where project = " +
            JDBCAccessorHelper.quoteValue(projectName) + " and " + " NAME=" +
            JDBCAccessorHelper.quoteValue(id.getName());

		Statement stmt = null;
		try {
			// create a statement for the delete
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the update
			int rows = stmt.executeUpdate(sql);
			// output something meaningful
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

	/* javadoc inherited */
	protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
							   	    			  RepositoryObjectIdentity identity)
		throws RepositoryException {
		// get the useful type information for this entity
		ChartAssetIdentity id = (ChartAssetIdentity)identity;
		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        String projectName = jdbcConnection.getProjectName(identity);

		String sql =
            "select WIDTHHINT, HEIGHTHINT, XINTERVAL, YINTERVAL, TYPE, XTITLE, YTITLE from " +
            tableName + " where" + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) +
            " and NAME=" + JDBCAccessorHelper.quoteValue(id.getName());

		Statement stmt = null;
		try {
			// create a statement for the query
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the query
			ResultSet rs = stmt.executeQuery(sql);
			// check whether a row was found
			if (rs.next()) {
				// get the ChartAsset
				ChartAsset object = new ChartAsset(id);
                // The column indexes 1 to 7 follow the order of the select list; reorder the two
                // together.
                object.setWidthHint(rs.getInt(1));
                object.setHeightHint(rs.getInt(2));
                object.setXInterval(rs.getInt(3));
                object.setYInterval(rs.getInt(4));
                object.setType(rs.getString(5));
                object.setXTitle(rs.getString(6));
                object.setYTitle(rs.getString(7));

				// ensure that we only want one object out of the result set
				if (rs.next()) {
					// More than one row for a PROJECT and NAME pair is treated as a corrupt
					// repository rather than silently taking the first row.
					throw new RepositoryException
						("Repository contains multiple instances"
						 + "of ChartAsset");
				}
				// Returning from inside the try still runs the finally block, which closes the
				// statement and with it rs.
				return object;
			}
			// No matching row is not an error; the caller gets null.
			return null;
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
	/* javadoc inherited */
	protected void renameObjectImpl(RepositoryConnection connection,
									RepositoryObjectIdentity identity,
									String newName)
		throws RepositoryException {
		// get the useful type information for this entity
		ChartAssetIdentity id      = (ChartAssetIdentity)identity;
		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();
        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;

        String projectName = jdbcConnection.getProjectName(identity);

		// Only NAME changes; the row keeps its PROJECT. An existing row with newName in the same
		// project is not checked for here.
		String sql =
            "update " + tableName + " set" + " NAME=" +
            JDBCAccessorHelper.quoteValue(newName) + " where project = " +
            JDBCAccessorHelper.quoteValue(projectName) + " and " + " NAME=" +
            JDBCAccessorHelper.quoteValue(id.getName());

		Statement stmt = null;
		try {
			// create a statement for the update
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the update
			int rows = stmt.executeUpdate(sql);
			// output something meaningful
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

	/* javadoc inherited */
	public void copyObject(RepositoryConnection connection,
						   RepositoryObjectIdentity srcIdentity,
						   RepositoryObjectIdentity dstIdentity)
		throws RepositoryException {
		// retrieve the source ChartAsset
		ChartAsset original = (ChartAsset) retrieveObject(connection, srcIdentity);
		if (original == null) {
			throw new RepositoryException(
				"Repository contains no instance of ChartAsset " + srcIdentity.getName());
		}
		// create a new ChartAsset
		ChartAssetIdentity dstId = (ChartAssetIdentity)dstIdentity;
		// Only the chart fields are copied. The destination identity supplies name and project,
		// and addObject inserts a new row stamped with the current revision.
		ChartAsset copy = new ChartAsset(dstId);
        // copy over all of the fields
        copy.setWidthHint(original.getWidthHint());
        copy.setHeightHint(original.getHeightHint());
        copy.setXInterval(original.getXInterval());
        copy.setYInterval(original.getYInterval());
        copy.setType(original.getType());
        copy.setXTitle(original.getXTitle());
        copy.setYTitle(original.getYTitle());

		// now call the normal add
		addObject(connection, copy);
	}

	/* javadoc inherited */
	public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
														   RepositoryObjectIdentity parent)
		throws RepositoryException {
		// get the useful type information for this entity
        ChartComponentIdentity parentId =
            (ChartComponentIdentity) parent;

		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        // The project name is resolved from the parent component's identity, since assets are
        // keyed by their parent.
        String projectName = jdbcConnection.getProjectName(parentId);

        // An unsaved InternalProject shared by all of the identities.
        final InternalProject project =
            new InternalProject(new JDBCPolicySource(projectName));

        String sql =
            "select PROJECT from " + tableName + " where" + " PROJECT=" +
            JDBCAccessorHelper.quoteValue(projectName) + " and" + " NAME=" +
            JDBCAccessorHelper.quoteValue(parentId.getName());

		Statement stmt = null;
		try {
			// create a statement for the query
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the query
			ResultSet rs = stmt.executeQuery(sql);
            // return it as an enumeration
            RepositoryEnumeration enumeration = new SQLResultSetEnumeration(rs) {
                protected Object getData() throws RepositoryException {

                    // Each row yields an identity built only from the parent's name and the shared
                    // project, so n matching rows give n equal identities.
                    ChartAssetIdentity i =
                        new ChartAssetIdentity(project, parentId.getName());
                    return i;
                }
            };
            // ensure that the statement is not closed in the finally block
            stmt = null;
            // The Statement is deliberately left open because the enumeration reads rs after this
            // method returns, and under JDBC closing a Statement also closes its ResultSet.
            // Whoever iterates the enumeration is left holding the open cursor.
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

	/* javadoc inherited */
	public Collection retrieveObjectIdentities(RepositoryConnection connection,
											   RepositoryObjectIdentity parent)
		throws RepositoryException {
		// get the useful type information for this entity
        ChartComponentIdentity parentId =
            (ChartComponentIdentity) parent;

		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);

        // An unsaved InternalProject shared by all of the identities.
        final InternalProject project =
            new InternalProject(new JDBCPolicySource(projectName));

        String sql =
            "select PROJECT from " + tableName + " where" + " PROJECT=" +
            JDBCAccessorHelper.quoteValue(projectName) + " and" + " NAME=" +
            JDBCAccessorHelper.quoteValue(parentId.getName());

		Statement stmt = null;
		try {
			// create a statement for the query
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the query
			ResultSet rs = stmt.executeQuery(sql);
            // make a list of what the results are
            List collection = new ArrayList();

            while (rs.next()) {

                // The identity comes from the parent, not from the row; only the row count affects
                // the result, and no rows gives an empty list.
                ChartAssetIdentity i = new ChartAssetIdentity(
                    project, parentId.getName());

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

	/* javadoc inherited */
	protected void removeChildrenImpl(RepositoryConnection connection,
									  RepositoryObjectIdentity parent)
		throws RepositoryException {
		// get the useful type information for this entity
        ChartComponentIdentity parentId =
            (ChartComponentIdentity) parent;

		// the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);

		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // Child assets are stored under the parent component's own project and name, so deleting
        // the children means deleting rows with that key. No match deletes zero rows and is not an
        // error.
        String sql = "delete from " + tableName + " where" + " PROJECT=" +
                JDBCAccessorHelper.quoteValue(projectName) + " and" + " NAME=" +
                JDBCAccessorHelper.quoteValue(parentId.getName());

		Statement stmt = null;
		try {
			// create a statement for the delete
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the update
			int rows = stmt.executeUpdate(sql);
			// output something meaningful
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

	/* javadoc inherited */
	public Collection retrieveChildrenImpl(RepositoryConnection connection,
										   RepositoryObjectIdentity parent)
		throws RepositoryException {
		// get the useful type information for this entity
        ChartComponentIdentity parentId =
            (ChartComponentIdentity) parent;

		Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String projectName = jdbcConnection.getProjectName(parentId);

        // An unsaved InternalProject; it is not used further.
        InternalProject project = new InternalProject(
                new JDBCPolicySource(projectName));

        String sql =
            "select WIDTHHINT, HEIGHTHINT, XINTERVAL, YINTERVAL, TYPE, XTITLE, YTITLE from " +
            tableName + " where" + " PROJECT=" + JDBCAccessorHelper.quoteValue(projectName) +
            " and" + " NAME=" + JDBCAccessorHelper.quoteValue(parentId.getName());

		Statement stmt = null;
		try {
			// create a statement for the query
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the query
			ResultSet rs = stmt.executeQuery(sql);
			// make a list of what the results are
			List collection = new ArrayList();
			while (rs.next()) {
				// get the ChartAsset
				ChartAsset o = new ChartAsset();
				// populate the identity
                o.setProject(parentId.getProject());
				// The asset takes its project and name from the parent component, matching the key
				// the select filtered on.
				o.setName(parentId.getName());
				// populate the ChartAsset
                o.setWidthHint(rs.getInt(1));
                o.setHeightHint(rs.getInt(2));
                o.setXInterval(rs.getInt(3));
                o.setYInterval(rs.getInt(4));
                o.setType(rs.getString(5));
                o.setXTitle(rs.getString(6));
                o.setYTitle(rs.getString(7));

				// finally add to the collection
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

	/* javadoc inherited */
	protected void renameChildrenImpl(RepositoryConnection connection,
									  RepositoryObjectIdentity srcParent,
									  RepositoryObjectIdentity dstParent)
		throws RepositoryException {
		// get the useful type information for this entity
        ChartComponentIdentity srcParentId =
            (ChartComponentIdentity) srcParent;
        // get the useful type information for this entity
        ChartComponentIdentity dstParentId =
            (ChartComponentIdentity) dstParent;

        Connection sqlConnection =
            ((JDBCRepositoryConnection) connection).getConnection();

        // the jdbcconnection
        JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
        String srcProjectName = jdbcConnection.getProjectName(srcParentId);
        String dstProjectName = jdbcConnection.getProjectName(dstParentId);

        // One statement moves the rows to the destination project and name together, so they stay
        // keyed by the destination parent.
        String sql =
            "update " + tableName + " set" + " PROJECT=" +
            JDBCAccessorHelper.quoteValue(dstProjectName) +  " ," + " NAME=" +
            JDBCAccessorHelper.quoteValue(dstParentId.getName()) + " where" + " PROJECT=" +
            JDBCAccessorHelper.quoteValue(srcProjectName) + " and" + " NAME=" +
            JDBCAccessorHelper.quoteValue(srcParentId.getName());

		Statement stmt = null;
		try {
			// create a statement for the update
            stmt = sqlConnection.createStatement();
			// log the SQL
			if (logger.isDebugEnabled()) {
				logger.debug(sql);
			}
			// execute the update
			int rows = stmt.executeUpdate(sql);
			// output something meaningful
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

	/* javadoc inherited */
	public void lockObject(RepositoryConnection connection,
						   RepositoryObjectIdentity identity)
		throws RepositoryException {
		// extract the database level lock and pass it on to the rep connection
		JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
		// This class name is the lock namespace and must stay identical in unlockObject.
		String className = "ChartAsset";
		String objectName = identity.getName();

		ChartAssetIdentity id = (ChartAssetIdentity)identity;
        StringBuffer fields = new StringBuffer();
        // The lock key is the project's string form followed by '^', so a project "p" gives "p^".
        // The name travels separately as objectName.
        fields.append(id.getProject()).append('^');
        String uniqueKey = fields.toString();

		jdbcConnection.lock(className, objectName, uniqueKey);
	}

	/* javadoc inherited */
	public void unlockObject(RepositoryConnection connection,
							 RepositoryObjectIdentity identity)
		throws RepositoryException {
		// extract the database level lock and pass it on to the rep connection
		JDBCRepositoryConnection jdbcConnection =
            (JDBCRepositoryConnection) connection;
		String className = "ChartAsset";
		String objectName = identity.getName();

        ChartAssetIdentity id = (ChartAssetIdentity)identity;
        StringBuffer fields = new StringBuffer();
        // This must build exactly the same className, objectName and key as lockObject, or the
        // unlock will not match the lock that was taken.
        fields.append(id.getProject()).append('^');
        String uniqueKey = fields.toString();

		jdbcConnection.unlock(className, objectName, uniqueKey);
	}

	/**
	 * Looks up the named class, turning a ClassNotFoundException into a
	 * NoClassDefFoundError.
	 * @param className    The name of the class to locate.
	 * @return the class object from the named class
	 */
	static Class classForName(String className) {
		try {
			// The checked ClassNotFoundException is turned into an Error so this call can be used
			// inside the expression in getSupportedClass.
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

    // cached class object for ChartAsset
    static Class chartAssetClass;
}
