/*
 * Parses CSS with MarinerCssParser into a DeviceTheme and writes it back with a StyleSheetRenderer
 * into a StringWriter, then compares the exact compact text. The CSS2 renderer is checked for
 * selector groups, property order, shorthand folding and colour forms. A theme partly built
 * through setters checks the background output, and the CSSMobile renderer is checked for a
 * dropped property and a rejected child combinator.
 */
package com.ixlaria.mcs.css.renderer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.ixlaria.mcs.css.parser.MarinerCssParser;
import com.ixlaria.mcs.css.renderer.css2.CSS2StyleSheetRenderer;
import com.ixlaria.mcs.css.renderer.cssmobile.CSSMobileStyleSheetRenderer;
import com.ixlaria.mcs.css.version.CSSVersion;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleException;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StylePair;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

import java.io.ByteArrayInputStream;
import java.io.StringWriter;
import java.net.URL;

import org.junit.Test;

/**
 * A style sheet parsed into a device theme is written back as CSS.
 */
public class StyleSheetRendererTest {

    /**
     * Uses the same parse path as the parser tests; the theme and device names are fixed because
     * the rendered CSS contains neither.
     */
    static DeviceTheme theme(String css) throws Exception {
        return new MarinerCssParser().parseStyleSheet(
                new ByteArrayInputStream(css.getBytes()),
                new URL("http://127.0.0.1/theme.css"), "css2")
                .getDeviceTheme("theme", "PC");
    }

    private static String render(StyleSheetRenderer renderer, String css)
            throws Exception {
        return render(renderer, theme(css));
    }

    /**
     * The context receives the renderer itself, a reusable buffer and a css2 version. Everything
     * the renderer writes goes to the StringWriter, whose text is the result.
     */
    private static String render(StyleSheetRenderer renderer,
                                 DeviceTheme theme) throws Exception {
        StringWriter out = new StringWriter();
        renderer.renderDeviceTheme(theme, new RendererContext(out,
                renderer, new ReusableStringBuffer(), new CSSVersion("css2")));
        return out.toString();
    }

    @Test
    public void css2WritesTheThemeAsCss() throws Exception {
        // The expected output puts color before font-weight, font before margin and border-top
        // before padding-top, whatever the source order. Font and line-height fold into "italic
        // 12px/1.5em", #0f0 becomes #00ff00, the text-decoration keywords are reordered, and en is
        // quoted. The div rule holding only a mariner menu property produces no output.
        assertEquals("h1,p.note{color:red;font-weight:bold}"
            + "#main>em:first-line{font:italic 12px/1.5em \"Times New Roman\","
            + "serif;margin:1px 2px 3px 4px}"
            + "a:hover{color:#00ff00;text-decoration:underline overline}"
            + "td{border-top:1px solid blue;padding-top:5%}"
            + "[lang|=\"en\"] a{list-style-type:square}",
            render(CSS2StyleSheetRenderer.getSingleton(),
                "h1, p.note { font-weight: bold; color: red }\n"
                + "#main > em:first-line { margin: 1px 2px 3px 4px;"
                + " font: italic 12px \"Times New Roman\", serif;"
                + " line-height: 1.5em }\n"
                + "a:hover { color: #0f0; text-decoration: overline underline }\n"
                + "td { padding-top: 5%; border-top: 1px solid blue }\n"
                + "[lang|=en] a { list-style-type: square }\n"
                + "div { mariner-menu-orientation: vertical }"));
    }

    /**
     * Background parts that CSS cannot set here are written as the
     * shorthand, and the position's parts each with their own keywords.
     */
    @Test
    public void backgroundShorthandAndPosition() throws Exception {
        // A parsed rule supplies the theme, the rule and its properties; the background parts are
        // then set directly on those properties.
        DeviceTheme theme = theme("body { color: black }");
        StyleProperties properties =
                ((Rule) theme.getRules().get(0)).getProperties();
        properties.setBackgroundColor(new StyleColor(0xffffcc));
        properties.setBackgroundImage(new StyleURI("sky.gif"));
        properties.setBackgroundRepeat(new StyleKeyword(3));
        properties.setBackgroundAttachment(new StyleKeyword(1));
        properties.setBackgroundPosition(new StylePair(new StyleKeyword(2),
                new StyleKeyword(1)));
        // Colour, image, repeat and attachment fold into one background shorthand, while the
        // position is written as its own property with keywords, placed before color.
        assertEquals("body{background:#ffffcc url(sky.gif) no-repeat fixed;"
            + "background-position:right center;color:black}",
            render(CSS2StyleSheetRenderer.getSingleton(), theme));
    }

    /**
     * CSSMobile writes no line-height and stops at a selector it lacks.
     */
    @Test
    public void cssMobileLeavesOutWhatItLacks() throws Exception {
        StyleSheetRenderer mobile = CSSMobileStyleSheetRenderer.getSingleton();
        // The line-height of 2 is dropped and only the font shorthand is written.
        assertEquals("p a:link{font:bold 10px sans-serif}",
            render(mobile, "p a:link { font: bold 10px sans-serif;"
                + " line-height: 2 }"));
        // CSSMobile has no child combinator, so rendering "p > a" throws StyleException; fail() is
        // reached only if no exception is thrown.
        try {
            render(mobile, "p > a { color: red }");
            fail();
        } catch (StyleException e) {
        }
    }
}
