package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A Link component.
 *
 */
public class LinkComponent extends AbstractComponent
                           implements FallsBackToText {

    /**
     * The copyright statement
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * The name of the TextComponent used for fallback of this
     * LinkComponent. This is not a straight reference to the
     * TextComponent object.
     */
    private String fallbackTextComponentName;

    /**
     * Initializes the new instance using the default values.
     */
    public LinkComponent() {
    }

    /**
     * Initializes the new instance with the specified name.
     *
     * @param name The name of the new instance.
     */
    public LinkComponent(String name) {
        super(name);
    }

    /**
     * Initializes the new instance from the specified identity.
     *
     * @param identity The identity from which to initialise the new
     *      instance.
     */
    public LinkComponent(final LinkComponentIdentity identity) {
        // The fallback text component name stays null when built from an identity.
        super(identity);
    }

    /**
     * Initializes the new instance with the specified name and values.
     *
     * @param name The name of the new instance.
     * @param fallbackTextComponentName The name of the TextComponent used for
     *      the fallback text for this instance.
     */
    public LinkComponent(final String name,
                         final String fallbackTextComponentName) {
        super(name);
        // Only the name is stored; nothing checks that a TextComponent with that name exists.
        setFallbackTextComponentName(fallbackTextComponentName);
    }

    // Javadoc inherited
    protected RepositoryObjectIdentity createIdentity() {
        // The identity is built from the project and name, so the fallback name plays no part in it.
        return new LinkComponentIdentity(getProject(), getName());
    }

    /**
     * Get the name of the TextComponent used for the fallback
     * text of this Component
     */
    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }

    public void setFallbackTextComponentName(String fallbackTextComponentName) {
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    // javadoc inherited
    public boolean equals(Object object) {
        // Uses instanceof rather than a class comparison, so subclass instances pass this test
        // too.
        if (object instanceof LinkComponent) {
            LinkComponent o = (LinkComponent) object;
            // Both the inherited state and the fallback name must match for two links to be equal.
            return super.equals(o)
                   && AbstractRepositoryObject.equals(
                            fallbackTextComponentName,
                            o.fallbackTextComponentName);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        // Uses the same fields as equals, so equal links always get equal hash codes.
        return super.hashCode() + AbstractRepositoryObject.hashCode(
                fallbackTextComponentName);
    }

    // javadoc inherited
    protected String paramString() {
        // A null fallback name appears as "null" through string concatenation.
        return (super.paramString()
                + ", "
                + fallbackTextComponentName);
    }
}
