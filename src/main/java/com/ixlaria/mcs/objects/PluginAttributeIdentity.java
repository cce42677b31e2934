package com.ixlaria.mcs.objects;

/**
 * The identity for plugin attribute objects.
 */
public class PluginAttributeIdentity extends AbstractRepositoryObjectIdentity {
    private static String
        mark = "(c) Example Software Inc 2001. All Rights Reserved.";

    /**
     * The name of the attribute of plug-ins represented by this identity.
     */
    private String attribute;

    /**
     * Cached class returned by getObjectClass.
     */
    static Class pluginAttributeClass;

    /**
     * Constructs a plugin attribute identity with the given name and
     * attribute.
     * @param name The name of the plugin.
     * @param attribute The name of the attribute of the plugin.
     */
    public PluginAttributeIdentity(String name, String attribute) {
        // The attribute is stored as given, so null is allowed.
        super(name);
        this.attribute = attribute;
    }

    /**
     * Returns the name of the attribute of plug-ins represented by this
     * identity instance.
     * @return the name of the attribute of plug-ins represented by this
     * identity instance.
     */
    public String getAttribute() {
        return this.attribute;
    }

    /**
     * Returns the class representing the type in this repository object.
     * @return the class representing the type in this repository object.
     */
    public Class getObjectClass() {
        // This resolves the PluginAttribute class rather than this identity class, and caches it
        // once.
        return pluginAttributeClass == null ? (pluginAttributeClass = classForName("com.ixlaria.mcs.objects.PluginAttribute")) : pluginAttributeClass
    ;
    }

    /**
     * Compare this plugin attribute identity with the given object
     * @param object the given object
     *
     * @return true if this plugin attribute identity equals to the given
     * object, false otherwise
     */
    public boolean equals(Object object) {
        boolean result;

        if (!super.equals(object)) {
            result = false;
        } else {
            // This is reached only when super.equals holds. An object of another class that passes
            // it makes this cast throw.
            PluginAttributeIdentity other = (PluginAttributeIdentity) object;

            result = equals(attribute, other.attribute);
        }

        return result;
    }

    /**
     * Returns the hashcode of this plug-in object
     * @return the hashcode of this plug-in object
     */
    public int hashCode() {
        // The attribute is folded in just as equals compares it, keeping the hash consistent with
        // equality.
        return super.hashCode() + hashCode(attribute);
    }

    /**
     * Compares this plug-in attribute with the given object
     * @param object the object to be compared
     *
     * @return the result of comparison, negative number if less than the
     * given object, 0 if equal and positive otherwise
     */
    public int compareTo(Object object) {
        int result;

        // Results are ordered by the base comparison first. The attribute only breaks ties.
        if ((result = super.compareTo(object)) != 0) {
            return result;
        }

        PluginAttributeIdentity other = (PluginAttributeIdentity) object;

        if ((result = compare(attribute, other.attribute)) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Adds information about instance fields to the base class's representation
     * @return the string representation of this object
     */
    protected String paramString() {
        // Appends e.g. ", attribute=color" to the base representation.
        return super.paramString() + ", attribute=" + attribute;
    }

    public Object visit(
            RepositoryObjectIdentityVisitor visitor, Object param) {
        // The visitor must be an InternalRepositoryObjectIdentityVisitor, or the cast throws
        // ClassCastException.
        return ((InternalRepositoryObjectIdentityVisitor) visitor).visit(
                this, param);
    }

    /**
     * Find the class that is associated with given name
     * @param className the given name
     *
     * @return Class associated with the given name
     */
    static Class classForName(String className) {
        try {
            // Turns the checked exception into an Error so callers need not declare it.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
