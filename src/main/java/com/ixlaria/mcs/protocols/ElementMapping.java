package com.ixlaria.mcs.protocols;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps the page's element names to the elements a protocol writes them as.
 * A SINGLE mapping writes the element as the protocol element; a MULTIPLE one
 * writes several page elements as the same protocol element, so their styles
 * must be told apart by class.
 */
public class ElementMapping {

    public static final int SINGLE = 0;

    public static final int MULTIPLE = 1;

    /**
     * For SINGLE and MULTIPLE, the page element names mapped to the List of
     * their protocol element names.
     */
    private final Map[] mappings = {new HashMap(), new HashMap()};

    private final List marinerElements = new ArrayList();

    private final List protocolElements = new ArrayList();

    public void add(int type, String marinerElement, String protocolElement) {
        List elements = (List) mappings[type].get(marinerElement);
        if (elements == null) {
            elements = new ArrayList();
            mappings[type].put(marinerElement, elements);
        }
        elements.add(protocolElement);
        if (!marinerElements.contains(marinerElement)) {
            marinerElements.add(marinerElement);
        }
        if (!protocolElements.contains(protocolElement)) {
            protocolElements.add(protocolElement);
        }
    }

    /**
     * The protocol elements the page element has a mapping of the type to,
     * or null when it has none.
     */
    public List getProtocolElements(int type, String marinerElement) {
        return (List) mappings[type].get(marinerElement);
    }

    public List getAllMarinerElements() {
        return marinerElements;
    }

    public List getAllProtocolElements() {
        return protocolElements;
    }
}
