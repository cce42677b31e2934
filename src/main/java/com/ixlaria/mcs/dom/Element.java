package com.ixlaria.mcs.dom;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * An element: a name, attributes in the order they were first set, and
 * children. An element with no name only holds its children.
 */
public class Element extends Node {

    private String name;

    private final Map attributes = new LinkedHashMap();

    private final List children = new ArrayList();

    public Element(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Sets an attribute; a null value removes it.
     */
    public void setAttribute(String name, String value) {
        if (value == null) {
            attributes.remove(name);
        } else {
            attributes.put(name, value);
        }
    }

    public String getAttributeValue(String name) {
        return (String) attributes.get(name);
    }

    /**
     * The attribute names mapped to their values.
     */
    public Map getAttributes() {
        return attributes;
    }

    /**
     * The child nodes. Add children through {@link #addChild}, which sets
     * their parent.
     */
    public List getChildren() {
        return children;
    }

    public void addChild(Node child) {
        addChild(children.size(), child);
    }

    public void addChild(int index, Node child) {
        child.parent = this;
        children.add(index, child);
    }
}
