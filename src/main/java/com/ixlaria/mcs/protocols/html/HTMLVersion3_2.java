/*
 * Generates HTML 3.2 markup by overriding the shared HTML protocol hooks so that CSS-like styles
 * become the presentational tags and attributes HTML 3.2 has. Most element hooks follow one
 * pattern: the superclass writes the element, then openFont wraps its content in b, i, u or strike
 * and font tags from the element's style. The matching close hook calls closeFont before the
 * superclass closes the element. Attribute hooks copy style values such as alignment, colours,
 * widths and list types into attributes, usually only where no explicit value was given. The
 * constructor sets the quote encoding, feature flags, the transformer and the "font" element
 * mappings.
 */
package com.ixlaria.mcs.protocols.html;

import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.protocols.AnchorAttributes;
import com.ixlaria.mcs.protocols.BigAttributes;
import com.ixlaria.mcs.protocols.BodyAttributes;
import com.ixlaria.mcs.protocols.BoldAttributes;
import com.ixlaria.mcs.protocols.CodeAttributes;
import com.ixlaria.mcs.protocols.ColumnIteratorPaneAttributes;
import com.ixlaria.mcs.protocols.DOMOutputBuffer;
import com.ixlaria.mcs.protocols.DefinitionDataAttributes;
import com.ixlaria.mcs.protocols.DefinitionTermAttributes;
import com.ixlaria.mcs.protocols.DissectingPaneAttributes;
import com.ixlaria.mcs.protocols.ElementMapping;
import com.ixlaria.mcs.protocols.EmphasisAttributes;
import com.ixlaria.mcs.protocols.HeadingAttributes;
import com.ixlaria.mcs.protocols.HorizontalRuleAttributes;
import com.ixlaria.mcs.protocols.ImageAttributes;
import com.ixlaria.mcs.protocols.ItalicAttributes;
import com.ixlaria.mcs.protocols.KeyboardAttributes;
import com.ixlaria.mcs.protocols.ListItemAttributes;
import com.ixlaria.mcs.protocols.MenuAttributes;
import com.ixlaria.mcs.protocols.MonospaceFontAttributes;
import com.ixlaria.mcs.protocols.OrderedListAttributes;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.ParagraphAttributes;
import com.ixlaria.mcs.protocols.PreAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.RowIteratorPaneAttributes;
import com.ixlaria.mcs.protocols.SampleAttributes;
import com.ixlaria.mcs.protocols.SmallAttributes;
import com.ixlaria.mcs.protocols.SpanAttributes;
import com.ixlaria.mcs.protocols.StrongAttributes;
import com.ixlaria.mcs.protocols.TableAttributes;
import com.ixlaria.mcs.protocols.TableBodyAttributes;
import com.ixlaria.mcs.protocols.TableCellAttributes;
import com.ixlaria.mcs.protocols.TableFooterAttributes;
import com.ixlaria.mcs.protocols.TableHeaderAttributes;
import com.ixlaria.mcs.protocols.TableRowAttributes;
import com.ixlaria.mcs.protocols.UnderlineAttributes;
import com.ixlaria.mcs.protocols.UnorderedListAttributes;
import com.ixlaria.mcs.protocols.IxlariaAttribute;
import com.ixlaria.mcs.protocols.css.emulator.styles.Style;
import com.ixlaria.mcs.protocols.html.css.emulator.styles.HTMLVersion3_2Style;
import com.ixlaria.mcs.protocols.html.htmlversion3_2.HTML3_2UnabridgedTransformer;

import java.util.StringTokenizer;

import org.apache.log4j.Category;

/**
 * This is a generic HTMLVersion3_2 Protocol Template.
 */
public class HTMLVersion3_2 extends HTMLRoot {

    private static String mark = "(c) Sample Corp 2002. All Rights Reserved.";

    /**
     * The log4j logger.
     */
    private static Category logger =
        Category.getInstance(HTMLVersion3_2.class);

    /**
     * Default protocol constructor.
     */
    public HTMLVersion3_2() {

        // Encode xml quote characters.
        quoteTable[34] = "&#34;";

        // These feature flags are turned off for this protocol, so the inherited code is expected
        // to leave accesskey attributes and titles on inputs and options out of the output.
        supportsAccessKeyAttribute = false;
        supportsTitleOnInput = false;
        supportsTitleOnOption = false;

        // The HTML 3.2 transformer is used as the optimizing transformer; it is fetched through
        // getInstance rather than created here.
        optimizingTransformer = HTML3_2UnabridgedTransformer.getInstance();
        // Each element name in this list is registered against "font" under
        // ElementMapping.MULTIPLE. These names largely match the elements whose hooks below wrap
        // their content in a font element through openFont.
        elementMapping.add(ElementMapping.MULTIPLE, "a", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "big", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "bold", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "canvas", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "code", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "dd", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "dt", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "em", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "h1", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "h2", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "h3", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "h4", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "h5", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "h6", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "i", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "img", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "kbd", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "li", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "logo", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "mono", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "p", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "pre", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "sample", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "small", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "span", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "strong", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "td", "font");
        elementMapping.add(ElementMapping.MULTIPLE, "u", "font");
    }

    /**
     * Scripts and events are tied to JavaScript support. The copy is made after
     * super.initialise(), so it reflects whatever value of supportsJavaScript that call left in
     * place.
     */
    public void initialise () {
        super.initialise();
        supportsScripts = supportsJavaScript;
        supportsEvents = supportsJavaScript;
    }

    /**
     * Delegates with addTitle set to true, so by default the title attribute is written when the
     * attributes carry one.
     */
    protected void addCoreAttributes(Element elt, IxlariaAttribute va) {
        addCoreAttributes(elt, va, true);
    }

    /**
     * Of the core attributes, only title is written. When addTitle is false, getTitle is not even
     * called because of the short-circuit, and a null title leaves the element unchanged.
     */
    protected void addCoreAttributes(Element elt,
                                     IxlariaAttribute va,
                                     boolean addTitle) {
        String a;

        if (addTitle && null != (a = va.getTitle())) {
            elt.setAttribute("title", a);
        }
    }

    /**
     * Emulates a style with nested presentational tags in a fixed order: b, then i, then u or
     * strike, then font. For example, a bold style with colour "red" and size 3 opens <b><font
     * color="red" size="3">. closeFont must be called with the same style afterwards so the same
     * tags close in reverse order. A null style writes nothing, and a style that is not an
     * HTMLVersion3_2Style fails on the cast.
     */
    protected void openFont(DOMOutputBuffer dom, Style style) {
        if (style == null) {
            return;
        }

        HTMLVersion3_2Style localStyle = (HTMLVersion3_2Style) style;

        // Since we can't do all style attributes with a single font tag, we open as many strange
        // tags as we need here.

        if (localStyle.hasBoldFontWeight()) {
            dom.openElement("b");
        }

        String fontStyle = localStyle.getFontStyle();
        if ("italic".equals(fontStyle)) {
            dom.openElement("i");
        }

        // Only the values "underline" and "line-through" produce a tag. Any other text-decoration
        // value is ignored here and in closeFont alike.
        String textDecoration = localStyle.getTextDecoration();
        if (textDecoration != null) {
            if ("underline".equals(textDecoration)) {
                dom.openElement("u");
            } else if ("line-through".equals(textDecoration)) {
                dom.openElement("strike");
            }
        }

        String fontName = null;

        // Only the first entry of a comma-separated family list is used. For example,
        // "Arial,Helvetica" gives face="Arial", because HTML 3.2 output here carries a single face
        // name.
        String family = localStyle.getFontFamily();
        if (family != null) {
            StringTokenizer st = new StringTokenizer(family, ",");
            fontName = st.nextToken();
        }
        String color = localStyle.getColor();
        int size = localStyle.getFontSizeAsInt();

        // A font element is opened only when there is at least one of face, colour or a non-zero
        // size. A size of 0 means "no size", so it adds no size attribute and on its own opens no
        // font element.
        if (fontName != null || color != null || size != 0) {
            Element fontElement = dom.openElement("font");

            if (fontName != null) {
                fontElement.setAttribute("face", fontName);
            }

            if (color != null) {
                fontElement.setAttribute("color", color);
            }

            if (size != 0) {
                fontElement.setAttribute("size", String.valueOf(size));
            }
        }
    }

    /**
     * Mirrors openFont in reverse order: font, then u or strike, then i, then b. It must get the
     * same style as the matching openFont call, or the names passed to closeElement will not match
     * the open tags.
     */
    protected void closeFont(DOMOutputBuffer dom, Style style) {
        if (style == null) {
            return;
        }

        HTMLVersion3_2Style localStyle = (HTMLVersion3_2Style) style;

        String family = localStyle.getFontFamily();
        String color = localStyle.getColor();
        int size = localStyle.getFontSizeAsInt();

        // A non-null family is exactly the case in which openFont set a face. This condition
        // therefore matches the one openFont used to decide whether a font element was opened.
        if (family != null || color != null || size != 0) {
            dom.closeElement("font");
        }

        // The strange tags we opened in openFont need closing.

        String textDecoration = localStyle.getTextDecoration();
        if (textDecoration != null) {
            if ("underline".equals(textDecoration)) {
                dom.closeElement("u");
            } else if ("line-through".equals(textDecoration)) {
                dom.closeElement("strike");
            }
        }

        String fontStyle = localStyle.getFontStyle();
        if ("italic".equals(fontStyle)) {
            dom.closeElement("i");
        }

        if (localStyle.hasBoldFontWeight()) {
            dom.closeElement("b");
        }
    }

    /**
     * The style's background image is written into the HTML 3.2 background attribute. A null style
     * adds nothing.
     */
    protected void addBackgroundAttribute(Element element, Style style) {
        // The background image of the style becomes the background attribute.
        if (style != null) {
            style.addBackgroundImage(element, "background");
        }
    }

    public String defaultMimeType() {
        return "text/html";
    }

    /**
     * After the superclass attributes are written, the body style supplies the background image
     * and bgcolor. The link colours come from the anchor pseudo-class styles, which are added even
     * when the body has no style.
     */
    protected void addBodyAttributes(Element element, BodyAttributes ba)
        throws ProtocolException {

        super.addBodyAttributes(element, ba);

        Style style = getStyle(ba);

        if (style != null) {
            addBackgroundAttribute(element, style);
            style.addBackgroundColor(element, "bgcolor");
        }
        addLinkAttributes(element);
    }

    /**
     * The anchor styles for the pseudo-classes active, link and visited are looked up separately.
     * They become the body's alink, link and vlink attributes, and any pseudo-class without a
     * style is skipped.
     */
    private void addLinkAttributes(Element element) {
        HTMLVersion3_2Style a = (HTMLVersion3_2Style)
                getStyle("a", null, "active", null);
        if (null != a) {
            a.addLinkActive(element, "alink");
        }
        a = (HTMLVersion3_2Style) getStyle("a", null, "link", null);
        if (null != a) {
            a.addLinkNormal(element, "link");
        }
        a = (HTMLVersion3_2Style) getStyle("a", null, "visited", null);
        if (null != a) {
            a.addLinkVisited(element, "vlink");
        }
    }

    protected void openBody(DOMOutputBuffer dom, BodyAttributes attrs)
            throws ProtocolException {
        // The superclass opens the body first, so the font tags from the body style sit inside it
        // and apply to the whole document content.
        super.openBody(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeBody(DOMOutputBuffer dom, BodyAttributes attrs) {
        Style style = getStyle(attrs);
        // The font tags are closed before the superclass closes the body, which keeps them
        // properly nested within it.
        closeFont(dom, style);
        super.closeBody(dom, attrs);
    }

    protected void doProtocolString(DOMOutputBuffer dom) {
        // Writes the HTML 3.2 Final DOCTYPE as literal text, so it appears verbatim rather than as
        // an element in the buffer.
        dom.appendLiteral("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 3.2 " +
            "Final//EN\">");
    }

// Pane.

    protected void openPane(DOMOutputBuffer dom, PaneAttributes attrs) {
        // The pane hooks follow the open/close pattern: font tags go inside the element the
        // superclass opens. The close hook runs closeFont before the superclass so the nesting
        // stays valid.
        super.openPane(dom, attrs);
        openFont(dom, getStyle(attrs));
    }

    protected void closePane(DOMOutputBuffer dom, PaneAttributes attrs) {
        closeFont(dom, getStyle(attrs));
        super.closePane(dom, attrs);
    }

// RowIteratorPane

    protected void openRowIteratorPaneElement(DOMOutputBuffer dom,
                                              RowIteratorPaneAttributes attrs){
        // Each element the superclass opens for a row iterator pane gets its own font wrapping
        // from the pane's style.
        super.openRowIteratorPaneElement(dom, attrs);
        openFont(dom, getStyle(attrs));
    }

    protected void closeRowIteratorPaneElement(DOMOutputBuffer dom,
                                               RowIteratorPaneAttributes attrs){
        closeFont(dom, getStyle(attrs));
        super.closeRowIteratorPaneElement(dom, attrs);
    }

// ColumnIteratorPane

    protected void openColumnIteratorPaneElement(DOMOutputBuffer dom,
                                     ColumnIteratorPaneAttributes attrs) {
        // Each element the superclass opens for a column iterator pane gets its own font wrapping,
        // matched by closeColumnIteratorPaneElement.
        super.openColumnIteratorPaneElement(dom, attrs);
        openFont(dom, getStyle(attrs));
    }

    protected void closeColumnIteratorPaneElement(DOMOutputBuffer dom,
                                     ColumnIteratorPaneAttributes attrs) {
        closeFont(dom, getStyle(attrs));
        super.closeColumnIteratorPaneElement(dom, attrs);
    }

// DissectingPane

    protected void openDissectingPane(DOMOutputBuffer dom,
                DissectingPaneAttributes attrs) {
        // The dissecting pane's style is applied as font tags inside whatever the superclass opens
        // for it.
        super.openDissectingPane(dom, attrs);
        openFont(dom, getStyle(attrs));
    }

    protected void closeDissectingPane(DOMOutputBuffer dom,
                DissectingPaneAttributes attrs) {
        closeFont(dom, getStyle(attrs));
        super.closeDissectingPane(dom, attrs);
    }

    protected void openAnchor(DOMOutputBuffer dom, AnchorAttributes attrs)
            throws ProtocolException {
        // The font tags go inside the anchor, so the link's own style colours and sizes the link
        // text.
        super.openAnchor(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeAnchor(DOMOutputBuffer dom, AnchorAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeAnchor(dom, attrs);
    }

    protected void addHeadingAttributes(Element elt, HeadingAttributes va, int level)
            throws ProtocolException {
        // HTML 3.2 has no style attribute for text alignment, so text-align is written into the
        // heading's align attribute after the superclass attributes.
        super.addHeadingAttributes(elt, va, level);
        Style style = getStyle(va);
        if (style != null) {
            style.addTextAlign(elt, "align");
        }
    }

    protected void openHeading(DOMOutputBuffer dom, HeadingAttributes attrs, int level)
            throws ProtocolException {
        // The heading element from the superclass is opened first, and the font tags follow inside
        // it.
        super.openHeading(dom, attrs, level);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeHeading(DOMOutputBuffer dom, HeadingAttributes attrs, int level) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeHeading(dom, attrs, level);
    }

    protected void addParagraphAttributes(Element elt, ParagraphAttributes va)
            throws ProtocolException {
        // As with headings, the paragraph's text-align becomes its align attribute.
        super.addParagraphAttributes(elt, va);
        Style style = getStyle(va);
        if (style != null) {
            style.addTextAlign(elt, "align");
        }
    }

    protected void openParagraph(DOMOutputBuffer dom, ParagraphAttributes attrs)
            throws ProtocolException {
        super.openParagraph(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeParagraph(DOMOutputBuffer dom, ParagraphAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeParagraph(dom, attrs);
    }

    protected void openPre(DOMOutputBuffer dom, PreAttributes attrs)
    throws ProtocolException {
        // The font wrapping is placed inside the pre element, so the preformatted content keeps
        // its spacing while taking the style's font.
        super.openPre(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closePre(DOMOutputBuffer dom, PreAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closePre(dom, attrs);
    }

    /**
     * The style's list-style-type fills the item's type only when no explicit type was set. It is
     * written into the attributes object before super is called, so the superclass writes it. This
     * changes the passed attributes.
     */
    protected void addListItemAttributes(Element elt, ListItemAttributes va)
            throws ProtocolException {
        Style style = getStyle(va);
        if (style != null && va.getType() == null) {
            String s = style.getListStyleType();
            if (s != null) {
                va.setType(s);
            }
        }
        super.addListItemAttributes(elt, va);
    }

    protected void openListItem(DOMOutputBuffer dom, ListItemAttributes attrs)
    throws ProtocolException {
        // The superclass opens the list item first, and the font tags follow inside it.
        super.openListItem(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeListItem(DOMOutputBuffer dom, ListItemAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeListItem(dom, attrs);
    }

    /**
     * Fills in a missing ordered-list type from the style's ordered-list type before the
     * superclass writes the attributes. An explicit type always wins.
     */
    protected void addOrderedListAttributes(Element elt, OrderedListAttributes va)
            throws ProtocolException {
        HTMLVersion3_2Style style = (HTMLVersion3_2Style) getStyle(va);
        if (style != null && va.getType() == null) {
            String s = style.getOrderedListStyleType();
            if (s != null) {
                va.setType(s);
            }
        }
        super.addOrderedListAttributes(elt, va);
    }

    /**
     * Fills in a missing unordered-list type from the style's unordered-list type, in the same way
     * as ordered lists.
     */
    protected void addUnorderedListAttributes(Element elt, UnorderedListAttributes va)
            throws ProtocolException {
        HTMLVersion3_2Style style = (HTMLVersion3_2Style) getStyle(va);
        if (style != null && va.getType() == null) {
            String s = style.getUnorderedListStyleType();
            if (s != null) {
                va.setType(s);
            }
        }
        super.addUnorderedListAttributes(elt, va);
    }

    protected void openDefinitionData(DOMOutputBuffer dom,
            DefinitionDataAttributes attrs) throws ProtocolException {
        // Definition data gets font tags inside the element the superclass opens.
        super.openDefinitionData(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeDefinitionData(DOMOutputBuffer dom,
            DefinitionDataAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeDefinitionData(dom, attrs);
    }

    protected void openDefinitionTerm(DOMOutputBuffer dom,
            DefinitionTermAttributes attrs) throws ProtocolException {
        // Definition terms get font tags inside the element the superclass opens.
        super.openDefinitionTerm(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeDefinitionTerm(DOMOutputBuffer dom,
            DefinitionTermAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeDefinitionTerm(dom, attrs);
    }

    /**
     * Maps box properties onto table attributes after the superclass attributes: border-top-width
     * becomes border, padding-top becomes cellpadding, background-color becomes bgcolor,
     * margin-top becomes cellspacing and width becomes width.
     */
    protected void addTableAttributes(Element elt, TableAttributes va)
    	throws ProtocolException {
    	super.addTableAttributes(elt, va);
        Style style = getStyle(va);
        if (style != null) {
            style.addBorderTopWidth(elt, "border");
            style.addPaddingTop(elt, "cellpadding");
            style.addBackgroundColor(elt, "bgcolor");
			style.addMarginTop(elt, "cellspacing");
			style.addWidth(elt, "width");
         }
    }

    /**
     * Does not call the superclass, so only a marker element is written here, and only when
     * keep-together is the string "true". Any other value, including null, writes nothing.
     */
    protected void openTableBody(DOMOutputBuffer dom, TableBodyAttributes attrs) {
        // if keep-together is turned on, mark the body for later processing.
	    if ("true".equals(attrs.getKeepTogether())) {
    	    dom.openElement("'KEEPTOGETHER'");
        }
    }

    /**
     * Closes the same marker element under the same "true" test as openTableBody, so the open and
     * close calls always pair up.
     */
    protected void closeTableBody(DOMOutputBuffer dom, TableBodyAttributes attrs) {
        // if keep-together is turned on, mark close the body for later
        // processing.
	    if ("true".equals(attrs.getKeepTogether())) {
    	    dom.closeElement("'KEEPTOGETHER'");
        }
    }

    /**
     * Each cell attribute left unset is filled from the style before the superclass writes them.
     * vertical-align becomes valign, text-align becomes align, background-color becomes bgcolor,
     * line-height becomes height, width becomes width and white-space becomes nowrap. Explicit
     * values are kept, and the style values are copied as they are.
     */
    protected void addTableCellAttributes(Element elt, TableCellAttributes va)
            throws ProtocolException {
        HTMLVersion3_2Style style = (HTMLVersion3_2Style) getStyle(va);
        String value;

        if (style != null) {
            if ((value = va.getVAlign()) == null) {
                value = style.getVerticalAlign();
                if (value != null) {
                    va.setVAlign(value);
                };
            };
            if ((value = va.getAlign()) == null) {
                value = style.getTextAlign();
                if (value != null) {
                    va.setAlign(value);
                };
            };
            if ((value = va.getBgColor()) == null) {
                value = style.getBackgroundColor();
                if (value != null) {
                    va.setBgColor(value);
                };
            };
            if ((value = va.getHeight()) == null) {
                value = style.getLineHeight();
                if (value != null) {
                    va.setHeight(value);
                };
            };
            if ((value = va.getWidth()) == null) {
                value = style.getWidth();
                if (value != null) {
                    va.setWidth(value);
                };
            };
            if ((value = va.getNoWrap()) == null) {
                value = style.getWhiteSpace();
                if (value != null) {
                    va.setNoWrap(value);
                };
            };
        };
        super.addTableCellAttributes(elt, va);
    };

    protected void openTableDataCell(DOMOutputBuffer dom,
            TableCellAttributes attrs) throws ProtocolException {
        // The font wrapping goes inside the data cell, since font tags cannot span table
        // structure.
        super.openTableDataCell(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeTableDataCell(DOMOutputBuffer dom, TableCellAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeTableDataCell(dom, attrs);
    }

    // Table footers are not supported.
    protected void openTableFooter(DOMOutputBuffer dom, TableFooterAttributes attrs) {
    }

    /**
     * Does nothing, like openTableFooter, so footer groups add no markup of their own.
     */
    protected void closeTableFooter(DOMOutputBuffer dom, TableFooterAttributes attrs) {
    }

    /**
     * Does nothing, so no header-group markup is written. Header cells are still handled by
     * openTableHeaderCell.
     */
    protected void openTableHeader(DOMOutputBuffer dom, TableHeaderAttributes attrs) {};

    /**
     * Does nothing, matching openTableHeader.
     */
    protected void closeTableHeader(DOMOutputBuffer dom, TableHeaderAttributes attrs) {};

    protected void openTableHeaderCell(DOMOutputBuffer dom, TableCellAttributes attrs)
            throws ProtocolException {
        // Header cells get the same font wrapping inside the cell as data cells.
        super.openTableHeaderCell(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }


    protected void closeTableHeaderCell(DOMOutputBuffer dom, TableCellAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeTableHeaderCell(dom, attrs);
    }


    /**
     * The row background colour is filled into the attributes before super, so the superclass
     * writes it. Alignment and vertical alignment are set on the element directly after super.
     */
    protected void addTableRowAttributes(Element elt, TableRowAttributes va)
            throws ProtocolException {
        HTMLVersion3_2Style style = (HTMLVersion3_2Style) getStyle(va);
        if (style != null) {
            if (va.getBgColor() == null){
                String s = style.getBackgroundColor();
                if (s != null) {
                    va.setBgColor(s);
                }
            }
        }
        super.addTableRowAttributes(elt, va);
        if (style != null) {
            style.addTextAlign(elt, "align");
            style.addVerticalAlign(elt, "valign");
        };
    };

    /**
     * The inline hooks from here on share one pattern: the superclass writes the inline element,
     * then font tags from the element's own style follow inside it.
     */
    protected void openBig(DOMOutputBuffer dom, BigAttributes attrs) throws ProtocolException {
        super.openBig(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeBig(DOMOutputBuffer dom, BigAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeBig(dom, attrs);
    }

    /**
     * A bold element can still get a nested b from openFont when its style is bold, because the
     * style tags are added independently of the element.
     */
    protected void openBold(DOMOutputBuffer dom, BoldAttributes attrs) throws ProtocolException {
        super.openBold(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeBold(DOMOutputBuffer dom, BoldAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeBold(dom, attrs);
    }

     /**
      * The code element is opened first, and the font wrapping follows inside it.
      */
     protected void openCode(DOMOutputBuffer dom, CodeAttributes attrs) throws ProtocolException {
         super.openCode(dom, attrs);
         Style style = getStyle(attrs);
         openFont(dom, style);
     }

     protected void closeCode(DOMOutputBuffer dom, CodeAttributes attrs) {
         Style style = getStyle(attrs);
         closeFont(dom, style);
         super.closeCode(dom, attrs);
     }

    /**
     * The emphasis element gets font tags inside it from its own style.
     */
    protected void openEmphasis(DOMOutputBuffer dom, EmphasisAttributes attrs) throws ProtocolException {
        super.openEmphasis(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeEmphasis(DOMOutputBuffer dom, EmphasisAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeEmphasis(dom, attrs);
    }

    /**
     * The italic element gets font tags inside it from its own style.
     */
    protected void openItalic(DOMOutputBuffer dom, ItalicAttributes attrs) throws ProtocolException {
        super.openItalic(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeItalic(DOMOutputBuffer dom, ItalicAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeItalic(dom, attrs);
    }

    /**
     * The keyboard element gets font tags inside it from its own style.
     */
    protected void openKeyboard(DOMOutputBuffer dom, KeyboardAttributes attrs)
    throws ProtocolException {
        super.openKeyboard(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeKeyboard(DOMOutputBuffer dom, KeyboardAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeKeyboard(dom, attrs);
    }

    /**
     * Does not call the superclass, so a menu contributes only the tags from its style and nothing
     * when it has none.
     */
    protected void openMenu(DOMOutputBuffer dom, MenuAttributes attrs) {
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeMenu(DOMOutputBuffer dom, MenuAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
    }

    protected void openMonospaceFont(DOMOutputBuffer dom,
            MonospaceFontAttributes attrs) throws ProtocolException {
        // The monospace element is opened first, and the font wrapping follows inside it.
        super.openMonospaceFont(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeMonospaceFont(DOMOutputBuffer dom,
        MonospaceFontAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeMonospaceFont(dom, attrs);
    }

    protected void openSample(DOMOutputBuffer dom, SampleAttributes attrs)
        throws ProtocolException {
        // The sample element gets font tags inside it from its own style.
        super.openSample(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeSample(DOMOutputBuffer dom, SampleAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeSample(dom, attrs);
    }

    protected void openSmall(DOMOutputBuffer dom, SmallAttributes attrs)
    throws ProtocolException {
        // The small element gets font tags inside it from its own style.
        super.openSmall(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeSmall(DOMOutputBuffer dom, SmallAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeSmall(dom, attrs);
    }

    /**
     * Does not call the superclass, so a span is represented only by font tags. The style lookup
     * includes the span's pseudo-element so that pseudo-element rules are applied.
     */
    protected void openSpan(DOMOutputBuffer dom, SpanAttributes attrs) {
        Style style = getStyle(attrs, attrs.getPseudoElement());
        openFont(dom, style);
    }

    protected void closeSpan(DOMOutputBuffer dom, SpanAttributes attrs) {
        // Uses the same pseudo-element lookup as openSpan, so the tags closed match those that
        // were opened.
        Style style = getStyle(attrs, attrs.getPseudoElement());
        closeFont(dom, style);
    }

    protected void openStrong(DOMOutputBuffer dom, StrongAttributes attrs)
            throws ProtocolException {
        // The strong element gets font tags inside it from its own style.
        super.openStrong(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeStrong(DOMOutputBuffer dom, StrongAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeStrong(dom, attrs);
    }

    protected void openUnderline(DOMOutputBuffer dom, UnderlineAttributes attrs)
    throws ProtocolException {
        // The underline element gets font tags inside it from its own style.
        super.openUnderline(dom, attrs);
        Style style = getStyle(attrs);
        openFont(dom, style);
    }

    protected void closeUnderline(DOMOutputBuffer dom, UnderlineAttributes attrs) {
        Style style = getStyle(attrs);
        closeFont(dom, style);
        super.closeUnderline(dom, attrs);
    }

    /**
     * Does not call the superclass, so a rule's attributes come only from the style: size, width,
     * align and noshade. A rule without a style gets no attributes.
     */
    protected void addHorizontalRuleAttributes(Element elt, HorizontalRuleAttributes va) {
        HTMLVersion3_2Style style = (HTMLVersion3_2Style) getStyle(va);
        if (style != null) {
            style.addHRSize(elt, "size");
            style.addHRWidth(elt, "width");
            style.addHRAlign(elt, "align");
            style.addHRNoShade(elt, "noshade");
        }
    }


    /**
     * Fills missing image attributes from the style before the superclass writes them.
     * border-top-width becomes border, letter-spacing becomes hspace, line-height becomes vspace
     * and text-align becomes align. Explicit values are never overwritten.
     */
    protected void addImageAttributes(Element elt, ImageAttributes va)
            throws ProtocolException {
        HTMLVersion3_2Style style = (HTMLVersion3_2Style) getStyle(va);
        if (style != null) {
            String value;
            if (va.getBorder() == null
                && (value = style.getBorderTopWidth()) != null) {
                va.setBorder(value);
            }
            if (va.getHSpace() == null
                && (value = style.getLetterSpacing()) != null) {
                va.setHSpace(value);
            }
            if (va.getVSpace() == null
                && (value = style.getLineHeight()) != null) {
                va.setVSpace(value);
            }
            if (va.getAlign() == null
                && (value = style.getTextAlign()) != null) {
                va.setAlign(value);
            }
        }
        super.addImageAttributes(elt, va);
    }

    /**
     * Only an image with a src is wrapped in font tags, with the open and close calls placed
     * around the superclass output. Without a src, the superclass alone handles it.
     */
    protected void doImage(DOMOutputBuffer dom, ImageAttributes attrs) throws ProtocolException {
        String src = attrs.getSrc();
        if (src != null) {
            Style style = getStyle(attrs);
            openFont(dom, style);
            super.doImage(dom, attrs);
            closeFont(dom, style);
        } else {
            super.doImage(dom, attrs);
        };
    };

    /**
     * Pane cells take the superclass attributes first, then width and align from the pane's style.
     */
    protected void addPaneCellAttributes(Element element,
                                         PaneAttributes attributes) {
        super.addPaneCellAttributes(element, attributes);
        addCellStyleAttributes(element, attributes);
    }

    /**
     * Shared by the pane and iterator pane cell hooks. The style's width and text-align are
     * written directly as width and align, and any property the style lacks is left off.
     */
    protected void addCellStyleAttributes(Element element,
                                          IxlariaAttribute attributes) {
        // Add any style attributes.
        Style style = getStyle(attributes);
        if (null != style) {
            String value;

            value = style.getWidth();
            if (null != value) {
                element.setAttribute("width", value);
            }
            value = style.getTextAlign();
            if (null != value) {
                element.setAttribute("align", value);
            }
        }
    }

    protected void addColumnIteratorPaneAttributes(Element element,
                                      ColumnIteratorPaneAttributes attrs) {
        // Column iterator pane elements get width and align from their style after the superclass
        // attributes.
        super.addColumnIteratorPaneAttributes(element, attrs);
        addCellStyleAttributes(element, attrs);
    }

    protected void addRowIteratorPaneCellAttributes(Element element,
                                                    RowIteratorPaneAttributes attrs) {
        // Row iterator pane cells get width and align from their style after the superclass
        // attributes.
        super.addRowIteratorPaneCellAttributes(element, attrs);
        addCellStyleAttributes(element, attrs);
    }
}
