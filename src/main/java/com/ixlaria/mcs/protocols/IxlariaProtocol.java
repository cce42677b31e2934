package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerContextException;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.css.version.CSSVersion;
import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.protocols.css.CssCandidate;
import com.ixlaria.mcs.protocols.css.DeviceThemeInlineCssCandidate;
import com.ixlaria.mcs.protocols.css.DeviceThemeLinkCssCandidate;
import com.ixlaria.mcs.protocols.css.RenderStyleSheets;
import com.ixlaria.mcs.protocols.css.URLLinkCssCandidate;
import com.ixlaria.mcs.protocols.css.emulator.EmulatorRendererContext;
import com.ixlaria.mcs.protocols.css.renderer.RuntimeRendererContext;
import com.ixlaria.mcs.protocols.css.renderer.css2.RuntimeCSS2StyleSheetRenderer;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.runtime.packagers.PackageBodyOutput;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.synergetics.cache.GenericCache;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the protocols, each of which writes pages in the markup of
 * some devices. The page's elements call the element hooks
 * ({@code writeOpenX}, {@code writeCloseX}, {@code writeX}), which write into
 * the page context's current output buffer; the layout is written by the pane
 * hooks when the canvas is closed. Every hook does nothing here: a protocol
 * writes what its markup has.
 */
public abstract class IxlariaProtocol implements RenderStyleSheets {

    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.protocols.IxlariaProtocol");

    /**
     * The context of the page this protocol writes.
     */
    protected MarinerPageContext context;

    /**
     * The writer of content that is written as given.
     */
    protected OutputBufferWriter directWriter;

    /**
     * The writer of content that the protocol encodes as its markup needs.
     */
    protected OutputBufferWriter encodingWriter;

    /**
     * How the page's elements are written as this protocol's elements.
     */
    protected ElementMapping elementMapping = new ElementMapping();

    private EmulatorRendererContext emulatorRendererContext;

    private static final CSSVersion CSS2 = new CSSVersion("css2");

    public MarinerPageContext getMarinerPageContext() {
        return context;
    }

    public void setMarinerPageContext(MarinerPageContext context) {
        this.context = context;
    }

    /**
     * Prepares the protocol to write a page; it is called once the page
     * context is set.
     */
    public void initialise() {
        directWriter = new OutputBufferWriter(new ProtocolWriter(this));
        encodingWriter = directWriter;
    }

    /**
     * Frees what the protocol holds for the page.
     */
    public void release() {
    }

    public OutputBufferWriter getDirectWriter() {
        return directWriter;
    }

    public OutputBufferWriter getEncodingWriter() {
        return encodingWriter;
    }

    public ElementMapping getElementMapping() {
        return elementMapping;
    }

    /**
     * The context the styles of this protocol's page render their values
     * with, made on first use.
     */
    public EmulatorRendererContext getEmulatorRendererContext() {
        if (emulatorRendererContext == null) {
            emulatorRendererContext =
                    new EmulatorRendererContext(context.getRequestContext());
        }
        return emulatorRendererContext;
    }

    /**
     * The factory of the buffers page content is written to.
     */
    public abstract OutputBufferFactory getOutputBufferFactory();

    /**
     * The MIME type of the pages, or null when the protocol sets none.
     */
    public String defaultMimeType() {
        return null;
    }

    /**
     * The name of the element that wraps an included page.
     */
    public String getInclusionTag() {
        return null;
    }

    public void openCanvasPage(CanvasAttributes attributes) throws IOException {
    }

    /**
     * Writes the page to the response.
     */
    public void closeCanvasPage(CanvasAttributes attributes)
            throws IOException, ProtocolException {
        writeCanvasContent(getResponseOutput(), attributes);
    }

    /**
     * The response as the output of a page.
     */
    private PackageBodyOutput getResponseOutput() throws ProtocolException {
        final Writer writer;
        try {
            writer = context.getEnvironmentContext().getResponseWriter();
        } catch (MarinerContextException e) {
            throw new ProtocolException(e);
        }
        return new PackageBodyOutput() {
            public Writer getWriter() {
                return writer;
            }
        };
    }

    /**
     * Writes the page body, the layout and its content, to the output.
     */
    protected void writeCanvasContent(PackageBodyOutput output,
                                      CanvasAttributes attributes)
            throws IOException, ProtocolException {
        writeLayout(context.getDeviceLayoutContext());
    }

    protected void writeMontageContent(PackageBodyOutput output,
                                       MontageAttributes attributes)
            throws IOException, ProtocolException {
    }

    public void openInclusionPage(CanvasAttributes attributes)
            throws IOException {
    }

    public void closeInclusionPage(CanvasAttributes attributes)
            throws IOException, ProtocolException {
    }

    public void openMontagePage(MontageAttributes attributes)
            throws IOException {
    }

    /**
     * Writes the montage page to the response.
     */
    public void closeMontagePage(MontageAttributes attributes)
            throws IOException, ProtocolException {
        writeMontageContent(getResponseOutput(), attributes);
    }

    /**
     * Writes the layout of the page: its formats from the root down, through
     * the layout hooks, each pane with the content aimed at it in its place.
     * A pane with no content is left out, and so is a grid with none; the
     * cells of a grid are written row by row, as many to a row as the grid
     * has columns. A dissecting pane is written like a pane, its content in
     * place; an iterator pane writes each piece of content aimed at it as
     * one of its elements. A form, fragment, segment or region writes its
     * children.
     */
    protected void writeLayout(DeviceLayoutContext deviceLayoutContext)
            throws IOException, ProtocolException {
        if (deviceLayoutContext != null
                && deviceLayoutContext.getDeviceLayout() != null) {
            writeFormat(deviceLayoutContext,
                    deviceLayoutContext.getDeviceLayout().getRootFormat());
        }
    }

    private void writeFormat(DeviceLayoutContext layoutContext, Format format)
            throws IOException {
        if (isEmpty(layoutContext, format)) {
            return;
        }
        FormatType type = format.getFormatType();
        if (type == FormatType.PANE) {
            PaneAttributes attributes =
                    setPaneAttributes(new PaneAttributes(), format);
            writeOpenPane(attributes);
            writePaneContents(layoutContext.getPaneBuffer(format));
            writeClosePane(attributes);
        } else if (type == FormatType.DISSECTING_PANE) {
            DissectingPaneAttributes attributes = new DissectingPaneAttributes();
            writeOpenDissectingPane(attributes);
            writePaneContents(layoutContext.getPaneBuffer(format));
            writeCloseDissectingPane(attributes);
        } else if (type == FormatType.ROW_ITERATOR_PANE) {
            RowIteratorPaneAttributes attributes = (RowIteratorPaneAttributes)
                    setPaneAttributes(new RowIteratorPaneAttributes(), format);
            writeOpenRowIteratorPane(attributes);
            for (Iterator i = layoutContext.getPaneBuffers(format).iterator();
                    i.hasNext();) {
                OutputBuffer buffer = (OutputBuffer) i.next();
                if (!buffer.isEmpty()) {
                    writeOpenRowIteratorPaneElement(attributes);
                    writeRowIteratorPaneElementContents(buffer);
                    writeCloseRowIteratorPaneElement(attributes);
                }
            }
            writeCloseRowIteratorPane(attributes);
        } else if (type == FormatType.COLUMN_ITERATOR_PANE) {
            ColumnIteratorPaneAttributes attributes = (ColumnIteratorPaneAttributes)
                    setPaneAttributes(new ColumnIteratorPaneAttributes(), format);
            writeOpenColumnIteratorPane(attributes);
            for (Iterator i = layoutContext.getPaneBuffers(format).iterator();
                    i.hasNext();) {
                OutputBuffer buffer = (OutputBuffer) i.next();
                if (!buffer.isEmpty()) {
                    writeOpenColumnIteratorPaneElement(attributes);
                    writeColumnIteratorPaneElementContents(buffer);
                    writeCloseColumnIteratorPaneElement(attributes);
                }
            }
            writeCloseColumnIteratorPane(attributes);
        } else if (type == FormatType.FORM || type == FormatType.FRAGMENT
                || type == FormatType.SEGMENT || type == FormatType.REGION) {
            for (int i = 0; i < format.getNumChildren(); i++) {
                writeFormat(layoutContext, format.getChildAt(i));
            }
        } else if (type == FormatType.GRID) {
            int columns = 0;
            Enumeration infos = format.getSubComponentInfo();
            while (infos != null && infos.hasMoreElements()) {
                if ("Grid.Column".equals(((Format.SubComponentInfo)
                        infos.nextElement()).getType())) {
                    columns++;
                }
            }
            int children = format.getNumChildren();
            columns = columns == 0 ? children : columns;
            GridAttributes grid = new GridAttributes();
            writeOpenGrid(grid);
            for (int row = 0; row * columns < children; row++) {
                GridRowAttributes gridRow = new GridRowAttributes();
                writeOpenGridRow(gridRow);
                for (int column = 0; column < columns; column++) {
                    GridChildAttributes child = new GridChildAttributes();
                    writeOpenGridChild(child);
                    writeFormat(layoutContext,
                            format.getChildAt(row * columns + column));
                    writeCloseGridChild(child);
                }
                writeCloseGridRow(gridRow);
            }
            writeCloseGrid(grid);
        }
    }

    /**
     * Sets the background, border and spacing of a pane from its format.
     *
     * @return the attributes.
     */
    private static PaneAttributes setPaneAttributes(PaneAttributes attributes,
                                                    Format format) {
        attributes.setBackgroundColour(
                (String) format.getAttribute("BackgroundColour"));
        attributes.setBorderWidth((String) format.getAttribute("BorderWidth"));
        attributes.setCellPadding((String) format.getAttribute("CellPadding"));
        attributes.setCellSpacing((String) format.getAttribute("CellSpacing"));
        return attributes;
    }

    /**
     * Whether a format has no pane with content in it.
     */
    private static boolean isEmpty(DeviceLayoutContext layoutContext,
                                   Format format) {
        if (format == null) {
            return true;
        }
        List buffers = layoutContext.getPaneBuffers(format);
        for (int i = 0; i < buffers.size(); i++) {
            if (!((OutputBuffer) buffers.get(i)).isEmpty()) {
                return false;
            }
        }
        for (int i = 0; i < format.getNumChildren(); i++) {
            if (!isEmpty(layoutContext, format.getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The text that stands for a link where links cannot be followed, or
     * null when the link has none (a plain URL has none).
     */
    protected String getTextFallbackFromLink(String href) {
        return null;
    }

    /**
     * The text of an object that stands for text, such as an alt text.
     */
    protected String getTextFromObject(Object object, int encoding) {
        return context.getTextFromObject(object, encoding);
    }

    /**
     * Writes an alt text where its element cannot be written, as text of the
     * current buffer.
     */
    protected void renderAltText(String altText, IxlariaAttribute attributes) {
        try {
            context.getCurrentOutputBuffer().getWriter().write(altText);
        } catch (IOException e) {
            logger.error(36, e);
        }
    }

    public void writeOpenStyle(OutputBuffer out, StyleAttributes attributes) {
    }

    public void writeCloseStyle(OutputBuffer out, StyleAttributes attributes) {
    }

    /**
     * Writes a link to a resource of the page, such as a style sheet.
     */
    public void writeLink(OutputBuffer out, LinkAttributes attributes,
                          PageURLType type) {
    }

// Style sheets.

    /**
     * The renderer of the style sheets of this protocol's pages.
     */
    public StyleSheetRenderer getStyleSheetRenderer() {
        return RuntimeCSS2StyleSheetRenderer.getSingleton();
    }

    /**
     * The version of CSS that this protocol's style sheets are written in.
     */
    public CSSVersion getCSSVersion() {
        return CSS2;
    }

    /**
     * Whether menus are written as div elements.
     */
    public boolean usesDivForMenus() {
        return false;
    }

    /**
     * The style sheet that this protocol gives every page, or null.
     */
    public DeviceTheme getProtocolStyleSheet() {
        return null;
    }

    /**
     * Whether the page is included in another page.
     */
    public boolean isInclusion() {
        return false;
    }

    /**
     * The style class of the included page, as written in style sheets, or
     * null.
     */
    public String getEncodedInclusionStyleClass() {
        return null;
    }

    /**
     * The id of the included page, or null.
     */
    public String getInclusionStyleID() {
        return null;
    }

    /**
     * Writes the style sheet of the page's device theme, if it has one, into
     * the page's head: a link to the theme's own style sheet URL, when it has
     * one; else a link to the style sheet generated for it, when the style
     * sheet configuration prefers external style sheets and supports them;
     * else the style sheet itself.
     */
    protected void writeCss(OutputBuffer head) throws IOException {
        DeviceTheme theme = context.getDeviceTheme();
        if (theme == null) {
            return;
        }
        StyleSheetConfiguration configuration =
                context.getIxlariaBean().getStyleSheetConfiguration();
        CssCandidate candidate;
        if (theme.hasExternalStyleSheetURL()) {
            candidate = new URLLinkCssCandidate(
                    theme.getExternalStyleSheetURL());
        } else if (configuration.getSupportsExternal()
                && configuration.getPreferredLocation()
                == StyleSheetConfiguration.EXTERNAL) {
            candidate = new DeviceThemeLinkCssCandidate(this);
        } else {
            candidate = new DeviceThemeInlineCssCandidate(this);
        }
        candidate.writeCss(this, head);
    }

    /**
     * Writes a device theme as a style sheet, each of its selectors inside
     * the parent selectors when these are given. The rendering is kept in the
     * cache by the theme and the parent selectors, which make the output.
     */
    public void renderAndCacheDeviceTheme(DeviceTheme theme,
                                          IxlariaProtocol protocol,
                                          GenericCache cache, Writer writer,
                                          SimpleSelectorSequence parentSelectors)
            throws IOException {
        Object key = Arrays.asList(new Object[] {theme, parentSelectors});
        String css = (String) cache.get(key);
        if (css == null) {
            StringWriter rendering = new StringWriter();
            StyleSheetRenderer renderer = protocol.getStyleSheetRenderer();
            RuntimeRendererContext rendererContext = new RuntimeRendererContext(
                    protocol.getMarinerPageContext().getRequestContext(),
                    rendering, renderer, protocol.getCSSVersion());
            rendererContext.setInlineCSS(parentSelectors);
            renderer.renderDeviceTheme(theme, rendererContext);
            css = rendering.toString();
            cache.put(key, css);
        }
        writer.write(css);
    }

// Layout hooks.

    public void writeOpenPane(PaneAttributes attributes)
            throws IOException {
    }

    public void writeClosePane(PaneAttributes attributes)
            throws IOException {
    }

    public void writeOpenGrid(GridAttributes attributes)
            throws IOException {
    }

    public void writeCloseGrid(GridAttributes attributes)
            throws IOException {
    }

    public void writeOpenGridRow(GridRowAttributes attributes)
            throws IOException {
    }

    public void writeCloseGridRow(GridRowAttributes attributes)
            throws IOException {
    }

    public void writeOpenGridChild(GridChildAttributes attributes)
            throws IOException {
    }

    public void writeCloseGridChild(GridChildAttributes attributes)
            throws IOException {
    }

    public void writeOpenColumnIteratorPane(ColumnIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeCloseColumnIteratorPane(ColumnIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeOpenColumnIteratorPaneElement(ColumnIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeCloseColumnIteratorPaneElement(ColumnIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeOpenRowIteratorPane(RowIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeCloseRowIteratorPane(RowIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeOpenRowIteratorPaneElement(RowIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeCloseRowIteratorPaneElement(RowIteratorPaneAttributes attributes)
            throws IOException {
    }

    public void writeOpenDissectingPane(DissectingPaneAttributes attributes)
            throws IOException {
    }

    public void writeCloseDissectingPane(DissectingPaneAttributes attributes)
            throws IOException {
    }

    public void writePaneContents(OutputBuffer buffer)
            throws IOException {
    }

    public void writeColumnIteratorPaneElementContents(OutputBuffer buffer)
            throws IOException {
    }

    public void writeRowIteratorPaneElementContents(OutputBuffer buffer)
            throws IOException {
    }

// Element hooks.

    public void writeOpenAddress(AddressAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseAddress(AddressAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenAnchor(AnchorAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseAnchor(AnchorAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenBig(BigAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseBig(BigAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenBlockQuote(BlockQuoteAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseBlockQuote(BlockQuoteAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenBold(BoldAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseBold(BoldAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenCode(CodeAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseCode(CodeAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenDefinitionData(DefinitionDataAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseDefinitionData(DefinitionDataAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenDefinitionList(DefinitionListAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseDefinitionList(DefinitionListAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenDefinitionTerm(DefinitionTermAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseDefinitionTerm(DefinitionTermAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenDiv(DivAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseDiv(DivAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenEmphasis(EmphasisAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseEmphasis(EmphasisAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenHeading1(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseHeading1(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenHeading2(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseHeading2(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenHeading3(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseHeading3(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenHeading4(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseHeading4(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenHeading5(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseHeading5(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenHeading6(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseHeading6(HeadingAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenItalic(ItalicAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseItalic(ItalicAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenKeyboard(KeyboardAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseKeyboard(KeyboardAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenListItem(ListItemAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseListItem(ListItemAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenMenu(MenuAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseMenu(MenuAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenMonospaceFont(MonospaceFontAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseMonospaceFont(MonospaceFontAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenNoScript(NoScriptAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseNoScript(NoScriptAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenOrderedList(OrderedListAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseOrderedList(OrderedListAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenParagraph(ParagraphAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseParagraph(ParagraphAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenPhoneNumber(PhoneNumberAttributes attributes)
            throws ProtocolException {
    }

    public void writeClosePhoneNumber(PhoneNumberAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenPre(PreAttributes attributes)
            throws ProtocolException {
    }

    public void writeClosePre(PreAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenSample(SampleAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseSample(SampleAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenScript(ScriptAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseScript(ScriptAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenSmall(SmallAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseSmall(SmallAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenSpan(SpanAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseSpan(SpanAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenStrong(StrongAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseStrong(StrongAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTable(TableAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTable(TableAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTableBody(TableBodyAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTableBody(TableBodyAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTableDataCell(TableCellAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTableDataCell(TableCellAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTableFooter(TableFooterAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTableFooter(TableFooterAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTableHeader(TableHeaderAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTableHeader(TableHeaderAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTableHeaderCell(TableCellAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTableHeaderCell(TableCellAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenTableRow(TableRowAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseTableRow(TableRowAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenUnderline(UnderlineAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseUnderline(UnderlineAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenUnorderedList(UnorderedListAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseUnorderedList(UnorderedListAttributes attributes)
            throws ProtocolException {
    }

    public void writeHorizontalRule(HorizontalRuleAttributes attributes)
            throws ProtocolException {
    }

    public void writeLineBreak(LineBreakAttributes attributes)
            throws ProtocolException {
    }

    public void writeImage(ImageAttributes attributes)
            throws ProtocolException {
    }

    /**
     * Writes meta data of the page into the page's head.
     */
    public void writeMeta(MetaAttributes attributes)
            throws ProtocolException {
    }

    public void writeMMFlash(MMFlashAttributes attributes)
            throws ProtocolException {
    }

    public void writeQuickTime(QuickTimeAttributes attributes)
            throws ProtocolException {
    }

    public void writeRealAudio(RealMediaAttributes attributes)
            throws ProtocolException {
    }

    public void writeRealVideo(RealMediaAttributes attributes)
            throws ProtocolException {
    }

    /**
     * Writes a server side include directive, which the web server carries
     * out before the page reaches the device.
     */
    public void writeSSIConfig(SSIConfigAttributes attributes)
            throws ProtocolException {
    }

    public void writeSSIInclude(SSIIncludeAttributes attributes)
            throws ProtocolException {
    }

    public void writeWindowsAudio(WindowsMediaAttributes attributes)
            throws ProtocolException {
    }

    public void writeWindowsVideo(WindowsMediaAttributes attributes)
            throws ProtocolException {
    }

// Form hooks.

    public void writeOpenForm(FormAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseForm(FormAttributes attributes)
            throws ProtocolException {
    }

    /**
     * Writes an input field of a form, with its caption.
     */
    public void writeFormField(FormFieldAttributes attributes)
            throws ProtocolException {
    }

    public void writeOpenSelect(FormFieldAttributes attributes)
            throws ProtocolException {
    }

    public void writeCloseSelect(FormFieldAttributes attributes)
            throws ProtocolException {
    }

    public void writeOption(FormFieldAttributes attributes)
            throws ProtocolException {
    }
}
