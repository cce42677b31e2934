package com.ixlaria.mcs.assets;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the attributes of a deviceImageAsset as written in XML, with
 * the values they stand for (as the XML repository reads them).
 */
public class DeviceImageAssetUtilities {

    private static final Map encodingMap = new HashMap();
    private static final Map renderingMap = new HashMap();
    private static final Map localSrcMap = new HashMap();

    static {
        encodingMap.put("BMP", new Integer(1));
        encodingMap.put("GIF", new Integer(2));
        encodingMap.put("JPEG", new Integer(4));
        encodingMap.put("PJPEG", new Integer(8));
        encodingMap.put("PNG", new Integer(16));
        encodingMap.put("WBMP", new Integer(32));
        encodingMap.put("TIFF", new Integer(64));
        renderingMap.put("monochrome", new Integer(1));
        renderingMap.put("color", new Integer(2));
        localSrcMap.put("true", Boolean.TRUE);
        localSrcMap.put("false", Boolean.FALSE);
    }

    public static Map getEncodingMap() {
        return encodingMap;
    }

    public static Map getRenderingMap() {
        return renderingMap;
    }

    public static Map getLocalSrcMap() {
        return localSrcMap;
    }
}
