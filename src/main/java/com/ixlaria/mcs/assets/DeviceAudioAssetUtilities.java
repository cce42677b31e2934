package com.ixlaria.mcs.assets;

import java.util.HashMap;
import java.util.Map;

/**
 * The values of the attributes of a deviceAudioAsset as written in XML, with
 * the values they stand for (as the XML repository reads them).
 */
public class DeviceAudioAssetUtilities {

    private static final Map encodingMap = new HashMap();

    static {
        encodingMap.put("adcpm32", new Integer(1));
        encodingMap.put("amr", new Integer(8));
        encodingMap.put("basic", new Integer(2));
        encodingMap.put("gsm", new Integer(3));
        encodingMap.put("iMelody", new Integer(9));
        encodingMap.put("midi", new Integer(4));
        encodingMap.put("mp3", new Integer(5));
        encodingMap.put("nokring", new Integer(13));
        encodingMap.put("real", new Integer(7));
        encodingMap.put("rmf", new Integer(12));
        encodingMap.put("smaf", new Integer(14));
        encodingMap.put("spMidi", new Integer(10));
        encodingMap.put("wav", new Integer(11));
        encodingMap.put("windowsMedia", new Integer(6));
    }

    public static Map getEncodingMap() {
        return encodingMap;
    }
}
