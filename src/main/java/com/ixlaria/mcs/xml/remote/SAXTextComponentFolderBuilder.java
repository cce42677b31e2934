/*
 * Handles a text component folder nested inside another folder. startElement pushes a new
 * RemoteCacheFolder named by the prefix URL, followed by the name attribute if there is one.
 * endElement pops the folder and adds it as a sub-folder of the folder beneath it. Because folders
 * nest this way, a tree of any depth is rebuilt one level per element.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a folder representing text component folder
 */
public class SAXTextComponentFolderBuilder extends SAXElementHandlerImpl {

    private static SAXTextComponentFolderBuilder singleton =
        new SAXTextComponentFolderBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXTextComponentFolderBuilder() {
    }

    public static SAXTextComponentFolderBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        String name = atts.getValue("name");
        String url = context.getPrefixURL();
        // With no name attribute, the folder takes the bare prefix URL as its name.
        if (name != null) {
            url = url + name;
        }
        RemoteCacheFolder folder = new RemoteCacheFolder(url);
        context.push(folder);
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {
        RemoteCacheFolder entry = (RemoteCacheFolder)context.pop();
        // The parent must be a RemoteCacheFolder, either a text components folder or another
        // nested folder.
        RemoteCacheFolder folder = (RemoteCacheFolder)context.peek();
        folder.addCacheFolder(entry);
    }

}
