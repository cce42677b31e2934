package com.ixlaria.mcs.servlet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepository;
import com.ixlaria.mcs.runtime.repository.remote.RemoteRepositoryTest;
import com.ixlaria.mcs.runtime.repository.remote.xml.RepositoryParser;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.DeviceThemeIdentity;
import com.ixlaria.mcs.themes.Theme;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The policy server of the web application, on Jetty at 127.0.0.1, with a
 * text component in its repository, asked by the remote repository client
 * and by plain requests.
 */
public class DDMPolicyServerTest {

    /**
     * A class rule, because the server and its files outlive each single test.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static Server server;

    private static String root;

    @BeforeClass
    public static void startServer() throws Exception {
        File webapp = folder.newFolder("webapp");
        File webInf = new File(webapp, "WEB-INF");
        // mkdirs also creates WEB-INF, so the copies below have a place to land.
        new File(webInf, "repository").mkdirs();
        for (String name : new String[] {"web.xml", "devices.xml",
                                         "repository/main.mlyt"}) {
            Files.copy(new File("src/main/webapp/WEB-INF", name).toPath(),
                    new File(webInf, name).toPath());
        }
        File webXml = new File(webInf, "web.xml");
        // Inserts the init parameter right after the servlet-class end tag of DDMPolicyServer; its
        // value is the folder's file URI, the same form canvasRequest sends as the base.
        Files.write(webXml.toPath(), new String(Files.readAllBytes(
                webXml.toPath())).replace("DDMPolicyServer</servlet-class>",
                "DDMPolicyServer</servlet-class><init-param><param-name>"
                + "canvasBases</param-name><param-value>"
                + folder.getRoot().toURI()
                + "</param-value></init-param>").getBytes());
        Map properties = new HashMap();
        properties.put(XMLRepository.DEFAULT_PROJECT_DIRECTORY_PROPERTY,
                new File(webInf, "repository").getPath());
        RepositoryConnection connection =
                XMLRepository.createRepository(properties).connect();
        RepositoryObjectManager.getInstance(TextComponent.class).addObject(
                connection, new TextComponent("/welcome.mtxt"));
        TextAsset asset = new TextAsset("/welcome.mtxt");
        asset.setDeviceName("Master");
        asset.setLanguage("en");
        asset.setValueType(2);
        asset.setEncoding(1);
        // The ampersand and angle brackets have to survive the XML reply, and the client test
        // expects them back unchanged.
        asset.setValue("Fish & <chips>");
        RepositoryObjectManager.getInstance(TextAsset.class).addObject(
                connection, asset);
        // A theme and its Master device theme, with no rules added, for the theme test.
        RepositoryObjectManager.getInstance(Theme.class).addObject(
                connection, new Theme("/look.mthm"));
        RepositoryObjectManager.getInstance(DeviceTheme.class).addObject(
                connection, new DeviceTheme("/look.mthm", "Master"));
        connection.disconnect();

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        // Port 0 lets the system choose a free port, read back with getLocalPort once the server
        // has started.
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext context = new WebAppContext(webapp.getPath(), "/mcs");
        context.setTempDirectory(folder.newFolder("work"));
        server.setHandler(context);
        server.start();
        // The root includes the /mcs context path the web application is mounted at.
        root = "http://127.0.0.1:" + connector.getLocalPort()
                + "/mcs/policies/";
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    @Test
    public void theClientReadsATextComponentFromTheServer() throws Exception {
        RemoteRepository repository =
                RemoteRepository.createRepository(null,
                RemoteRepositoryTest.properties());
        RepositoryConnection connection = repository.connect();
        TextComponentIdentity identity = new TextComponentIdentity(
                RemoteProject.instance, root + "welcome.mtxt");
        TextComponent component = (TextComponent)
                RepositoryObjectManager.getInstance(identity).retrieveObject(
                        connection, identity);
        assertEquals(root + "welcome.mtxt", component.getName());
        Collection assets = RepositoryObjectManager.getInstance(
                TextAsset.class).retrieveChildren(connection, identity);
        TextAsset asset = (TextAsset) assets.iterator().next();
        assertEquals("Fish & <chips>", asset.getValue());
        assertEquals("Master", asset.getDeviceName());
        assertEquals(1, asset.getEncoding());
        connection.disconnect();
    }

    @Test
    public void theClientReadsTheFormatsOfADeviceLayout() throws Exception {
        RepositoryConnection connection = RemoteRepository.createRepository(
                null, RemoteRepositoryTest.properties()).connect();
        DeviceLayoutIdentity identity = new DeviceLayoutIdentity(
                RemoteProject.instance, root + "main.mlyt", "Master");
        DeviceLayout layout = (DeviceLayout)
                RepositoryObjectManager.getInstance(identity).retrieveObject(
                        connection, identity);
        connection.disconnect();
        Format grid = layout.getRootFormat();
        // main.mlyt is the layout copied from the shipped web application; the test expects it to
        // be a grid of two panes, left and right.
        assertEquals(FormatType.GRID, grid.getFormatType());
        assertEquals(2, grid.getNumChildren());
        assertEquals("left", grid.getChildAt(0).getAttribute("Name"));
        assertEquals("right", grid.getChildAt(1).getAttribute("Name"));
    }

    @Test
    public void theClientReadsADeviceThemeAsCss() throws Exception {
        RepositoryConnection connection = RemoteRepository.createRepository(
                null, RemoteRepositoryTest.properties()).connect();
        // getRenamedProject moves the identity into RemoteProject so the remote client handles it.
        RepositoryObjectIdentity identity =
                new DeviceThemeIdentity(root + "look.mthm", "Master")
                .getRenamedProject(RemoteProject.instance);
        DeviceTheme theme = (DeviceTheme)
                RepositoryObjectManager.getInstance(identity).retrieveObject(
                        connection, identity);
        connection.disconnect();
        assertEquals("Master", theme.getDeviceName());
        // No rules, since the device theme was added empty.
        assertEquals(0, theme.getRules().size());
    }

    @Test
    public void aCanvasKeepsTheCommentsOfItsSource() throws Exception {
        // Written to the folder root, the base that web.xml lists.
        Files.write(folder.newFile("page.xml").toPath(),
                "<?xml version=\"1.0\"?>\n<!-- note -->\n<canvas/>\n".getBytes());
        InputStream in = canvasRequest("page.xml", "canvas",
                folder.getRoot()).getInputStream();
        try {
            assertTrue(new String(in.readAllBytes()).contains("<!-- note -->"));
        } finally {
            in.close();
        }
    }

    @Test
    public void aCanvasBaseThatIsNotListedIsRefused() throws Exception {
        // The parent folder is not listed in canvasBases, so the test expects 403.
        assertEquals(403, canvasRequest("page.xml", "canvas",
                folder.getRoot().getParentFile()).getResponseCode());
    }

    @Test
    public void aPageThatCannotBeReadAnswersItsErrorCode() throws Exception {
        // A missing page still gets a policy reply, whose error code is 2.
        InputStream in = canvasRequest("missing.xml", "deviceOutputStream",
                folder.getRoot()).getInputStream();
        try {
            assertEquals(2, new RepositoryParser().parseRepository(in)
                    .getErrorCode());
        } finally {
            in.close();
        }
    }

    /**
     * A request for a file of a type, read from a folder as the canvas base.
     */
    private static HttpURLConnection canvasRequest(String name,
            String policyType, File base) throws Exception {
        HttpURLConnection request =
                (HttpURLConnection) new URL(root + name).openConnection();
        request.setRequestProperty("Mariner-RequestType", "singlePolicy");
        request.setRequestProperty("Mariner-PolicyType", policyType);
        request.setRequestProperty("Mariner-CanvasBase",
                base.toURI().toString());
        return request;
    }

    /**
     * The error code of the reply to a request for a policy of a type.
     */
    private static int errorCode(String name, String policyType)
            throws Exception {
        HttpURLConnection request =
                (HttpURLConnection) new URL(root + name).openConnection();
        request.setRequestProperty("Mariner-RequestType", "singlePolicy");
        request.setRequestProperty("Mariner-PolicyType", policyType);
        // Spaces are removed and case is lowered, so "text/plain; charset=UTF-8" also passes.
        assertEquals("text/plain;charset=utf-8",
                request.getContentType().replace(" ", "").toLowerCase());
        InputStream in = request.getInputStream();
        try {
            return new RepositoryParser().parseRepository(in).getErrorCode();
        } finally {
            in.close();
        }
    }

    @Test
    public void anUnknownTypeAndAMissingPolicyAnswerTheirErrorCodes()
            throws Exception {
        // 0 for a policy that is found, 1 for a type this server does not answer, 2 for a missing
        // policy.
        assertEquals(0, errorCode("welcome.mtxt", "textComponent"));
        assertEquals(1, errorCode("welcome.mtxt", "canvasTheme"));
        assertEquals(2, errorCode("missing.mtxt", "textComponent"));
        // Without the Mariner request headers the same URL gives 404.
        HttpURLConnection request = (HttpURLConnection)
                new URL(root + "welcome.mtxt").openConnection();
        assertEquals(404, request.getResponseCode());
    }
}
