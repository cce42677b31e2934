/*
 * Builds a RemoteCacheFolder for one nested script-component folder element. startElement names
 * the folder by appending the optional name attribute to the context prefix and pushes it so child
 * handlers can attach to it. endElement pops it and adds it to the folder directly beneath it on
 * the stack. The context prefix is left unchanged.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a RemoteCacheFolder from SAX data.
 */
public class SAXScriptComponentFolderBuilder extends SAXElementHandlerImpl {

    /**
     * Sole shared instance; state lives in the SAXContext.
     */
    private static SAXScriptComponentFolderBuilder singleton =
            new SAXScriptComponentFolderBuilder();

    private SAXScriptComponentFolderBuilder() {
    }

    public static SAXScriptComponentFolderBuilder getSingleton() {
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
            // Prefix p/ with name scripts gives p/scripts; when name is absent the folder takes
            // the bare prefix.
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
        RemoteCacheFolder subFolder = (RemoteCacheFolder) context.pop();

        // The element below must be a RemoteCacheFolder, otherwise this cast throws
        // ClassCastException.
        RemoteCacheFolder parentFolder = (RemoteCacheFolder) context.peek();
        // Add this folder to the parent.
        parentFolder.addCacheFolder(subFolder);
    }
}
