/*
 * Maps an image asset to and from the attributes of one element that sits under its image
 * component's element, for subclasses that each add the identity attributes of their asset kind.
 * writeAttributes and readAttributes handle the attributes every image asset shares and call the
 * abstract writeIdentity and readIdentity hooks for the rest. Rendering and encoding are held as
 * ints on the asset and as strings in the XML, converted through the two static tables and the
 * four map methods.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Base of the accessors of the image assets of the XML repository: each
 * asset is an element of the file of its image component.
 */
public abstract class AbstractXMLImageAssetAccessor
        extends AbstractXMLAssetAccessor {

    /**
     * Supplies the parent element through getParentElement.
     */
    private final XMLImageComponentAccessor parentAccessor;

    protected AbstractXMLImageAssetAccessor(
            XMLImageComponentAccessor parentAccessor, String elementName) {
        super("imageComponents", elementName);
        this.parentAccessor = parentAccessor;
    }

    /**
     * Write the attributes of an asset that its identity holds besides the
     * name.
     */
    protected abstract void writeIdentity(Element element, ImageAsset asset)
            throws RepositoryException;

    /**
     * Set the attributes of an asset that its identity holds besides the
     * name.
     */
    protected abstract void readIdentity(Element element, ImageAsset asset)
            throws RepositoryException;

    protected Element getParentElement(RepositoryConnection connection,
                                       RepositoryObjectIdentity identity,
                                       boolean required)
            throws RepositoryException {
        // create is false, so this finds the component's element but never makes one; required is
        // passed through unchanged.
        return parentAccessor.getElement(connection, identity, false, required);
    }

    protected void writeAttributes(Element element, Asset object)
            throws RepositoryException {
        // The identity attributes are written first. A null value then throws before any shared
        // attribute is set on the element.
        ImageAsset asset = (ImageAsset) object;
        writeIdentity(element, asset);
        if (asset.getValue() == null) {
            throw new RepositoryException("Missing required value for 'value'");
        }
        element.setAttribute("value", asset.getValue());
        // The pixel counts and depth are written as decimal strings, so readAttributes can parse
        // them back with Integer.parseInt.
        element.setAttribute("pixelsX", String.valueOf(asset.getPixelsX()));
        element.setAttribute("pixelsY", String.valueOf(asset.getPixelsY()));
        element.setAttribute("pixelDepth",
                String.valueOf(asset.getPixelDepth()));
        // A rendering or encoding that is not in the tables throws, which stops the write partway
        // through the attributes.
        element.setAttribute("rendering",
                mapRenderingToExternal(asset.getRendering()));
        element.setAttribute("encoding",
                mapEncodingToExternal(asset.getEncoding()));
    }

    protected void readAttributes(Element element, Asset object)
            throws RepositoryException {
        ImageAsset asset = (ImageAsset) object;
        // A missing pixelsX, pixelsY or pixelDepth attribute gives null, and Integer.parseInt then
        // throws NumberFormatException. An unknown rendering or encoding string throws
        // RepositoryException.
        asset.setValue(element.getAttributeValue("value"));
        asset.setPixelsX(Integer.parseInt(element.getAttributeValue("pixelsX")));
        asset.setPixelsY(Integer.parseInt(element.getAttributeValue("pixelsY")));
        asset.setPixelDepth(
                Integer.parseInt(element.getAttributeValue("pixelDepth")));
        asset.setRendering(
                mapRenderingFromExternal(element.getAttributeValue("rendering")));
        asset.setEncoding(
                mapEncodingFromExternal(element.getAttributeValue("encoding")));
        // The identity attributes are read after all the shared ones.
        readIdentity(element, asset);
    }

    /**
     * The rendering and encoding values as XMLConvertibleImageAssetAccessor
     * writes them.
     */
    private static final String[] RENDERINGS = {null, "monochrome", "color"};

    /**
     * Encoding i in this list is stored on the asset as 1 << i.
     */
    private static final String[] ENCODINGS = {
        "BMP", "GIF", "JPEG", "PJPEG", "PNG", "WBMP", "TIFF"};

    protected static int mapRenderingFromExternal(String value)
            throws RepositoryException {
        // Starts at 1 because slot 0 holds null and is not a valid rendering. For example
        // "monochrome" gives 1 and "color" gives 2, while a null or unknown string throws.
        for (int i = 1; i < RENDERINGS.length; i++) {
            if (RENDERINGS[i].equals(value)) {
                return i;
            }
        }
        throw new RepositoryException("Unknown value \"" + value
                + "\" for rendering");
    }

    protected static String mapRenderingToExternal(int value)
            throws RepositoryException {
        // Only 1 and 2 are accepted. With 0, the null slot, or any out-of-range int, this throws
        // instead of returning null.
        if (value < 1 || value >= RENDERINGS.length) {
            throw new RepositoryException("Unknown value \"" + value
                    + "\" for rendering");
        }
        return RENDERINGS[value];
    }

    /**
     * Encoding i of the list is the value 2 to the power i.
     */
    protected static int mapEncodingFromExternal(String value)
            throws RepositoryException {
        for (int i = 0; i < ENCODINGS.length; i++) {
            if (ENCODINGS[i].equals(value)) {
                // For example "PNG" is at index 4, so it maps to 1 << 4 = 16. The match is
                // case-sensitive, so "png" throws.
                return 1 << i;
            }
        }
        throw new RepositoryException("Unknown value \"" + value
                + "\" for encoding");
    }

    protected static String mapEncodingToExternal(int value)
            throws RepositoryException {
        for (int i = 0; i < ENCODINGS.length; i++) {
            // Only exact single-bit values map back, so 16 gives "PNG". A combination such as 3
            // (GIF and BMP bits together) matches no index and throws.
            if (1 << i == value) {
                return ENCODINGS[i];
            }
        }
        throw new RepositoryException("Unknown value \"" + value
                + "\" for encoding");
    }
}
