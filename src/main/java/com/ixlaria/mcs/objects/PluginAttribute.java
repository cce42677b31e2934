package com.ixlaria.mcs.objects;

/**
 * A plugin attribute stored in the repository.
 */
public class PluginAttribute extends AbstractRepositoryObject {
    private static String  mark =
        "(c) Example Software Inc 2001. All Rights Reserved.";

    /**
     * The attribute of the plugin attribute.
     */
    private String attribute;

    /**
     * The value of the plugin attribute.
     */
    private String value;

    /**
     * The value is left out of the identity, so attributes differing only in value share one
     * identity.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new PluginAttributeIdentity(getName(),getAttribute());
    }

    /**
     * Constructs a plugin attribute object with a null name, attribute,
     * and value.
     */
    public PluginAttribute() {
    }

    /**
     * Construct a new instance of PluginAttribute representing the plugin
     * attribute specified by the name, attribute, and value.
     */
    public PluginAttribute(String name, String attribute, String value) {
        // Setters are used so each field goes through the same path as later updates.
        setName(name);
        setAttribute(attribute);
        setValue(value);
    }

    /**
     * Set the value of the attribute of the plugin attribute.
     * @see #getAttribute
     * @param attribute the new value of the attribute of the plugin
     * attribute.
     */
    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    /**
     * Get the value of the attribute of the plugin attribute.
     * @see #setAttribute
     * @return the value of attribute of the plugin attribute.
     */
    public String getAttribute() {
        return this.attribute;
    }

    /**
     * Set the value of the value of the plugin attribute.
     * @see #getValue
     * @param value the new value of the value of the plugin attribute.
     */
    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Get the value of the value of the plugin attribute.
     * @see #setValue
     * @return the value of value of the plugin attribute.
     */
    public String getValue() {
        return this.value;
    }

    /**
     * Answers true if given object equals this one
     * @param object the object
     * @returns boolean true if the two objects are equal, false otherwise
     */
    public boolean equals(Object object) {
        boolean result;

        // Name, attribute and value must all match. Two nulls in the same field count as equal.
        if (!(object instanceof PluginAttribute)) {
            result = false;
        } else {
            PluginAttribute other = (PluginAttribute) object;

            result = equals(getName(), other.getName()) &&
                     equals(getAttribute(), other.getAttribute()) &&
                     equals(getValue(), other.getValue());
        }

        return result;
    }

    /**
     * Delivers the object hashcode
     * @returns int the hashcode value of this object.
     */
    public int hashCode() {
        // A null attribute or value contributes zero to the hashcode.
        return super.hashCode() + hashCode(getAttribute()) +
            hashCode(getValue());
    }

    /**
     * Creates and returns a copy of this <code>PluginAttribute</code>.
     * @return A copy of this object.
     */
    public Object clone() {
        // Produces an independent object with the same three strings.
        return new PluginAttribute(getName(), getAttribute(), getValue());
    }

}
