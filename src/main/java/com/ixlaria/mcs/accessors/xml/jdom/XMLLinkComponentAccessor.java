/*
 * Stores each link component as a policy file in the "linkComponents" collection, keyed by
 * LinkComponentIdentity. Its fallback text component name is the one root attribute. Its link
 * assets are handled by an XMLLinkAssetAccessor created here with this accessor as its parent.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.LinkComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the link components of the XML repository: one file per
 * component, holding its link assets.
 */
public class XMLLinkComponentAccessor extends AbstractXMLPolicyAccessor {

    public XMLLinkComponentAccessor() {
        super("linkComponent", "linkComponents", LinkComponentIdentity.class);
        addDependentAccessor(new XMLLinkAssetAccessor(this));
    }

    public Class getSupportedClass() {
        return LinkComponent.class;
    }

    protected void writeAttributes(Element element, RepositoryObject policy)
            throws RepositoryException {
        LinkComponent linkComponent = (LinkComponent) policy;
        // The inherited setAttribute helper writes the name, and createPolicy reads the same
        // attribute name back.
        setAttribute(element, "fallbackTextComponentName",
                linkComponent.getFallbackTextComponentName());
    }

    protected RepositoryObject createPolicy(RepositoryObjectIdentity identity,
                                            Element element) {
        LinkComponent linkComponent =
                new LinkComponent((LinkComponentIdentity) identity);
        // A missing attribute gives a null fallback name, and no check is made that the named text
        // component exists.
        linkComponent.setFallbackTextComponentName(
                element.getAttributeValue("fallbackTextComponentName"));
        return linkComponent;
    }
}
