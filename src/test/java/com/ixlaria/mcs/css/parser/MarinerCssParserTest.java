/*
 * Parses CSS text with MarinerCssParser and checks the results at two levels: the DeviceTheme
 * rules with their selectors and StyleProperties, and the ParseResults error list with the raw
 * CssStyleRule values. Every input goes through parse(), which fixes the source URL and the css2
 * version, so error reports can be checked against that URL. The tests cover value types, selector
 * nesting, recovery after bad declarations, shorthand expansion, the important flag and an
 * over-long margin shorthand.
 */
package com.ixlaria.mcs.css.parser;

import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StyleColor;
import com.ixlaria.mcs.themes.StyleInvalid;
import com.ixlaria.mcs.themes.StyleKeyword;
import com.ixlaria.mcs.themes.StyleLength;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StylePercentage;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleString;
import com.ixlaria.mcs.themes.StyleURI;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.TypeSelector;

import java.io.ByteArrayInputStream;
import java.net.URL;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MarinerCssParserTest {

    /**
     * getBytes uses the platform default charset, which is enough because every input here is
     * ASCII. The URL is what errors report as their source file, as the first test checks.
     */
    private static ParseResults parse(String css) throws Exception {
        return new MarinerCssParser().parseStyleSheet(
                new ByteArrayInputStream(css.getBytes()),
                new URL("http://127.0.0.1/theme.css"), "css2");
    }

    /**
     * Each rule under test has a single selector, so the first is the only one; the cast fails if
     * the parser built a CombinedSelector instead.
     */
    private static SimpleSelectorSequence sequence(Rule rule) {
        return (SimpleSelectorSequence) rule.getSelectors().get(0);
    }

    /**
     * Builds an expected StyleString. Font family names keep their quote marks (the expected value
     * includes them), while the menu separator characters are expected without theirs.
     */
    private static StyleString string(String s) {
        StyleString value = new StyleString();
        value.setString(s);
        return value;
    }

    @Test
    public void parsesStyleSheetIntoDeviceTheme() throws Exception {
        ParseResults results = parse(
                "p { color: red; font-family: \"Times New Roman\", Arial, serif;"
                + " font-size: 12px }\n"
                + ".note { color: #f00; width: 50%; text-align: center }\n"
                + "#main { margin-top: 1.5em; padding-left: 10px;"
                + " list-style-image: url(images/dot.gif) }\n"
                + "a:hover { color: nosuchcolor; text-decoration: underline;"
                + " font-weight: bold }\n");
        // The theme and device names come from the caller, not from the CSS; the device name is
        // carried into the returned theme.
        DeviceTheme theme = results.getDeviceTheme("theme", "PC");
        assertEquals("PC", theme.getDeviceName());
        List rules = theme.getRules();
        // There is one rule per line of the style sheet, kept in source order, so the indices
        // below follow the CSS lines.
        assertEquals(4, rules.size());

        Rule p = (Rule) rules.get(0);
        assertEquals("p", ((TypeSelector) sequence(p).getElementSelector())
                .getType());
        StyleProperties props = p.getProperties();
        StyleColor red = new StyleColor();
        red.setName(11);
        assertEquals(red, props.getColor());
        // The font-family list keeps its three entries in order: the quoted name as a string with
        // its quotes, the identifier Arial as a string, and the generic family serif as a keyword.
        assertEquals(new StyleList(Arrays.asList(new StyleValue[] {
                string("\"Times New Roman\""), string("Arial"),
                new StyleKeyword(0)})), props.getFontFamily());
        assertEquals(new StyleLength(12, 6), props.getFontSize());

        Rule note = (Rule) rules.get(1);
        // A selector made only of a class has no element selector; the class is kept among the
        // optional selectors.
        assertNull(sequence(note).getElementSelector());
        assertEquals("note", ((ClassSelector) sequence(note)
                .getOptionalSelectors().get(0)).getStyleClass());
        props = note.getProperties();
        // The short form #f00 becomes the RGB value 0xff0000, while the named red above is held as
        // a named colour, so the two are compared through different constructors.
        assertEquals(new StyleColor(0xff0000), props.getColor());
        assertEquals(new StylePercentage(50), props.getWidth());
        assertEquals(new StyleKeyword(2), props.getTextAlign());

        Rule main = (Rule) rules.get(2);
        assertEquals("main", ((IDSelector) sequence(main)
                .getOptionalSelectors().get(0)).getId());
        props = main.getProperties();
        assertEquals(new StyleLength(1.5, 1), props.getMarginTop());
        assertEquals(new StyleLength(10, 6), props.getPaddingLeft());
        assertEquals(new StyleURI("images/dot.gif"),
                props.getListStyleImage());

        // The invalid colour is reported and listed, not set; the
        // declarations after it are parsed.
        Rule hover = (Rule) rules.get(3);
        PseudoClassSelector pseudo = (PseudoClassSelector)
                sequence(hover).getOptionalSelectors().get(0);
        assertEquals("hover", pseudo.getIdentifier());
        props = hover.getProperties();
        assertNull(props.getColor());
        assertEquals(new StyleKeyword(1), props.getFontWeight());
        assertTrue(props.getTextDecoration() != null);
        // The unknown colour is the only error, and its line is 4 because the hover rule is the
        // fourth newline-separated line of the CSS.
        assertEquals(1, results.getErrors().size());
        CssError error = (CssError) results.getErrors().get(0);
        assertEquals("http://127.0.0.1/theme.css", error.getSourceFile());
        assertEquals(4, error.getLine());
        // The raw CssStyleRule for the fourth rule still holds all three declarations, with the
        // bad colour first as a StyleInvalid that names its property. The value is therefore
        // listed even though StyleProperties leaves color unset.
        List values = ((CssStyleRule) results.getCssStyleRules().get(3))
                .getStyleValueList();
        StyleInvalid invalid = (StyleInvalid) values.get(0);
        assertEquals("color", invalid.getProperty());
        assertEquals(3, values.size());
    }

    @Test
    public void combinedSelectorsNestToTheRight() throws Exception {
        // "div > p em" becomes a right-nested tree: div CHILD (p DESCENDANT em), so the outer
        // node's left side is div and its right side is another CombinedSelector.
        ParseResults results = parse("div > p em { color: blue }");
        Rule rule = (Rule) results.getDeviceTheme("t", "d").getRules().get(0);
        CombinedSelector outer = (CombinedSelector) rule.getSelectors().get(0);
        assertEquals("div", ((TypeSelector) outer.getLeft()
                .getElementSelector()).getType());
        assertEquals(CombinedSelector.CHILD, outer.getCombinator());
        CombinedSelector inner = (CombinedSelector) outer.getRight();
        assertEquals("p", ((TypeSelector) inner.getLeft()
                .getElementSelector()).getType());
        assertEquals(CombinedSelector.DESCENDANT, inner.getCombinator());
        assertEquals("em", ((TypeSelector) ((SimpleSelectorSequence)
                inner.getRight()).getElementSelector()).getType());
    }

    @Test
    public void syntaxErrorIsReportedAndParsingGoesOn() throws Exception {
        // The missing colon makes "color red" a syntax error. Only one error is reported, and the
        // next rule still gets its colour. The last rule is taken rather than index 1, since the
        // test does not fix whether the broken p rule yields a rule.
        ParseResults results = parse("p { color red }\nem { color: blue }");
        assertEquals(1, results.getErrors().size());
        List rules = results.getDeviceTheme("t", "d").getRules();
        Rule em = (Rule) rules.get(rules.size() - 1);
        assertTrue(em.getProperties().getColor() != null);
    }

    @Test
    public void shorthandsSetEachPart() throws Exception {
        // The shorthand parsers try each part's parser in turn and must see
        // its InvalidParamException.
        ParseResults results = parse("p { border-top: 1px solid blue;"
                + " font: italic bold 12px serif;"
                + " mariner-menu-orientation: vertical;"
                + " mariner-menu-separator-characters: \"|\" }");
        StyleProperties props = ((Rule) results.getDeviceTheme("t", "d")
                .getRules().get(0)).getProperties();
        // border-top's three values are split into the separate width, style and colour
        // properties.
        assertEquals(new StyleLength(1, 6), props.getBorderTopWidth());
        assertEquals(new StyleKeyword(4), props.getBorderTopStyle());
        StyleColor blue = new StyleColor();
        blue.setName(2);
        assertEquals(blue, props.getBorderTopColor());
        // The font shorthand sets style, weight and size from its values; serif is not checked
        // here.
        assertEquals(new StyleKeyword(1), props.getFontStyle());
        assertEquals(new StyleKeyword(1), props.getFontWeight());
        assertEquals(new StyleLength(12, 6), props.getFontSize());
        // The separator characters no longer overwrite the orientation.
        assertEquals(new StyleKeyword(1), props.getMarinerMenuOrientation());
        // The quote marks of "|" are removed, and the orientation set just before keeps its own
        // value.
        assertEquals(string("|"), props.getMarinerMenuSeparatorCharacters());
        // None of the four declarations produces an error, so each shorthand part was accepted by
        // one of the parsers tried.
        assertEquals(0, results.getErrors().size());
    }

    /**
     * The menu separator properties keep the important flag.
     */
    @Test
    public void menuSeparatorsKeepImportant() throws Exception {
        // Each of the four menu separator properties carries !important, and each must report
        // PRIORITY_IMPORTANT on its own stored value.
        StyleProperties props = ((Rule) parse("p {"
                + " mariner-menu-separator-image: none !important;"
                + " mariner-menu-separator-characters: \"|\" !important;"
                + " mariner-menu-separator-position: before !important;"
                + " mariner-menu-separator-repeat: 2 !important }")
                .getDeviceTheme("t", "d").getRules().get(0)).getProperties();
        assertEquals(StyleValue.PRIORITY_IMPORTANT,
                props.getMarinerMenuSeparatorImage().getPriority());
        assertEquals(StyleValue.PRIORITY_IMPORTANT,
                props.getMarinerMenuSeparatorCharacters().getPriority());
        assertEquals(StyleValue.PRIORITY_IMPORTANT,
                props.getMarinerMenuSeparatorPosition().getPriority());
        assertEquals(StyleValue.PRIORITY_IMPORTANT,
                props.getMarinerMenuSeparatorRepeat().getPriority());
    }

    /**
     * Five values are too many for margin: parsing ends, margin stays unset.
     */
    @Test(timeout = 10000)
    public void fiveMarginValuesAreSkipped() throws Exception {
        // The timeout fails the test if the five-value margin keeps the parser from finishing.
        // Margin takes one to four values, so with five no side is set and margin-top stays null.
        StyleProperties props = ((Rule) parse("p { margin: 1px 2px 3px 4px 5px }")
                .getDeviceTheme("t", "d").getRules().get(0)).getProperties();
        assertNull(props.getMarginTop());
    }
}
