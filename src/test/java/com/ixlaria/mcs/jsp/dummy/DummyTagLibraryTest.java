/*
 * Runs a JSP through Jetty with Jasper to check the dummy tag library. The application's web.xml
 * and mcs-dummy.tld are copied into a temporary webapp, and a page is written that uses canvas,
 * heading, image, linebreak, form and bold tags. The test then requests the page and compares its
 * text. The expected result shows that tags with bodies pass their body through as written, and
 * that empty tags write nothing.
 */
package com.ixlaria.mcs.jsp.dummy;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Serves a page of pass-through tags, with the web application's own
 * descriptor and tag library, from Jetty on 127.0.0.1.
 */
public class DummyTagLibraryTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void bodiesAreCopiedAndEmptyTagsWriteNothing() throws Exception {
        File webapp = folder.newFolder("webapp");
        File webInf = new File(webapp, "WEB-INF");
        webInf.mkdirs();
        // The source paths are relative to the working directory. REPLACE_EXISTING lets the copy
        // succeed even if a file is already there.
        for (String name : new String[] {"web.xml", "mcs-dummy.tld"}) {
            Files.copy(new File("src/main/webapp/WEB-INF", name).toPath(),
                    new File(webInf, name).toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        Files.write(new File(webapp, "page.jsp").toPath(), (
                "<%@ taglib uri=\"/WEB-INF/mcs-dummy.tld\" prefix=\"mcs\" %>"
                + "<mcs:canvas layoutName=\"main\" theme=\"corp\" pageTitle=\"Hi\">"
                + "<mcs:heading1 pane=\"p\" onclick=\"x()\">Title</mcs:heading1>"
                + "<mcs:image src=\"logo\" altText=\"Logo\"/><mcs:linebreak/>"
                + "<mcs:xfform action=\"a\"><mcs:bold>1 &lt; 2</mcs:bold></mcs:xfform>"
                + "</mcs:canvas>").getBytes("UTF-8"));

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port; the real port is read back with
        // getLocalPort() after the server starts.
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext context = new WebAppContext(webapp.getPath(), "/");
        // Jasper is registered as a container initializer and run by the
        // ServletContainerInitializersStarter bean. The SimpleInstanceManager is what creates tag
        // handler instances, so the page can be compiled and served.
        context.setAttribute("org.eclipse.jetty.containerInitializers", Collections.singletonList(
                new ContainerInitializer(new JettyJasperInitializer(), null)));
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        context.addBean(new ServletContainerInitializersStarter(context), true);
        // Compiled JSP classes go to a folder inside the temporary folder, which the rule removes
        // after the test.
        context.setTempDirectory(folder.newFolder("work"));
        server.setHandler(context);
        server.start();
        try {
            URL url = new URL("http://127.0.0.1:" + connector.getLocalPort() + "/page.jsp");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            assertEquals(200, connection.getResponseCode());
            try (InputStream in = connection.getInputStream()) {
                // Only the tag bodies remain: "Title" from heading1 and "1 &lt; 2" from bold
                // inside xfform, still escaped as in the page source. The image and linebreak tags
                // add nothing, and trim removes the surrounding whitespace.
                assertEquals("Title1 &lt; 2", new String(in.readAllBytes(), "UTF-8").trim());
            }
        } finally {
            // Stopping in finally means a failed request or assertion never leaves the server
            // holding its port.
            server.stop();
        }
    }
}
