package com.ixlaria.mcs.objects;

/**
 * An identity for the revision objects.
 */
public class RevisionIdentity extends AbstractRepositoryObjectIdentity {
    private static String
            mark = "(c) Example Software Inc 2001. All Rights Reserved.";

    /**
     * Cached class returned by getObjectClass.
     */
    static Class revisionClass;

    /**
     * Constructs a revision identity with the given name.
     * @param name the revision name
     */
    public RevisionIdentity(String name) {
        // The name carries the revision, in the form produced by Revision.createIdentity.
        super(name);
    }

    /**
     * Returns the class representing the type in this repository object.
     * @return the class representing the type in this repository object.
     */
    public Class getObjectClass() {
        // This resolves the Revision class, not this identity class, and caches it once.
        return revisionClass == null ? (revisionClass = classForName("com.ixlaria.mcs.objects.Revision")) : revisionClass
    ;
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
