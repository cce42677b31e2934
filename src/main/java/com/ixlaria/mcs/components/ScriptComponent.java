package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A script component.
 *
 */
public class ScriptComponent
        extends AbstractComponent {

    /**
     * The copyright statement
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * Initializes the new instance using the default values.
    */
    public ScriptComponent() {
    }

    /**
     * Initializes the new instance with the specified name.
     *
     * @param name The name of the new instance.
     */
    public ScriptComponent(String name) {
        super(name);
    }

    /**
     * Initializes the new intance from the specified identity.
     *
     * @param identity The identity from which to initialise the new
     *                 instance.
     */
    public ScriptComponent(final ScriptComponentIdentity identity) {
        // A script component holds no fields of its own, so the identity supplies all of its
        // state.
        super(identity);
    }

    // Javadoc inherited.
    protected RepositoryObjectIdentity createIdentity() {
        // The identity is built from the project and name.
        return new ScriptComponentIdentity(getProject(), getName());
    }

    // javadoc inherited
    public boolean equals(Object object) {
        if (object instanceof ScriptComponent) {
            ScriptComponent o = (ScriptComponent) object;
            // No fields are added here, so equality is the inherited check, limited to
            // ScriptComponent instances.
            return super.equals(o);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        // Delegates because equals adds no fields, which keeps equal objects with equal hashes.
        return super.hashCode();
    }


    // javadoc inherited
    protected String paramString() {
        // There is nothing of its own to append, so the inherited string is used unchanged.
        return super.paramString();
    }
}
