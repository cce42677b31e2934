package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.InternalRepositoryObjectIdentityVisitor;
import com.ixlaria.mcs.objects.RepositoryObjectIdentityVisitor;

/**
 * An ImageComponent helper class.
 * 
 */
public class ImageComponentIdentity extends AbstractRepositoryObjectIdentity {

    /**
     * The copyright statement
     */
    private static String mark =
        "(c) Acme Software Inc 2001. All Rights Reserved.";

    public ImageComponentIdentity(String name) {
        super(name);
    }

    public ImageComponentIdentity(Project project, String name) {
        super(project, name);
    }


    /**
     * Null until the first getObjectClass call, which then caches the loaded class here.
     */
    static Class imageComponentClass;
    
    // Javadoc inherited.
    public Class getObjectClass() {
        // The class is looaded by name, so a missing ImageComponent class only shows up here, as a
        // NoClassDefFoundError.
        return imageComponentClass == null ?
               imageComponentClass =
                    loadClass(
                        "com.ixlaria.mcs.components.ImageComponent") :
               imageComponentClass;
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
            // Only the message is carried over; the ClassNotFoundException is not attached as the
            // cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
