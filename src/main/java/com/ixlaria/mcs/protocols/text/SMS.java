package com.ixlaria.mcs.protocols.text;

import com.ixlaria.mcs.context.MarinerContextException;
import com.ixlaria.mcs.protocols.AddressAttributes;
import com.ixlaria.mcs.protocols.AnchorAttributes;
import com.ixlaria.mcs.protocols.BlockQuoteAttributes;
import com.ixlaria.mcs.protocols.CanvasAttributes;
import com.ixlaria.mcs.protocols.ColumnIteratorPaneAttributes;
import com.ixlaria.mcs.protocols.DefinitionDataAttributes;
import com.ixlaria.mcs.protocols.DefinitionListAttributes;
import com.ixlaria.mcs.protocols.DefinitionTermAttributes;
import com.ixlaria.mcs.protocols.DivAttributes;
import com.ixlaria.mcs.protocols.GenericMediaAttributes;
import com.ixlaria.mcs.protocols.GridAttributes;
import com.ixlaria.mcs.protocols.GridChildAttributes;
import com.ixlaria.mcs.protocols.GridRowAttributes;
import com.ixlaria.mcs.protocols.HeadingAttributes;
import com.ixlaria.mcs.protocols.HorizontalRuleAttributes;
import com.ixlaria.mcs.protocols.ImageAttributes;
import com.ixlaria.mcs.protocols.LineBreakAttributes;
import com.ixlaria.mcs.protocols.ListItemAttributes;
import com.ixlaria.mcs.protocols.MMFlashAttributes;
import com.ixlaria.mcs.protocols.MontageAttributes;
import com.ixlaria.mcs.protocols.NoScriptAttributes;
import com.ixlaria.mcs.protocols.OrderedListAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.OutputBufferFactory;
import com.ixlaria.mcs.protocols.OutputBufferWriter;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.ParagraphAttributes;
import com.ixlaria.mcs.protocols.PhoneNumberAttributes;
import com.ixlaria.mcs.protocols.PreAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.protocols.ProtocolWriter;
import com.ixlaria.mcs.protocols.QuickTimeAttributes;
import com.ixlaria.mcs.protocols.RealMediaAttributes;
import com.ixlaria.mcs.protocols.RowIteratorPaneAttributes;
import com.ixlaria.mcs.protocols.ScriptAttributes;
import com.ixlaria.mcs.protocols.StyleAttributes;
import com.ixlaria.mcs.protocols.TableAttributes;
import com.ixlaria.mcs.protocols.TableCellAttributes;
import com.ixlaria.mcs.protocols.TableRowAttributes;
import com.ixlaria.mcs.protocols.UnorderedListAttributes;
import com.ixlaria.mcs.protocols.IxlariaAttribute;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.WindowsMediaAttributes;
import com.ixlaria.mcs.runtime.packagers.PackageBodyOutput;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.Writer;

/**
 * The SMS protocol.
 *
 */
public class SMS extends IxlariaProtocol {

    private static String mark = "(c) Sample Company 2002. " +
            "All Rights Reserved.";

    /**
     * The SMS protocol's logger.
     */
    private static LogDispatcher logger = 
        new LogDispatcher("com.ixlaria.mcs.protocols.text.SMS");

    /**
     * Flag that can be used to enable diagnostics on the text output
     */
    public static boolean debug = false;

    /**
     * One factory is shared by all SMS instances; the buffers themselves come from a pool reached
     * through the page context.
     */
    private static TextOutputBufferFactory bufferFactory =
            TextOutputBufferFactory.getSingleton();

    /**
     * A Stack of ListItemIdGenerator objects.  When the document starts a new
     * list an ordered or unordered list item id generator is pushed onto this
     * stack.  The object at the the top of the stack can then be used to
     * generate the identifier for list items.  When the list ends, the
     * ListItemIdGenerator object is popped off again.
     */
    private ListItemIdGeneratorStack listItemIdGeneratorStack;

    /**
     * The writer to use for output.  It is only obtained when required and
     * is initialised in the getOutputWriter() method.
     */
    private LogicalWhitespaceWriter outputWriter;

    /**
     * The writer that is obtained from the response.
     */
    private Writer writer = null;
    
    /**
     * Get the writer that is to be used for the output of this protocol.
     *
     * @return  the writer to use
     */
    private LogicalWhitespaceWriter getOutputWriter() {

        // Obtain the writer on first access - this is not done earlier as the
        // responseWriter may not yet have been set.
        if (writer == null) {
            // Fetched lazily and only if writeCanvasContent has not already supplied a writer. A
            // context failure surfaces as an unchecked IllegalStateException.
            try {
                writer = context.getEnvironmentContext().getResponseWriter();
            } catch (MarinerContextException e) {
                throw new IllegalStateException(
                    "Could not get the response writer: " + e);
            }
        }

        // Created once, it keeps wrapping whichever writer was set at the first call.
        // writeCanvasContent must therefore assign writer before any pane or grid output asks for
        // it.
        if (outputWriter == null) {
            outputWriter = new LogicalWhitespaceWriter(writer);
        }
        return outputWriter;
    }

    /**
     * Assumes every buffer pushed on the context is a TextOutputBuffer. A buffer from another
     * factory causes a ClassCastException.
     */
    private TextOutputBuffer getCurrentBuffer() {
        return (TextOutputBuffer) context.getCurrentOutputBuffer();
    }

    // javadoc inherited
    public void initialise() {
        // Each protocol instance gets its own list stack. The direct and encoding writers are the
        // same object, so text is not re-encoded.
        listItemIdGeneratorStack = new ListItemIdGeneratorStack();
        directWriter = new OutputBufferWriter(new ProtocolWriter(this));
        encodingWriter = directWriter;
    }

    // javadoc inherited
    public void release() {
        // Nothing to do
    }

    // javadoc inherited
    public OutputBufferFactory getOutputBufferFactory() {
        return bufferFactory;
    }

    // javadoc inherited
    public String getInclusionTag() {
        // Inclusion is not supported by SMS, matching openInclusionPage.
        throw new IllegalStateException("should never be called");
    }

    public void openCanvasPage(CanvasAttributes attributes) 
            throws IOException {
        // Nothing to do
    }

    protected void writeCanvasContent(PackageBodyOutput output,
            CanvasAttributes attr)
            throws IOException, ProtocolException {
        // Setting writer before writeLayout means later pane output goes to the package body
        // instead of the response writer.
        this.writer = output.getWriter();
        this.writeLayout(context.getDeviceLayoutContext());
    }

    protected void writeMontageContent(PackageBodyOutput output,
                                       MontageAttributes attr)
            throws IOException, ProtocolException {
        throw new UnsupportedOperationException(
            "SMS does not support montage");
    }

    public void openInclusionPage(CanvasAttributes attributes)
            throws IOException {
        throw new UnsupportedOperationException(
            "SMS does not support inclusion");
    }

    public void closeInclusionPage(CanvasAttributes attributes)
            throws IOException, ProtocolException {
        throw new UnsupportedOperationException(
            "SMS does not support inclusion");
    }

    public void openMontagePage(MontageAttributes attributes)
            throws IOException  {
        throw new UnsupportedOperationException(
            "SMS does not support montage");
    }

    /**
     * Containers such as panes, grids, rows and tables separate content with line breaks. Children
     * and cells use spaces, so one row stays on one line.
     */
    public void writeOpenPane(PaneAttributes paneAttributes)
            throws IOException {
        getOutputWriter().writeLine();
    }

    public void writeClosePane(PaneAttributes paneAttributes)
            throws IOException {
        getOutputWriter().writeLine();
    }

    public void writePaneContents(OutputBuffer paneBuffer)
            throws IOException {
        writeToPage(paneBuffer);
    }

    public void writeOpenGrid(GridAttributes gridAttributes) throws IOException
    {
        getOutputWriter().writeLine();
    }
    
    public void writeCloseGrid(GridAttributes gridAttributes) throws IOException
   {
        getOutputWriter().writeLine();
    }
    
    public void writeOpenGridRow(GridRowAttributes gridRowAttributes) throws IOException 
    {
        getOutputWriter().writeLine();
    }
    
    public void writeCloseGridRow(GridRowAttributes gridRowAttributes) throws IOException    
    {
        getOutputWriter().writeLine();
    }
    
    /**
     * A space rather than a line keeps grid children of one row together.
     */
    public void writeOpenGridChild(GridChildAttributes gridChildAttributes) throws IOException 
                                        
    {
        getOutputWriter().writeSpace();
    }
    
    public void writeCloseGridChild(GridChildAttributes gridChildAttributes) throws IOException 
                                                                            
    {
        getOutputWriter().writeSpace();
    }
    /**
     * Called when a column iterator pane is opened.
     *
     * @param attributes The attributes of the column iterator pane.
     * @throws java.io.IOException
     */
    public void writeOpenColumnIteratorPane(
            ColumnIteratorPaneAttributes attributes)
            throws IOException {
        getOutputWriter().writeLine();
    }

    /**
     * Called when a column iterator pane is closed.
     *
     * @param attributes The attributes of the column iterator pane.
     * @throws java.io.IOException
     */
    public void writeCloseColumnIteratorPane(
            ColumnIteratorPaneAttributes attributes)
            throws IOException {
        getOutputWriter().writeLine();
    }

    /**
     * Called when a column iterator pane element is opened.
     *
     * @param attributes The attributes of the column iterator pane.
     * @throws java.io.IOException
     */
    public void writeOpenColumnIteratorPaneElement(
            ColumnIteratorPaneAttributes attributes)
            throws IOException {
        getOutputWriter().writeSpace();
    }

    /**
     * Called when a column iterator pane element is closed.
     *
     * @param attributes The attributes of the column iterator pane.
     * @throws java.io.IOException
     */
    public void writeCloseColumnIteratorPaneElement(
            ColumnIteratorPaneAttributes attributes)
            throws IOException {
        getOutputWriter().writeSpace();
    }

    /**
     * Called to write the alternate content of a column iterator pane element.
     *
     * @param elementBuffer The buffer containing the alternate content.
     * @throws java.io.IOException
     */
    public void writeColumnIteratorPaneElementContents(
            OutputBuffer elementBuffer)
            throws IOException {
        writeToPage(elementBuffer);
    }

    /**
     * Called when a row iterator pane is opened.
     *
     * @param attributes The attributes of the row iterator pane.
     * @throws java.io.IOException
     */
    public void writeOpenRowIteratorPane(RowIteratorPaneAttributes attributes)
            throws IOException {
    }

    /**
     * Called when a row iterator pane is closed.
     *
     * @param attributes The attributes of the row iterator pane.
     * @throws java.io.IOException
     */
    public void writeCloseRowIteratorPane(RowIteratorPaneAttributes attributes)
            throws IOException {
    }

    /**
     * Called when a row iterator pane element is opened.
     *
     * @param attributes The attributes of the row iterator pane.
     * @throws java.io.IOException
     */
    public void writeOpenRowIteratorPaneElement(
            RowIteratorPaneAttributes attributes)
            throws IOException {
        getOutputWriter().writeLine();
    }

    /**
     * Called when a row iterator pane element is closed.
     *
     * @param attributes The attributes of the row iterator pane.
     * @throws java.io.IOException
     */
    public void writeCloseRowIteratorPaneElement(
            RowIteratorPaneAttributes attributes)
            throws IOException {
        getOutputWriter().writeLine();
    }

    /**
     * Called to write the alternate content of a row iterator pane element.
     *
     * @param elementBuffer The buffer containing the alternate content.
     * @throws java.io.IOException
     */
    public void writeRowIteratorPaneElementContents(
            OutputBuffer elementBuffer)
            throws IOException {
        writeToPage(elementBuffer);
    }

    /**
     * Write a block of text from the given OutputBuffer to the page.
     *
     * @param outputBuffer The OutputBuffer whose content should be written out.
     * @throws java.io.IOException
     */
    private void writeToPage(OutputBuffer outputBuffer)
            throws IOException {

        // Pane and iterator buffers must come from this protocol's TextOutputBufferFactory, or the
        // cast fails.
        ReusableStringBuffer buffer =
                ((TextOutputBuffer) outputBuffer).getBuffer();

        // The << and >> markers go into the real output, so debug is only for diagnostics.
        if (debug)
            getOutputWriter().write("<<");

        // Writes only the first length() characters, because the backing array of a reusable
        // buffer can be longer than its content. A null or empty array writes nothing.
        if (buffer.getChars() != null && buffer.getChars().length > 0) {
            getOutputWriter().write(buffer.getChars(), 0, buffer.length());
        }
        
        if (debug)
            getOutputWriter().write(">>");
    }

    public void writeOpenAddress(AddressAttributes attrs) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseAddress(AddressAttributes attrs) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    /**
     * The link text has already been written. A non-null fallback is appended after a space in
     * parentheses. IOException is logged, not rethrown, so output may be left partial.
     */
    public void writeCloseAnchor(AnchorAttributes attrs) {
        String fallbackText = getTextFallbackFromLink(attrs.getHref());

        if (fallbackText != null) {
            getCurrentBuffer().getLogicalWriter().writeSpace();

            Writer normaliseWriter = getCurrentBuffer().getWriter();
            try {
                normaliseWriter.write("(");
                normaliseWriter.write(fallbackText);
                normaliseWriter.write(")");
            } catch (IOException e) {
                logger.error(36, e);
            }
        }
    }

    /**
     * The full number is always appended in parentheses after the link content. Write failures are
     * only logged.
     */
    public void writeClosePhoneNumber(PhoneNumberAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeSpace();
        Writer normaliseWriter = getCurrentBuffer().getWriter();
        try {
            normaliseWriter.write("(");
            normaliseWriter.write(
                    getTextFromObject(attributes.getFullNumber(), 1));
            normaliseWriter.write(")");
        } catch (IOException e) {
            logger.error(36, e);
        }
    }

    public void writeOpenBlockQuote(BlockQuoteAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseBlockQuote(BlockQuoteAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenDefinitionList(DefinitionListAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseDefinitionList(DefinitionListAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenDefinitionTerm(DefinitionTermAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseDefinitionTerm(DefinitionTermAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenDefinitionData(DefinitionDataAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseDefinitionData(DefinitionDataAttributes attr) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }
    
    public void writeOpenDiv(DivAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseDiv(DivAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenHeading1(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseHeading1(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenHeading2(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseHeading2(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenHeading3(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseHeading3(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenHeading4(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseHeading4(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenHeading5(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseHeading5(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenHeading6(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseHeading6(HeadingAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    /**
     * Writes the id from the innermost open list and then a space, giving "1 text" or "* text".
     * The line break comes from writeCloseListItem.
     */
    public void writeOpenListItem(ListItemAttributes listItemAttributes) {
        QuietLogicalWhitespaceWriter logicalWriter =
                getCurrentBuffer().getLogicalWriter();
        
        ListItemIdGenerator listItemIdGenerator =
                listItemIdGeneratorStack.peek();
        listItemIdGenerator.addNextListItemId(logicalWriter);
        logicalWriter.writeSpace();
    }

    public void writeCloseListItem(ListItemAttributes listItemAttributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }


    /**
     * Script and noscript content is gathered into a throwaway buffer and never reaches the
     * output.
     */
    public void writeOpenNoScript(NoScriptAttributes noScriptAttributes) {
        ignoreStart();
    }

    public void writeCloseNoScript(NoScriptAttributes noScriptAttributes) {
        ignoreEnd();
    }

    /**
     * Push happens on open and pop on close, so after a nested list ends the outer list resumes
     * its own count. Example: 1, 2, nested 1, 2, then 3.
     */
    public void writeOpenOrderedList(OrderedListAttributes listAttributes) {
        listItemIdGeneratorStack.push(new ListItemIdGeneratorOrdered());
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseOrderedList(OrderedListAttributes listAttributes) {
        listItemIdGeneratorStack.pop();
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenUnorderedList(UnorderedListAttributes listAttributes)
        {
        listItemIdGeneratorStack.push(new ListItemIdGeneratorUnordered());
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseUnorderedList(UnorderedListAttributes listAttributes)
            {
        listItemIdGeneratorStack.pop();
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenParagraph(ParagraphAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseParagraph(ParagraphAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    /**
     * The preformatted buffer collects the pre content separately. Line breaks are added only when
     * it is copied out on close.
     */
    public void writeOpenPre(PreAttributes preAttributes) {
        TextOutputBuffer outputBuffer =
                (TextOutputBuffer)bufferFactory.allocateOutputBuffer(context);
        outputBuffer.setPreformatted(true);
        context.pushOutputBuffer(outputBuffer);
        // defer adding line breaks until the pre is closed
    }

    /**
     * Order matters: the pre buffer must be popped first so getCurrentBuffer returns the enclosing
     * buffer. It is released only after its content has been copied, because release hands it back
     * to a shared pool.
     */
    public void writeClosePre(PreAttributes preAttributes) {
        TextOutputBuffer outputBuffer = getCurrentBuffer();
        context.popOutputBuffer(outputBuffer);
        ReusableStringBuffer content = outputBuffer.getBuffer();
        // write directly into the enclosing buffer
        QuietLogicalWhitespaceWriter logicalWriter =
                getCurrentBuffer().getLogicalWriter();
        // pad with whitespace before the content
        logicalWriter.writeLine();
        
        logicalWriter.writeTrimmed(
                content.getChars(), 0, content.length());

        // pad with whitespace
        logicalWriter.writeLine();
        bufferFactory.releaseOutputBuffer(context, outputBuffer);
    }

    public void writeOpenScript(ScriptAttributes attrs) {
        ignoreStart();
    }

    public void writeCloseScript(ScriptAttributes attrs) {
        ignoreEnd();
    }

    /**
     * Style content has no text form in SMS.
     */
    public void writeOpenStyle(OutputBuffer out, StyleAttributes attrs) {
        // Do Nothing.
    }
    
    public void writeCloseStyle(OutputBuffer out, StyleAttributes attrs) {
        // Do Nothing.
    }
    
    public void writeOpenTable(TableAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseTable(TableAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeOpenTableDataCell(TableCellAttributes cellAttributes) {
        getCurrentBuffer().getLogicalWriter().writeSpace();
    }

    public void writeCloseTableDataCell(TableCellAttributes cellAttributes) {
        getCurrentBuffer().getLogicalWriter().writeSpace();
    }

    public void writeOpenTableHeaderCell(TableCellAttributes cellAttributes) {
        getCurrentBuffer().getLogicalWriter().writeSpace();
    }

    public void writeCloseTableHeaderCell(TableCellAttributes cellAttributes)
        {
        getCurrentBuffer().getLogicalWriter().writeSpace();
    }

    public void writeOpenTableRow(TableRowAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    public void writeCloseTableRow(TableRowAttributes attributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }


    /**
     * The rule gets a line break after it but none before, so it follows preceding text on the
     * same line unless that text ended one.
     */
    public void writeHorizontalRule(HorizontalRuleAttributes horizontalRuleAttributes) {
        QuietLogicalWhitespaceWriter logicalWriter =
                getCurrentBuffer().getLogicalWriter();
        logicalWriter.write("---");
        logicalWriter.writeLine();
    }

    public void writeLineBreak(LineBreakAttributes lineBreakAttributes) {
        getCurrentBuffer().getLogicalWriter().writeLine();
    }

    /**
     * Image alt text is resolved through the context, while writeAltText uses the attribute text
     * as given. An empty result writes nothing.
     */
    public void writeImage(ImageAttributes image) {
        String altText =
                context.getTextFromObject(image.getAltText(), 1);
        if ((altText != null) && (!altText.equals(""))) {
            getCurrentBuffer().getLogicalWriter().write(altText);
        }
    }

    /**
     * Write the alt text of the supplied object if one is defined.
     *
     * @param attributes of a media element.
     */
    private void writeAltText(GenericMediaAttributes attributes) {
        String altText = attributes.getAltText();
        if ((altText != null) && (!altText.equals(""))) {
            getCurrentBuffer().getLogicalWriter().write(altText);
        }
    }

    public void writeMMFlash(MMFlashAttributes mmFlashElement) {
        writeAltText(mmFlashElement);
    }

    public void writeQuickTime(QuickTimeAttributes quickTimeElement) {
        writeAltText(quickTimeElement);
    }

    public void writeRealAudio(RealMediaAttributes realAudioElement) {
        writeAltText(realAudioElement);
    }

    public void writeRealVideo(RealMediaAttributes realVideoElement) {
        writeAltText(realVideoElement);
    }

    public void writeWindowsAudio(WindowsMediaAttributes windowsAudioElement) {
        writeAltText(windowsAudioElement);
    }

    public void writeWindowsVideo(WindowsMediaAttributes windowsVideoElement) {
        writeAltText(windowsVideoElement);
    }

    /**
     * Goes through the buffer's Writer rather than the logical writer. Write failures are only
     * logged.
     */
    protected void renderAltText(String altText,
            IxlariaAttribute attributes) {
        try {
            getCurrentBuffer().getWriter().write(altText);
        } catch (IOException e) {
            logger.error(36, e);
        }
    }

    /**
     * ignoreStart/End() are a pair of methods that can be used to write a
     * start and end of a section that should be ignored.  ignoreStart()
     * pushes a fresh output buffer that collects the ignored content and
     * ignoreEnd() pops and releases it, discarding that content.
     * ignoreStart() should be called on the opening of a an element that is to
     * be ignored and ignoreEnd() should be called on the closing of that
     * element.
     */
    private void ignoreStart() {
        // Each ignoreStart must be matched by exactly one ignoreEnd. ignoreEnd pops whatever
        // buffer is current, so an unbalanced push in between would discard the wrong buffer.
        // Nested ignored sections work because each has its own buffer.
        context.pushOutputBuffer(bufferFactory.allocateOutputBuffer(context));
    }

    /**
     * Popping and releasing discards everything written since the matching ignoreStart.
     */
    private void ignoreEnd() {
        TextOutputBuffer currentBuffer = getCurrentBuffer();
        context.popOutputBuffer(currentBuffer);
        bufferFactory.releaseOutputBuffer(context, currentBuffer);
    }
}
