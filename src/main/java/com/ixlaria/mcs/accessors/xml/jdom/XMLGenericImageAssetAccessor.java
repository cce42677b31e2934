/*
 * Maps generic image assets to "genericImageAsset" elements in an image component's file and back.
 * The width hint identifies each asset. On reading, the image properties come from the same
 * element, and the base class helpers turn rendering and encoding from their external text.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the generic image assets of the XML repository: one element
 * per width hint and image properties in the file of its image component.
 */
public class XMLGenericImageAssetAccessor extends AbstractXMLImageAssetAccessor {

    public XMLGenericImageAssetAccessor(XMLImageComponentAccessor parentAccessor) {
        super(parentAccessor, "genericImageAsset");
    }

    public Class getSupportedClass() {
        return GenericImageAsset.class;
    }

    protected ImageAsset createAsset() {
        return new GenericImageAsset();
    }

    protected void writeIdentity(Element element, ImageAsset asset) {
        // Written as decimal text: a hint of 240 becomes "240", which readIdentity parses back
        // with Integer.parseInt.
        element.setAttribute("widthHint", String.valueOf(
                ((GenericImageAsset) asset).getWidthHint()));
    }

    protected void readIdentity(Element element, ImageAsset asset)
            throws RepositoryException {
        GenericImageAsset genericAsset = (GenericImageAsset) asset;
        // Integer.parseInt throws NumberFormatException when the attribute is absent or not a
        // decimal integer. That unchecked exception reaches the caller instead of a
        // RepositoryException.
        genericAsset.setWidthHint(
                Integer.parseInt(element.getAttributeValue("widthHint")));
        asset.setPixelsX(Integer.parseInt(element.getAttributeValue("pixelsX")));
        asset.setPixelDepth(
                Integer.parseInt(element.getAttributeValue("pixelDepth")));
        asset.setRendering(
                mapRenderingFromExternal(element.getAttributeValue("rendering")));
        asset.setEncoding(
                mapEncodingFromExternal(element.getAttributeValue("encoding")));
    }
}
