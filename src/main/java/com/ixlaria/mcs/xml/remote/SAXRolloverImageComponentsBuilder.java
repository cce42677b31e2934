/*
 * Builds the top-level RemoteCacheFolder for rollover image components and hands it to the
 * enclosing policy response. startElement names the folder from the context prefix plus an
 * optional name attribute and pushes it. Nested folder and component handlers then peek it as
 * their parent. endElement pops it and sets it as the folder of the response beneath.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds the Folder containing the RolloverImageComponents.
 */
public class SAXRolloverImageComponentsBuilder extends SAXElementHandlerImpl {

    /**
     * Sole shared instance; per-parse state is held in the SAXContext.
     */
    private static SAXRolloverImageComponentsBuilder singleton =
            new SAXRolloverImageComponentsBuilder();

    private SAXRolloverImageComponentsBuilder() {
    }

    public static SAXRolloverImageComponentsBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs,
                             SAXContext context) {
        String name = attrs.getValue("name");
        String prefixURL = context.getPrefixURL();
        if (name != null) {
            // For prefix p/ and name rollovers the folder is named p/rollovers; an absent name
            // leaves just the prefix.
            prefixURL += name;
        }
        RemoteCacheFolder folder = new RemoteCacheFolder(prefixURL);
        context.push(folder);
    }

    // Javadoc inherited.
    public void endElement(String namespaceURI,
                           String localName,
                           String qName,
                           SAXContext context) {
        // Retrieve the RemoteCacheFolder that was parsed.
        RemoteCacheFolder folder = (RemoteCacheFolder) context.pop();

        Object parent = context.peek();

        // Add this folder to the parent.
        PolicyResponse policyRsp = (PolicyResponse) parent;
        // The element below must be a PolicyResponse, or the cast above throws ClassCastException.
        policyRsp.setFolder(folder);
    }
}
