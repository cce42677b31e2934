package com.ixlaria.xml.pipeline.sax.wsdriver;

import com.ixlaria.xml.pipeline.sax.XMLProcessImpl;

import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Marks the message of a web service request: the events it receives are
 * passed on inside a <code>message</code> element of the process namespace,
 * which the enclosing request sends.
 */
public class MessageOperationProcess extends XMLProcessImpl {

    static final String MESSAGE = "message";

    /**
     * The prefix of the process namespace. The element is prefixed so that
     * unqualified content keeps no namespace.
     */
    private static final String PREFIX = "wsd";

    private String processNamespaceURI;

    public void setProcessNamespaceURI(String processNamespaceURI) {
        this.processNamespaceURI = processNamespaceURI;
    }

    // Javadoc inherited.
    public void startProcess() throws SAXException {
        getNextProcess().startPrefixMapping(PREFIX, processNamespaceURI);
        getNextProcess().startElement(processNamespaceURI, MESSAGE,
                PREFIX + ":" + MESSAGE, new AttributesImpl());
    }

    // Javadoc inherited.
    public void stopProcess() throws SAXException {
        getNextProcess().endElement(processNamespaceURI, MESSAGE,
                PREFIX + ":" + MESSAGE);
        getNextProcess().endPrefixMapping(PREFIX);
    }
}
