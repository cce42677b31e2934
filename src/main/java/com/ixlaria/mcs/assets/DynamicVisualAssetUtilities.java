package com.ixlaria.mcs.assets;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the attributes of a dynamicVisualAsset as written in XML, with
 * the values they stand for (as the XML repository reads them).
 */
public class DynamicVisualAssetUtilities {

    private static final Map encodingMap = new HashMap();

    static {
        encodingMap.put("gif", new Integer(1));
        encodingMap.put("flash", new Integer(16));
        encodingMap.put("shock", new Integer(32));
        encodingMap.put("mpeg1", new Integer(2));
        encodingMap.put("mpeg4", new Integer(4));
        encodingMap.put("quicktime", new Integer(64));
        encodingMap.put("realvideo", new Integer(128));
        encodingMap.put("tv", new Integer(256));
        encodingMap.put("winvideo", new Integer(8));
    }

    public static Map getEncodingMap() {
        return encodingMap;
    }
}
