/*
 * Holds one folder of the slash-separated policy tree as a mutable name, parent path and type, and
 * can build the descriptor of its parent folder.
 */
package com.ixlaria.mcs.accessors;

/**
 * Describes a folder of the policy tree: its name, the name of its parent
 * and its type.
 */
public class PolicyDescriptor {

    public static final String ROOT_NAME = "/";

    /**
     * Shared root descriptor: its parent is null, so asking it for a parent gives null, and its
     * type is always Folder.
     */
    public static final PolicyDescriptor ROOT =
            new PolicyDescriptor(ROOT_NAME, null, "Folder");

    private String name;

    private String parent;

    private String type;

    public PolicyDescriptor() {
    }

    public PolicyDescriptor(String name, String parent, String type) {
        this.name = name;
        this.parent = parent;
        this.type = type;
    }

    /**
     * The descriptor of the parent folder, of the same type.
     */
    public PolicyDescriptor createParentPolicyDescriptor() {
        if (parent == null) {
            return null;
        }
        // A parent of / yields the shared ROOT, typed Folder whatever this descriptor's type is.
        if (ROOT_NAME.equals(parent)) {
            return ROOT;
        }
        // For parent /a/b the last slash is at 2, so the grandparent is /a; for /a the index is 0
        // and for a it is -1, and both give the root.
        int index = parent.lastIndexOf('/');
        String grandParent = index <= 0 ? ROOT_NAME : parent.substring(0, index);
        return new PolicyDescriptor(parent, grandParent, type);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent() {
        return parent;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String toString() {
        return "[PolicyDescriptor " + name + ", " + parent + ", " + type + "]";
    }
}
