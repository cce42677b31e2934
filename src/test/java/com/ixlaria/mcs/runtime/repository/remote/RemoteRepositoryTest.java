package com.ixlaria.mcs.runtime.repository.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.repository.jdbc.DriverDataSource;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryTest;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.shared.SharedRepository;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The remote repository client against a policy server on 127.0.0.1 that
 * answers in the reply vocabulary of the client's builders.
 */
public class RemoteRepositoryTest {

    /**
     * Started once in startServer and stopped after all tests.
     */
    private static HttpServer server;

    /**
     * The URL prefix of every policy on the class server, with a trailing slash.
     */
    private static String root;

    /**
     * The caching repository shared by the tests that do not build their own.
     */
    private static RemoteRepository repository;

    /**
     * Static, so it counts the requests of every server serve starts, including the ones other
     * tests start.
     */
    private static final AtomicInteger requests = new AtomicInteger();

    /**
     * Maps each request path to the Mariner-PolicyType header of the latest request for that path;
     * the server thread writes it and the tests read it.
     */
    private static final Map headers = new HashMap();

    /**
     * The settings of the remote repository of the tests, with no persistent
     * cache.
     */
    public static Map properties() {
        // A new map on each call, so a test can change one key, such as cachePolicies or the
        // persistent cache, without affecting other tests.
        Map properties = new HashMap();
        properties.put("connection-timeout", "5");
        properties.put("maxCacheSize", "10");
        properties.put("cachePolicies", "true");
        properties.put("minRetryInterval", "1");
        properties.put("defaultRetryInterval", "300");
        properties.put("maxRetryMaxCount", "5");
        properties.put("defaultRetryMaxCount", "3");
        properties.put("controlUsePersistentCache", "false");
        properties.put("maxTimeToLive", "600");
        properties.put("defaultTimeToLive", "60");
        return properties;
    }

    /**
     * Start a policy server on 127.0.0.1 answering in the reply vocabulary
     * of the client's builders.
     */
    public static HttpServer serve() throws IOException {
        // Port 0 lets the system choose a free port, which callers read back from getAddress; a
        // backlog of 0 leaves the system default.
        HttpServer server = HttpServer.create(
                new InetSocketAddress("127.0.0.1", 0), 0);
        // Every path under /policies/ is handled here, whatever name follows the prefix.
        server.createContext("/policies/", exchange -> {
            requests.incrementAndGet();
            headers.put(exchange.getRequestURI().getPath(),
                    exchange.getRequestHeaders().getFirst("Mariner-PolicyType"));
            // Builds rootURL from the port the request arrived on, so it matches the URL the
            // client used.
            String root = "http://127.0.0.1:"
                    + exchange.getLocalAddress().getPort() + "/policies/";
            // The policy name is the rest of the path, for example /policies/welcome gives
            // welcome.
            String name = exchange.getRequestURI().getPath().substring(
                    "/policies/".length());
            // welcome gives a text component with one English Master asset, main gives a layout,
            // folded gives a layout inside layoutFormats and look gives a theme inside themes; any
            // other name gives errorCode 2 with no policy.
            String reply = "welcome".equals(name)
                    ? "<remotePolicyResponse version=\"1.0\" errorCode=\"0\""
                    + " rootURL=\"" + root + "\">"
                    + "<textComponent name=\"welcome\" timeToLive=\"60\">"
                    + "<textAsset deviceName=\"Master\" encoding=\"plain\""
                    + " language=\"en\" value=\"Hello\" valueType=\"literal\"/>"
                    + "</textComponent></remotePolicyResponse>"
                    : "main".equals(name)
                    ? "<remotePolicyResponse version=\"1.0\" errorCode=\"0\""
                    + " rootURL=\"" + root + "\"><layout name=\"main\""
                    + " timeToLive=\"60\"><basicDeviceLayoutFormat"
                    + " deviceName=\"Master\"><paneFormat name=\"left\"/>"
                    + "</basicDeviceLayoutFormat></layout></remotePolicyResponse>"
                    : "folded".equals(name)
                    ? "<remotePolicyResponse version=\"1.0\" errorCode=\"0\""
                    + " rootURL=\"" + root + "\"><layoutFormats><layout"
                    + " name=\"folded\"><basicDeviceLayoutFormat"
                    + " deviceName=\"Master\"><paneFormat name=\"left\"/>"
                    + "</basicDeviceLayoutFormat></layout></layoutFormats>"
                    + "</remotePolicyResponse>"
                    : "look".equals(name)
                    ? "<remotePolicyResponse version=\"1.0\" errorCode=\"0\""
                    + " rootURL=\"" + root + "\"><themes><theme name=\"look\"/>"
                    + "</themes></remotePolicyResponse>"
                    : "<remotePolicyResponse version=\"1.0\" errorCode=\"2\""
                    + " rootURL=\"" + root + "\"/>";
            byte[] body = reply.getBytes("UTF-8");
            // The length sent is the byte count of the UTF-8 body, and it has to be sent before
            // the body is written; closing the stream ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    @BeforeClass
    public static void startServer() throws Exception {
        server = serve();
        root = "http://127.0.0.1:" + server.getAddress().getPort()
                + "/policies/";
        // The null first argument means there is no shared repository beneath this one, unlike in
        // sharedCaching.
        repository = RemoteRepository.createRepository(null, properties());
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    private static TextComponent read(String name) throws Exception {
        return read(repository, root + name);
    }

    private static TextComponent read(RemoteRepository repository, String url)
            throws Exception {
        // Wraps the URL in a text component identity of RemoteProject.instance.
        return (TextComponent) read(repository,
                new TextComponentIdentity(RemoteProject.instance, url));
    }

    private static RepositoryObject read(RemoteRepository repository,
            RepositoryObjectIdentity identity) throws Exception {
        // Each read opens and disconnects its own connection, so a repeated read shows what the
        // repository itself caches, not what a connection keeps.
        RepositoryConnection connection = repository.connect();
        try {
            return RepositoryObjectManager.getInstance(identity)
                    .retrieveObject(connection, identity);
        } finally {
            connection.disconnect();
        }
    }

    @Test
    public void readsATextComponentWithItsAssetsAndCachesIt() throws Exception {
        int before = requests.get();
        TextComponent component = read("welcome");
        assertEquals(root + "welcome", component.getName());
        // The client named the kind of policy it wanted in the request header.
        assertEquals("textComponent", headers.get("/policies/welcome"));

        RepositoryConnection connection = repository.connect();
        Collection assets = RepositoryObjectManager.getInstance(
                TextAsset.class).retrieveChildren(connection,
                        component.getIdentity());
        connection.disconnect();
        assertEquals(1, assets.size());
        TextAsset asset = (TextAsset) assets.iterator().next();
        assertEquals("Hello", asset.getValue());
        assertEquals("en", asset.getLanguage());
        // The reply's "plain" encoding becomes 1 and its "literal" value type becomes 2.
        assertEquals(1, asset.getEncoding());
        assertEquals(2, asset.getValueType());

        // A second read, through another connection, comes from the cache.
        assertEquals(component, read("welcome"));
        // Two reads cost exactly one request, so the second read came from the cache.
        assertEquals(before + 1, requests.get());
    }

    @Test
    public void withoutCachingEachReadAsksTheServer() throws Exception {
        Map properties = properties();
        // The only change from the shared settings.
        properties.put("cachePolicies", "false");
        RemoteRepository uncaching =
                RemoteRepository.createRepository(null, properties);
        int before = requests.get();
        assertEquals(root + "welcome",
                read(uncaching, root + "welcome").getName());
        read(uncaching, root + "welcome");
        // With caching off, two reads cost two requests.
        assertEquals(before + 2, requests.get());
    }

    @Test
    public void aMissingPolicyIsMarkedUnavailableUntilItsRetry()
            throws Exception {
        int before = requests.get();
        // Error code 2 gives null; the second read also gives null without a request, because the
        // missing policy is not asked for again before its retry interval.
        assertNull(read("missing"));
        assertNull(read("missing"));
        assertEquals(before + 1, requests.get());
    }

    @Test
    public void readsALayoutAndAThemeInsideFolders() throws Exception {
        // Both the layout and the theme come wrapped in a folder element in the reply.
        DeviceLayout layout = (DeviceLayout) read(repository,
                new DeviceLayoutIdentity(RemoteProject.instance,
                        root + "folded", "Master"));
        assertEquals("left", layout.getRootFormat().getAttribute("Name"));
        assertEquals(root + "look", read(repository, new ThemeIdentity(
                RemoteProject.instance, root + "look")).getName());
    }

    /**
     * A remote repository with the persistent cache on, over a shared
     * repository in an H2 database made from the shipped schema.
     */
    private static RemoteRepository sharedCaching() throws Exception {
        Map properties = properties();
        properties.put("controlUsePersistentCache", "true");
        // Both the control switch and the setting itself must be true to turn the persistent cache
        // on.
        properties.put("usePersistentCache", "true");
        Map database = new HashMap();
        // DB_CLOSE_DELAY=-1 keeps the in-memory H2 database alive after its last connection
        // closes, so the second repository sees what the first one stored; NON_KEYWORDS=VALUE lets
        // VALUE be used as a name.
        database.put("datasource", new DriverDataSource("org.h2.Driver",
                "jdbc:h2:mem:shared;DB_CLOSE_DELAY=-1;NON_KEYWORDS=VALUE"));
        return RemoteRepository.createRepository(
                SharedRepository.createRepository(database), properties);
    }

    @Test
    public void readsFromTheSharedCacheOnceTheServerIsStopped()
            throws Exception {
        // Connects once to the database named shared through JDBCRepositoryTest and disconnects
        // again, before either repository uses it.
        JDBCRepositoryTest.connect("shared").disconnect();
        // A separate server, so that stopping it leaves the class server running for the other
        // tests.
        HttpServer stopped = serve();
        String url = "http://127.0.0.1:" + stopped.getAddress().getPort()
                + "/policies/welcome";
        // A device layout, with the project the selection policies give it.
        DeviceLayoutIdentity layout = new DeviceLayoutIdentity(
                RemoteProject.instance, url.replace("welcome", "main"), "Master");
        int before = requests.get();
        RemoteRepository first = sharedCaching();
        TextComponent component = read(first, url);
        assertEquals(url, component.getName());
        assertEquals(component, read(first, url));
        assertNotNull(read(first, layout));
        // The text component read twice and the layout read once cost two requests.
        assertEquals(before + 2, requests.get());
        stopped.stop(0);

        // Another repository, with an empty memory cache, over the database.
        RemoteRepository second = sharedCaching();
        assertEquals(url, read(second, url).getName());
        RepositoryConnection connection = second.connect();
        Collection assets = RepositoryObjectManager.getInstance(
                TextAsset.class).retrieveChildren(connection,
                        component.getIdentity());
        connection.disconnect();
        assertEquals("Hello", ((TextAsset) assets.iterator().next()).getValue());
        assertEquals("left", ((DeviceLayout) read(second, layout))
                .getRootFormat().getAttribute("Name"));
        // The count has not changed, so the second repository made no request.
        assertEquals(before + 2, requests.get());
    }
}
