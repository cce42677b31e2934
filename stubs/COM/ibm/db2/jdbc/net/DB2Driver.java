/*
 * Stand-in for IBM's DB2 network JDBC driver COM.ibm.db2.jdbc.net.DB2Driver,
 * which cannot be had here: it hands jdbc:db2://host[:port]/source on to the
 * H2 TCP server at that host and port (50000 if none is given), database
 * "source" of that server.
 */
package COM.ibm.db2.jdbc.net;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2Driver implements Driver {

    private static final String PREFIX = "jdbc:db2://";

    static {
        try {
            DriverManager.registerDriver(new DB2Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public Connection connect(String url, Properties info)
            throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        String rest = url.substring(PREFIX.length());
        int slash = rest.indexOf('/');
        String server = rest.substring(0, slash);
        if (server.indexOf(':') < 0) {
            server += ":50000";
        }
        // VALUE names a column of the repository's tables, a keyword in H2.
        return new org.h2.Driver().connect("jdbc:h2:tcp://" + server + "/"
                + rest.substring(slash + 1) + ";NON_KEYWORDS=VALUE", info);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
