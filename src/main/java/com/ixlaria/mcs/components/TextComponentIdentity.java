package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.InternalRepositoryObjectIdentityVisitor;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * A TextComponent helper class.
 * 
 */
public class TextComponentIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * The copyright statement
     */
    private static String mark =
        "(c) Acme Software Inc 2001. All Rights Reserved.";

    public TextComponentIdentity(String name) {
        super(name);
    }

    public TextComponentIdentity(Project project, String name) {
        super(project, name);
    }


    /**
     * Null until the first getObjectClass call, which then caches the loaded class here.
     */
    static Class textComponentClass;
    
    // Javadoc inherited.
    public Class getObjectClass() {
        // The split literal is joined at compile time into the full class name; a missing class
        // surfaces as NoClassDefFoundError.
        return textComponentClass == null ?
               textComponentClass =
                    loadClass(
                        "com.ixlaria.mcs.components" +
                        ".TextComponent") :
               textComponentClass;
    }

    public Object visit(RepositoryObjectIdentityVisitor visitor,
                        Object argument) {
        // Throws ClassCastException unless the visitor is also an
        // InternalRepositoryObjectIdentityVisitor.
        return (
            (InternalRepositoryObjectIdentityVisitor)visitor).visit(this, argument);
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
