package com.ixlaria.mcs.accessors.xml.jdom.themes;

import java.util.HashMap;
import java.util.Map;

/**
 * Finds the accessor of a style property by its name: the property
 * "font-size", or its element "fontSize", is handled by
 * <code>XMLFontSizeAccessor</code> of this package, and the property
 * "mcs-aural-dtmf-allocation" by
 * <code>XMLMarinerAuralDTMFAllocationAccessor</code> and "mcs-mmflash-align"
 * by <code>XMLMarinerMMFlashAlignAccessor</code>.
 */
public class XMLPropertyHelper {

    /**
     * The accessors found so far, by name.
     */
    private static final Map accessors = new HashMap();

    private XMLPropertyHelper() {
    }

    /**
     * The accessor of a property, null if there is none.
     */
    public static synchronized XMLPropertyAccessor getAccessor(String name) {
        XMLPropertyAccessor accessor = (XMLPropertyAccessor) accessors.get(name);
        if (accessor == null && !accessors.containsKey(name)) {
            StringBuffer className = new StringBuffer(
                    XMLPropertyHelper.class.getPackage().getName() + ".XML");
            String property = name.startsWith("mcs-")
                    ? "mariner" + name.substring(3) : name;
            boolean upper = true;
            for (int i = 0; i < property.length(); i++) {
                char c = property.charAt(i);
                if (c == '-') {
                    upper = true;
                } else {
                    className.append(upper ? Character.toUpperCase(c) : c);
                    upper = false;
                }
            }
            className.append("Accessor");
            try {
                accessor = (XMLPropertyAccessor) Class.forName(
                        className.toString().replaceFirst("Dtmf", "DTMF")
                        .replaceFirst("Mmflash", "MMFlash"))
                        .newInstance();
            } catch (ClassNotFoundException e) {
                accessor = null;
            } catch (InstantiationException e) {
                throw new IllegalStateException(e.getMessage());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e.getMessage());
            }
            accessors.put(name, accessor);
        }
        return accessor;
    }
}
