/*
 * Holds a repository plugin's definition: a name, the repository type it serves, a map of
 * attributes and an accessor class name. createIdentity builds the identity from the project, the
 * name and the repository type. For that reason setRepositoryType calls identityChanged, while the
 * attribute and accessor class setters leave the identity alone.
 */
package com.ixlaria.mcs.repository.plugins;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

import java.util.Map;

/**
 * The definition of a plugin that serves one type of repository: its
 * attributes and the class of its accessor.
 */
public class RepositoryPluginDefinition extends AbstractRepositoryObject {

    private int repositoryType;

    private Map attributes;

    private String accessorClassName;

    /**
     * This constructor leaves repositoryType at 0, and attributes and accessorClassName null,
     * until the setters give them values.
     */
    public RepositoryPluginDefinition() {
    }

    public RepositoryPluginDefinition(String name, int repositoryType,
                                      Map attributes) {
        super(name);
        this.repositoryType = repositoryType;
        this.attributes = attributes;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new RepositoryPluginDefinitionIdentity(getProject(), getName(),
                repositoryType);
    }

    public int getRepositoryType() {
        return repositoryType;
    }

    public void setRepositoryType(int repositoryType) {
        this.repositoryType = repositoryType;
        identityChanged();
    }

    public Map getAttributes() {
        return attributes;
    }

    public void setAttributes(Map attributes) {
        this.attributes = attributes;
    }

    public String getAccessorClassName() {
        return accessorClassName;
    }

    public void setAccessorClassName(String accessorClassName) {
        this.accessorClassName = accessorClassName;
    }
}
