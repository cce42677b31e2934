/*
 * Turns the root element of a remote policy-set reply into a RemotePolicySetResponse. It reads
 * version, error code, root URL and an optional cache URL. The response is stored on the context
 * and pushed on its object stack, where nested handlers peek it as their parent, and endElement
 * pops it.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemotePolicySetResponse;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a PolicySetResponse from SAX data
 */
public class SAXRemotePolicySetResponseBuilder extends SAXElementHandlerImpl {

    private static SAXRemotePolicySetResponseBuilder singleton =
            new SAXRemotePolicySetResponseBuilder();

    private SAXRemotePolicySetResponseBuilder() {
    }

    public static SAXRemotePolicySetResponseBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs,
                             SAXContext context) {
        RemotePolicySetResponse response = new RemotePolicySetResponse();
        String tempValue = null;
        response.setVersion(attrs.getValue("version"));
        // A missing or non-numeric errorCode makes Integer.parseInt throw NumberFormatException,
        // so neither the prefix nor the response is set on the context.
        response.setErrorCode(Integer.parseInt(
                attrs.getValue("errorCode")));
        response.setRootURL(attrs.getValue("rootURL"));
        tempValue = attrs.getValue("cacheURL");
        // cacheURL is optional; when the attribute is absent the setter is skipped and the
        // response keeps whatever value it was constructed with.
        if (tempValue != null){
            response.setCacheURL(tempValue);
        }
        // Later component and folder handlers prepend this root URL to the names they read from
        // their own elements.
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
