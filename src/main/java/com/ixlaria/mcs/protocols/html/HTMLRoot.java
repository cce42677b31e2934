/*
 * Turns the page's open and close calls into elements in DOM output buffers. Most public write
 * methods fetch the buffer that is current at the time of the call and pass it to a protected
 * open, close or add-attributes hook, so a subclass changes one element's markup by overriding one
 * hook. Opens and closes must pair and nest, since each close names the element it ends. Layout is
 * written as tables. writePage assembles the final document from the page buffer, the shared head
 * buffer that writeMeta fills while content is written, and the body buffer.
 */
package com.ixlaria.mcs.protocols.html;

import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.dom.Node;
import com.ixlaria.mcs.dom.Text;
import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.protocols.AddressAttributes;
import com.ixlaria.mcs.protocols.AnchorAttributes;
import com.ixlaria.mcs.protocols.BigAttributes;
import com.ixlaria.mcs.protocols.BlockQuoteAttributes;
import com.ixlaria.mcs.protocols.BodyAttributes;
import com.ixlaria.mcs.protocols.BoldAttributes;
import com.ixlaria.mcs.protocols.CanvasAttributes;
import com.ixlaria.mcs.protocols.CodeAttributes;
import com.ixlaria.mcs.protocols.ColumnIteratorPaneAttributes;
import com.ixlaria.mcs.protocols.DOMOutputBuffer;
import com.ixlaria.mcs.protocols.LinkAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.StyleAttributes;
import com.ixlaria.mcs.protocols.DOMProtocol;
import com.ixlaria.mcs.protocols.DefinitionDataAttributes;
import com.ixlaria.mcs.protocols.DefinitionListAttributes;
import com.ixlaria.mcs.protocols.DefinitionTermAttributes;
import com.ixlaria.mcs.protocols.DissectingPaneAttributes;
import com.ixlaria.mcs.protocols.DivAttributes;
import com.ixlaria.mcs.protocols.EmphasisAttributes;
import com.ixlaria.mcs.protocols.FormAttributes;
import com.ixlaria.mcs.protocols.FormFieldAttributes;
import com.ixlaria.mcs.protocols.GenericMediaAttributes;
import com.ixlaria.mcs.protocols.GridAttributes;
import com.ixlaria.mcs.protocols.GridChildAttributes;
import com.ixlaria.mcs.protocols.GridRowAttributes;
import com.ixlaria.mcs.protocols.HeadingAttributes;
import com.ixlaria.mcs.protocols.HorizontalRuleAttributes;
import com.ixlaria.mcs.protocols.ImageAttributes;
import com.ixlaria.mcs.protocols.ItalicAttributes;
import com.ixlaria.mcs.protocols.IxlariaAttribute;
import com.ixlaria.mcs.protocols.KeyboardAttributes;
import com.ixlaria.mcs.protocols.LineBreakAttributes;
import com.ixlaria.mcs.protocols.ListItemAttributes;
import com.ixlaria.mcs.protocols.MMFlashAttributes;
import com.ixlaria.mcs.protocols.MenuAttributes;
import com.ixlaria.mcs.protocols.MetaAttributes;
import com.ixlaria.mcs.protocols.MonospaceFontAttributes;
import com.ixlaria.mcs.protocols.OrderedListAttributes;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.ParagraphAttributes;
import com.ixlaria.mcs.protocols.PreAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.QuickTimeAttributes;
import com.ixlaria.mcs.protocols.RealMediaAttributes;
import com.ixlaria.mcs.protocols.RowIteratorPaneAttributes;
import com.ixlaria.mcs.protocols.SSIConfigAttributes;
import com.ixlaria.mcs.protocols.SSIIncludeAttributes;
import com.ixlaria.mcs.protocols.SampleAttributes;
import com.ixlaria.mcs.protocols.ScriptAttributes;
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

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * The base of the HTML protocols: it writes each page element as its HTML
 * element, with the core attributes id, class and title, and the layout as
 * tables (a pane is a table of one cell). Each element is written by an
 * {@code openX}/{@code closeX} pair and its attributes by an
 * {@code addXAttributes} method, which HTML versions override.
 */
public abstract class HTMLRoot extends DOMProtocol {

    /**
     * The elements that have no end tag.
     */
    private static final Set emptyElements =
        new HashSet(Arrays.asList(new String[] {"br", "hr", "img", "input", "link", "meta"}));

    /**
     * What the page's elements write into the page's head.
     */
    private final DOMOutputBuffer head = new DOMOutputBuffer();

    /**
     * Exact, case-sensitive test against the fixed set of six names, so "br" matches but "BR" does
     * not. It is protected, so a subclass can change which elements count as empty.
     */
    protected boolean isEmptyElement(String name) {
        return emptyElements.contains(name);
    }

    /**
     * Always adds a title. Elements whose title depends on protocol support call the
     * three-argument form instead.
     */
    protected void addCoreAttributes(Element element,
                                     IxlariaAttribute attributes) {
        addCoreAttributes(element, attributes, true);
    }

    /**
     * id and class are set on every call. Only title depends on addTitle.
     */
    protected void addCoreAttributes(Element element,
                                     IxlariaAttribute attributes,
                                     boolean addTitle) {
        // Each value is passed to setAttribute exactly as the attributes object holds it. Nothing
        // is converted or defaulted here.
        element.setAttribute("id", attributes.getId());
        element.setAttribute("class", attributes.getStyleClass());
        // The form writers pass supportsTitleOnInput or supportsTitleOnOption here, so an input,
        // select or option gets a title only where the protocol allows one.
        if (addTitle) {
            element.setAttribute("title", attributes.getTitle());
        }
    }

    /**
     * Writes what comes before the html element, such as the document type.
     */
    protected void doProtocolString(DOMOutputBuffer dom) {
    }

    /**
     * Builds the whole document into page in a fixed order: the protocol string, html, head with
     * an optional title, the head buffer, the style sheets, and then body wrapping the body
     * buffer. Moving any step changes where its output lands in the page.
     */
    protected void writePage(DOMOutputBuffer page, CanvasAttributes attributes,
                             DOMOutputBuffer body) throws ProtocolException {
        // Goes first so that whatever an override writes, such as a document type, comes before
        // the html element.
        doProtocolString(page);
        page.openElement("html");
        page.openElement("head");
        // With no page title no title element is written at all, rather than an empty one.
        if (attributes.getPageTitle() != null) {
            page.openElement("title");
            // The title is written through the buffer's writer as text inside the title element.
            // An IOException is wrapped in ProtocolException, the only checked exception writePage
            // declares.
            try {
                page.getWriter().write(attributes.getPageTitle());
            } catch (IOException e) {
                throw new ProtocolException(e);
            }
            page.closeElement("title");
        }
        // The head buffer holds the meta elements that writeMeta collected while the content was
        // being written. They reach the page here, inside head, rather than where each meta call
        // happened.
        page.addOutputBuffer(head);
        try {
            // Runs after the head buffer is added, so any style output follows the meta elements
            // within head. An IOException is wrapped in the same way as for the title.
            writeCss(page);
        } catch (IOException e) {
            throw new ProtocolException(e);
        }
        // Head must be closed before openBody, or the body element would be nested inside head.
        page.closeElement("head");
        // A new, unset BodyAttributes is used, so the body element's attributes come from
        // addBodyAttributes and that object's defaults, not from the canvas.
        BodyAttributes bodyAttributes = new BodyAttributes();
        openBody(page, bodyAttributes);
        // The body buffer sits between openBody and closeBody, so all page content ends up inside
        // the body element.
        page.addOutputBuffer(body);
        closeBody(page, bodyAttributes);
        page.closeElement("html");
    }

    /**
     * The caller must pass a DOMOutputBuffer, or the cast throws ClassCastException. The type is
     * always text/css, whatever the attributes hold.
     */
    public void writeOpenStyle(OutputBuffer out, StyleAttributes attributes) {
        ((DOMOutputBuffer) out).openElement("style").setAttribute("type",
                "text/css");
    }

    /**
     * Must be called on the same buffer that writeOpenStyle opened the style element in.
     */
    public void writeCloseStyle(OutputBuffer out, StyleAttributes attributes) {
        ((DOMOutputBuffer) out).closeElement("style");
    }

    public void writeLink(OutputBuffer out, LinkAttributes attributes,
                          PageURLType type) {
        // Same cast precondition as writeOpenStyle: a buffer that is not a DOMOutputBuffer throws
        // ClassCastException.
        DOMOutputBuffer dom = (DOMOutputBuffer) out;
        // rel, type and href are copied from the attributes as given.
        Element link = dom.openElement("link");
        link.setAttribute("rel", attributes.getRel());
        link.setAttribute("type", attributes.getType());
        link.setAttribute("href", attributes.getHref());
        // Closed at once, since link is in the empty element set and takes no content.
        dom.closeElement("link");
    }

    /**
     * Hook for the body element's attributes. The base version adds id, class and title only.
     */
    protected void addBodyAttributes(Element element, BodyAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(element, attributes);
    }

    protected void openBody(DOMOutputBuffer dom, BodyAttributes attributes)
            throws ProtocolException {
        // openElement returns the new element, so its attributes are set right after opening,
        // before anything is written inside it.
        addBodyAttributes(dom.openElement("body"), attributes);
    }

    protected void closeBody(DOMOutputBuffer dom, BodyAttributes attributes) {
        // Pairs with openBody; writePage calls the two around the body buffer.
        dom.closeElement("body");
    }

// Layout.

    public void writeOpenPane(PaneAttributes attributes) {
        // Works on whichever buffer is current at call time. writeClosePane must run while the
        // same buffer is current, or its closes will not match these opens.
        openPane(getCurrentBuffer(), attributes);
    }

    public void writeClosePane(PaneAttributes attributes) {
        closePane(getCurrentBuffer(), attributes);
    }

    protected void openPane(DOMOutputBuffer dom, PaneAttributes attributes) {
        // A pane becomes table, then tr, then td. For example, border width "0" and cell padding
        // "2" give a table with border "0" and cellpadding "2", and the pane's content goes into
        // its single cell.
        Element table = dom.openElement("table");
        table.setAttribute("border", attributes.getBorderWidth());
        table.setAttribute("cellpadding", attributes.getCellPadding());
        table.setAttribute("cellspacing", attributes.getCellSpacing());
        table.setAttribute("bgcolor", attributes.getBackgroundColour());
        table.setAttribute("background", attributes.getBackgroundImage());
        dom.openElement("tr");
        // The cell is left open, so everything written next lands inside it until closePane. Its
        // attributes come from the empty hook addPaneCellAttributes.
        addPaneCellAttributes(dom.openElement("td"), attributes);
    }

    protected void closePane(DOMOutputBuffer dom, PaneAttributes attributes) {
        // Closes in the reverse order of openPane: td, then tr, then table. A subclass that
        // changes openPane's nesting must change this to match.
        dom.closeElement("td");
        dom.closeElement("tr");
        dom.closeElement("table");
    }

    /**
     * Adds the attributes of the cell that holds a pane's content.
     */
    protected void addPaneCellAttributes(Element element,
                                         PaneAttributes attributes) {
    }

    public void writeOpenGrid(GridAttributes attributes) {
        // A grid is a bare table, and grid rows and children map one to one onto tr and td. None
        // of the grid attributes are written by the base methods.
        getCurrentBuffer().openElement("table");
    }

    public void writeCloseGrid(GridAttributes attributes) {
        getCurrentBuffer().closeElement("table");
    }

    public void writeOpenGridRow(GridRowAttributes attributes) {
        getCurrentBuffer().openElement("tr");
    }

    public void writeCloseGridRow(GridRowAttributes attributes) {
        getCurrentBuffer().closeElement("tr");
    }

    public void writeOpenGridChild(GridChildAttributes attributes) {
        getCurrentBuffer().openElement("td");
    }

    public void writeCloseGridChild(GridChildAttributes attributes) {
        getCurrentBuffer().closeElement("td");
    }

    public void writeOpenRowIteratorPane(RowIteratorPaneAttributes attributes) {
        // A row iterator pane is a table with one row per element, so its elements stack
        // vertically.
        getCurrentBuffer().openElement("table");
    }

    public void writeCloseRowIteratorPane(RowIteratorPaneAttributes attributes) {
        getCurrentBuffer().closeElement("table");
    }

    public void writeOpenRowIteratorPaneElement(
            RowIteratorPaneAttributes attributes) {
        // Each element's markup is written through a protected hook, so a subclass can change it
        // without touching the public call.
        openRowIteratorPaneElement(getCurrentBuffer(), attributes);
    }

    public void writeCloseRowIteratorPaneElement(
            RowIteratorPaneAttributes attributes) {
        closeRowIteratorPaneElement(getCurrentBuffer(), attributes);
    }

    protected void openRowIteratorPaneElement(DOMOutputBuffer dom,
            RowIteratorPaneAttributes attributes) {
        // Each element is a tr holding a single td, and its content goes into that cell.
        // closeRowIteratorPaneElement closes both, td first.
        dom.openElement("tr");
        addRowIteratorPaneCellAttributes(dom.openElement("td"), attributes);
    }

    protected void closeRowIteratorPaneElement(DOMOutputBuffer dom,
            RowIteratorPaneAttributes attributes) {
        dom.closeElement("td");
        dom.closeElement("tr");
    }

    /**
     * Empty hook for the attributes of each element's cell.
     */
    protected void addRowIteratorPaneCellAttributes(Element element,
            RowIteratorPaneAttributes attributes) {
    }

    public void writeOpenColumnIteratorPane(
            ColumnIteratorPaneAttributes attributes) {
        // Opens both the table and its only row. Each element then adds a td to that row, so
        // elements sit side by side.
        getCurrentBuffer().openElement("table");
        getCurrentBuffer().openElement("tr");
    }

    public void writeCloseColumnIteratorPane(
            ColumnIteratorPaneAttributes attributes) {
        // The shared row is closed before the table, in the reverse order of the opening.
        getCurrentBuffer().closeElement("tr");
        getCurrentBuffer().closeElement("table");
    }

    public void writeOpenColumnIteratorPaneElement(
            ColumnIteratorPaneAttributes attributes) {
        openColumnIteratorPaneElement(getCurrentBuffer(), attributes);
    }

    public void writeCloseColumnIteratorPaneElement(
            ColumnIteratorPaneAttributes attributes) {
        closeColumnIteratorPaneElement(getCurrentBuffer(), attributes);
    }

    protected void openColumnIteratorPaneElement(DOMOutputBuffer dom,
            ColumnIteratorPaneAttributes attributes) {
        // Opens only a td per element, because the single shared row was opened by
        // writeOpenColumnIteratorPane.
        addColumnIteratorPaneAttributes(dom.openElement("td"), attributes);
    }

    protected void closeColumnIteratorPaneElement(DOMOutputBuffer dom,
            ColumnIteratorPaneAttributes attributes) {
        dom.closeElement("td");
    }

    protected void addColumnIteratorPaneAttributes(Element element,
            ColumnIteratorPaneAttributes attributes) {
    }

    /**
     * A dissecting pane has no markup of its own; its content is written in
     * place.
     */
    public void writeOpenDissectingPane(DissectingPaneAttributes attributes) {
        openDissectingPane(getCurrentBuffer(), attributes);
    }

    public void writeCloseDissectingPane(DissectingPaneAttributes attributes) {
        closeDissectingPane(getCurrentBuffer(), attributes);
    }

    /**
     * Empty in the base, so the pane's content goes straight into the enclosing element. A
     * subclass that adds markup must override both this and closeDissectingPane.
     */
    protected void openDissectingPane(DOMOutputBuffer dom,
            DissectingPaneAttributes attributes) {
    }

    protected void closeDissectingPane(DOMOutputBuffer dom,
            DissectingPaneAttributes attributes) {
    }

// Elements.

    public void writeOpenAddress(AddressAttributes attributes) throws ProtocolException {
        // Core attributes only. The address content follows in the same buffer until
        // writeCloseAddress.
        addCoreAttributes(getCurrentBuffer().openElement("address"), attributes);
    }

    public void writeCloseAddress(AddressAttributes attributes) {
        getCurrentBuffer().closeElement("address");
    }

    public void writeOpenBlockQuote(BlockQuoteAttributes attributes) throws ProtocolException {
        // blockquote, div and dl carry the core attributes only, and are opened directly rather
        // than through a protected open hook.
        addCoreAttributes(getCurrentBuffer().openElement("blockquote"), attributes);
    }

    public void writeCloseBlockQuote(BlockQuoteAttributes attributes) {
        getCurrentBuffer().closeElement("blockquote");
    }

    public void writeOpenDiv(DivAttributes attributes) throws ProtocolException {
        addCoreAttributes(getCurrentBuffer().openElement("div"), attributes);
    }

    public void writeCloseDiv(DivAttributes attributes) {
        getCurrentBuffer().closeElement("div");
    }

    public void writeOpenDefinitionList(DefinitionListAttributes attributes) throws ProtocolException {
        addCoreAttributes(getCurrentBuffer().openElement("dl"), attributes);
    }

    public void writeCloseDefinitionList(DefinitionListAttributes attributes) {
        getCurrentBuffer().closeElement("dl");
    }

    public void writeOpenOrderedList(OrderedListAttributes attributes) throws ProtocolException {
        // Goes through addOrderedListAttributes, so a subclass can change the list's attributes
        // without changing the element.
        addOrderedListAttributes(getCurrentBuffer().openElement("ol"), attributes);
    }

    public void writeCloseOrderedList(OrderedListAttributes attributes) {
        getCurrentBuffer().closeElement("ol");
    }

    protected void addOrderedListAttributes(Element element, OrderedListAttributes attributes)
            throws ProtocolException {
        // Core attributes go first, then type and start. An override that calls this version keeps
        // that order.
        addCoreAttributes(element, attributes);
        // type and start are copied as given. For example, type "A" with start "3" gives an ol
        // whose items are lettered from C.
        element.setAttribute("type", attributes.getType());
        element.setAttribute("start", attributes.getStart());
    }

    public void writeOpenUnorderedList(UnorderedListAttributes attributes) throws ProtocolException {
        addUnorderedListAttributes(getCurrentBuffer().openElement("ul"), attributes);
    }

    public void writeCloseUnorderedList(UnorderedListAttributes attributes) {
        getCurrentBuffer().closeElement("ul");
    }

    protected void addUnorderedListAttributes(Element element, UnorderedListAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(element, attributes);
        // Only type is added beyond the core attributes, as a string such as "square", unchanged.
        element.setAttribute("type", attributes.getType());
    }

    public void writeOpenTable(TableAttributes attributes) throws ProtocolException {
        addTableAttributes(getCurrentBuffer().openElement("table"), attributes);
    }

    public void writeCloseTable(TableAttributes attributes) {
        getCurrentBuffer().closeElement("table");
    }

    protected void addTableAttributes(Element element, TableAttributes attributes)
            throws ProtocolException {
        // Hook for table attributes. The base adds the core ones only.
        addCoreAttributes(element, attributes);
    }

    public void writeOpenTableRow(TableRowAttributes attributes) throws ProtocolException {
        addTableRowAttributes(getCurrentBuffer().openElement("tr"), attributes);
    }

    public void writeCloseTableRow(TableRowAttributes attributes) {
        getCurrentBuffer().closeElement("tr");
    }

    protected void addTableRowAttributes(Element element, TableRowAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(element, attributes);
        // The row colour is copied unchanged from TableRowAttributes.getBgColor.
        element.setAttribute("bgcolor", attributes.getBgColor());
    }

    public void writeOpenBig(BigAttributes attributes) throws ProtocolException {
        // From here the inline elements follow one pattern. The public method takes the current
        // buffer and passes it to a protected open or close method, which a subclass can override
        // for its own markup.
        openBig(getCurrentBuffer(), attributes);
    }

    public void writeCloseBig(BigAttributes attributes) {
        closeBig(getCurrentBuffer(), attributes);
    }

    protected void openBig(DOMOutputBuffer dom, BigAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(dom.openElement("big"), attributes);
    }

    protected void closeBig(DOMOutputBuffer dom, BigAttributes attributes) {
        dom.closeElement("big");
    }

    public void writeOpenBold(BoldAttributes attributes) throws ProtocolException {
        openBold(getCurrentBuffer(), attributes);
    }

    public void writeCloseBold(BoldAttributes attributes) {
        closeBold(getCurrentBuffer(), attributes);
    }

    protected void openBold(DOMOutputBuffer dom, BoldAttributes attributes)
            throws ProtocolException {
        // Bold is written as b, not strong; strong text has its own pair further on.
        addCoreAttributes(dom.openElement("b"), attributes);
    }

    protected void closeBold(DOMOutputBuffer dom, BoldAttributes attributes) {
        dom.closeElement("b");
    }

    public void writeOpenCode(CodeAttributes attributes) throws ProtocolException {
        openCode(getCurrentBuffer(), attributes);
    }

    public void writeCloseCode(CodeAttributes attributes) {
        closeCode(getCurrentBuffer(), attributes);
    }

    protected void openCode(DOMOutputBuffer dom, CodeAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(dom.openElement("code"), attributes);
    }

    protected void closeCode(DOMOutputBuffer dom, CodeAttributes attributes) {
        dom.closeElement("code");
    }

    public void writeOpenEmphasis(EmphasisAttributes attributes) throws ProtocolException {
        openEmphasis(getCurrentBuffer(), attributes);
    }

    public void writeCloseEmphasis(EmphasisAttributes attributes) {
        closeEmphasis(getCurrentBuffer(), attributes);
    }

    protected void openEmphasis(DOMOutputBuffer dom, EmphasisAttributes attributes)
            throws ProtocolException {
        // Emphasis is written as em.
        addCoreAttributes(dom.openElement("em"), attributes);
    }

    protected void closeEmphasis(DOMOutputBuffer dom, EmphasisAttributes attributes) {
        dom.closeElement("em");
    }

    public void writeOpenItalic(ItalicAttributes attributes) throws ProtocolException {
        openItalic(getCurrentBuffer(), attributes);
    }

    public void writeCloseItalic(ItalicAttributes attributes) {
        closeItalic(getCurrentBuffer(), attributes);
    }

    protected void openItalic(DOMOutputBuffer dom, ItalicAttributes attributes)
            throws ProtocolException {
        // Italic is written as i.
        addCoreAttributes(dom.openElement("i"), attributes);
    }

    protected void closeItalic(DOMOutputBuffer dom, ItalicAttributes attributes) {
        dom.closeElement("i");
    }

    public void writeOpenKeyboard(KeyboardAttributes attributes) throws ProtocolException {
        openKeyboard(getCurrentBuffer(), attributes);
    }

    public void writeCloseKeyboard(KeyboardAttributes attributes) {
        closeKeyboard(getCurrentBuffer(), attributes);
    }

    protected void openKeyboard(DOMOutputBuffer dom, KeyboardAttributes attributes)
            throws ProtocolException {
        // Keyboard text is written as kbd.
        addCoreAttributes(dom.openElement("kbd"), attributes);
    }

    protected void closeKeyboard(DOMOutputBuffer dom, KeyboardAttributes attributes) {
        dom.closeElement("kbd");
    }

    public void writeOpenMonospaceFont(MonospaceFontAttributes attributes) throws ProtocolException {
        openMonospaceFont(getCurrentBuffer(), attributes);
    }

    public void writeCloseMonospaceFont(MonospaceFontAttributes attributes) {
        closeMonospaceFont(getCurrentBuffer(), attributes);
    }

    protected void openMonospaceFont(DOMOutputBuffer dom, MonospaceFontAttributes attributes)
            throws ProtocolException {
        // Monospace text is written as tt, not under the tag name "mono" that
        // MonospaceFontAttributes carries. The HTML name is chosen here, not read from the
        // attributes.
        addCoreAttributes(dom.openElement("tt"), attributes);
    }

    protected void closeMonospaceFont(DOMOutputBuffer dom, MonospaceFontAttributes attributes) {
        dom.closeElement("tt");
    }

    public void writeOpenSample(SampleAttributes attributes) throws ProtocolException {
        openSample(getCurrentBuffer(), attributes);
    }

    public void writeCloseSample(SampleAttributes attributes) {
        closeSample(getCurrentBuffer(), attributes);
    }

    protected void openSample(DOMOutputBuffer dom, SampleAttributes attributes)
            throws ProtocolException {
        // Sample output is written as samp.
        addCoreAttributes(dom.openElement("samp"), attributes);
    }

    protected void closeSample(DOMOutputBuffer dom, SampleAttributes attributes) {
        dom.closeElement("samp");
    }

    public void writeOpenSmall(SmallAttributes attributes) throws ProtocolException {
        openSmall(getCurrentBuffer(), attributes);
    }

    public void writeCloseSmall(SmallAttributes attributes) {
        closeSmall(getCurrentBuffer(), attributes);
    }

    protected void openSmall(DOMOutputBuffer dom, SmallAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(dom.openElement("small"), attributes);
    }

    protected void closeSmall(DOMOutputBuffer dom, SmallAttributes attributes) {
        dom.closeElement("small");
    }

    public void writeOpenStrong(StrongAttributes attributes) throws ProtocolException {
        openStrong(getCurrentBuffer(), attributes);
    }

    public void writeCloseStrong(StrongAttributes attributes) {
        closeStrong(getCurrentBuffer(), attributes);
    }

    protected void openStrong(DOMOutputBuffer dom, StrongAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(dom.openElement("strong"), attributes);
    }

    protected void closeStrong(DOMOutputBuffer dom, StrongAttributes attributes) {
        dom.closeElement("strong");
    }

    public void writeOpenUnderline(UnderlineAttributes attributes) throws ProtocolException {
        openUnderline(getCurrentBuffer(), attributes);
    }

    public void writeCloseUnderline(UnderlineAttributes attributes) {
        closeUnderline(getCurrentBuffer(), attributes);
    }

    protected void openUnderline(DOMOutputBuffer dom, UnderlineAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(dom.openElement("u"), attributes);
    }

    protected void closeUnderline(DOMOutputBuffer dom, UnderlineAttributes attributes) {
        dom.closeElement("u");
    }

    public void writeOpenAnchor(AnchorAttributes attributes) throws ProtocolException {
        openAnchor(getCurrentBuffer(), attributes);
    }

    public void writeCloseAnchor(AnchorAttributes attributes) {
        closeAnchor(getCurrentBuffer(), attributes);
    }

    protected void openAnchor(DOMOutputBuffer dom, AnchorAttributes attributes)
            throws ProtocolException {
        // Routed through addAnchorAttributes, which adds href to the core attributes.
        addAnchorAttributes(dom.openElement("a"), attributes);
    }

    protected void closeAnchor(DOMOutputBuffer dom, AnchorAttributes attributes) {
        dom.closeElement("a");
    }

    public void writeOpenParagraph(ParagraphAttributes attributes) throws ProtocolException {
        openParagraph(getCurrentBuffer(), attributes);
    }

    public void writeCloseParagraph(ParagraphAttributes attributes) {
        closeParagraph(getCurrentBuffer(), attributes);
    }

    protected void openParagraph(DOMOutputBuffer dom, ParagraphAttributes attributes)
            throws ProtocolException {
        // Routed through addParagraphAttributes, so a paragraph's attributes can be changed
        // separately from the element.
        addParagraphAttributes(dom.openElement("p"), attributes);
    }

    protected void closeParagraph(DOMOutputBuffer dom, ParagraphAttributes attributes) {
        dom.closeElement("p");
    }

    public void writeOpenPre(PreAttributes attributes) throws ProtocolException {
        openPre(getCurrentBuffer(), attributes);
    }

    public void writeClosePre(PreAttributes attributes) {
        closePre(getCurrentBuffer(), attributes);
    }

    protected void openPre(DOMOutputBuffer dom, PreAttributes attributes)
            throws ProtocolException {
        // HTML keeps the whitespace of text inside pre as written.
        addCoreAttributes(dom.openElement("pre"), attributes);
    }

    protected void closePre(DOMOutputBuffer dom, PreAttributes attributes) {
        dom.closeElement("pre");
    }

    public void writeOpenListItem(ListItemAttributes attributes) throws ProtocolException {
        openListItem(getCurrentBuffer(), attributes);
    }

    public void writeCloseListItem(ListItemAttributes attributes) {
        closeListItem(getCurrentBuffer(), attributes);
    }

    protected void openListItem(DOMOutputBuffer dom, ListItemAttributes attributes)
            throws ProtocolException {
        // Routed through addListItemAttributes, which adds the item's type.
        addListItemAttributes(dom.openElement("li"), attributes);
    }

    protected void closeListItem(DOMOutputBuffer dom, ListItemAttributes attributes) {
        dom.closeElement("li");
    }

    public void writeOpenDefinitionData(DefinitionDataAttributes attributes) throws ProtocolException {
        openDefinitionData(getCurrentBuffer(), attributes);
    }

    public void writeCloseDefinitionData(DefinitionDataAttributes attributes) {
        closeDefinitionData(getCurrentBuffer(), attributes);
    }

    protected void openDefinitionData(DOMOutputBuffer dom, DefinitionDataAttributes attributes)
            throws ProtocolException {
        // Definition data is written as dd and definition terms as dt, each with the core
        // attributes only.
        addCoreAttributes(dom.openElement("dd"), attributes);
    }

    protected void closeDefinitionData(DOMOutputBuffer dom, DefinitionDataAttributes attributes) {
        dom.closeElement("dd");
    }

    public void writeOpenDefinitionTerm(DefinitionTermAttributes attributes) throws ProtocolException {
        openDefinitionTerm(getCurrentBuffer(), attributes);
    }

    public void writeCloseDefinitionTerm(DefinitionTermAttributes attributes) {
        closeDefinitionTerm(getCurrentBuffer(), attributes);
    }

    protected void openDefinitionTerm(DOMOutputBuffer dom, DefinitionTermAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(dom.openElement("dt"), attributes);
    }

    protected void closeDefinitionTerm(DOMOutputBuffer dom, DefinitionTermAttributes attributes) {
        dom.closeElement("dt");
    }

    /**
     * Unlike most writers here, the span, tbody, tfoot and thead pairs declare no
     * ProtocolException.
     */
    public void writeOpenSpan(SpanAttributes attributes) {
        openSpan(getCurrentBuffer(), attributes);
    }

    public void writeCloseSpan(SpanAttributes attributes) {
        closeSpan(getCurrentBuffer(), attributes);
    }

    protected void openSpan(DOMOutputBuffer dom, SpanAttributes attributes) {
        addCoreAttributes(dom.openElement("span"), attributes);
    }

    protected void closeSpan(DOMOutputBuffer dom, SpanAttributes attributes) {
        dom.closeElement("span");
    }

    public void writeOpenTableBody(TableBodyAttributes attributes) {
        openTableBody(getCurrentBuffer(), attributes);
    }

    public void writeCloseTableBody(TableBodyAttributes attributes) {
        closeTableBody(getCurrentBuffer(), attributes);
    }

    protected void openTableBody(DOMOutputBuffer dom, TableBodyAttributes attributes) {
        // tbody, tfoot and thead carry the core attributes only. Their content goes into the
        // current buffer until the matching close.
        addCoreAttributes(dom.openElement("tbody"), attributes);
    }

    protected void closeTableBody(DOMOutputBuffer dom, TableBodyAttributes attributes) {
        dom.closeElement("tbody");
    }

    public void writeOpenTableFooter(TableFooterAttributes attributes) {
        openTableFooter(getCurrentBuffer(), attributes);
    }

    public void writeCloseTableFooter(TableFooterAttributes attributes) {
        closeTableFooter(getCurrentBuffer(), attributes);
    }

    protected void openTableFooter(DOMOutputBuffer dom, TableFooterAttributes attributes) {
        addCoreAttributes(dom.openElement("tfoot"), attributes);
    }

    protected void closeTableFooter(DOMOutputBuffer dom, TableFooterAttributes attributes) {
        dom.closeElement("tfoot");
    }

    public void writeOpenTableHeader(TableHeaderAttributes attributes) {
        openTableHeader(getCurrentBuffer(), attributes);
    }

    public void writeCloseTableHeader(TableHeaderAttributes attributes) {
        closeTableHeader(getCurrentBuffer(), attributes);
    }

    protected void openTableHeader(DOMOutputBuffer dom, TableHeaderAttributes attributes) {
        addCoreAttributes(dom.openElement("thead"), attributes);
    }

    protected void closeTableHeader(DOMOutputBuffer dom, TableHeaderAttributes attributes) {
        dom.closeElement("thead");
    }
    protected void addAnchorAttributes(Element element, AnchorAttributes attributes)
            throws ProtocolException {
        // Core attributes first, then href copied unchanged from the attributes.
        addCoreAttributes(element, attributes);
        element.setAttribute("href", attributes.getHref());
    }

    protected void addParagraphAttributes(Element element,
                                          ParagraphAttributes attributes)
            throws ProtocolException {
        // Hook for paragraph attributes. The base adds the core ones only.
        addCoreAttributes(element, attributes);
    }

    protected void addListItemAttributes(Element element,
                                         ListItemAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(element, attributes);
        // Item type is copied as given, for example "circle" on an item of an unordered list.
        element.setAttribute("type", attributes.getType());
    }

    public void writeOpenHeading1(HeadingAttributes attributes)
            throws ProtocolException {
        // The six public heading pairs share openHeading and closeHeading, passing their level as
        // a number from 1 to 6.
        openHeading(getCurrentBuffer(), attributes, 1);
    }

    public void writeCloseHeading1(HeadingAttributes attributes) {
        closeHeading(getCurrentBuffer(), attributes, 1);
    }

    public void writeOpenHeading2(HeadingAttributes attributes)
            throws ProtocolException {
        openHeading(getCurrentBuffer(), attributes, 2);
    }

    public void writeCloseHeading2(HeadingAttributes attributes) {
        closeHeading(getCurrentBuffer(), attributes, 2);
    }

    public void writeOpenHeading3(HeadingAttributes attributes)
            throws ProtocolException {
        openHeading(getCurrentBuffer(), attributes, 3);
    }

    public void writeCloseHeading3(HeadingAttributes attributes) {
        closeHeading(getCurrentBuffer(), attributes, 3);
    }

    public void writeOpenHeading4(HeadingAttributes attributes)
            throws ProtocolException {
        openHeading(getCurrentBuffer(), attributes, 4);
    }

    public void writeCloseHeading4(HeadingAttributes attributes) {
        closeHeading(getCurrentBuffer(), attributes, 4);
    }

    public void writeOpenHeading5(HeadingAttributes attributes)
            throws ProtocolException {
        openHeading(getCurrentBuffer(), attributes, 5);
    }

    public void writeCloseHeading5(HeadingAttributes attributes) {
        closeHeading(getCurrentBuffer(), attributes, 5);
    }

    public void writeOpenHeading6(HeadingAttributes attributes)
            throws ProtocolException {
        openHeading(getCurrentBuffer(), attributes, 6);
    }

    public void writeCloseHeading6(HeadingAttributes attributes) {
        closeHeading(getCurrentBuffer(), attributes, 6);
    }

    protected void openHeading(DOMOutputBuffer dom, HeadingAttributes attributes,
                               int level) throws ProtocolException {
        // The tag name is "h" plus the level, so writeOpenHeading3 opens h3. The level is also
        // passed to the attributes hook.
        addHeadingAttributes(dom.openElement("h" + level), attributes, level);
    }

    protected void closeHeading(DOMOutputBuffer dom,
                                HeadingAttributes attributes, int level) {
        // Must get the same level as the open, since the name it closes is built the same way.
        dom.closeElement("h" + level);
    }

    protected void addHeadingAttributes(Element element,
                                        HeadingAttributes attributes, int level)
            throws ProtocolException {
        // The level reaches this hook so an override can set attributes by level. The base adds
        // the core ones only.
        addCoreAttributes(element, attributes);
    }

    public void writeOpenTableDataCell(TableCellAttributes attributes)
            throws ProtocolException {
        // Data and header cells share addTableCellAttributes, so both get the same attributes.
        // Only the tag differs: td here, th in openTableHeaderCell.
        openTableDataCell(getCurrentBuffer(), attributes);
    }

    public void writeCloseTableDataCell(TableCellAttributes attributes) {
        closeTableDataCell(getCurrentBuffer(), attributes);
    }

    protected void openTableDataCell(DOMOutputBuffer dom,
                                     TableCellAttributes attributes)
            throws ProtocolException {
        addTableCellAttributes(dom.openElement("td"), attributes);
    }

    protected void closeTableDataCell(DOMOutputBuffer dom,
                                      TableCellAttributes attributes) {
        dom.closeElement("td");
    }

    public void writeOpenTableHeaderCell(TableCellAttributes attributes)
            throws ProtocolException {
        openTableHeaderCell(getCurrentBuffer(), attributes);
    }

    public void writeCloseTableHeaderCell(TableCellAttributes attributes) {
        closeTableHeaderCell(getCurrentBuffer(), attributes);
    }

    protected void openTableHeaderCell(DOMOutputBuffer dom,
                                       TableCellAttributes attributes)
            throws ProtocolException {
        // Header cells use the same TableCellAttributes, whose own tag name is "td". The th name
        // is fixed here.
        addTableCellAttributes(dom.openElement("th"), attributes);
    }

    protected void closeTableHeaderCell(DOMOutputBuffer dom,
                                        TableCellAttributes attributes) {
        dom.closeElement("th");
    }

    /**
     * nowrap is a flag: it is written only for the values that ask for no
     * wrapping ("true", or the white-space value "nowrap"), not for
     * white-space values such as "normal".
     */
    protected void addTableCellAttributes(Element element,
                                          TableCellAttributes attributes)
            throws ProtocolException {
        addCoreAttributes(element, attributes);
        // valign, align, bgcolor, height and width are copied as given.
        element.setAttribute("valign", attributes.getVAlign());
        element.setAttribute("align", attributes.getAlign());
        element.setAttribute("bgcolor", attributes.getBgColor());
        element.setAttribute("height", attributes.getHeight());
        element.setAttribute("width", attributes.getWidth());
        // For example, noWrap "true" or "nowrap" adds nowrap="nowrap", while "false", "normal" or
        // null add nothing.
        String noWrap = attributes.getNoWrap();
        // The literal comes first in each equals call, so a null noWrap simply fails the test
        // instead of throwing.
        if ("true".equals(noWrap) || "nowrap".equals(noWrap)) {
            element.setAttribute("nowrap", "nowrap");
        }
    }

    /**
     * A menu has no markup of its own here; its items are written in place.
     */
    public void writeOpenMenu(MenuAttributes attributes) {
        // The public calls stay in place so that a subclass needs to override only openMenu and
        // closeMenu to give menus markup.
        openMenu(getCurrentBuffer(), attributes);
    }

    public void writeCloseMenu(MenuAttributes attributes) {
        closeMenu(getCurrentBuffer(), attributes);
    }

    protected void openMenu(DOMOutputBuffer dom, MenuAttributes attributes) {
    }

    protected void closeMenu(DOMOutputBuffer dom, MenuAttributes attributes) {
    }

    public void writeHorizontalRule(HorizontalRuleAttributes attributes) {
        // Opened and closed at once, since hr is in the empty element set and has no content.
        DOMOutputBuffer dom = getCurrentBuffer();
        addHorizontalRuleAttributes(dom.openElement("hr"), attributes);
        dom.closeElement("hr");
    }

    protected void addHorizontalRuleAttributes(Element element,
            HorizontalRuleAttributes attributes) {
        addCoreAttributes(element, attributes);
    }

    public void writeLineBreak(LineBreakAttributes attributes) {
        DOMOutputBuffer dom = getCurrentBuffer();
        // br is written the same way as hr, with the core attributes and no content.
        addCoreAttributes(dom.openElement("br"), attributes);
        dom.closeElement("br");
    }

    public void writeImage(ImageAttributes attributes) throws ProtocolException {
        doImage(getCurrentBuffer(), attributes);
    }

    /**
     * Writes an img element, or the alt text when the image has no source.
     */
    protected void doImage(DOMOutputBuffer dom, ImageAttributes attributes)
            throws ProtocolException {
        // The choice rests only on src. An image with a source becomes img even with no alt text.
        // One without a source becomes its alt text, or nothing.
        if (attributes.getSrc() != null) {
            addImageAttributes(dom.openElement("img"), attributes);
            dom.closeElement("img");
        } else {
            // getTextFromObject turns the alt text object into a string. A null result means
            // nothing is written, so the image leaves no mark in the output.
            String altText = getTextFromObject(attributes.getAltText(), 1);
            if (altText != null) {
                renderAltText(altText, attributes);
            }
        }
    }

    protected void addImageAttributes(Element element, ImageAttributes attributes)
            throws ProtocolException {
        // Core attributes first, then the image's own attributes copied unchanged.
        addCoreAttributes(element, attributes);
        element.setAttribute("src", attributes.getSrc());
        // Uses the same conversion as doImage, so the alt attribute matches the text written when
        // an image has no source.
        element.setAttribute("alt", getTextFromObject(attributes.getAltText(), 1));
        element.setAttribute("border", attributes.getBorder());
        element.setAttribute("hspace", attributes.getHSpace());
        element.setAttribute("vspace", attributes.getVSpace());
        element.setAttribute("align", attributes.getAlign());
    }

    /**
     * HTML 3.2 has no element for a movie or a clip: each is written as its
     * alt text.
     */
    public void writeMMFlash(MMFlashAttributes attributes) {
        // Flash, QuickTime, RealAudio and RealVideo all go through writeAltText, so each appears
        // only as its alt text.
        writeAltText(attributes);
    }

    public void writeQuickTime(QuickTimeAttributes attributes) {
        writeAltText(attributes);
    }

    public void writeRealAudio(RealMediaAttributes attributes) {
        writeAltText(attributes);
    }

    public void writeRealVideo(RealMediaAttributes attributes) {
        writeAltText(attributes);
    }

    private void writeAltText(GenericMediaAttributes attributes) {
        // Checks only for null. Unlike doImage, it hands the alt text object to renderAltText
        // without converting it first.
        if (attributes.getAltText() != null) {
            renderAltText(attributes.getAltText(), attributes);
        }
    }

    public void writeMeta(MetaAttributes attributes) {
        // Written into the head buffer, not the current one, so a meta element from anywhere in
        // the content ends up in the page's head when writePage adds that buffer.
        Element meta = head.openElement("meta");
        meta.setAttribute("name", attributes.getName());
        meta.setAttribute("http-equiv", attributes.getHttpEquiv());
        meta.setAttribute("content", attributes.getContent());
        meta.setAttribute("lang", attributes.getLang());
        head.closeElement("meta");
    }

    /**
     * The body of a script is gathered apart; where the device supports
     * scripts it is written, as it is, in a script element, else it is
     * left out.
     */
    public void writeOpenScript(ScriptAttributes attributes) {
        // A new buffer is pushed so the script body collects apart from the page. writeCloseScript
        // must pop it, or later content keeps going into it.
        context.pushOutputBuffer(allocateOutputBuffer());
    }

    public void writeCloseScript(ScriptAttributes attributes) {
        // Taken before the pop, while the script's own buffer is still current.
        DOMOutputBuffer body = getCurrentBuffer();
        // After the pop, the buffer the script was opened in is current again, so the script
        // element is written where the script began.
        context.popOutputBuffer(body);
        // When scripts are not supported, the gathered body is dropped and no script element is
        // written.
        if (supportsScripts) {
            DOMOutputBuffer dom = getCurrentBuffer();
            Element script = dom.openElement("script");
            // language, type and charset are copied as given.
            script.setAttribute("language", attributes.getLanguage());
            script.setAttribute("type", attributes.getType());
            script.setAttribute("charset", attributes.getCharSet());
            // Only the exact string "true" writes defer, as defer="defer".
            if ("true".equals(attributes.getDefer())) {
                script.setAttribute("defer", "defer");
            }
            // Only direct Text children of the buffer's root are copied, in order, with
            // appendLiteral, so the script text is written as it is. Elements written inside the
            // script are not copied.
            for (int i = 0; i < body.getRoot().getChildren().size(); i++) {
                Node node = (Node) body.getRoot().getChildren().get(i);
                if (node instanceof Text) {
                    dom.appendLiteral(((Text) node).getContents().toString());
                }
            }
            dom.closeElement("script");
        }
    }

    public void writeSSIConfig(SSIConfigAttributes attributes) {
        // For example, errmsg "oops" gives <!--#config errmsg="oops" -->.
        writeDirective("config", new String[] {"errmsg", attributes.getErrmsg()});
    }

    public void writeSSIInclude(SSIIncludeAttributes attributes) {
        // Names and values alternate. For example, virtual "/a.html" with a null file gives
        // <!--#include virtual="/a.html" -->.
        writeDirective("include", new String[] {"virtual",
                attributes.getVirtual(), "file", attributes.getFile()});
    }

    /**
     * Writes a server side include directive with those of its attributes,
     * given as name and value pairs, that have a value.
     */
    private void writeDirective(String directive, String[] attributes) {
        StringBuffer text = new StringBuffer("<!--#").append(directive);
        // Steps by two over name and value pairs, so the array must have an even length or
        // attributes[i + 1] is read past the end.
        for (int i = 0; i < attributes.length; i += 2) {
            // Pairs with a null value are skipped, so a directive can end up with no attributes,
            // such as <!--#config -->.
            if (attributes[i + 1] != null) {
                text.append(' ').append(attributes[i]).append("=\"")
                        .append(attributes[i + 1]).append('"');
            }
        }
        // Added with appendLiteral as one finished piece of markup in the current buffer.
        getCurrentBuffer().appendLiteral(text.append(" -->").toString());
    }

// Forms.

    public void writeOpenForm(FormAttributes attributes) {
        // The form stays open over the fields written after it, until writeCloseForm.
        Element form = getCurrentBuffer().openElement("form");
        // Core attributes first, then action, method and name copied as given.
        addCoreAttributes(form, attributes);
        form.setAttribute("action", attributes.getAction());
        form.setAttribute("method", attributes.getMethod());
        form.setAttribute("name", attributes.getName());
    }

    public void writeCloseForm(FormAttributes attributes) {
        getCurrentBuffer().closeElement("form");
    }

    /**
     * Writes an input element. The caption of a submit or reset button is
     * its value; any other field's caption is written as text before it. The
     * title is written only where the protocol supports titles on inputs, the
     * access key only where it supports the attribute.
     */
    public void writeFormField(FormFieldAttributes attributes)
            throws ProtocolException {
        DOMOutputBuffer dom = getCurrentBuffer();
        String type = attributes.getType();
        // Only submit and reset count as buttons, and the match is exact, so "Submit" is not a
        // button.
        boolean button = "submit".equals(type) || "reset".equals(type);
        if (!button) {
            // For any other field the caption is written as text into the buffer just before the
            // input.
            writeCaption(dom, attributes.getCaption());
        }
        Element input = dom.openElement("input");
        // title is added only when supportsTitleOnInput is set.
        addCoreAttributes(input, attributes, supportsTitleOnInput);
        input.setAttribute("type", type);
        input.setAttribute("name", attributes.getName());
        // For a button, a set caption takes the place of value. For example, submit with caption
        // "Send" and value "x" gets value "Send"; with no caption it keeps "x".
        input.setAttribute("value", button && attributes.getCaption() != null
                ? attributes.getCaption() : attributes.getValue());
        input.setAttribute("maxlength", attributes.getMaxLength());
        // accesskey is written only when the protocol supports that attribute.
        if (supportsAccessKeyAttribute) {
            input.setAttribute("accesskey", attributes.getAccessKey());
        }
        // A checked field gets checked="checked". An unchecked one gets no checked attribute.
        if (attributes.isChecked()) {
            input.setAttribute("checked", "checked");
        }
        dom.closeElement("input");
    }

    /**
     * Writes a select element after its caption; its options follow.
     */
    public void writeOpenSelect(FormFieldAttributes attributes)
            throws ProtocolException {
        DOMOutputBuffer dom = getCurrentBuffer();
        // The caption goes before the select, as text in the same buffer.
        writeCaption(dom, attributes.getCaption());
        Element select = dom.openElement("select");
        // title is added only when supportsTitleOnInput is set, as for input fields.
        addCoreAttributes(select, attributes, supportsTitleOnInput);
        select.setAttribute("name", attributes.getName());
        // The select allows multiple choices only when the field type is exactly "multiple".
        if ("multiple".equals(attributes.getType())) {
            select.setAttribute("multiple", "multiple");
        }
    }

    public void writeCloseSelect(FormFieldAttributes attributes) {
        // Must come after the options, which are written inside the open select.
        getCurrentBuffer().closeElement("select");
    }

    /**
     * Writes an option with its caption; its title only where the protocol
     * supports titles on options.
     */
    public void writeOption(FormFieldAttributes attributes)
            throws ProtocolException {
        DOMOutputBuffer dom = getCurrentBuffer();
        Element option = dom.openElement("option");
        // title is added only when supportsTitleOnOption is set.
        addCoreAttributes(option, attributes, supportsTitleOnOption);
        option.setAttribute("value", attributes.getValue());
        // isChecked maps to selected on an option, just as it maps to checked on an input.
        if (attributes.isChecked()) {
            option.setAttribute("selected", "selected");
        }
        // The caption is the option's visible text, written inside the element after its
        // attributes are set.
        writeCaption(dom, attributes.getCaption());
        dom.closeElement("option");
    }

    private void writeCaption(DOMOutputBuffer dom, String caption)
            throws ProtocolException {
        // A null caption writes nothing. A write error becomes a ProtocolException, so callers see
        // a single checked exception type.
        if (caption != null) {
            try {
                dom.getWriter().write(caption);
            } catch (IOException e) {
                throw new ProtocolException(e);
            }
        }
    }
}
