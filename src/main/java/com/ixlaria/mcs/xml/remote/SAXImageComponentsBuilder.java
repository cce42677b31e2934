/*
 * Turns the top-level image components element into the root RemoteCacheFolder of a policy
 * response. startElement pushes the folder so nested folder and entry handlers can attach to it.
 * endElement pops it and hands it to the PolicyResponse, which must sit directly beneath it on the
 * SAXContext stack.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a folder representing image components
 */
public class SAXImageComponentsBuilder extends SAXElementHandlerImpl {

    private static SAXImageComponentsBuilder singleton =
        new SAXImageComponentsBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXImageComponentsBuilder() {
    }

    public static SAXImageComponentsBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        // A missing name leaves the folder URL equal to the prefix; otherwise the name is appended
        // with no separator added.
        String name = atts.getValue("name");
        String url = context.getPrefixURL();
        if (name != null) {
            url = url + name;
        }
        RemoteCacheFolder folder = new RemoteCacheFolder(url);
        context.push(folder);
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {
        RemoteCacheFolder entry = (RemoteCacheFolder)context.pop();
        // The parent must be the response itself, not a folder, for this cast to hold.
        PolicyResponse response = (PolicyResponse)context.peek();
        response.setFolder(entry);
    }

}
