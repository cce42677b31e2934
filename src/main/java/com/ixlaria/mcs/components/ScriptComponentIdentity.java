package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.InternalRepositoryObjectIdentityVisitor;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * A ScriptComponent helper class.
 * 
 */
public class ScriptComponentIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * The copyright statement
     */
    private static String mark =
        "(c) Acme Software Inc 2001. All Rights Reserved.";

    public ScriptComponentIdentity(String name) {
        super(name);
    }

    public ScriptComponentIdentity(Project project, String name) {
        super(project, name);
    }

    /**
     * Null until the first getObjectClass call, which then caches the loaded class here.
     */
    static Class scriptComponentClass;

    // Javadoc inherited.
    public Class getObjectClass() {
        // The split literal is joined at compile time into the full class name; a missing class
        // surfaces as NoClassDefFoundError.
        return scriptComponentClass == null ?
               scriptComponentClass =
                    loadClass(
                        "com.ixlaria.mcs.components" +
                        ".ScriptComponent") :
               scriptComponentClass;
    }    
    
    public Object visit(RepositoryObjectIdentityVisitor visitor,
                        Object argument) {
        // Throws ClassCastException unless the visitor is also an
        // InternalRepositoryObjectIdentityVisitor.
        return (
            (InternalRepositoryObjectIdentityVisitor)visitor).
            visit(this, argument);
    }

    /**
     * Load the specified class, taking into account that it may not exist
     * and transforming {@link ClassNotFoundException} into an 
     * {@link NoClassDefFoundError}.
     * @param className The name of the class to load.
     * @return The loaded class.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Only the message is kept; the ClassNotFoundException is not attached as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
