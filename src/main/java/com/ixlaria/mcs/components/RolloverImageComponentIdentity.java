package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.InternalRepositoryObjectIdentityVisitor;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * A RolloverImageComponent helper class.
 *
 */
public class RolloverImageComponentIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * The copyright statement
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    public RolloverImageComponentIdentity(String name) {
        super(name);
    }

    public RolloverImageComponentIdentity(Project project, String name) {
        super(project, name);
    }


    /**
     * Null until the first getObjectClass call, which then caches the loaded class here.
     */
    static Class rolloverImageComponentClass;

    // Javadoc inherited.
    public Class getObjectClass() {
        // The class is loaded by name, so a missing RolloverImageComponent class only shows up
        // here, as a NoClassDefFoundError.
        return rolloverImageComponentClass == null ?
               rolloverImageComponentClass =
                    loadClass(
                        "com.ixlaria.mcs.components.RolloverImageComponent") :
               rolloverImageComponentClass;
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
