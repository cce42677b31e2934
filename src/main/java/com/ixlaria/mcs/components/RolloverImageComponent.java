package com.ixlaria.mcs.components;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * An image component that has two different image components for a normal
 * state and for a 'mouseover' state.
 *
 */
public class RolloverImageComponent extends AbstractComponent
                                    implements FallsBackToText {

    /**
     * The copyright statement
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * The name of the TextComponent used for fallback of this
     * RolloverImageComponent. This is not a straight reference to the
     * TextComponent object.
     */
    private String fallbackTextComponentName;

    /**
     * The name of the ImageComponent used for the normal state
     * image. This is not a direct reference to the ImageComponent
     * object.
     */
    private String normalImageComponentName;
    
    /**
     * The name of the ImageComponent used for the over state
     * image. This is not a direct reference to the ImageComponent
     * object.
     */
    private String overImageComponentName;

    /**
     * Initializes the new instance using the default values.
     */
    public RolloverImageComponent() {
    }

    /**
     * Initializes the new instance with the specified name
     *
     * @param name The name of the new instance.
     */
    public RolloverImageComponent (String name) {
        // The fallback, normal and over names all stay null until set.
        super(name);
    }
    
    /**
     * Initializes the new instance with the specified name and values.
     *
     * @param name     The name of the new instance.
     * @param altText  the name of the TextComponent used for the fallback
     *                 text of this instance.
     * @param normalImageComponentName the name of an ImageComponent to
     *                                 use as the image to display by
     *                                 default.
     * @param overImageComponentName the name of the ImageComponent to use
     *                               as the 'over' image to switch in
     *                               on a mouseover.
     */
    public RolloverImageComponent(final String name,
                              final String altText,
                              final String normalImageComponentName,
                              final String overImageComponentName) {
        super(name);
        // The altText argument is the name of a TextComponent and is stored as the fallback name,
        // not as literal text.
        setFallbackTextComponentName(altText);
        setNormalImageComponentName(normalImageComponentName);
        setOverImageComponentName(overImageComponentName);
    }

    /**
     * Initializes the new instance from the specified identity.
     *
     * @param identity The identity from which to initialise the new
     *      instance.
     */
    public RolloverImageComponent(RolloverImageComponentIdentity identity) {
        // All three component names stay null when built from an identity.
        super(identity);
    }

    /**
     * Get the name of the TextComponent used for the alternative
     * text of this Component
     */
    public String getFallbackTextComponentName() {
        return fallbackTextComponentName;
    }

    public void setFallbackTextComponentName(String fallbackTextComponentName) {
        // Only the name is stored; no TextComponent is looked up or checked.
        this.fallbackTextComponentName = fallbackTextComponentName;
    }

    /**
     * Get the name of the ImageComponent of the 'normal' state image.
     */
    public String getNormalImageComponentName() {
        return normalImageComponentName;
    }

    public void setNormalImageComponentName(String normalImageComponentName) {
        // Only the name is stored; no ImageComponent is looked up or checked.
        this.normalImageComponentName = normalImageComponentName;
    }

    /**
     * Get the name of the ImageComponent of the mouseover state image.
     */
    public String getOverImageComponentName() {
        return overImageComponentName;
    }

    public void setOverImageComponentName(String overImageComponentName) {
        // Only the name is stored; no ImageComponent is looked up or checked.
        this.overImageComponentName = overImageComponentName;
    }

    // Javadoc inherited
    protected RepositoryObjectIdentity createIdentity() {
        // The identity is built from the project and name; none of the three referenced names are part
        // of it.
        return new RolloverImageComponentIdentity(getProject(), getName());
   }

    // javadoc inherited
    public boolean equals(Object object) {
        if (object instanceof RolloverImageComponent) {
            RolloverImageComponent o = (RolloverImageComponent) object;
            // Each name is compared with its own counterpart, so swapping the normal and over
            // names makes two components unequal.
            return super.equals(o)
                   && AbstractRepositoryObject.equals(
                            fallbackTextComponentName,
                            o.fallbackTextComponentName)
                   && AbstractRepositoryObject.equals(
                            normalImageComponentName,
                            o.normalImageComponentName)
                   && AbstractRepositoryObject.equals(
                            overImageComponentName,
                            o.overImageComponentName);
        } else {
            return false;
        }
    }

    // javadoc inherited
    public int hashCode() {
        // Addition is commutative, so swapping the normal and over names gives the same hash even
        // though equals then returns false.
        return super.hashCode()
               + AbstractRepositoryObject.hashCode(fallbackTextComponentName)
               + AbstractRepositoryObject.hashCode(normalImageComponentName)
               + AbstractRepositoryObject.hashCode(overImageComponentName);
    }

    // javadoc inherited
    protected String paramString() {
        // The order is fallback, normal, over; any null name appears as "null".
        return (super.paramString() + ", "
                + fallbackTextComponentName + ", "
                + normalImageComponentName + ", "
                + overImageComponentName );
    }
}
