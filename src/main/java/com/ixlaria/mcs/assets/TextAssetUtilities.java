package com.ixlaria.mcs.assets;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the attributes of a textAsset as written in XML, with
 * the values they stand for (as the XML repository reads them).
 */
public class TextAssetUtilities {

    private static final Map encodingMap = new HashMap();
    private static final Map valueTypeMap = new HashMap();

    static {
        encodingMap.put("formValidator", new Integer(200));
        encodingMap.put("plain", new Integer(1));
        encodingMap.put("voiceXMLError", new Integer(102));
        encodingMap.put("voiceXMLHelp", new Integer(100));
        encodingMap.put("voiceXMLNuanceGrammar", new Integer(103));
        encodingMap.put("voiceXMLPrompt", new Integer(101));
        encodingMap.put("ixlariaMarkup", new Integer(2));
        encodingMap.put("xmlMarkup", new Integer(3));
        valueTypeMap.put("literal", new Integer(2));
        valueTypeMap.put("url", new Integer(1));
    }

    public static Map getEncodingMap() {
        return encodingMap;
    }

    public static Map getValueTypeMap() {
        return valueTypeMap;
    }
}
