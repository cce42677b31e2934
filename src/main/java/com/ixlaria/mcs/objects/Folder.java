package com.ixlaria.mcs.objects;

/**
 * The Folder class represents a folder object that can be stored in the
 * repository. A folder is used as grouping for other objects.
 */
public class Folder extends AbstractRepositoryObject implements RepositoryObjectIdentity {
    private static String mark = "(c) Example Software Inc 2001. All Rights Reserved.";

    /**
     * Denotes the separator between folder names in a folder "path".
     */
    public static final String PATH_SEPARATOR = "/";

    /**
     * The name of the root object
     */
    public static final String ROOT_NAME = PATH_SEPARATOR;

    /**
     * The default folder type, also the type of the root folder
     */
    public static final String TYPE = "Folder";

    /**
     * The enumeration constant for the root object
     */
    public static final Folder ROOT = new Folder(ROOT_NAME, TYPE);

    /**
     * The value of the folder which determines its type.
     */
    private String type;

    /**
     * The class the folder is used to store.
     */
    protected Class objectClass;

    /**
     * Cached class returned by getObjectClass.
     */
    static Class folderClass;

    /**
     * Get the name of the leaf of the path supplied.
     * @param path the path
     * @return the name of the leaf of the path supplied
     */
    public static String getNameFromPath(String path) {
        // Returns the text after the last separator. For example, "/a/b" gives "b", a name with no
        // separator is returned unchanged, and "/" is returned as "/". A trailing separator, as in
        // "/a/", gives an empty string.
        if (path == null)
            return null;
        else if (path.equals(PATH_SEPARATOR)) {
            return path;
        } else if (path.indexOf(PATH_SEPARATOR) == -1) {
            return path;
        } else {
            return path.substring(path.lastIndexOf(PATH_SEPARATOR) + 1);
        }
    }

    /**
     * Get a path which represents the parent folder of the path supplied.
     * @param path the path
     * @return a path which represents the parent folder of the path supplied
     * or null if there is no valid parent.
     */
    public static String getParentPathFromPath(String path) {
        // Examples: "/a/b" gives "/a" and "/a" gives "/". "a/b" gives "a". "a" and "/" give null
        // because they have no parent.
        if (path == null)
            return null;
        else if (path.equals(PATH_SEPARATOR)) {
            return null;
        } else if (path.indexOf(PATH_SEPARATOR) == -1) {
            return null;
        } else {
            if (path.lastIndexOf(PATH_SEPARATOR) == 0)
                return new String(PATH_SEPARATOR);
            else {
                if (path.lastIndexOf(PATH_SEPARATOR) == 0)
                    return new String(PATH_SEPARATOR);
                else
                    return path.substring(0, path.lastIndexOf(PATH_SEPARATOR));
            }
        }
    }

    /**
     * Get a folder which represents the parent folder of the identity
     * supplied.
     * @param id the identity
     * @return a folder which represents the parent folder of the identity
     * supplied or null if there is no valid parent.
     */
    public static Folder getParentFolderFromIdentity(RepositoryObjectIdentity id) {
        // The identity's name must not be null, because it is dereferenced straight away.
        if (id == null)
            return null;
        String name = id.getName();

        // A root folder has no parent
        if (name.equals(PATH_SEPARATOR)) {
            return null;
        }

        name = getParentPathFromPath(name);

        // A top level non-folder has a folder that is root as a parent.
        if (name != null && name.equals(PATH_SEPARATOR))
            return ROOT;

        // An absolute parent path takes the identity's own type, so here id must be a Folder or
        // the cast throws ClassCastException.
        if (name != null && name.startsWith(PATH_SEPARATOR)) {
            String type = ((Folder)id).getType();
            // The path is tested without its leading separator, so "/x" is checked as "x".
            if (name != null && Category.isCategory(name.substring(1)))
                type = "Category";
            return new Folder(name, type);
        } else {
            // A relative path is placed under the category folder for the identity's class, e.g.
            // "a/b" becomes "<category name>/a".
            Category category = Category.getCategoryForClass(id.getObjectClass());
            // Non-leaf non-folder objects must be children of a category
            // folder
            if (name == null)
                return category;
            else
                return new Folder(category.getName() + PATH_SEPARATOR + name);
        }
    }

    /**
     * The identity always carries the default TYPE, whatever this folder's own type is.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new Folder(getName());
    }

    /**
     * Get the value of the folder which determines its type.
     * @see #setType
     * @return the value of the folder's type.
     */
    public String getType() {
        return this.type;
    }

    /**
     * Set the value of the folder which determines its type.
     * @param type the new value of the folder.
     */
    public void setType(String type) {
        this.type = type;
        identityChanged();
    }

    /**
     * Default constructor.
     */
    public Folder() {
    }

    /**
     * Construct a new instance of Folder representing the folder specified by
     * the name, and the default type.
     * @param name the name of the folder.
     */
    public Folder(String name) {
        this(name, TYPE);
    }

    /**
     * Construct a new instance of Folder representing the folder specified by
     * the name, and type.
     * @param name the name of the folder.
     * @param type the type of the folder
     */
    public Folder(String name, String type) {
        // The type is set before the name because the name may be rewritten from it. A relative
        // name with a non-default type is prefixed: "x" with type "Category" becomes
        // "/Category/x". Absolute names and default-typed names are kept as given. The name must
        // not be null.
        this.setType(type);
        if (!name.startsWith(PATH_SEPARATOR) && !type.equals(TYPE)) {
            name = PATH_SEPARATOR + type + PATH_SEPARATOR + name;
        }
        this.setName(name);
    }

    /**
     * Answers true if given object equals this one
     * @param object the object
     * @returns boolean true if the two objects are equal, false otherwise
     */
    public boolean equals(Object object) {
        boolean result;

        // Two folders are equal only when both name and type match.
        if (!(object instanceof Folder)) {
            result = false;
        } else {
            Folder other = (Folder) object;

            result = equals(getName(), other.getName())
                    && equals(type, other.getType());
        }

        return result;
    }

    /**
     * Delivers the object hashcode
     * @returns int the hashcode value of this object.
     */
    public int hashCode() {
        // The type is included so that folders differing only by type tend to hash apart.
        return super.hashCode() + hashCode(type);
    }

    /**
     * Returns the string representation of this Folder
     * @returns String representation
     */
    public String toString() {
        return getName() + ", " + type;
    }

    public Class getObjectClass() {
        // The class is resolved once and cached in a static field shared by all Folder instances.
        return folderClass == null ? (folderClass = classForName("com.ixlaria.mcs.objects.Folder")) : folderClass
    ;
    }

    /**
     * Creates and returns a copy of this <code>Folder</code>.
     * @return A copy of this object.
     */
    public Object clone() {
        // Rebuilds the folder through the constructor. The name is already absolute, so a
        // non-default type does not prefix it a second time.
        return new Folder(this.getName(), this.getType());
    }

    /**
     * Renames the leaf folder.
     */
    public void renameLeaf(String newFolderName) {
        // Must not be called on ROOT, because getParent returns null there. ROOT's name "/"
        // already ends in the separator, so "/a" renamed to "b" gives "/b", not "//b".
        Folder parentFolder = getParent();
        StringBuffer newName = new StringBuffer(parentFolder.getName());
        if (parentFolder != ROOT)
            newName.append(PATH_SEPARATOR);
        newName.append(newFolderName);
        setName(newName.toString());
    }

    /**
     * Examples: a name with no separator, or "/a", gives ROOT. "/a/b" gives "/a", returned as a
     * Category when "a" is a category.
     */
    public Folder getParent() {
        String path = null;
        if (this.equals(ROOT))
            return null;
        else {
            if (this.getName().indexOf(PATH_SEPARATOR) == -1) {
                return ROOT;
            } else {
                path = this.getName();
                path = path.substring(0, path.lastIndexOf(PATH_SEPARATOR));
                if (path.length() == 0)
                    return ROOT;
                else if (Category.isCategory(path.substring(1, path.length())))
                    return new Category(path);
                else
                return new Folder(path);        }
        }

    }
    public static String getNonFolderName(String name) {
        return Category.cutCategory(name);
    }

    public String getNonFolderName() {
        // Only non-default-typed folders that are not themselves a Category have their category
        // part cut.
        if (!type.equals(TYPE) && !(this instanceof Category))
            return Category.cutCategory(this.getName());
        else
            return this.getName();
    }
        

    /**
     * A null argument sorts this folder after it. Only names are compared, so folders differing
     * only by type compare as 0 even though equals is false. A non-identity argument throws
     * ClassCastException.
     */
    public int compareTo(Object object) {
        int result;

        result = 1;
        if (object != null) {
            RepositoryObjectIdentity other = (RepositoryObjectIdentity) object;
            result = getName().compareTo(other.getName());
        }

        return result;
    }

    protected String paramString() {
        return getName();
    }

    /**
     * Get the first ancestor of this folder that is a category. If this
     * folder is the root folder or no ancestor of this folder is a category
     * then null is returned.
     * @return the first ancestor category or null
     */
    public Category getAncestorCategory() {
        // A Category counts as its own first ancestor category.
        if (this instanceof Category) {
            return (Category) this;
        } else if (this.equals(ROOT))
            return null;
        else {
            Folder ancestor = getParent();
            while (!ancestor.equals(ROOT) && !(ancestor instanceof Category))
                ancestor = ancestor.getParent();

            if (ancestor.equals(ROOT))
                return null;
            else
                return (Category) ancestor;
        }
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
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turns the checked exception into an Error so callers need not declare it.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
