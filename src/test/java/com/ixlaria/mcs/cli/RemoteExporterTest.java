/*
 * The first test starts an H2 TCP server in a temporary folder and loads the repository schema
 * into it. It stores a text component with an asset, an asset group, and a layout with a
 * pane-rooted device layout, then runs RemoteExporter.main with -all. It checks that each policy
 * becomes a file named after it with ".xml" appended. The other two tests swap System.err to
 * capture what the command prints when the database source is missing and when the destination
 * directory cannot be created.
 */
package com.ixlaria.mcs.cli;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.jdbc.JDBCRepository;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashMap;
import java.util.Map;

import org.h2.tools.Server;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Exports the policies of a database server (an H2 TCP server on the loopback
 * reached through the DB2 driver's URL) into XML files.
 */
public class RemoteExporterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void writesOneFilePerPolicyOfTheServer() throws Exception {
        // Port 0 lets the server pick a free port, and -ifNotExists lets the first connection
        // create the "policies" database under baseDir.
        Server server = Server.createTcpServer("-tcpPort", "0",
                "-ifNotExists", "-baseDir", folder.newFolder("db").getPath())
                .start();
        try {
            String port = String.valueOf(server.getPort());
            // Loading the driver class makes it available to DriverManager for the jdbc:db2 URL
            // below.
            Class.forName("COM.ibm.db2.jdbc.net.DB2Driver");
            Connection sql = DriverManager.getConnection(
                    "jdbc:db2://127.0.0.1:" + port + "/policies", "sa", "");
            // RUNSCRIPT reads the schema from the classpath and creates the tables the repository
            // writes into.
            sql.createStatement().execute("RUNSCRIPT FROM 'classpath:"
                    + "/com/ixlaria/mcs/repository/jdbc/schema.sql'");
            sql.close();

            // These properties repeat the options later given on the command line, so the store
            // and the export reach the same database.
            Map properties = new HashMap();
            properties.put("vendor", "db2");
            properties.put("host", "127.0.0.1");
            properties.put("port", port);
            properties.put("source", "policies");
            properties.put("user", "sa");
            properties.put("password", "");
            RepositoryConnection connection =
                    JDBCRepository.createRepository(properties).connect();
            RepositoryObjectManager.getInstance(TextComponent.class)
                    .addObject(connection, new TextComponent("/welcome.mtxt"));
            TextAsset asset = new TextAsset("/welcome.mtxt");
            asset.setDeviceName("PC");
            asset.setLanguage("en");
            asset.setValue("Hello & welcome");
            RepositoryObjectManager.getInstance(TextAsset.class)
                    .addObject(connection, asset);
            RepositoryObjectManager.getInstance(AssetGroup.class)
                    .addObject(connection, new AssetGroup("/images.mgrp"));
            DeviceLayout layout = new DeviceLayout("/main.mlyt", "PC");
            // The pane root format is what must appear as "<paneFormat>" in the exported layout.
            layout.setRootFormat(new Format(FormatType.PANE, layout));
            RepositoryObjectManager.getInstance(Layout.class)
                    .addObject(connection, new Layout("/main.mlyt"));
            RepositoryObjectManager.getInstance(DeviceLayout.class)
                    .addObject(connection, layout);
            // The connection is closed before the exporter opens its own.
            connection.disconnect();

            File out = new File(folder.getRoot(), "out");
            // -all exports every policy, each written as its name, without the leading slash, plus
            // ".xml".
            RemoteExporter.main(new String[] {"-vendor", "db2", "-host",
                    "127.0.0.1", "-port", port, "-source", "policies",
                    "-user", "sa", "-destdir", out.getPath(), "-all"});
            String text = new String(Files.readAllBytes(
                    new File(out, "welcome.mtxt.xml").toPath()), "UTF-8");
            assertTrue(text, text.indexOf("<textComponent") > 0);
            // The "&" in the asset value must be escaped as "&amp;" inside the attribute.
            assertTrue(text, text.indexOf("value=\"Hello &amp; welcome\"") > 0);
            assertTrue(new File(out, "images.mgrp.xml").isFile());
            String page = new String(Files.readAllBytes(
                    new File(out, "main.mlyt.xml").toPath()), "UTF-8");
            assertTrue(page, page.indexOf("<paneFormat>") > 0);
        } finally {
            // Stopped in finally, so the port and database are released even when an assertion
            // fails.
            server.stop();
        }
    }

    /**
     * Run the command, keeping what it prints as errors.
     */
    private static String errors(String[] arguments) throws Exception {
        // System.err is restored in finally, so a failing command cannot leave later tests
        // printing into the buffer.
        PrintStream err = System.err;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setErr(new PrintStream(buffer, true));
        try {
            RemoteExporter.main(arguments);
        } finally {
            System.setErr(err);
        }
        return buffer.toString();
    }

    @Test
    public void printsTheUsageWithoutADatabase() throws Exception {
        // No -source is given. The first printed line must be the bracketed message, and the usage
        // text must follow somewhere after it.
        String errors = errors(new String[] {"-vendor", "db2", "-host",
                "127.0.0.1", "-all"});
        assertEquals("[3] The source of the database is not given",
                errors.split("\\R")[0]);
        assertTrue(errors.indexOf("Usage: RemoteExporter") >= 0);
    }

    @Test
    public void reportsADestinationThatCannotBeMade() throws Exception {
        // The destination sits under a folder "no" that does not exist, and the first printed line
        // must be the destination message.
        String errors = errors(new String[] {"-vendor", "db2", "-host",
                "127.0.0.1", "-port", "1", "-source", "policies", "-destdir",
                new File(folder.getRoot(), "no/out").getPath(), "-all"});
        // The full output is the assertion message, so a failure shows everything printed.
        assertEquals(errors, "Cannot create destination directory",
                errors.split("\\R")[0]);
    }
}
