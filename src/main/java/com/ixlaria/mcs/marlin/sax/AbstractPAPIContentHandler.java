package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.papi.NativeMarkupElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.xml.pipeline.sax.flow.FlowControlManager;

import java.io.IOException;
import java.io.Writer;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes page markup into the page of a request: each element is started and
 * ended through the page element its handler makes, and the text inside an
 * element with mixed content is written through the element's content
 * writer. An element whose start does not ask for its body has its content
 * skipped; an element whose end does not ask to continue ends the
 * processing of the rest of the document. The content of a native markup
 * element is written as it is: its elements through the element's direct
 * writer, its text through its content writer. Text outside any element
 * (such as fetched text) is written through the protocol's encoding writer.
 */
public abstract class AbstractPAPIContentHandler extends DefaultHandler {

    /**
     * The state shared by the content handlers of the parse.
     */
    protected MarlinContentHandlerContext marlinContext;

    /**
     * The request and URL mapping rules the element handlers work with.
     */
    protected PAPIContentHandlerContext context;

    /**
     * The entry of the innermost open element, or null.
     */
    protected ElementStackEntry elementStackEntry;

    /**
     * Controls the flow of the events into this handler, or null.
     */
    protected FlowControlManager flowControlManager;

    /**
     * The number of elements open in the body being skipped, that of the
     * skipped element included; 0 when none is skipped.
     */
    private int skippedDepth;

    /**
     * The number of elements open inside the current native markup element.
     */
    private int nativeDepth;

    /**
     * Whether the start tag written last in native markup is still open.
     */
    private boolean nativeStartTagOpen;

    /**
     * Whether an element has ended the processing of the document.
     */
    private boolean aborted;

    protected AbstractPAPIContentHandler() {
        this(null);
    }

    protected AbstractPAPIContentHandler(FlowControlManager manager) {
        flowControlManager = manager;
        marlinContext = new MarlinContentHandlerContext();
    }

    /**
     * The handler of the elements with the local name, or null.
     */
    protected abstract MarlinElementHandler getMarlinElementHandler(
            String localName);

    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (aborted) {
            return;
        }
        if (skippedDepth > 0) {
            skippedDepth++;
        } else if (isInNativeMarkup()) {
            StringBuffer tag = new StringBuffer();
            tag.append('<').append(qName);
            for (int i = 0; i < attributes.getLength(); i++) {
                tag.append(' ').append(attributes.getQName(i)).append("=\"");
                String value = attributes.getValue(i);
                for (int j = 0; j < value.length(); j++) {
                    char c = value.charAt(j);
                    tag.append(c == '&' ? "&amp;" : c == '<' ? "&lt;"
                            : c == '"' ? "&quot;" : String.valueOf(c));
                }
                tag.append('"');
            }
            writeNativeMarkup(tag.toString());
            nativeStartTagOpen = true;
            nativeDepth++;
        } else {
            MarlinElementHandler handler = getMarlinElementHandler(localName);
            if (handler == null) {
                throw new SAXException("No element handler for <"
                        + localName + ">");
            }
            ElementStackEntry entry = new ElementStackEntry();
            entry.handler = handler;
            entry.element = handler.createPAPIElement(context);
            entry.attributes = handler.createPAPIAttributes(context);
            handler.initializePAPIAttributes(context, attributes,
                    entry.attributes);
            marlinContext.pushElementStackEntry(entry);
            elementStackEntry = entry;
            try {
                if (entry.element.elementStart(getRequestContext(),
                        entry.attributes)
                        != PAPIConstants.PROCESS_ELEMENT_BODY) {
                    skippedDepth = 1;
                }
            } catch (PAPIException e) {
                throw new SAXException(e);
            }
        }
    }

    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (aborted) {
            return;
        }
        if (skippedDepth > 1) {
            skippedDepth--;
        } else if (nativeDepth > 0) {
            writeNativeMarkup(nativeStartTagOpen ? "/>" : "</" + qName + ">");
            nativeStartTagOpen = false;
            nativeDepth--;
        } else {
            skippedDepth = 0;
            ElementStackEntry entry = elementStackEntry;
            try {
                if (entry.element.elementEnd(getRequestContext(),
                        entry.attributes) != PAPIConstants.CONTINUE_PROCESSING) {
                    aborted = true;
                }
            } catch (PAPIException e) {
                throw new SAXException(e);
            }
            elementStackEntry = marlinContext.popElementStackEntry();
        }
    }

    public void characters(char[] ch, int start, int length)
            throws SAXException {
        if (aborted || skippedDepth > 0) {
            return;
        }
        boolean nativeMarkup = isInNativeMarkup();
        if (elementStackEntry == null || nativeMarkup
                || elementStackEntry.handler.hasMixedContentModel()) {
            if (nativeMarkup) {
                writeNativeMarkup("");
            }
            try {
                Writer writer = elementStackEntry == null
                        ? ContextInternals.getMarinerPageContext(
                                getRequestContext()).getProtocol().getEncodingWriter()
                        : elementStackEntry.element.getContentWriter(
                                getRequestContext(), elementStackEntry.attributes);
                writer.write(ch, start, length);
            } catch (PAPIException e) {
                throw new SAXException(e);
            } catch (IOException e) {
                throw new SAXException(e);
            }
        }
    }

    private MarinerRequestContext getRequestContext() {
        return context.getRequestContext();
    }

    private boolean isInNativeMarkup() {
        return elementStackEntry != null
                && elementStackEntry.element instanceof NativeMarkupElement;
    }

    /**
     * Writes markup through the direct writer of the native markup element,
     * after the end of a start tag still open.
     */
    private void writeNativeMarkup(String markup) throws SAXException {
        try {
            Writer writer = elementStackEntry.element.getDirectWriter(
                    getRequestContext(), elementStackEntry.attributes);
            if (nativeStartTagOpen && !markup.equals("/>")) {
                writer.write('>');
                nativeStartTagOpen = false;
            }
            writer.write(markup);
        } catch (PAPIException e) {
            throw new SAXException(e);
        } catch (IOException e) {
            throw new SAXException(e);
        }
    }
}
