/*
 * Identifies a repository plugin definition by the project and name held in the base identity plus
 * an integer repository type. Equality, hash code, ordering and the parameter string each start
 * from the base class's result and then add the type. So two identities that agree on the base
 * fields but differ in type are distinct, and they are ordered by type.
 */
package com.ixlaria.mcs.repository.plugins;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;

/**
 * The identity of a repository plugin definition: its name and the type of repository it serves.
 */
public class RepositoryPluginDefinitionIdentity extends AbstractRepositoryObjectIdentity {

    private int repositoryType;

    /**
     * Shared by every instance and filled by the first getObjectClass call.
     */
    static Class objectClass;

    public RepositoryPluginDefinitionIdentity(String name, int repositoryType) {
        // Delegates with a null project.
        this(null, name, repositoryType);
    }

    public RepositoryPluginDefinitionIdentity(Project project, String name, int repositoryType) {
        super(project, name);
        this.repositoryType = repositoryType;
    }

    public int getRepositoryType() {
        return repositoryType;
    }

    public Class getObjectClass() {
        if (objectClass == null) {
            try {
                objectClass = Class.forName("com.ixlaria.mcs.repository.plugins.RepositoryPluginDefinition");
            } catch (ClassNotFoundException e) {
                // A missing class surfaces as an Error, because getObjectClass declares no checked
                // exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
        }
        return objectClass;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        RepositoryPluginDefinitionIdentity other = (RepositoryPluginDefinitionIdentity) object;
        return repositoryType == other.repositoryType;
    }

    public int hashCode() {
        // Adding the type separates identities that differ only in type: a base hash of 100 with
        // types 1 and 2 gives 101 and 102.
        return super.hashCode() + repositoryType;
    }

    public int compareTo(Object object) {
        int result = super.compareTo(object);
        RepositoryPluginDefinitionIdentity other = (RepositoryPluginDefinitionIdentity) object;
        if (result == 0) {
            // Repository type breaks a tie only when the base comparison returns 0.
            result = compare(new Integer(repositoryType), new Integer(other.repositoryType));
        }
        return result;
    }

    protected String paramString() {
        return super.paramString() + ", repositoryType=" + repositoryType;
    }
}
