package com.ixlaria.mcs.objects;

import com.ixlaria.synergetics.ObjectHelper;

/**
 * Base of the repository objects: a name, a project and the identity built
 * from them.
 */
public abstract class AbstractRepositoryObject implements RepositoryObject {

    private String name;

    private Project project;

    /**
     * The identity, built when first asked for and dropped when a part of it
     * changes.
     */
    private RepositoryObjectIdentity identity;

    protected AbstractRepositoryObject() {
    }

    protected AbstractRepositoryObject(String name) {
        this.name = name;
    }

    protected AbstractRepositoryObject(RepositoryObjectIdentity identity) {
        this.name = identity.getName();
        this.project = identity.getProject();
        this.identity = identity;
    }

    public static boolean equals(Object a, Object b) {
        return ObjectHelper.equals(a, b);
    }

    public static int hashCode(Object o) {
        return ObjectHelper.hashCode(o);
    }

    /**
     * Build the identity of this object from its current state.
     */
    protected abstract RepositoryObjectIdentity createIdentity();

    public RepositoryObjectIdentity getIdentity() {
        if (identity == null) {
            identity = createIdentity();
        }
        return identity;
    }

    /**
     * Called when a part of the identity changes.
     */
    protected void identityChanged() {
        identity = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        identityChanged();
    }

    public Project getProject() {
        return project;
    }

    public void setProject(Project project) {
        this.project = project;
        identityChanged();
    }

    /**
     * Objects of the same class with the same name are equal.
     */
    public boolean equals(Object object) {
        return object != null && object.getClass() == getClass()
                && equals(name, ((AbstractRepositoryObject) object).name);
    }

    public int hashCode() {
        return getClass().hashCode() + hashCode(name);
    }

    protected String paramString() {
        return "name=" + name;
    }

    public String toString() {
        return getClass().getName() + "[" + paramString() + "]";
    }
}
