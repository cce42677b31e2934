/*
 * Stores a named attribute map and a matching revision map under a group name. The identity is
 * built from the name and the group, so changing either one drops the cached identity. Equality
 * adds the group and attributes to the superclass test, but revisions take no part in equals,
 * hashCode or toString.
 */
package com.ixlaria.mcs.objects;

import java.util.Map;

/**
 * A named set of attributes in a group, used by the user interface of the
 * tools, each attribute with its revision.
 */
public class UserInterfaceObject extends AbstractRepositoryObject {

    private String groupName;

    private Map attributes;

    private Map revisions;

    public UserInterfaceObject(String name, String groupName,
                               Map attributes, Map revisions) {
        super(name);
        this.groupName = groupName;
        // The maps are stored as references, so later changes the caller makes to them show
        // through the getters and affect equality.
        this.attributes = attributes;
        this.revisions = revisions;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new UserInterfaceObjectIdentity(getName(), groupName);
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
        // Without this call, getIdentity would keep returning an identity that holds the old
        // group.
        identityChanged();
    }

    public Map getAttributes() {
        return attributes;
    }

    public Map getRevisions() {
        return revisions;
    }

    /**
     * The revision of an attribute.
     */
    public Revision getRevision(String attribute) {
        // Looks the attribute up in the revisions map given to the constructor.
        return Revision.getRevision(revisions, attribute);
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        UserInterfaceObject other = (UserInterfaceObject) object;
        return equals(groupName, other.groupName)
                && equals(attributes, other.attributes);
    }

    public int hashCode() {
        return super.hashCode() + hashCode(groupName) + hashCode(attributes);
    }

    protected String paramString() {
        return super.paramString() + ", groupName=" + groupName
                + ", attributes=" + attributes;
    }
}
