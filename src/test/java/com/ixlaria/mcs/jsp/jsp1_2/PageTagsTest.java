package com.ixlaria.mcs.jsp.jsp1_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.util.Collections;

import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryTest;

import com.sun.net.httpserver.HttpServer;

import org.apache.tomcat.InstanceManager;
import org.apache.tomcat.SimpleInstanceManager;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Pages of the page tags, with the web application's tag library, its
 * sample repository and devices, served by Jetty on 127.0.0.1. The page is
 * opened by its page tag for the device of the request's User-Agent; a
 * message is a page with no layout, whose content is its one pane.
 */
public class PageTagsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static Server server;

    /**
     * The H2 server of the remote repository's persistent cache.
     */
    private static org.h2.tools.Server h2;

    /**
     * Serves what the pipeline fetches: the call count at /count.
     */
    private static HttpServer fetched;

    private static int calls;

    private static int port;

    private static final String DESKTOP =
            "Mozilla/5.0 (X11; Linux x86_64; rv:128.0) Gecko/20100101 Firefox/128.0";

    private static final String SMS_PHONE = "Nokia6230/2.0 (04.44) Profile/MIDP-2.0";

    @BeforeClass
    public static void startServer() throws Exception {
        File webapp = folder.newFolder("webapp");
        File webInf = new File(webapp, "WEB-INF");
        webInf.mkdirs();
        for (String name : new String[] {"web.xml", "mcs.tld", "pipeline.tld", "devices.xml",
                                         "repository", "repository/main.mlyt",
                                         "repository/sample.mthm", "repository/logo.mimg"}) {
            Files.copy(new File("src/main/webapp/WEB-INF", name).toPath(),
                    new File(webInf, name).toPath());
        }
        page(webapp, "welcome.jsp",
                "<mcs:canvas layoutName=\"/main.mlyt\" pageTitle=\"Welcome\">\n"
                + "<mcs:pane name=\"left\"><mcs:paragraph>Hello</mcs:paragraph></mcs:pane>\n"
                + "<mcs:paragraph pane=\"right\">World</mcs:paragraph>\n"
                + "<mcs:paragraph>not in a pane</mcs:paragraph>\n"
                + "</mcs:canvas>");
        page(webapp, "nolayout.jsp",
                "<mcs:canvas layoutName=\"/missing.mlyt\">"
                + "<mcs:paragraph>lost</mcs:paragraph></mcs:canvas>");
        page(webapp, "themed.jsp",
                "<mcs:canvas layoutName=\"/main.mlyt\" theme=\"/sample.mthm\">"
                + "<mcs:paragraph pane=\"left\" styleClass=\"warning\">Careful</mcs:paragraph>"
                + "</mcs:canvas>");
        page(webapp, "notheme.jsp",
                "<mcs:canvas layoutName=\"/main.mlyt\" theme=\"/missing.mthm\">"
                + "<mcs:paragraph pane=\"left\">lost</mcs:paragraph></mcs:canvas>");
        page(webapp, "include.jsp",
                "<mcs:canvas layoutName=\"/main.mlyt\">"
                + "<mcs:pane name=\"right\"><mcs:include href=\"part.xml\"/></mcs:pane>"
                + "</mcs:canvas>");
        Files.write(new File(webInf, "repository/other.mlyt").toPath(), ("<layout xmlns="
                + "\"http://www.vendor.example/xmlns/marlin-lpdm\"><deviceLayoutCanvasFormat"
                + " deviceName=\"Master\"><paneFormat name=\"x\"/></deviceLayoutCanvasFormat>"
                + "</layout>").getBytes("UTF-8"));
        page(webapp, "substitute.jsp",
                "<mcs:canvas layoutName=\"/main.mlyt\"><mcs:substituteformat type=\"pane\""
                + " name=\"right\" newLayoutName=\"/other.mlyt\" newFormatType=\"pane\""
                + " newFormatName=\"x\"/><mcs:paragraph pane=\"left\">Hello</mcs:paragraph>"
                + "<mcs:paragraph pane=\"right\">lost</mcs:paragraph>"
                + "<mcs:paragraph pane=\"x\">There</mcs:paragraph></mcs:canvas>");
        Files.write(new File(webInf, "repository/wide.mlyt").toPath(), ("<layout xmlns="
                + "\"http://www.vendor.example/xmlns/marlin-lpdm\"><deviceLayoutCanvasFormat"
                + " deviceName=\"Master\"><gridFormat><gridFormatColumns><gridFormatColumn/>"
                + "<gridFormatColumn/></gridFormatColumns><gridFormatRow><paneFormat name=\"p\"/>"
                + "<dissectingPaneFormat name=\"d\"/></gridFormatRow><gridFormatRow>"
                + "<rowIteratorPaneFormat name=\"r\"/><columnIteratorPaneFormat name=\"c\"/>"
                + "</gridFormatRow><gridFormatRow><formFormat name=\"f\"><paneFormat name=\"fp\"/>"
                + "</formFormat><fragmentFormat name=\"g\"><paneFormat name=\"gp\"/>"
                + "</fragmentFormat></gridFormatRow></gridFormat></deviceLayoutCanvasFormat>"
                + "</layout>").getBytes("UTF-8"));
        page(webapp, "wide.jsp", "<mcs:canvas layoutName=\"/wide.mlyt\">"
                + "<mcs:paragraph pane=\"p\">P</mcs:paragraph><mcs:paragraph pane=\"d\">D</mcs:paragraph>"
                + "<mcs:paragraph pane=\"r\">R1</mcs:paragraph><mcs:paragraph pane=\"r\">R2</mcs:paragraph>"
                + "<mcs:paragraph pane=\"c\">C1</mcs:paragraph><mcs:paragraph pane=\"c\">C2</mcs:paragraph>"
                + "<mcs:paragraph pane=\"fp\">F</mcs:paragraph><mcs:paragraph pane=\"gp\">G</mcs:paragraph>"
                + "</mcs:canvas>");
        Files.write(new File(webInf, "repository/film.mdyn").toPath(), ("<dynamicVisualComponent"
                + " xmlns=\"http://www.vendor.example/xmlns/marlin-lpdm\""
                + " fallbackImageComponentName=\"/logo.mimg\"/>").getBytes("UTF-8"));
        page(webapp, "media.jsp", "<mcs:message><mcs:dynamicvisual name=\"/film.mdyn\"/>"
                + "<mcs:dynamicvisual name=\"/clip.mdyn\" altImg=\"/logo.mimg\"/>"
                + "<mcs:dynamicvisual altText=\"Clip\"/><mcs:audio src=\"/tune.mauc\" alt=\"Tune\"/>"
                + "</mcs:message>");
        Files.write(new File(webapp, "choice.xml").toPath(), ("<xfsingleselect xmlns=\"urn:x\""
                + " name=\"kind\" caption=\"Kind\"><xfoption value=\"s\" caption=\"Small\" prompt=\"p\"/>"
                + "<xfoption value=\"l\" caption=\"Big\" selected=\"true\"/></xfsingleselect>")
                .getBytes("UTF-8"));
        Files.write(new File(webapp, "field.xml").toPath(), ("<xftextinput xmlns=\"urn:x\""
                + " name=\"who\" caption=\"Name\" maxLength=\"20\"/>").getBytes("UTF-8"));
        Files.write(new File(webapp, "part.xml").toPath(),
                "<paragraph xmlns=\"urn:x\">Included</paragraph>".getBytes("UTF-8"));
        fetched = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fetched.createContext("/count", exchange -> {
            byte[] body = ("<paragraph xmlns=\"urn:x\">call " + ++calls
                    + "</paragraph>").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fetched.start();
        String base = "http://127.0.0.1:" + fetched.getAddress().getPort();
        page(webapp, "pipeline.jsp",
                "<%@ taglib uri=\"/WEB-INF/pipeline.tld\" prefix=\"pipeline\" %>"
                + "<mcs:canvas layoutName=\"/main.mlyt\"><mcs:pane name=\"left\">"
                + "<mcs:usepipeline><mcs:include href=\"part.xml\"/>"
                + "<pipeline:cache name=\"area\"><pipeline:cacheinfo>"
                + "<pipeline:cachekey value=\"count\"/><pipeline:cachecontrol timeToLive=\"60\"/>"
                + "</pipeline:cacheinfo><pipeline:cachebody><pipeline:fetch href=\"" + base
                + "/count\"/></pipeline:cachebody></pipeline:cache>"
                + "</mcs:usepipeline></mcs:pane><mcs:pane name=\"right\"><mcs:usepipeline>"
                + "<pipeline:try><pipeline:attempt><pipeline:fetch href=\"" + base
                + "/missing.xml\"/></pipeline:attempt>"
                + "<pipeline:attempt>second</pipeline:attempt></pipeline:try>"
                + "</mcs:usepipeline></mcs:pane></mcs:canvas>");
        page(webapp, "lunch.jsp",
                "<mcs:message><mcs:heading1>Lunch &amp; more</mcs:heading1>\n"
                + "<mcs:heading2 title=\"t\">Today</mcs:heading2>\n"
                + "<mcs:paragraph>Soup with <mcs:bold>bread</mcs:bold> or"
                + " <mcs:emphasis>rice</mcs:emphasis></mcs:paragraph>\n"
                + "<mcs:image src=\"/logo.mimg\" altText=\"Soup\"/>\n"
                + "<mcs:orderedlist>\n <mcs:listitem>tea</mcs:listitem>\n"
                + " <mcs:listitem>coffee</mcs:listitem>\n</mcs:orderedlist>\n"
                + "<mcs:unorderedlist><mcs:listitem>cake</mcs:listitem></mcs:unorderedlist>\n"
                + "<mcs:table><mcs:tableheader><mcs:tablerow>"
                + "<mcs:tableheadercell>Dish</mcs:tableheadercell>"
                + "<mcs:tableheadercell noWrap=\"true\">Price</mcs:tableheadercell>"
                + "</mcs:tablerow></mcs:tableheader></mcs:table>\n"
                + "<mcs:validatedanchor href=\"/menu?day=1&amp;meal=2\">Menu</mcs:validatedanchor>\n"
                + "<mcs:xfform action=\"/order\">\n<mcs:xfcontent>Size</mcs:xfcontent>"
                + "<mcs:xfboolean name=\"large\" caption=\"Large\" title=\"t\" trueValue=\"y\""
                + " initial=\"y\"/><mcs:include href=\"field.xml\"/><mcs:include href=\"choice.xml\"/>"
                + "<mcs:xfaction caption=\"Order\" accessKey=\"o\"/></mcs:xfform>\n"
                + "<mcs:menu prompt=\"Go\"> <mcs:validatedanchor href=\"/a\">A</mcs:validatedanchor></mcs:menu>\n"
                + "<mcs:paragraph>Open<mcs:linebreak/>daily</mcs:paragraph>\n</mcs:message>");
        page(webapp, "rules.jsp",
                "<mcs:message><mcs:paragraph expr=\"1 = 2\">hidden <mcs:bold>x</mcs:bold></mcs:paragraph>"
                + "<mcs:paragraph expr=\"1 = 1\" title=\"{concat('a', 1 + 1)}\">shown</mcs:paragraph>"
                + "<mcs:select><mcs:when expr=\"false()\">a</mcs:when>"
                + "<mcs:when expr=\"true()\">b</mcs:when><mcs:when expr=\"true()\">c</mcs:when>"
                + "<mcs:otherwise>d</mcs:otherwise></mcs:select>"
                + "<mcs:select precept=\"matchevery\"><mcs:when expr=\"true()\">e</mcs:when>"
                + "<mcs:when expr=\"true()\">f</mcs:when><mcs:otherwise>g</mcs:otherwise></mcs:select>"
                + "<mcs:select><mcs:when expr=\"false()\">h</mcs:when>"
                + "<mcs:otherwise>i</mcs:otherwise></mcs:select></mcs:message>");
        page(webapp, "native.jsp",
                "<mcs:message><mcs:paragraph>Hot</mcs:paragraph><mcs:nativemarkup><font color=\"&amp;red\">"
                + "hot &amp; <b>spicy</b></font><br/></mcs:nativemarkup>"
                + "<mcs:nativemarkup expr=\"1 = 2\"><blink>no</blink></mcs:nativemarkup>"
                + "</mcs:message>");
        Files.write(new File(webInf, "repository/heads.mthm").toPath(), ("<theme xmlns="
                + "\"http://www.vendor.example/xmlns/marlin-lpdm\"><deviceTheme deviceName=\"Master\">"
                + "<rule><simpleSelectorSequence><typeSelector type=\"h1\"/></simpleSelectorSequence>"
                + "<styleProperties><color rgb=\"#0000ff\"/><font-style keyword=\"italic\"/>"
                + "</styleProperties></rule></deviceTheme></theme>").getBytes("UTF-8"));
        Files.write(new File(webapp, "note.txt").toPath(), "Caf\u00e9 & co".getBytes("ISO-8859-1"));
        page(webapp, "extras.jsp",
                "<%@ taglib uri=\"/WEB-INF/pipeline.tld\" prefix=\"pipeline\" %>"
                + "<mcs:canvas layoutName=\"/main.mlyt\" theme=\"/heads.mthm\"><mcs:meta"
                + " name=\"author\" content=\"Ann\"/><mcs:meta httpEquiv=\"refresh\" content=\"30\"/>"
                + "<mcs:pane name=\"left\"><mcs:script type=\"text/javascript\" defer=\"true\">"
                + "if (1 &lt; 2) go();</mcs:script><mcs:ssiconfig errmsg=\"oops\"/><mcs:ssiinclude"
                + " virtual=\"/a\"/><mcs:realaudio altText=\"Tune\"/><mcs:realvideo"
                + " name=\"/missing.mdyn\" altText=\"Clip\"/><mcs:mmflash altText=\"Flash\"/>"
                + "<mcs:quicktime altText=\"Movie\"/><mcs:heading1>Big</mcs:heading1>"
                + "<mcs:heading2>Small</mcs:heading2>"
                + "<mcs:include href=\"note.txt\" parse=\"text\" encoding=\"ISO-8859-1\"/>"
                + "<mcs:usepipeline><pipeline:fetch href=\"note.txt\" parse=\"text\""
                + " encoding=\"ISO-8859-1\"/></mcs:usepipeline></mcs:pane>"
                + "<mcs:nativemarkup pane=\"right\"><b>native</b></mcs:nativemarkup></mcs:canvas>");

        server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost("127.0.0.1");
        connector.setPort(0);
        server.addConnector(connector);
        WebAppContext context = new WebAppContext(webapp.getPath(), "/");
        context.setAttribute("org.eclipse.jetty.containerInitializers", Collections.singletonList(
                new ContainerInitializer(new JettyJasperInitializer(), null)));
        context.setAttribute(InstanceManager.class.getName(), new SimpleInstanceManager());
        context.addBean(new ServletContainerInitializersStarter(context), true);
        context.setTempDirectory(folder.newFolder("work"));
        // The remote repository's settings: its cache, and its persistent
        // cache in a database holding the schema, reached through the DB2 driver.
        JDBCRepositoryTest.connect("pages").disconnect();
        h2 = org.h2.tools.Server.createTcpServer("-tcpPort", "0").start();
        String[] settings = {"cachePolicies", "true", "defaultTimeToLive", "60",
            "maxTimeToLive", "60", "maxCacheSize", "10", "controlUsePersistentCache", "true",
            "usePersistentCache", "true", "host", "127.0.0.1",
            "port", String.valueOf(h2.getPort()), "source", "mem:pages"};
        for (int i = 0; i < settings.length; i += 2) {
            context.setInitParameter(settings[i], settings[i + 1]);
        }
        server.setHandler(context);
        server.start();
        port = connector.getLocalPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
        fetched.stop(0);
        h2.stop();
    }

    private static void page(File webapp, String name, String body)
            throws IOException {
        Files.write(new File(webapp, name).toPath(),
                ("<%@ taglib uri=\"/WEB-INF/mcs.tld\" prefix=\"mcs\" %>" + body)
                .getBytes("UTF-8"));
    }

    /**
     * The page at a path for a User-Agent, without the text the JSP writes
     * after the page.
     */
    private static String get(String path, String userAgent) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + port + path).openConnection();
        connection.setRequestProperty("User-Agent", userAgent);
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8").trim();
        }
    }

    private static String get(String path) throws IOException {
        return get(path, "Java");
    }

    /**
     * The body of the HTML page, between the pane's cell markup.
     */
    private static String htmlPane(String html) {
        return html.substring(html.indexOf("<td>") + 4, html.lastIndexOf("</td>"));
    }

    /**
     * Each tag writes its element through the protocol: the HTML elements of
     * HTML 3.2, the text with logical whitespace of SMS. Text before a tag
     * stays before it; the text between the tags of a list, a form or a
     * menu is dropped; character references in bodies and attributes are
     * resolved and written in the protocol's encoding. The image component
     * is the URL of its asset for the device (the PC's fallback device
     * Master's asset), its alt text in SMS. HTML 3.2 writes the form and its
     * fields (the text field and the select from included markup), with
     * captions as text or a button's value, but no title or access key on a
     * field or title on an option; SMS writes no field. The menu has no markup in either protocol.
     */
    @Test
    public void pageTagsWriteTheirElementsThroughTheProtocol() throws Exception {
        assertEquals("<h1>Lunch &amp; more</h1><h2 title=\"t\">Today</h2>"
                + "<p>Soup with <b>bread</b> or <em>rice</em></p><img src=\"/images/logo.gif\" alt=\"Soup\">"
                + "<ol><li>tea</li><li>coffee</li></ol><ul><li>cake</li></ul>"
                + "<table><tr><th>Dish</th><th nowrap=\"nowrap\">Price</th></tr></table>"
                + "<a href=\"/menu?day=1&amp;meal=2\">Menu</a><form action=\"/order\">SizeLarge"
                + "<input type=\"checkbox\" name=\"large\" value=\"y\" checked=\"checked\">Name"
                + "<input type=\"text\" name=\"who\" maxlength=\"20\">Kind<select name=\"kind\">"
                + "<option value=\"s\">Small</option><option value=\"l\" selected=\"selected\">Big</option>"
                + "</select><input type=\"submit\""
                + " value=\"Order\"></form><a href=\"/a\">A</a>"
                + "<p>Open<br>daily</p>", htmlPane(get("/lunch.jsp", DESKTOP)));
        assertEquals("Lunch & more\nToday\nSoup with bread or rice\nSoup\n1 tea\n2 coffee\n* cake\n"
                + "Dish Price\nMenuSizeA\nOpen\ndaily", get("/lunch.jsp", SMS_PHONE));
    }

    /**
     * A dynamic visual, which the protocols have no hook for, is written as
     * an image: that of its component's fallback image component, or of its
     * altImg image component, for the device; with neither, its alt text.
     * Audio is its alt text.
     */
    @Test
    public void dynamicVisualsAndAudioAreWrittenAsTheirFallbacks() throws Exception {
        assertEquals("<img src=\"/images/logo.gif\"><img src=\"/images/logo.gif\">ClipTune",
                htmlPane(get("/media.jsp", DESKTOP)));
    }

    /**
     * A script is written as it is, in a script element with its attributes,
     * for a device that runs scripts (the PC), and left out elsewhere; meta
     * data goes into the head of an HTML page and server side include
     * directives into its pane. Media are their alt texts, in HTML 3.2 as in
     * SMS; a clip whose component is not there has no source. A heading is
     * styled by the theme's rule for its element; native markup naming a
     * pane is written into that pane; text that an include or a fetch takes
     * with parse="text" is written where it is, decoded from its encoding.
     */
    @Test
    public void pageElementsWriteTheirContent() throws Exception {
        assertEquals("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\"><html><head>"
                + "<meta name=\"author\" content=\"Ann\"><meta http-equiv=\"refresh\" content=\"30\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"/MarinerCSS?theme=%2Fheads.mthm"
                + "&amp;pnum=1\"></head><body><table><tr><td><table><tr><td><script"
                + " type=\"text/javascript\" defer=\"defer\">if (1 < 2) go();</script><!--#config"
                + " errmsg=\"oops\" --><!--#include virtual=\"/a\" -->TuneClipFlashMovie<h1><i><font"
                + " color=\"#0000ff\">Big</font></i></h1><h2>Small</h2>Caf\u00e9 &amp; coCaf\u00e9"
                + " &amp; co</td></tr></table></td><td><table><tr><td><b>native</b></td></tr></table>"
                + "</td></tr></table></body></html>", get("/extras.jsp", DESKTOP));
        assertEquals("TuneClipFlashMovie\nBig\nSmall\nCaf\u00e9 & coCaf\u00e9 & co\n<b>native</b>",
                get("/extras.jsp", SMS_PHONE));
    }

    /**
     * An element whose expr is false is skipped with its body and the page
     * goes on; a value written as {expression} is evaluated; a select
     * processes its first true when, or each under matchevery, and its
     * otherwise only when no when is true.
     */
    @Test
    public void exprAttributesAndSelections() throws Exception {
        assertEquals("<p title=\"a2\">shown</p>befi", htmlPane(get("/rules.jsp")));
    }

    /**
     * The body of a nativemarkup tag is written as it is, through the
     * markup parser; with a false expr it is skipped.
     */
    @Test
    public void nativeMarkupIsWrittenAsItIs() throws Exception {
        assertEquals("<p>Hot</p><font color=\"&amp;red\">hot &amp; <b>spicy</b></font><br/>",
                htmlPane(get("/native.jsp")));
    }

    /**
     * The canvas opens the page for the device of the User-Agent: a desktop
     * browser is the PC device, which has the HTML 3.2 protocol and the
     * device layout of its fallback device Master, two panes side by side;
     * the content aimed at each pane (inside a pane tag, or by an
     * element's pane attribute) is in that pane's place, and content in no
     * pane is not part of the page. The phone's protocol is SMS; an unknown
     * User-Agent gets the top device, Master. A layout with no device layout
     * for the device or its fallback devices is an error.
     */
    @Test
    public void canvasWritesThePanesOfTheLayoutForTheDevice() throws Exception {
        String html = "<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">"
                + "<html><head><title>Welcome</title></head><body><table><tr>"
                + "<td><table><tr><td><p>Hello</p></td></tr></table></td>"
                + "<td><table><tr><td><p>World</p></td></tr></table></td>"
                + "</tr></table></body></html>";
        assertEquals(html, get("/welcome.jsp", DESKTOP));
        assertEquals("Hello\nWorld", get("/welcome.jsp", SMS_PHONE));
        assertEquals(html, get("/welcome.jsp", "Unknown/1.0"));
        HttpURLConnection missing = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + port + "/nolayout.jsp").openConnection();
        assertEquals(500, missing.getResponseCode());
    }

    /**
     * A substituteformat tag in the canvas replaces, for its page only, the
     * right pane of the page's layout by the pane x of another layout: the
     * content aimed at x is in right's place, the content aimed at right is
     * not in the page.
     */
    @Test
    public void substituteFormatReplacesAPaneForItsPage() throws Exception {
        assertEquals("<table><tr><td><p>Hello</p></td></tr></table></td>"
                + "<td><table><tr><td><p>There</p></td></tr></table>",
                htmlPane(get("/substitute.jsp", DESKTOP)));
    }

    /**
     * Each format of the layout is written in its place: a dissecting pane's
     * content in place, each paragraph aimed at an iterator pane as one of
     * its elements (a row of a row iterator pane, a cell of a column
     * iterator pane), the panes inside a form and a fragment.
     */
    @Test
    public void everyFormatOfTheLayoutIsWritten() throws Exception {
        assertEquals("<table><tr><td><table><tr><td><p>P</p></td></tr></table></td>"
                + "<td><p>D</p></td></tr><tr><td><table><tr><td><p>R1</p></td></tr>"
                + "<tr><td><p>R2</p></td></tr></table></td><td><table><tr><td><p>C1</p></td>"
                + "<td><p>C2</p></td></tr></table></td></tr><tr><td><table><tr><td><p>F</p>"
                + "</td></tr></table></td><td><table><tr><td><p>G</p></td></tr></table></td>"
                + "</tr></table>", get("/wide.jsp", DESKTOP).replaceAll(".*<body>|</body>.*", ""));
        assertEquals("P\nD\nR1\nR2\nC1 C2\nF\nG", get("/wide.jsp", SMS_PHONE));
    }

    /**
     * The canvas's theme is the sample repository's theme for the device or
     * its nearest fallback device: an HTML 3.2 page carries its styles as
     * HTML 3.2 markup, and its head links to the style sheet that the
     * MarinerCSS servlet generates from the theme, within the session that
     * the page started. A theme that the repository lacks is an error.
     */
    @Test
    public void canvasThemeStylesThePageAndItsStyleSheet() throws Exception {
        HttpURLConnection page = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + port + "/themed.jsp").openConnection();
        page.setRequestProperty("User-Agent", DESKTOP);
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), "UTF-8").trim();
        }
        assertEquals("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\"><html><head>"
                + "<link rel=\"stylesheet\" type=\"text/css\""
                + " href=\"/MarinerCSS?theme=%2Fsample.mthm&amp;pnum=1\"></head><body>"
                + "<table><tr><td><table><tr><td><p><b><font color=\"red\">Careful</font></b></p>"
                + "</td></tr></table></td><td></td></tr></table></body></html>", html);
        HttpURLConnection css = (HttpURLConnection) new URL("http://127.0.0.1:" + port
                + "/MarinerCSS?theme=%2Fsample.mthm&pnum=1").openConnection();
        css.setRequestProperty("User-Agent", DESKTOP);
        css.setRequestProperty("Cookie", page.getHeaderField("Set-Cookie"));
        assertEquals("text/css", css.getContentType().replaceAll(";.*", ""));
        try (InputStream in = css.getInputStream()) {
            assertEquals(".VE-p-warning{color:red;font-weight:bold}",
                    new String(in.readAllBytes(), "UTF-8"));
        }
        HttpURLConnection missing = (HttpURLConnection) new URL(
                "http://127.0.0.1:" + port + "/notheme.jsp").openConnection();
        assertEquals(500, missing.getResponseCode());
        try (InputStream in = missing.getErrorStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("PAPIException: The theme"
                    + " /missing.mthm has no device theme for the device Master or its fallback"
                    + " devices"));
        }
    }

    /**
     * The include tag runs the pipeline of the page: the markup it fetches is
     * written as the page tags write, in the pane it is in. A pane with no
     * content is left out, but its cell of the grid stays.
     */
    @Test
    public void includedMarkupLandsInItsPane() throws Exception {
        assertEquals("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">"
                + "<html><head></head><body><table><tr><td></td>"
                + "<td><table><tr><td><p>Included</p></td></tr></table></td>"
                + "</tr></table></body></html>", get("/include.jsp", DESKTOP));
    }

    /**
     * The pipeline tags in a page: their output goes through the page's
     * pipeline into the page. A try whose first attempt fails to fetch gives
     * its second attempt; a cache area fetches once and, within its time to
     * live, plays the same content back on the next request.
     */
    @Test
    public void pipelineTagsWriteThroughThePagePipeline() throws Exception {
        String page = get("/pipeline.jsp", DESKTOP);
        assertEquals(page, get("/pipeline.jsp", DESKTOP));
        assertEquals("<table><tr><td><p>Included</p><p>call 1</p></td></tr></table></td>"
                + "<td><table><tr><td>second</td></tr></table>", htmlPane(page));
        assertEquals(1, calls);
    }

    /**
     * Policies named by their URLs come from the policy server, through the
     * runtime's remote repository: the image asset and the layout's panes;
     * an image the server does not hold is its alt text. The application's
     * settings cache the layout, in the database of its persistent cache too.
     */
    @Test
    public void policiesNamedByTheirURLsComeFromThePolicyServer() throws Exception {
        String root = "http://127.0.0.1:" + port + "/policies/";
        page(new File(folder.getRoot(), "webapp"), "remote.jsp",
                "<mcs:canvas layoutName=\"" + root + "main.mlyt\">"
                + "<mcs:paragraph pane=\"left\">Hi</mcs:paragraph><mcs:image pane=\"right\""
                + " src=\"" + root + "logo.mimg\" altText=\"Logo\"/><mcs:image pane=\"right\""
                + " src=\"" + root + "missing.mimg\" altText=\"Gone\"/></mcs:canvas>");
        assertEquals("<table><tr><td><p>Hi</p></td></tr></table></td><td><table><tr><td>"
                + "<img src=\"/images/logo.gif\" alt=\"Logo\">Gone</td></tr></table>",
                htmlPane(get("/remote.jsp", DESKTOP)));
        assertEquals("Hi\nLogoGone", get("/remote.jsp", SMS_PHONE));
        try (Connection connection = DriverManager.getConnection("jdbc:h2:mem:pages");
             ResultSet layouts = connection.createStatement().executeQuery(
                     "SELECT NAME FROM VSLAYOUT")) {
            assertTrue(layouts.next());
            assertEquals(root + "main.mlyt", layouts.getString(1));
        }
    }
}
