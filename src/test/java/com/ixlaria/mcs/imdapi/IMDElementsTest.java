/*
 * Builds a device repository from the web application's devices.xml once for the class, starts an
 * Ixlaria runtime on it, and feeds page markup through MarlinSAXHelper into page contexts for a
 * desktop User-Agent. open, parse and close are called in that order. open sets up the page,
 * canvas and pane output buffer; parse applies markup through the request context; close writes
 * the buffer, closes the canvas, releases the request and cuts out the body. Tests check that
 * registered image components are found only by their own page, and what happens without a
 * matching asset or enclosing component.
 */
package com.ixlaria.mcs.imdapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixlaria.mcs.cli.drb.DeviceRepositoryBuilder;
import com.ixlaria.mcs.context.EnvironmentContext;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.marlin.sax.MarlinSAXHelper;
import com.ixlaria.mcs.protocols.CanvasAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.utilities.Ixlaria;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.io.Writer;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Page markup that registers components and assets with its page, parsed
 * into pages of the sample devices as the page tags open them.
 */
public class IMDElementsTest {

    /**
     * A class rule, so the folder lasts as long as the repository that start() builds and every
     * test shares.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();

    /**
     * The single runtime that every page context in this class is created against.
     */
    private static Ixlaria bean;

    @BeforeClass
    public static void start() throws Exception {
        // The devices.xml path is relative to the working directory, so these tests expect to run
        // from the project root.
        String devices = new File(folder.getRoot(), "devices.mdpr").getPath();
        DeviceRepositoryBuilder.main(new String[] {
            "src/main/webapp/WEB-INF/devices.xml", devices});
        bean = new Ixlaria();
        bean.start(folder.newFolder("repository").getPath(), devices);
    }

    /**
     * A page of the PC device, open with a pane buffer for the markup.
     */
    private static MarinerPageContext open() throws Exception {
        // Declared final so the anonymous EnvironmentContext returns this same writer every time;
        // close() later reads the whole page from it.
        final StringWriter response = new StringWriter();
        MarinerPageContext page = new MarinerPageContext(
                new MarinerRequestContext(), new EnvironmentContext() {
                    public Writer getResponseWriter() {
                        return response;
                    }
                }, bean);
        page.openPage("Mozilla/5.0");
        // The canvas must be open before an output buffer is allocated from the protocol's
        // factory. The buffer is pushed so that parsed markup is written into it.
        page.getProtocol().openCanvasPage(new CanvasAttributes());
        page.pushOutputBuffer(page.getProtocol().getOutputBufferFactory()
                .allocateOutputBuffer(page));
        return page;
    }

    private static void parse(MarinerPageContext page, String markup)
            throws Exception {
        // The markup reaches the page only through its request context, so it must be the context
        // of a page that open() returned and close() has not yet released.
        MarlinSAXHelper.parse(page.getRequestContext(), null,
                new InputSource(new StringReader(markup)));
    }

    /**
     * Closes the page and returns its content.
     */
    private static String close(MarinerPageContext page) throws Exception {
        // The pane buffer is popped before its contents are written and the canvas closed. The
        // request is released last, after which the writer holds the full page.
        OutputBuffer pane = page.getCurrentOutputBuffer();
        page.popOutputBuffer(pane);
        page.getProtocol().writePaneContents(pane);
        page.getProtocol().closeCanvasPage(new CanvasAttributes());
        page.getRequestContext().release();
        String html = page.getEnvironmentContext().getResponseWriter().toString();
        // "<body>" is 6 characters long, so adding 6 starts the substring just after it; substring
        // throws if either tag is missing.
        return html.substring(html.indexOf("<body>") + 6, html.indexOf("</body>"));
    }

    private static String page(String markup) throws Exception {
        MarinerPageContext page = open();
        parse(page, markup);
        return close(page);
    }

    @Test
    public void aPageFindsTheComponentsItRegisters() throws Exception {
        // The component registered earlier in the same markup resolves the image to its Master
        // asset, written as an img element.
        assertEquals("<img src=\"logo.gif\" alt=\"Logo\">", page("<pane>"
                + "<imagecomponent name=\"/logo.mimg\">"
                + "<deviceimageasset deviceName=\"Master\" value=\"logo.gif\""
                + " encoding=\"2\" pixelDepth=\"8\" pixelsX=\"16\" pixelsY=\"16\""
                + " rendering=\"2\"/></imagecomponent>"
                + "<image src=\"/logo.mimg\" alt=\"Logo\"/></pane>"));
        // A fresh page has no component registered, so the image is written as its alt text alone.
        assertEquals("Logo",
                page("<image src=\"/logo.mimg\" alt=\"Logo\"/>"));
    }

    /**
     * Pages open at the same time each have their own components.
     */
    @Test
    public void pagesOpenTogetherDoNotShareComponents() throws Exception {
        // Both pages are open together. The component registered on first is not found by second,
        // which writes alt text, while first later resolves it; second is closed before first.
        MarinerPageContext first = open();
        MarinerPageContext second = open();
        parse(first, "<imagecomponent name=\"/a.mimg\"><deviceimageasset"
                + " deviceName=\"PC\" value=\"a.gif\" encoding=\"2\" pixelDepth=\"8\""
                + " pixelsX=\"1\" pixelsY=\"1\" rendering=\"2\"/></imagecomponent>");
        parse(second, "<image src=\"/a.mimg\" alt=\"A\"/>");
        parse(first, "<image src=\"/a.mimg\" alt=\"A\"/>");
        assertEquals("A", close(second));
        assertEquals("<img src=\"a.gif\" alt=\"A\">", close(first));
    }

    /**
     * An image whose component has no asset for the page's device is written
     * from its url; an asset needs its component element around it.
     */
    @Test
    public void imageWithoutAssetAndAssetWithoutComponent() throws Exception {
        // The only asset is for Phone, which matches neither the page's device nor a fallback, so
        // the image is written from its url attribute.
        assertEquals("<img src=\"/plain.gif\" alt=\"A\">", page("<pane>"
                + "<imagecomponent name=\"/a.mimg\"><deviceimageasset"
                + " deviceName=\"Phone\" value=\"a.gif\" encoding=\"2\" pixelDepth=\"8\""
                + " pixelsX=\"1\" pixelsY=\"1\" rendering=\"2\"/></imagecomponent>"
                + "<image src=\"/a.mimg\" url=\"/plain.gif\" alt=\"A\"/></pane>"));
        try {
            page("<deviceimageasset deviceName=\"PC\" value=\"a.gif\"/>");
            fail();
        } catch (SAXException e) {
            // The asset outside any imagecomponent fails inside parsing: the SAXException wraps an
            // exception whose cause is an IllegalStateException.
            assertEquals(IllegalStateException.class,
                    e.getException().getCause().getClass());
        }
    }
}
