/*
 * Handles the top themes element of a policy response. startElement pushes a RemoteCacheFolder
 * named by the prefix URL, extended by the name attribute if one is given. endElement pops it and
 * sets it as the PolicyResponse's folder. Theme folders nested inside are added to it while it is
 * on top of the stack.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a folder representing a themes folder
 */
public class SAXThemesBuilder extends SAXElementHandlerImpl {

    private static SAXThemesBuilder singleton =
        new SAXThemesBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXThemesBuilder() {
    }

    public static SAXThemesBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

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
        // The themes folder must be pushed directly above a PolicyResponse.
        PolicyResponse response = (PolicyResponse)context.peek();
        response.setFolder(entry);
    }

}
