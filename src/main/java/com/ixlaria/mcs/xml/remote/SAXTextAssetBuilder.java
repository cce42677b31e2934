/*
 * Builds a TextAsset from the attributes of one XML element and adds it to the RemoteCacheEntry on
 * top of the SAX context stack. The handler holds no per-element state, so one shared instance
 * serves every element. Each attribute is optional and is copied only when present. Encoding and
 * valueType are strings turned into int codes through lookup maps from TextAssetUtilities, and
 * unmappable values are logged. Nothing is pushed onto the context, so the stack is the same after
 * the element as before it.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetUtilities;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;

public class SAXTextAssetBuilder extends SAXElementHandlerImpl {
    /**
     * Used for logging output
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(SAXTextAssetBuilder.class);

    /**
     * One shared instance is created when the class loads; the private constructor makes
     * getSingleton the only way to reach it.
     */
    private static SAXTextAssetBuilder singleton;

    static {
        singleton = new SAXTextAssetBuilder();
    }
  
    
    private SAXTextAssetBuilder () {
    }

    public static SAXTextAssetBuilder getSingleton () {
        return singleton;
    }

    
    public void startElement (String uri, String localName, String qName,
                              Attributes atts, SAXContext context) {
        // Precondition: the top of the stack must be a RemoteCacheEntry, or this cast throws
        // ClassCastException. The new asset takes its name from that entry's component.
        RemoteCacheEntry parent = (RemoteCacheEntry) context.peek();
        TextAsset asset = new TextAsset(parent.getComponent().getName());
        asset.setProject(RemoteProject.instance);
        {
            String value = null;
 
            //assetGroupName
            value = atts.getValue("assetGroupName");
            if (value != null) {
                asset.setAssetGroupName(value);
            }
 
            
            //deviceName
            value = atts.getValue("deviceName");
            if (value != null) {
                asset.setDeviceName(value);
            }
            //encoding
            value = atts.getValue("encoding");
            if (value != null) {
                // Convert all char case variants of the value to int
                Object intern = null;
                Map valMap = TextAssetUtilities.getEncodingMap();
                intern = valMap.get(value);

                // Lookup tries the value exactly, then upper-cased, then lower-cased, so a value
                // that differs from a map key only in case still matches. A value that matches
                // none of the three is logged and setEncoding is never called.
                if (intern == null)
                    intern = valMap.get(value.toUpperCase());
                if (intern == null)
                    intern = valMap.get(value.toLowerCase());
                // The cast assumes every value in the encoding map is an Integer.
                if (intern != null)
                    asset.setEncoding(((Integer) intern).intValue());
                else
                    logger.error("cannot-map-attribute-value",
                                   new Object [] {"Encoding", value});
            }
            //language
            value = atts.getValue("language");
            if (value != null) {
                asset.setLanguage(value);
            }
            
            //value
            value = atts.getValue("value");
            if (value != null) {
                asset.setValue(value);
            }
            //valueType
            value = atts.getValue("valueType");
            if (value != null) {
                // Convert all char case variants of the value to int
                Object intern = null;
                Map valMap = TextAssetUtilities.getValueTypeMap();
                intern = valMap.get(value);

                // This uses the same three-step case lookup as encoding, but against the
                // value-type map, and a miss likewise only logs an error.
                if (intern == null)
                    intern = valMap.get(value.toUpperCase());
                if (intern == null)
                    intern = valMap.get(value.toLowerCase());
                if (intern != null)
                    asset.setValueType(((Integer) intern).intValue());
                else
                    logger.error("cannot-map-attribute-value",
                                   new Object [] {"ValueType", value});
            }
        }

        // Because this element pushed nothing, peek returns the same entry read as parent above,
        // so the asset is added to the entry it was named after.
        RemoteCacheEntry component =
            (RemoteCacheEntry)context.peek();
        component.addAsset(asset);
    }	    
}
