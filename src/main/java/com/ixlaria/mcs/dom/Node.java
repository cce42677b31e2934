package com.ixlaria.mcs.dom;

/**
 * A node of the document a DOM protocol builds a page in.
 */
public abstract class Node {

    /**
     * The element this node is a child of, or null.
     */
    Element parent;

    public Element getParent() {
        return parent;
    }
}
