package com.ixlaria.mcs.jsp.jsp1_2;

import static org.junit.Assert.assertEquals;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.CanvasAttributes;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.PageWritingTest;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.html.HTMLVersion3_2;
import com.ixlaria.mcs.protocols.text.SMS;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Collections;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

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
 * Pages of the page tags, with the web application's tag library, served by
 * Jetty on 127.0.0.1. Each request's page is opened as the canvas will open
 * it: a page context written with the protocol the request names and one
 * pane, which is written as the page's layout when the JSP is done.
 */
public class PageTagsTest {

    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    private static Server server;

    private static int port;

    /**
     * Opens the page context of each request and writes the page after it.
     */
    public static class PageFilter implements Filter {

        public void init(FilterConfig config) {
        }

        public void destroy() {
        }

        public void doFilter(ServletRequest request, ServletResponse response,
                             FilterChain chain)
                throws IOException, ServletException {
            IxlariaProtocol protocol = "sms".equals(request.getParameter("protocol"))
                    ? (IxlariaProtocol) new SMS() : new HTMLVersion3_2();
            MarinerPageContext page =
                    PageWritingTest.openPage(protocol, response.getWriter());
            request.setAttribute(MarinerRequestContext.class.getName(),
                    page.getRequestContext());
            CanvasAttributes canvas = new CanvasAttributes();
            protocol.openCanvasPage(canvas);
            OutputBuffer pane =
                    protocol.getOutputBufferFactory().allocateOutputBuffer(page);
            page.pushOutputBuffer(pane);
            // What the JSP writes outside the page tags is not part of the page.
            chain.doFilter(request, new HttpServletResponseWrapper(
                    (HttpServletResponse) response) {
                public PrintWriter getWriter() {
                    return new PrintWriter(new StringWriter());
                }
            });
            page.popOutputBuffer(pane);
            PaneAttributes paneAttributes = new PaneAttributes();
            protocol.writeOpenPane(paneAttributes);
            protocol.writePaneContents(pane);
            protocol.writeClosePane(paneAttributes);
            try {
                protocol.closeCanvasPage(canvas);
            } catch (Exception e) {
                throw new ServletException(e);
            }
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        File webapp = folder.newFolder("webapp");
        File webInf = new File(webapp, "WEB-INF");
        webInf.mkdirs();
        for (String name : new String[] {"web.xml", "mcs.tld"}) {
            Files.copy(new File("src/main/webapp/WEB-INF", name).toPath(),
                    new File(webInf, name).toPath());
        }
        page(webapp, "lunch.jsp",
                "<mcs:heading1>Lunch &amp; more</mcs:heading1>\n"
                + "<mcs:heading2 title=\"t\">Today</mcs:heading2>\n"
                + "<mcs:paragraph>Soup with <mcs:bold>bread</mcs:bold> or"
                + " <mcs:emphasis>rice</mcs:emphasis></mcs:paragraph>\n"
                + "<mcs:orderedlist>\n <mcs:listitem>tea</mcs:listitem>\n"
                + " <mcs:listitem>coffee</mcs:listitem>\n</mcs:orderedlist>\n"
                + "<mcs:unorderedlist><mcs:listitem>cake</mcs:listitem></mcs:unorderedlist>\n"
                + "<mcs:table><mcs:tableheader><mcs:tablerow>"
                + "<mcs:tableheadercell>Dish</mcs:tableheadercell>"
                + "<mcs:tableheadercell noWrap=\"true\">Price</mcs:tableheadercell>"
                + "</mcs:tablerow></mcs:tableheader></mcs:table>\n"
                + "<mcs:validatedanchor href=\"/menu?day=1&amp;meal=2\">Menu</mcs:validatedanchor>\n"
                + "<mcs:xfform action=\"/order\">\n<mcs:xfcontent>Size</mcs:xfcontent>"
                + "<mcs:xfboolean name=\"large\" caption=\"Large\"/></mcs:xfform>\n"
                + "<mcs:menu prompt=\"Go\"> <mcs:validatedanchor href=\"/a\">A</mcs:validatedanchor></mcs:menu>\n"
                + "<mcs:paragraph>Open<mcs:linebreak/>daily</mcs:paragraph>\n");
        page(webapp, "rules.jsp",
                "<mcs:paragraph expr=\"1 = 2\">hidden <mcs:bold>x</mcs:bold></mcs:paragraph>"
                + "<mcs:paragraph expr=\"1 = 1\" title=\"{concat('a', 1 + 1)}\">shown</mcs:paragraph>"
                + "<mcs:select><mcs:when expr=\"false()\">a</mcs:when>"
                + "<mcs:when expr=\"true()\">b</mcs:when><mcs:when expr=\"true()\">c</mcs:when>"
                + "<mcs:otherwise>d</mcs:otherwise></mcs:select>"
                + "<mcs:select precept=\"matchevery\"><mcs:when expr=\"true()\">e</mcs:when>"
                + "<mcs:when expr=\"true()\">f</mcs:when><mcs:otherwise>g</mcs:otherwise></mcs:select>"
                + "<mcs:select><mcs:when expr=\"false()\">h</mcs:when>"
                + "<mcs:otherwise>i</mcs:otherwise></mcs:select>");
        page(webapp, "native.jsp",
                "<mcs:paragraph>Hot</mcs:paragraph><mcs:nativemarkup><font color=\"&amp;red\">"
                + "hot &amp; <b>spicy</b></font><br/></mcs:nativemarkup>"
                + "<mcs:nativemarkup expr=\"1 = 2\"><blink>no</blink></mcs:nativemarkup>");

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
        context.addFilter(PageFilter.class, "*.jsp", EnumSet.of(DispatcherType.REQUEST));
        server.setHandler(context);
        server.start();
        port = connector.getLocalPort();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    private static void page(File webapp, String name, String body)
            throws IOException {
        Files.write(new File(webapp, name).toPath(),
                ("<%@ taglib uri=\"/WEB-INF/mcs.tld\" prefix=\"mcs\" %>" + body)
                .getBytes("UTF-8"));
    }

    private static String get(String path) throws IOException {
        HttpURLConnection connection = (HttpURLConnection)
                new URL("http://127.0.0.1:" + port + path).openConnection();
        assertEquals(200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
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
     * resolved and written in the protocol's encoding. The form, its field
     * and the menu have no markup in either protocol.
     */
    @Test
    public void pageTagsWriteTheirElementsThroughTheProtocol() throws Exception {
        assertEquals("<h1>Lunch &amp; more</h1><h2 title=\"t\">Today</h2>"
                + "<p>Soup with <b>bread</b> or <em>rice</em></p>"
                + "<ol><li>tea</li><li>coffee</li></ol><ul><li>cake</li></ul>"
                + "<table><tr><th>Dish</th><th nowrap=\"nowrap\">Price</th></tr></table>"
                + "<a href=\"/menu?day=1&amp;meal=2\">Menu</a>Size<a href=\"/a\">A</a>"
                + "<p>Open<br>daily</p>", htmlPane(get("/lunch.jsp")));
        assertEquals("Lunch & more\nToday\nSoup with bread or rice\n1 tea\n2 coffee\n* cake\n"
                + "Dish Price\nMenuSizeA\nOpen\ndaily", get("/lunch.jsp?protocol=sms"));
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
}
