/*
 * Holds the project and name that identify a repository object, and builds equality, hashing and a
 * total order on them together with the concrete class. compareTo sorts by class name first, then
 * by name, then by project. Each step uses the static compare helper, which accepts null and
 * values that are not comparable. getRenamedProject clones the identity and swaps only the
 * project.
 */
package com.ixlaria.mcs.objects;

import com.ixlaria.synergetics.ObjectHelper;

/**
 * Base of the identities: a project and a name. Identities are ordered, so
 * that they can be kept in sorted sets.
 */
public abstract class AbstractRepositoryObjectIdentity
        implements RepositoryObjectIdentity, Comparable, Cloneable {

    private Project project;

    private String name;

    /**
     * A name-only identity has a null project, and compare puts null before any project.
     */
    protected AbstractRepositoryObjectIdentity(String name) {
        this(null, name);
    }

    protected AbstractRepositoryObjectIdentity(Project project, String name) {
        this.project = project;
        this.name = name;
    }

    public static boolean equals(Object a, Object b) {
        return ObjectHelper.equals(a, b);
    }

    public static int hashCode(Object o) {
        return ObjectHelper.hashCode(o);
    }

    /**
     * Order two values, null first; values that are not comparable are
     * ordered by their text.
     */
    public static int compare(Object a, Object b) {
        // Equal values, including two nulls, give 0 before any other test runs.
        if (equals(a, b)) {
            return 0;
        } else if (a == null) {
            return -1;
        } else if (b == null) {
            return 1;
        } else if (a instanceof Comparable
                && a.getClass() == b.getClass()) {
            // The same-class check means compareTo is never handed an object of another type.
            return ((Comparable) a).compareTo(b);
        }
        // Values that are not comparable are ordered by their text. Equal texts fall back to
        // identity hash codes, so two different objects with the same text still usually get a
        // nonzero result.
        int result = a.toString().compareTo(b.toString());
        return result != 0 ? result
                : System.identityHashCode(a) - System.identityHashCode(b);
    }

    public String getName() {
        return name;
    }

    public Project getProject() {
        return project;
    }

    /**
     * A copy of this identity in another project.
     */
    public AbstractRepositoryObjectIdentity getRenamedProject(Project project) {
        try {
            AbstractRepositoryObjectIdentity copy =
                    (AbstractRepositoryObjectIdentity) clone();
            // Object.clone makes a shallow copy, so the copy shares the name and every subclass
            // field with the original; only the project is replaced.
            copy.project = project;
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e.getMessage());
        }
    }

    public boolean equals(Object object) {
        // An exact class match is required, so identities of two different subclasses are never
        // equal, even with the same name and project.
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        AbstractRepositoryObjectIdentity other =
                (AbstractRepositoryObjectIdentity) object;
        return equals(name, other.name) && equals(project, other.project);
    }

    public int hashCode() {
        return getClass().hashCode() + hashCode(name) + hashCode(project);
    }

    public int compareTo(Object object) {
        AbstractRepositoryObjectIdentity other =
                (AbstractRepositoryObjectIdentity) object;
        // Ordering by class name first keeps identities of one kind together in a sorted set.
        int result = getClass().getName().compareTo(
                other.getClass().getName());
        if (result == 0) {
            result = compare(name, other.name);
        }
        if (result == 0) {
            result = compare(project, other.project);
        }
        return result;
    }

    protected String paramString() {
        return "name=" + name + ", project=" + project;
    }

    public String toString() {
        return getClass().getName() + "[" + paramString() + "]";
    }
}
