package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds the top level chart components cache folder from the xml definition.
 */
public class SAXChartComponentsBuilder
        extends SAXElementHandlerImpl {

    /**
     * The singleton builder instance
     */
    private static SAXChartComponentsBuilder singleton =
            new SAXChartComponentsBuilder();

    /**
     * Initializes the handler.
     */
    private SAXChartComponentsBuilder() {
    }

    /**
     * Returns the singleton factory instance.
     */
    public static SAXChartComponentsBuilder getSingleton() {
        return singleton;
    }

    /**
     * The URL rule matches nested folders: prefix URL plus name, or the bare prefix when "name" is
     * absent. The folder is pushed for nested elements to attach to.
     */
    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {
        // Get the name of the folder.
        String name = atts.getValue("name");

        String url = context.getPrefixURL();
        if (name != null) {
            url = url + name;
        }

        RemoteCacheFolder folder = new RemoteCacheFolder(url);
        context.push(folder);
    }

    public void endElement(
            String uri, String localName, String qName, SAXContext context) {
        // This top-level folder must sit directly on a PolicyResponse, or the cast throws. The
        // response keeps it as its folder.
        RemoteCacheFolder entry = (RemoteCacheFolder) context.pop();
        PolicyResponse response = (PolicyResponse) context.peek();
        response.setFolder(entry);
    }
}
