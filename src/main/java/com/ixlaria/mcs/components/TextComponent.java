package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * A text component.
 * 
 */
public class TextComponent extends AbstractComponent {

    /**
     * The copyright statement
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * The name of the TextComponent used for fallback of this
     * TextComponent. This is not a straight reference to the
     * TextComponent object.
     */
    private String fallbackTextComponentName;

    /**
     * Initializes the new instance using the default values.
     */
    public TextComponent() {
        // The cast selects the String constructor; a bare null would be ambiguous with the
        // TextComponentIdentity constructor and would not compile.
        this ((String) null);
    }

    /**
     * Initializes the new instance with the specified name.
     *
     * @param name      The name of the new instance.
     */
    public TextComponent(final String name) {
        super(name);
    }

    /**
     * Initializes the new instance with the specified name and values.
     *
     * @param name                      The name of the new instance.
     * @param fallbackTextComponentName The name of the TextComponent used for
     *                                  the fallback text for this instance.
     */
    public TextComponent(final String name,
                         final String fallbackTextComponentName) {
        super(name);
        // Only the name is stored; nothing checks that the named TextComponent exists.
        setFallbackTextComponentName(fallbackTextComponentName);
    }

    /**
     * Initializes the new instance from the specified identity.
     *
     * @param identity The identity from which to initialise the new
     *                 instance.
     */
    public TextComponent(final TextComponentIdentity identity) {
        // The fallback name stays null when built from an identity.
        super(identity);
    }

    // Javadoc inherited
    protected RepositoryObjectIdentity createIdentity() {
        // The identity is built from the project and name, so the fallback name plays no part in it.
        return new TextComponentIdentity(getProject(), getName());
    }

    /**
     * Get the name of the TextComponent used for the fallback
     * text of this Component
     */
    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }

    public void setFallbackTextComponentName(String fallbackTextComponentName) {
        // Any name is accepted, including null or this component's own name; no check is made.
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    // javadoc inherited
    public boolean equals(Object object) {
        if (object instanceof TextComponent) {
            TextComponent o = (TextComponent) object;
            // Both the inherited state and the fallback name must match; the check also accepts
            // subclass instances.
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
        // Uses the same fields as equals, so equal text components always get equal hash codes.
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
