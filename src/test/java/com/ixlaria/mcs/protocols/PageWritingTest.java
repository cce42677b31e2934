/*
 * Drives each protocol through the call sequence the page runtime uses and compares the text that
 * reaches the response writer. openPage builds a page context whose environment returns the given
 * writer, attaches the protocol and initialises it. writePage then opens the canvas, pushes a pane
 * buffer so element markup and encoded text collect there, pops it, and writes it inside pane and
 * canvas markup. The same fixed content goes through HTML 3.2 and SMS, so the two expected strings
 * show how each protocol treats identical input.
 */
package com.ixlaria.mcs.protocols;

import static org.junit.Assert.assertEquals;

import com.ixlaria.mcs.context.EnvironmentContext;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.html.HTMLVersion3_2;
import com.ixlaria.mcs.protocols.text.SMS;
import com.ixlaria.mcs.utilities.Ixlaria;

import java.io.StringWriter;
import java.io.Writer;

import org.junit.Test;

/**
 * A page written through each protocol as the page runtime drives it: the
 * canvas is opened, the elements write into the pane's buffer, the pane is
 * written as the layout writer writes it, and the canvas is closed.
 */
public class PageWritingTest {

    /**
     * Collects everything the protocol writes; JUnit makes a new instance for each test, so each
     * test starts with it empty.
     */
    private final StringWriter response = new StringWriter();

    /**
     * Set by open; writePage allocates and pushes the pane buffer on it, so open must run before
     * writePage.
     */
    private MarinerPageContext page;

    /**
     * Opens a page context on the response writer and sets it up to be
     * written with the protocol.
     */
    public static MarinerPageContext openPage(IxlariaProtocol protocol,
                                              final Writer response) {
        // The anonymous environment context overrides only getResponseWriter, which routes the
        // protocol's output into the writer passed in.
        MarinerPageContext page = new MarinerPageContext(
            new MarinerRequestContext(), new EnvironmentContext() {
                public Writer getResponseWriter() {
                    return response;
                }
            }, new Ixlaria());
        page.setProtocol(protocol);
        protocol.initialise();
        return page;
    }

    private IxlariaProtocol open(IxlariaProtocol protocol) {
        page = openPage(protocol, response);
        return protocol;
    }

    private String writePage(IxlariaProtocol protocol) throws Exception {
        CanvasAttributes canvas = new CanvasAttributes();
        canvas.setPageTitle("Lunch");
        protocol.openCanvasPage(canvas);
        // While this buffer is pushed, the open and close calls and the encoding writer write into
        // the pane rather than the response.
        OutputBuffer pane =
            protocol.getOutputBufferFactory().allocateOutputBuffer(page);
        page.pushOutputBuffer(pane);
        // Text written here is encoded by the protocol: in HTML 3.2, "<menu>" becomes
        // "&lt;menu&gt;" and " & more" becomes " &amp; more".
        Writer content = protocol.getEncodingWriter();

        HeadingAttributes heading = new HeadingAttributes();
        protocol.writeOpenHeading1(heading);
        content.write("Today's <menu>");
        protocol.writeCloseHeading1(heading);
        ParagraphAttributes paragraph = new ParagraphAttributes();
        protocol.writeOpenParagraph(paragraph);
        // HTML keeps the double space and newline as written, while SMS collapses them to one
        // space, giving "Soup and bread".
        content.write("Soup  and\n ");
        BoldAttributes bold = new BoldAttributes();
        protocol.writeOpenBold(bold);
        content.write("bread");
        protocol.writeCloseBold(bold);
        content.write(" & more");
        protocol.writeCloseParagraph(paragraph);
        OrderedListAttributes list = new OrderedListAttributes();
        protocol.writeOpenOrderedList(list);
        String[] items = {"tea", "coffee"};
        for (int i = 0; i < items.length; i++) {
            ListItemAttributes item = new ListItemAttributes();
            protocol.writeOpenListItem(item);
            content.write(items[i]);
            protocol.writeCloseListItem(item);
        }
        protocol.writeCloseOrderedList(list);
        content.write("Open");
        protocol.writeLineBreak(new LineBreakAttributes());
        content.write("daily");

        // The buffer is popped before the pane is written, so the pane markup and the buffered
        // contents go to the response in that order.
        page.popOutputBuffer(pane);
        PaneAttributes paneAttributes = new PaneAttributes();
        protocol.writeOpenPane(paneAttributes);
        protocol.writePaneContents(pane);
        protocol.writeClosePane(paneAttributes);
        protocol.closeCanvasPage(canvas);
        return response.toString();
    }

    @Test
    public void htmlVersion3_2WritesTheDocument() throws Exception {
        IxlariaProtocol protocol = open(new HTMLVersion3_2());
        assertEquals("text/html", protocol.defaultMimeType());
        // HTML 3.2 writes the pane as a one-cell table, so the content sits between "<td>" and
        // "</td>".
        assertEquals("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 Final//EN\">"
            + "<html><head><title>Lunch</title></head><body>"
            + "<table><tr><td><h1>Today's &lt;menu&gt;</h1>"
            + "<p>Soup  and\n <b>bread</b> &amp; more</p>"
            + "<ol><li>tea</li><li>coffee</li></ol>Open<br>daily"
            + "</td></tr></table></body></html>", writePage(protocol));
    }

    @Test
    public void smsWritesPlainTextWithLogicalWhitespace() throws Exception {
        // SMS writes no markup: headings, paragraphs, list items and line breaks each end in a
        // newline, and ordered list items are numbered, so tea and coffee become "1 tea" and "2
        // coffee".
        assertEquals("Today's <menu>\nSoup and bread & more\n1 tea\n2 coffee\n"
            + "Open\ndaily", writePage(open(new SMS())));
    }

    /**
     * Text and attribute values go through the quote table; the table body
     * markers that HTML 3.2 has no element for do not reach the page; nowrap
     * is written only where wrapping is turned off.
     */
    @Test
    public void htmlVersion3_2EncodingAndTableRules() throws Exception {
        IxlariaProtocol protocol = open(new HTMLVersion3_2());
        CanvasAttributes canvas = new CanvasAttributes();
        protocol.openCanvasPage(canvas);
        TableAttributes table = new TableAttributes();
        table.setTitle("\"Prices\" & <sizes>");
        protocol.writeOpenTable(table);
        TableBodyAttributes body = new TableBodyAttributes();
        // Keep-together is set on the table body, but the expected output below contains no body
        // element or attribute for it.
        body.setKeepTogether("true");
        protocol.writeOpenTableBody(body);
        protocol.writeOpenTableRow(new TableRowAttributes());
        // The first cell, "true", gets nowrap="nowrap"; the second, "normal", gets no nowrap
        // attribute.
        String[] noWraps = {"true", "normal"};
        for (int i = 0; i < noWraps.length; i++) {
            TableCellAttributes cell = new TableCellAttributes();
            cell.setNoWrap(noWraps[i]);
            protocol.writeOpenTableDataCell(cell);
            // The double quote is written as "&#34;" and "<" as "&lt;", both in cell text and in
            // the title attribute.
            protocol.getEncodingWriter().write("5\" < 6\"");
            protocol.writeCloseTableDataCell(cell);
        }
        protocol.writeCloseTableRow(new TableRowAttributes());
        protocol.writeCloseTableBody(body);
        protocol.writeCloseTable(table);
        protocol.closeCanvasPage(canvas);
        // The substring runs from "<body>" up to "</html>", leaving out the doctype and head so
        // only the table markup is compared.
        String html = response.toString();
        assertEquals("<body><table title=\"&#34;Prices&#34; &amp; &lt;sizes&gt;\">"
            + "<tr><td nowrap=\"nowrap\">5&#34; &lt; 6&#34;</td>"
            + "<td>5&#34; &lt; 6&#34;</td></tr></table></body>",
            html.substring(html.indexOf("<body>"), html.indexOf("</html>")));
    }

    /**
     * Named, decimal and hexadecimal references resolve, the names from the
     * XHTML entity sets.
     */
    @Test
    public void characterReferencesResolveThroughTheEntitySets() {
        // "&#65;" resolves to "A", "&#x42;" to "B", and the named references "&eacute;", "&euro;"
        // and "&alpha;" to their characters.
        assertEquals("caf\u00e9 <AB> \u20ac\u03b1",
            ResolveCharacterReferencesHelper.resolve(
                "caf&eacute; &lt;&#65;&#x42;&gt; &euro;&alpha;"));
    }
}
