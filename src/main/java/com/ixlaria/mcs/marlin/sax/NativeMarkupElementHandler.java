/*
 * Builds the PAPI objects for a nativemarkup element and copies its expr and pane attributes from
 * SAX into them. initializePAPIAttributes casts its argument to NativeMarkupAttributes, so it
 * needs the object made by createPAPIAttributes.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.NativeMarkupAttributes;
import com.ixlaria.mcs.papi.NativeMarkupElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps a nativemarkup element onto the PAPI native markup attribute and
 * element objects. Its content is the device's markup, which the content
 * handler passes through.
 */
public class NativeMarkupElementHandler extends AbstractElementHandler {

    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new NativeMarkupAttributes();
    }

    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new NativeMarkupElement();
    }

    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        // Only attributes with no namespace URI are read. A missing attribute gives null and its
        // setter is skipped, so the new object keeps its own default for that value.
        String value = saxAttributes.getValue("", "expr");
        if (value != null) {
            ((NativeMarkupAttributes) papiAttributes).setExpr(value);
        }
        value = saxAttributes.getValue("", "pane");
        if (value != null) {
            ((NativeMarkupAttributes) papiAttributes).setPane(value);
        }
    }

    /**
     * Always true for this element, since its content is device markup that mixes text and tags.
     */
    public boolean hasMixedContentModel() {
        return true;
    }
}
