/*
 * Builds nested chart component cache folders. On element start it pushes a RemoteCacheFolder
 * whose URL is the context prefix URL plus the optional name attribute. On element end it pops
 * that folder and adds it to the folder beneath it. Nested folder and component handlers run in
 * between and attach their results to this folder.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a chart component cache folder from the xml definition.
 */
public class SAXChartComponentFolderBuilder
        extends SAXElementHandlerImpl {

    /**
     * The singleton builder instance
     */
    private static SAXChartComponentFolderBuilder singleton =
            new SAXChartComponentFolderBuilder();

    /**
     * Initializes the handler.
     */
    private SAXChartComponentFolderBuilder() {
    }

    /**
     * Returns the singleton factory instance.
     */
    public static SAXChartComponentFolderBuilder getSingleton() {
        return singleton;
    }

    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {
        // Get the name of the folder.
        String name = atts.getValue("name");

        String url = context.getPrefixURL();
        // Without a name attribute, the folder takes the bare prefix URL.
        if (name != null) {
            url = url + name;
        }

        RemoteCacheFolder folder = new RemoteCacheFolder(url);
        context.push(folder);
    }

    public void endElement(
            String uri, String localName, String qName, SAXContext context) {
        RemoteCacheFolder entry = (RemoteCacheFolder) context.pop();
        // The parent must itself be a RemoteCacheFolder, or this cast throws ClassCastException.
        RemoteCacheFolder folder = (RemoteCacheFolder) context.peek();
        folder.addCacheFolder(entry);
    }
}
