package com.ixlaria.mcs.old.accessors.jdbc;

import com.ixlaria.mcs.old.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryConnection;
import com.ixlaria.mcs.old.repository.jdbc.JDBCRepositoryException;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import org.apache.log4j.Category;

/**
 * This reads the layout-to-device associations in VMDEVICE_LAYOUTS, using the fixed column names
 * LAYOUT and DEVICE.
 */
public class JDBCLayoutRepositoryAccessor
        implements LayoutRepositoryAccessor {

  /**
   * Used for all logging.
   */
  private static Category logger =
      Category.getInstance(JDBCLayoutRepositoryAccessor.class);

  /**
   * The name of the layouts table.
   */
  public static final String DEVICE_LAYOUTS_TABLE_NAME = "VMDEVICE_LAYOUTS";

  // Javadoc inherited from interface LayoutRepositoryAccessor
  public RepositoryEnumeration enumerateLayoutNames(RepositoryConnection connection)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;
    String layoutColumnName = "LAYOUT";
    // Each layout name appears once, however many devices use it.
    return jdbcConnection.
        selectUniqueValues(layoutColumnName, DEVICE_LAYOUTS_TABLE_NAME);
  }

  // Javadoc inherited from interface LayoutRepositoryAccessor
  public RepositoryEnumeration enumerateDevicesLayouts(RepositoryConnection connection,
                                               String deviceName)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;
    Connection con = jdbcConnection.getConnection();
    Statement stmt = null;
    ResultSet rs = null;

    try {
      // Retrieve the layout names pertaining to the specified device from the
      // database.
      stmt = con.createStatement();
      // For device "d" the query is: select LAYOUT from VMDEVICE_LAYOUTS where DEVICE = the quoted
      // "d", order by LAYOUT. The names therefore come back in the database's sort order.
      String query =
              "select " +
              "LAYOUT" +
              " from " + DEVICE_LAYOUTS_TABLE_NAME + " where " +
              "DEVICE" +
              " = " +
              JDBCAccessorHelper.quoteValue(deviceName) +
              " order by " +
              "LAYOUT";

      if(logger.isDebugEnabled()) {
          logger.debug(query);
      }
      // On success the statement stays open, because closing it would also close the result set
      // that the returned enumeration reads from.
      rs = stmt.executeQuery(query);

      // Create an enumeration of layout names from the resultset.
      return new StringEnumeration(rs);

    } catch (SQLException sqle) {
      // On failure the statement is closed here. A failure to close is only logged, so that the
      // original exception is the one reported.
      try {
        if (stmt != null) {
          stmt.close();
        }
      } catch (SQLException sqle2) {
        // Log the exception and report the original one.
        logger.error(sqle2.getMessage(), sqle2);
      }
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    }
  }

  // Javadoc inherited from interface LayoutRepositoryAccessor
  public RepositoryEnumeration enumerateLayoutsDevices(RepositoryConnection connection,
                                               String layoutName)
          throws RepositoryException {
    JDBCRepositoryConnection jdbcConnection =
        (JDBCRepositoryConnection) connection;
    Connection con = jdbcConnection.getConnection();
    Statement stmt = null;
    ResultSet rs = null;

    try {
      // Retrieve the device names that use the specified layout.
      stmt = con.createStatement();
      String query =
              "select " +
              "DEVICE" +
              " from " + DEVICE_LAYOUTS_TABLE_NAME + " where " +
              "LAYOUT" + " = " + 
              JDBCAccessorHelper.quoteValue(layoutName) +
              " order by " + 
              "DEVICE";

      if(logger.isDebugEnabled()) {
        logger.debug(query);
      }
      // As in enumerateDevicesLayouts, the statement must stay open while the enumeration reads
      // the result set.
      rs = stmt.executeQuery(query);

      // Create an enumeration of device names derived from the resultset.
      return new StringEnumeration(rs);

    } catch (SQLException sqle) {
      try {
        if (stmt != null) {
            stmt.close();
        }
      } catch (SQLException sqle2) {
        // Log the exception and report the original one.
        logger.error(sqle2.getMessage(), sqle2);
      }
      logger.error(sqle.getMessage(), sqle);
      throw new JDBCRepositoryException(sqle);
    }
  }

}
