package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * This class builds RemoteCacheFolder objects.
 */
public class SAXDynamicVisualComponentsBuilder extends SAXElementHandlerImpl 
{

    /**
     * The singleton handler. Since we don't need to store any state
     * information for this particular handler, we can get away with just a
     * single instance
     */
    private static SAXDynamicVisualComponentsBuilder singleton =
            new SAXDynamicVisualComponentsBuilder();

    /* Private constructor prevents instances of this class being
     * constructed outside the SAXElementBuilderFactory
     */
    private SAXDynamicVisualComponentsBuilder() {
    }

    /**
     * Get the <code>ElementHandler</code> for building
     * the top-level dynamic visual components folder.
     *
     * @return The <code>ElementHandler</code>.
     */
    public static SAXDynamicVisualComponentsBuilder getSingleton() {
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
            url = url + name;
        }
        RemoteCacheFolder entry = new RemoteCacheFolder(url);

        // Pushed so that the components and folders inside this element attach to it.
        context.push(entry);
    }

    // Javadoc inherited from ElementHandlerImpl.
    public void endElement(String uri,
                           String localName,
                           String qName,
                           SAXContext context) {

        RemoteCacheFolder entry = (RemoteCacheFolder)context.pop();
        // This is the top-level folder, so its parent must be the PolicyResponse. The folder
        // becomes that response's folder, and any other parent causes a ClassCastException.
        PolicyResponse response = (PolicyResponse) context.peek();
        response.setFolder(entry);
    }

 }
