package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps one element of page markup onto its page element: makes the element
 * and its attributes, and copies the markup's attributes into them.
 */
public interface MarlinElementHandler {

    PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context);

    PAPIElement createPAPIElement(PAPIContentHandlerContext context);

    /**
     * Copies the markup's attributes that the element knows into its
     * attributes, which createPAPIAttributes made.
     */
    void initializePAPIAttributes(PAPIContentHandlerContext context,
                                  Attributes saxAttributes,
                                  PAPIAttributes papiAttributes)
            throws SAXException;

    /**
     * Whether the text inside the element is its content; the text inside
     * an element that holds only other elements is dropped.
     */
    boolean hasMixedContentModel();
}
