/*
 * Builds a ScriptAsset from one element and adds it to the RemoteCacheEntry on top of the context
 * stack. The asset takes the name of that entry's component, which already carries the root URL
 * prefix. Optional string attributes are copied when present. The valueType text is turned into an
 * Integer through the map from ScriptAssetUtilities. Nothing is pushed, so the stack is unchanged
 * after the call.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetUtilities;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Builds an Asset from SAX data.
 * <p/>
 * This is a singleton class.
 */
public class SAXScriptAssetBuilder extends SAXElementHandlerImpl {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXScriptAssetBuilder");

    /**
     * Sole shared instance; all state comes from the SAXContext argument.
     */
    private static SAXScriptAssetBuilder singleton =
            new SAXScriptAssetBuilder();

    private SAXScriptAssetBuilder() {
    }

    public static SAXScriptAssetBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs,
                             SAXContext context) {

        // Precondition: an enclosing component element has pushed a RemoteCacheEntry; anything
        // else on top makes this cast throw ClassCastException.
        RemoteCacheEntry entry = (RemoteCacheEntry)context.peek();
        ScriptAsset asset = new ScriptAsset(entry.getComponent().
                getName());
        asset.setProject(RemoteProject.instance);
        String tempValue = null;
        Map valMap = null;
        Object tempObject = null;

        tempValue = attrs.getValue("assetGroupName");
        if (tempValue != null) {
            asset.setAssetGroupName(tempValue);
        }
        tempValue = attrs.getValue("characterSet");
        if (tempValue != null) {
            asset.setCharacterSet(tempValue);
        }
        tempValue = attrs.getValue("deviceName");
        if (tempValue != null) {
            asset.setDeviceName(tempValue);
        }
        tempValue = attrs.getValue("mimeType");
        if (tempValue != null) {
            asset.setMimeType(tempValue);
        }
        tempValue = attrs.getValue("programmingLanguage");
        if (tempValue != null) {
            asset.setProgrammingLanguage(tempValue);
        }
        tempValue = attrs.getValue("value");
        if (tempValue != null) {
            asset.setValue(tempValue);
        }
        tempValue = attrs.getValue("valueType");
        // Lookup tries the text as given, then upper case, then lower case, so an input such as
        // aBc is looked up as aBc, ABC and abc in turn.
        if (tempValue != null) {
            valMap = ScriptAssetUtilities.getValueTypeMap();
            tempObject = valMap.get(tempValue);
            if (tempObject == null){
                tempObject = valMap.get(tempValue.toUpperCase());
            }
            if (tempObject == null){
                tempObject = valMap.get(tempValue.toLowerCase());
            }
            if (tempObject != null){
                // The map values are cast to Integer, which setValueType takes as the numeric
                // value type.
                asset.setValueType((Integer) tempObject);
            }
            else {
                // An unmatched valueType is logged with the attribute name and value, and the
                // asset keeps its default value type.
                logger.error(12,
                        new Object[]{"ValueType", tempValue});
            }
        }
        // Peeks the same entry as before, since nothing was pushed in between.
        entry = (RemoteCacheEntry)context.peek();
        entry.addAsset(asset);
    }
}
