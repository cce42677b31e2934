/*
 * Maps link assets to "linkAsset" elements nested in the element of their link component, which
 * XMLLinkComponentAccessor supplies; each element holds a device name and a value. The component
 * accessor creates this accessor and passes itself in, so both use the "linkComponents"
 * collection.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the link assets of the XML repository: one element per
 * device in the file of its link component.
 */
public class XMLLinkAssetAccessor extends AbstractXMLAssetAccessor {

    private final XMLLinkComponentAccessor parentAccessor;

    public XMLLinkAssetAccessor(XMLLinkComponentAccessor parentAccessor) {
        super("linkComponents", "linkAsset");
        this.parentAccessor = parentAccessor;
    }

    public Class getSupportedClass() {
        return LinkAsset.class;
    }

    protected Element getParentElement(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity,
                                       boolean required)
            throws RepositoryException {
        // The required flag is passed through unchanged, so the caller decides whether a missing
        // component element is an error.
        return parentAccessor.getElement(connection, identity, false, required);
    }

    protected Asset createAsset() {
        return new LinkAsset();
    }

    protected void writeAttributes(Element element, Asset asset)
            throws RepositoryException {
        LinkAsset linkAsset = (LinkAsset) asset;
        // The device name is checked before any attribute is set. A link asset without one fails
        // with RepositoryException and leaves the element untouched.
        if (linkAsset.getDeviceName() == null) {
            throw new RepositoryException(
                    "Missing required value for 'deviceName'");
        }
        AbstractXMLPolicyAccessor.setAttribute(element, "deviceName",
                linkAsset.getDeviceName());
        AbstractXMLPolicyAccessor.setAttribute(element, "value",
                linkAsset.getValue());
    }

    protected void readAttributes(Element element, Asset asset) {
        LinkAsset linkAsset = (LinkAsset) asset;
        // Absent attributes read as null, because getAttributeValue returns null for them.
        linkAsset.setDeviceName(element.getAttributeValue("deviceName"));
        linkAsset.setValue(element.getAttributeValue("value"));
    }
}
