package com.ixlaria.mcs.objects;

/**
 * An identity for the folder objects.
 */
public class FolderIdentity extends AbstractRepositoryObjectIdentity {
    private static String mark = "(c) Example Software Inc 2001. All Rights Reserved.";

    /**
     * The type of the folders.
     */
    private String type;

    /**
     * Cached class returned by getObjectClass.
     */
    static Class folderClass;

    /**
     * Constructs a folder identity with the given name and type.
     */
    public FolderIdentity(String name, String type) {
        super(name);
        this.type = type;
    }

    /**
     * Returns the type of folders represented by this identity
     * @return the type of the folder objects represented by this object.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Returns the class representing the type in this repository object.
     * @return the class representing the type in this repository object.
     */
    public Class getObjectClass() {
        // This resolves the Folder class, not FolderIdentity. The cache is separate from
        // Folder.folderClass.
        return folderClass == null ? (folderClass = classForName("com.ixlaria.mcs.objects.Folder")) : folderClass
    ;
    }

    /**
     * Answers true if given object equals this one
     * @param object the given object
     * @return boolean true if the two objects are equal, false otherwise
     */

    public boolean equals(Object object) {
        boolean result;

        if (!super.equals(object)) {
            result = false;
        } else {
            // This is reached only when super.equals holds. An object of another class that passes
            // it makes this cast throw.
            FolderIdentity other = (FolderIdentity) object;

            result = equals(type, other.type);
        }

        return result;
    }

    public int hashCode() {
        // The type is folded in just as equals compares it, keeping the hash consistent with
        // equality.
        return super.hashCode() + hashCode(type);
    }

    public int compareTo(Object object) {
        int result;

        // Results are ordered by the base comparison first. Type only breaks ties.
        if ((result = super.compareTo(object)) != 0) {
            return result;
        }

        FolderIdentity other = (FolderIdentity) object;

        if ((result = compare(type, other.type)) != 0) {
            return result;
        }
        return 0;
    }

    /**
     * Adds information about instance fields to the base class' representation.
     */
    protected String paramString() {
        return super.paramString() + ", type=" + type;
    }

    public Object visit(
            RepositoryObjectIdentityVisitor visitor, Object param) {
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
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
