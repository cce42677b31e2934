/*
 * Builds a RemoteCacheFolder for a nested layout folder element and links it into its parent
 * folder through the SAXContext stack. The folder is pushed at the start tag so the layouts and
 * subfolders it contains attach to it, then popped at the end tag and added to the folder below.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a folder representing layout folder
 */
public class SAXLayoutFolderBuilder extends SAXElementHandlerImpl {

    private static SAXLayoutFolderBuilder singleton =
        new SAXLayoutFolderBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXLayoutFolderBuilder() {
    }

    public static SAXLayoutFolderBuilder getSingleton() {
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
        RemoteCacheFolder folder = (RemoteCacheFolder)context.peek();
        folder.addCacheFolder(entry);
    }

}
