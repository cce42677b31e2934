package com.ixlaria.mcs.marlin.sax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.protocols.CanvasAttributes;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.PageWritingTest;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.html.HTMLVersion3_2;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.Collections;
import java.util.Map;

import org.junit.Test;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Page markup parsed into an HTML 3.2 page opened as the page tags test
 * opens it: a page context with one pane.
 */
public class MarlinSAXHelperTest {

    /**
     * The HTML between the pane's cell markup of the page the markup is
     * parsed into.
     */
    private static String render(String markup, Map rules) throws Exception {
        StringWriter response = new StringWriter();
        IxlariaProtocol protocol = new HTMLVersion3_2();
        MarinerPageContext page = PageWritingTest.openPage(protocol, response);
        CanvasAttributes canvas = new CanvasAttributes();
        protocol.openCanvasPage(canvas);
        OutputBuffer pane =
                protocol.getOutputBufferFactory().allocateOutputBuffer(page);
        page.pushOutputBuffer(pane);
        MarlinSAXHelper.parse(page.getRequestContext(), rules,
                new InputSource(new StringReader(markup)));
        page.popOutputBuffer(pane);
        PaneAttributes paneAttributes = new PaneAttributes();
        protocol.writeOpenPane(paneAttributes);
        protocol.writePaneContents(pane);
        protocol.writeClosePane(paneAttributes);
        protocol.closeCanvasPage(canvas);
        String html = response.toString();
        return html.substring(html.indexOf("<td>") + 4, html.lastIndexOf("</td>"));
    }

    /**
     * Each element writes what its page tag writes (PageTagsTest); the text
     * between the elements of a list or a table is dropped.
     */
    @Test
    public void markupWritesTheElementsOfThePageTags() throws Exception {
        assertEquals("<h1>Lunch &amp; more</h1><h2 title=\"t\">Today</h2>"
                + "<p>Soup with <i>bread</i> or <em>rice</em></p>"
                + "<ol><li>tea</li><li>coffee</li></ol>"
                + "<table><tr><th>Dish</th><th nowrap=\"nowrap\">Price</th></tr></table>"
                + "<p>Open<br>daily</p>", render("<pane xmlns=\"urn:x\">"
                + "<heading1>Lunch &amp; more</heading1><heading2 title=\"t\">Today</heading2>"
                + "<paragraph>Soup with <italic>bread</italic> or <emphasis>rice</emphasis>"
                + "</paragraph><orderedlist>\n <listitem>tea</listitem>\n"
                + " <listitem>coffee</listitem>\n</orderedlist>"
                + "<table><tableheader><tablerow><tableheadercell>Dish</tableheadercell>"
                + "<tableheadercell nowrap=\"true\">Price</tableheadercell>"
                + "</tablerow></tableheader></table>"
                + "<paragraph>Open<linebreak/>daily</paragraph></pane>", null));
    }

    @Test
    public void orderedListKeepsItsStart() throws Exception {
        assertEquals("<ol start=\"3\"><li>tea</li></ol>", render(
                "<orderedlist start=\"3\"><listitem>tea</listitem></orderedlist>", null));
    }

    /**
     * An element whose expr is false is skipped with all it holds, elements
     * with no handler too; the navigation rule of the parse rewrites links;
     * an element with no handler elsewhere ends the parse.
     */
    @Test
    public void skippedBodiesURLRulesAndUnknownElements() throws Exception {
        assertEquals("<p>shown</p>", render("<pane><paragraph expr=\"1 = 2\">hidden "
                + "<blink>x</blink></paragraph><paragraph>shown</paragraph></pane>", null));
        Map rules = Collections.singletonMap("navigationRule",
                new AbstractURLMapRuleContainer() {
                    public String executeRule(String url) {
                        return "/base" + url;
                    }
                });
        assertEquals("<a href=\"/base/menu\">Menu</a>",
                render("<anchor href=\"/menu\">Menu</anchor>", rules));
        try {
            render("<pane><blink>x</blink></pane>", null);
            fail();
        } catch (SAXException e) {
            assertEquals("No element handler for <blink>", e.getMessage());
        }
    }
}
