/*
 * Stores each rollover image component as a policy file in the "rolloverImageComponents"
 * collection, keyed by RolloverImageComponentIdentity. Its state is three component names, for the
 * normal image, the over image and the fallback text, kept as root attributes. Unlike the link
 * component accessor, this accessor registers no dependent accessor.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.RolloverImageComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the rollover image components of the XML repository: one file
 * per component.
 */
public class XMLRolloverImageComponentAccessor extends AbstractXMLPolicyAccessor {

    public XMLRolloverImageComponentAccessor() {
        super("rolloverImageComponent", "rolloverImageComponents", RolloverImageComponentIdentity.class);
    }

    public Class getSupportedClass() {
        return RolloverImageComponent.class;
    }

    protected void writeAttributes(Element element, RepositoryObject policy)
            throws RepositoryException {
        RolloverImageComponent rolloverImageComponent = (RolloverImageComponent) policy;
        // The three names are written with the inherited setAttribute helper under the attribute
        // names that createPolicy reads, so a written component reads back with equal names.
        setAttribute(element, "normalImageComponentName",
                rolloverImageComponent.getNormalImageComponentName());
        setAttribute(element, "overImageComponentName",
                rolloverImageComponent.getOverImageComponentName());
        setAttribute(element, "fallbackTextComponentName",
                rolloverImageComponent.getFallbackTextComponentName());
    }

    protected RepositoryObject createPolicy(RepositoryObjectIdentity identity,
                                            Element element) {
        RolloverImageComponent rolloverImageComponent =
                new RolloverImageComponent((RolloverImageComponentIdentity) identity);
        // Each name is copied as stored. An absent attribute leaves that name null, and no check
        // is made that the named component exists.
        rolloverImageComponent.setNormalImageComponentName(
                element.getAttributeValue("normalImageComponentName"));
        rolloverImageComponent.setOverImageComponentName(
                element.getAttributeValue("overImageComponentName"));
        rolloverImageComponent.setFallbackTextComponentName(
                element.getAttributeValue("fallbackTextComponentName"));
        return rolloverImageComponent;
    }
}
