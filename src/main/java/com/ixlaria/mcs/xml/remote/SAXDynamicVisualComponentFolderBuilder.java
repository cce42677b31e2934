package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * This class builds RemoteCacheFolder objects.
 */
public class SAXDynamicVisualComponentFolderBuilder extends SAXElementHandlerImpl 
{

    /**
     * The singleton handler. Since we don't need to store any state
     * information for this particular handler, we can get away with just a
     * single instance
     */
    private static SAXDynamicVisualComponentFolderBuilder singleton =
            new SAXDynamicVisualComponentFolderBuilder();

    /* Private constructor prevents instances of this class being
     * constructed outside the SAXElementBuilderFactory
     */
    private SAXDynamicVisualComponentFolderBuilder() {
    }

    /**
     * Get the <code>ElementHandler</code> for building
     * dynamic visual component folder objects.
     *
     * @return The <code>ElementHandler</code>.
     */
    public static SAXDynamicVisualComponentFolderBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited from ElementHandlerImpl.
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {


        // The name is optional. Without it, the folder takes the bare prefix URL.
        String name = atts.getValue("name");

        String url = context.getPrefixURL();

        if(name != null) {
            // For example, prefix "/dvc/" and name "icons" give "/dvc/icons".
            url = url + name;
        }
        RemoteCacheFolder entry = new RemoteCacheFolder(url);

        // Pushed so that nested components and subfolders attach to this folder.
        context.push(entry);
    }

    // Javadoc inherited from ElementHandlerImpl.
    public void endElement(String uri,
                           String localName,
                           String qName,
                           SAXContext context) {

        RemoteCacheFolder entry =
                (RemoteCacheFolder)context.pop ();

        // A nested folder's parent must itself be a RemoteCacheFolder. Any other parent causes a
        // ClassCastException.
        RemoteCacheFolder folder =
                (RemoteCacheFolder)context.peek ();
        folder.addCacheFolder (entry);
    }

 }
