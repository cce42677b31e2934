package com.ixlaria.mcs.protocols.html;

import static org.junit.Assert.assertEquals;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.css.parser.MarinerCssParser;
import com.ixlaria.mcs.protocols.CanvasAttributes;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.PageWritingTest;
import com.ixlaria.mcs.protocols.ParagraphAttributes;
import com.ixlaria.mcs.themes.DeviceTheme;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.io.Writer;
import java.net.URL;

import org.junit.Test;

/**
 * An HTML 3.2 page whose device has a theme carries the theme's styles as
 * HTML 3.2 markup.
 */
public class ThemedPageTest {

    /**
     * Writes paragraphs with the given classes on a page with the theme and
     * returns the body's content.
     */
    private static String writeParagraphs(String css, String[] classes)
            throws Exception {
        String html = writePage(css, classes);
        return html.substring(html.indexOf("<body>") + 6,
                html.indexOf("</body>"));
    }

    private static String writePage(String css, String[] classes)
            throws Exception {
        return writePage(new MarinerCssParser().parseStyleSheet(
                new ByteArrayInputStream(css.getBytes()),
                new URL("http://127.0.0.1/theme.css"), "css2")
                .getDeviceTheme("theme", "PC"), classes);
    }

    /**
     * Writes paragraphs with the given classes on a page with the device
     * theme and returns the page.
     */
    public static String writePage(DeviceTheme theme, String[] classes)
            throws Exception {
        StringWriter response = new StringWriter();
        IxlariaProtocol protocol = new HTMLVersion3_2();
        MarinerPageContext page = PageWritingTest.openPage(protocol, response);
        page.setDeviceTheme(theme);
        CanvasAttributes canvas = new CanvasAttributes();
        protocol.openCanvasPage(canvas);
        Writer content = protocol.getEncodingWriter();
        for (int i = 0; i < classes.length; i++) {
            ParagraphAttributes paragraph = new ParagraphAttributes();
            paragraph.setStyleClass(classes[i]);
            protocol.writeOpenParagraph(paragraph);
            content.write("Soup");
            protocol.writeCloseParagraph(paragraph);
        }
        protocol.closeCanvasPage(canvas);
        return response.toString();
    }

    @Test
    public void boldRedParagraph() throws Exception {
        assertEquals("<p><b><font color=\"red\">Soup</font></b></p>",
            writeParagraphs("p { font-weight: bold; color: red }",
                new String[] {null}));
    }

    /**
     * Medium is the HTML font size 3, as 16px is.
     */
    @Test
    public void mediumFontIsSizeThree() throws Exception {
        assertEquals("<p><font size=\"3\">Soup</font></p>",
            writeParagraphs("p { font-size: medium }", new String[] {null}));
    }

    /**
     * With the style sheet configuration's defaults the theme's style sheet
     * is written in the page's head, its rules converted for the elements
     * that HTML 3.2 writes its styled elements as.
     */
    @Test
    public void themeStyleSheetInTheHead() throws Exception {
        String html = writePage("p.x { color: red }", new String[] {"x"});
        assertEquals("<head><style type=\"text/css\">.VE-p-x{color:red}</style></head>",
            html.substring(html.indexOf("<head>"), html.indexOf("<body>")));
    }

    /**
     * A rule with a pseudo element is written for the converted selector
     * alone, with its pseudo element.
     */
    @Test
    public void pseudoElementRuleIsConverted() throws Exception {
        String html = writePage("p::first-line, #x::first-line { color: red }",
            new String[] {"x"});
        assertEquals("<head><style type=\"text/css\">.VE-p:first-line,#x:first-line"
            + "{color:red}</style></head>",
            html.substring(html.indexOf("<head>"), html.indexOf("<body>")));
    }

    /**
     * An ID with a pseudo class keeps both in one selector.
     */
    @Test
    public void idWithPseudoClassStaysOneSelector() throws Exception {
        String html = writePage("#main:hover { color: red }", new String[] {"x"});
        assertEquals("<head><style type=\"text/css\">#main:hover{color:red}</style></head>",
            html.substring(html.indexOf("<head>"), html.indexOf("<body>")));
    }

    /**
     * The more specific rule wins whatever the order; rules for other
     * classes, elements and pseudo classes do not apply.
     */
    @Test
    public void specificRulesWin() throws Exception {
        assertEquals("<p align=\"center\"><i><u><font face=\"Arial\""
            + " color=\"blue\" size=\"5\">Soup</font></u></i></p>"
            + "<p align=\"center\"><font face=\"Arial\" color=\"red\""
            + " size=\"5\">Soup</font></p>",
            writeParagraphs("p.note { color: blue; font-style: italic;"
                + " text-decoration: underline }\n"
                + "p { color: red; text-align: center;"
                + " font-family: Arial, serif; font-size: 20px }\n"
                + "p.other, em, p:first-line { font-weight: bold }\n"
                + "div p { color: green }",
                new String[] {"x note", "other2"}));
    }
}
