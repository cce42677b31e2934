package com.ixlaria.mcs.layouts;

import java.util.HashMap;
import java.util.Map;

/**
 * Maps the format types to and from the keys they are stored under.
 */
public class FormatTypeMapper {

    private static Map keyToType;

    static void register(FormatType type) {
        if (keyToType == null) {
            keyToType = new HashMap();
        }
        keyToType.put(type.getTypeName().toLowerCase(), type);
    }

    public static String getKeyString(FormatType type) {
        return type.getTypeName();
    }

    /**
     * The type of a key in any case (a page names a pane "pane"), null if
     * there is none.
     */
    public static FormatType getFormatType(String key) {
        // Referring to a constant makes sure that all the types are made.
        if (FormatType.PANE == null) {
            return null;
        }
        return key == null ? null
                : (FormatType) keyToType.get(key.toLowerCase());
    }
}
