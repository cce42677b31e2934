package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.dom.Node;
import com.ixlaria.mcs.dom.Text;
import com.ixlaria.mcs.protocols.css.emulator.styles.Style;
import com.ixlaria.mcs.runtime.packagers.PackageBodyOutput;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The base of the protocols whose markup is a tree of elements. The page is
 * built in DOMOutputBuffers: the canvas buffer, opened with the canvas page,
 * receives the layout, then the protocol wraps it in the page's document,
 * passes that through its optimizing transformer and writes it out, encoding
 * text and attribute values through the quote table.
 */
public abstract class DOMProtocol extends IxlariaProtocol {

    /**
     * Makes and frees the DOMOutputBuffers of the page.
     */
    private static final OutputBufferFactory bufferFactory =
        new OutputBufferFactory() {
            public OutputBuffer allocateOutputBuffer(MarinerPageContext context) {
                return new DOMOutputBuffer();
            }

            public void releaseOutputBuffer(MarinerPageContext context,
                                            OutputBuffer buffer) {
                buffer.release();
            }
        };

    /**
     * The text each character is written as, where it is not null, in text
     * and attribute values.
     */
    protected String[] quoteTable = new String[128];

    protected boolean supportsAccessKeyAttribute = true;

    protected boolean supportsTitleOnInput = true;

    protected boolean supportsTitleOnOption = true;

    protected boolean supportsJavaScript;

    protected boolean supportsScripts;

    protected boolean supportsEvents;

    /**
     * Rewrites the page's document before it is written, or null.
     */
    protected DOMTransformer optimizingTransformer;

    /**
     * The buffer the layout of the page is written into.
     */
    private DOMOutputBuffer canvasBuffer;

    public DOMProtocol() {
        quoteTable['&'] = "&amp;";
        quoteTable['<'] = "&lt;";
        quoteTable['>'] = "&gt;";
    }

    public OutputBufferFactory getOutputBufferFactory() {
        return bufferFactory;
    }

    public DOMOutputBuffer allocateOutputBuffer() {
        return new DOMOutputBuffer();
    }

    /**
     * The buffer content is written to now.
     */
    protected DOMOutputBuffer getCurrentBuffer() {
        return (DOMOutputBuffer) context.getCurrentOutputBuffer();
    }

    /**
     * The style of an element from the page's theme, or null when there is
     * none. Themes are not applied yet, so there is none.
     */
    protected Style getStyle(IxlariaAttribute attributes) {
        return null;
    }

    protected Style getStyle(IxlariaAttribute attributes, String pseudoElement) {
        return null;
    }

    protected Style getStyle(String element, String styleClass,
                             String pseudoClass, String pseudoElement) {
        return null;
    }

    public void openCanvasPage(CanvasAttributes attributes) throws IOException {
        canvasBuffer = allocateOutputBuffer();
        context.pushOutputBuffer(canvasBuffer);
    }

    protected void writeCanvasContent(PackageBodyOutput output,
                                      CanvasAttributes attributes)
            throws IOException, ProtocolException {
        super.writeCanvasContent(output, attributes);
        context.popOutputBuffer(canvasBuffer);
        DOMOutputBuffer page = allocateOutputBuffer();
        writePage(page, attributes, canvasBuffer);
        if (optimizingTransformer != null) {
            optimizingTransformer.transform(this, page);
        }
        writeNodes(page.getRoot(), output.getWriter());
        canvasBuffer = null;
    }

    /**
     * Writes the page's document into page, with the body's content.
     */
    protected abstract void writePage(DOMOutputBuffer page,
                                      CanvasAttributes attributes,
                                      DOMOutputBuffer body)
            throws ProtocolException;

    /**
     * Whether the element is written with no end tag when it is empty.
     */
    protected boolean isEmptyElement(String name) {
        return false;
    }

    public void writePaneContents(OutputBuffer buffer) throws IOException {
        getCurrentBuffer().addOutputBuffer((DOMOutputBuffer) buffer);
    }

    public void writeColumnIteratorPaneElementContents(OutputBuffer buffer)
            throws IOException {
        writePaneContents(buffer);
    }

    public void writeRowIteratorPaneElementContents(OutputBuffer buffer)
            throws IOException {
        writePaneContents(buffer);
    }

    /**
     * Writes the children of the element.
     */
    private void writeNodes(Element element, Writer out) throws IOException {
        List children = element.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Node node = (Node) children.get(i);
            if (node instanceof Text) {
                Text text = (Text) node;
                if (text.isLiteral()) {
                    out.write(text.getContents().toString());
                } else {
                    writeEncoded(text.getContents(), out);
                }
            } else {
                writeElement((Element) node, out);
            }
        }
    }

    private void writeElement(Element element, Writer out) throws IOException {
        out.write('<');
        out.write(element.getName());
        Iterator attributes = element.getAttributes().entrySet().iterator();
        while (attributes.hasNext()) {
            Map.Entry attribute = (Map.Entry) attributes.next();
            out.write(' ');
            out.write((String) attribute.getKey());
            out.write("=\"");
            writeEncoded((String) attribute.getValue(), out);
            out.write('"');
        }
        out.write('>');
        if (!element.getChildren().isEmpty()
                || !isEmptyElement(element.getName())) {
            writeNodes(element, out);
            out.write("</");
            out.write(element.getName());
            out.write('>');
        }
    }

    /**
     * Writes text, each character through the quote table.
     */
    private void writeEncoded(CharSequence text, Writer out) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < quoteTable.length && quoteTable[c] != null) {
                out.write(quoteTable[c]);
            } else {
                out.write(c);
            }
        }
    }
}
