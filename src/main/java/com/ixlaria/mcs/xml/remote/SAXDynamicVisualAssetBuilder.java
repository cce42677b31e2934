package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetUtilities;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * This class builds DynamicVisualAsset objects.
 */
public class SAXDynamicVisualAssetBuilder extends SAXElementHandlerImpl {

    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXDynamicVisualAssetBuilder");

    /**
     * The singleton handler. Since we don't need to store any state
     * information for this particular handler, we can get away with just a
     * single instance
     */
    private static SAXDynamicVisualAssetBuilder singleton =
            new SAXDynamicVisualAssetBuilder();

    /* Private constructor prevents instances of this class being
     * constructed outside the SAXElementBuilderFactory
     */
    private SAXDynamicVisualAssetBuilder() {
    }

    /**
     * Get the <code>ElementHandler</code> for building
     * dynamic visual asset objects.
     *
     * @return The <code>ElementHandler</code>.
     */
    public static SAXDynamicVisualAssetBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited from ElementHandlerImpl.
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        // Get the component that the asset will be added to.
        RemoteCacheEntry parent = (RemoteCacheEntry) context.peek();

        // Create the asset.
        DynamicVisualAsset asset =
            new DynamicVisualAsset(parent.getComponent().getName());
        asset.setProject(RemoteProject.instance);

        // Reused for each optional attribute. An absent attribute leaves the asset's default value
        // in place.
        String value = null;

        if ((value = atts.getValue("assetGroupName")) != null) {
            asset.setAssetGroupName(value);
        }

        if ((value = atts.getValue("encoding")) != null) {

          Map valMap = DynamicVisualAssetUtilities.getEncodingMap();
          // The encoding is looked up exactly as given, then upper-cased, then lower-cased. For
          // example, "aBc" tries "aBc", then "ABC", then "abc".
          Object intern = valMap.get(value);
          // be case insensitive and try uppercase, lowercase
          if (intern == null) {
              intern = valMap.get(value.toUpperCase());
          }
          if (intern == null) {
              intern = valMap.get(value.toLowerCase());
          }   
          if (intern != null) {
              asset.setEncoding(
                   (Integer)intern);
          } else {
            // An unknown encoding is logged and the asset keeps its default encoding.
            logger.error(12,
                    new Object[]{"Encoding", value});
          }
        }

        if ((value = atts.getValue("pixelsX")) != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric value. Nothing here
            // catches it, so the element fails.
            asset.setPixelsX(Integer.parseInt(value));
        }

        if ((value = atts.getValue("pixelsY")) != null) {
            asset.setPixelsY(Integer.parseInt(value));
        }

        if ((value = atts.getValue("value")) != null) {
            asset.setValue(value);
        }

        // Get the parent. It always has to be a cache entry
        RemoteCacheEntry component = (RemoteCacheEntry) context.peek();
        // The asset is never pushed, so it needs no endElement. It joins the cache entry on top of
        // the stack, which is the same entry read above.
        component.addAsset(asset);

    }
}
