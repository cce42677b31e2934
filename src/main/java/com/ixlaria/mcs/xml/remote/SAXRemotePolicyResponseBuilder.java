/*
 * Turns the root element of a remote policy reply into a RemotePolicyResponse. The response is
 * stored on the context and pushed on its object stack, so handlers for nested elements can peek
 * it as their parent. The root URL becomes the context prefix, and endElement pops the response
 * again.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemotePolicyResponse;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a PolicyResponse from SAX data
 */
public class SAXRemotePolicyResponseBuilder extends SAXElementHandlerImpl {

    private static SAXRemotePolicyResponseBuilder singleton =
            new SAXRemotePolicyResponseBuilder();

    private SAXRemotePolicyResponseBuilder() {
    }

    public static SAXRemotePolicyResponseBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs,
                             SAXContext context) {
        RemotePolicyResponse response = new RemotePolicyResponse();
        response.setVersion(attrs.getValue("version"));
        // errorCode must be present and numeric: a missing or non-numeric value makes
        // Integer.parseInt throw NumberFormatException out of this method before anything is
        // pushed.
        response.setErrorCode(Integer.parseInt(
                attrs.getValue("errorCode")));
        response.setRootURL(attrs.getValue("rootURL"));
        // Component and folder handlers prepend this prefix to the names they read, so it has to
        // be set before any child element is handled.
        context.setPrefixURL(response.getRootURL());
        context.setResponse(response);

        context.push(response);
    }

    // Javadoc inherited.
    public void endElement(String namespaceURI,
                           String localName,
                           String qName,
                           SAXContext context) {
        context.pop();
    }
}
