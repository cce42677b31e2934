package com.ixlaria.mcs.assets;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the attributes of a scriptAsset as written in XML, with
 * the values they stand for (as the XML repository reads them).
 */
public class ScriptAssetUtilities {

    private static final Map valueTypeMap = new HashMap();

    static {
        valueTypeMap.put("literal", new Integer(2));
        valueTypeMap.put("url", new Integer(1));
    }

    public static Map getValueTypeMap() {
        return valueTypeMap;
    }
}
