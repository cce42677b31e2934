package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.objects.AbstractRepositoryObjectIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Base of the accessors of the image assets of the XML repository, in the
 * way of XMLConvertibleImageAssetAccessor: each asset is an element of the
 * file of its image component, told apart from the others of its kind by
 * the attributes of its identity.
 */
public abstract class AbstractXMLImageAssetAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    private final XMLImageComponentAccessor parentAccessor;

    private final String elementName;

    private final ElementComparator identityComparator =
            new AbstractElementComparator() {
                public int compare(Element element, Object object) {
                    throw new UnsupportedOperationException();
                }

                public boolean equal(Element element, Object object)
                        throws RepositoryException {
                    if (object instanceof Element) {
                        return createIdentity(null, element).equals(
                                createIdentity(null, (Element) object));
                    }
                    RepositoryObjectIdentity identity =
                            (RepositoryObjectIdentity) object;
                    return createIdentity(identity.getName(), element).equals(
                            ((AbstractRepositoryObjectIdentity) identity)
                                    .getRenamedProject(null));
                }
            };

    protected AbstractXMLImageAssetAccessor(
            XMLImageComponentAccessor parentAccessor, String elementName) {
        this.parentAccessor = parentAccessor;
        this.elementName = elementName;
    }

    public Collection getDependentAccessors() {
        return Collections.EMPTY_LIST;
    }

    /**
     * A new asset of the kind, empty.
     */
    protected abstract ImageAsset createAsset();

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

    /**
     * The identity of the asset an element holds.
     */
    private RepositoryObjectIdentity createIdentity(String name,
                                                    Element element)
            throws RepositoryException {
        ImageAsset asset = createAsset();
        asset.setName(name);
        readIdentity(element, asset);
        return asset.getIdentity();
    }

    private void writeAttributes(Element element, ImageAsset asset)
            throws RepositoryException {
        if (asset.getAssetGroupName() == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName", asset.getAssetGroupName());
        }
        writeIdentity(element, asset);
        if (asset.getValue() == null) {
            throw new RepositoryException("Missing required value for 'value'");
        }
        element.setAttribute("value", asset.getValue());
        element.setAttribute("pixelsX", String.valueOf(asset.getPixelsX()));
        element.setAttribute("pixelsY", String.valueOf(asset.getPixelsY()));
        element.setAttribute("pixelDepth",
                String.valueOf(asset.getPixelDepth()));
        element.setAttribute("rendering",
                mapRenderingToExternal(asset.getRendering()));
        element.setAttribute("encoding",
                mapEncodingToExternal(asset.getEncoding()));
    }

    private ImageAsset readAsset(String name, Element element)
            throws RepositoryException {
        ImageAsset asset = createAsset();
        asset.setName(name);
        asset.setAssetGroupName(element.getAttributeValue("assetGroupName"));
        asset.setValue(element.getAttributeValue("value"));
        asset.setPixelsX(Integer.parseInt(element.getAttributeValue("pixelsX")));
        asset.setPixelsY(Integer.parseInt(element.getAttributeValue("pixelsY")));
        asset.setPixelDepth(
                Integer.parseInt(element.getAttributeValue("pixelDepth")));
        asset.setRendering(
                mapRenderingFromExternal(element.getAttributeValue("rendering")));
        asset.setEncoding(
                mapEncodingFromExternal(element.getAttributeValue("encoding")));
        readIdentity(element, asset);
        return asset;
    }

    private void write(RepositoryConnection connection, ImageAsset asset,
                       boolean create) throws RepositoryException {
        Element parent = parentAccessor.getElement(connection,
                asset.getIdentity(), false, true);
        Element element = create
                ? XMLAccessorHelper.createElement(parent, elementName,
                        identityComparator, asset.getIdentity())
                : XMLAccessorHelper.getElement(parent, elementName,
                        identityComparator, asset.getIdentity(), false, true);
        writeAttributes(element, asset);
        ((XMLRepositoryConnection) connection).updateElement(
                "imageComponents", asset.getName(), element.getDocument());
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        write(connection, (ImageAsset) object, true);
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        write(connection, (ImageAsset) object, false);
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        Element parent = parentAccessor.getElement(connection, identity,
                false, true);
        XMLAccessorHelper.removeElement(parent, elementName,
                identityComparator, identity);
        ((XMLRepositoryConnection) connection).updateElement(
                "imageComponents", identity.getName(), parent.getDocument());
    }

    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        Element parent = parentAccessor.getElement(connection, identity,
                false, false);
        Element element = parent == null ? null : XMLAccessorHelper.findElement(
                parent, elementName, identityComparator, identity);
        return element == null ? null : readAsset(identity.getName(), element);
    }

    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        Element element = new Element(elementName);
        writeAttributes(element,
                (ImageAsset) retrieveObject(connection, srcIdentity));
        addObject(connection, readAsset(dstIdentity.getName(), element));
    }

    /**
     * The elements of the assets of a component.
     */
    private List getAssetElements(RepositoryConnection connection,
                                  RepositoryObjectIdentity parent)
            throws RepositoryException {
        Element parentElement = parentAccessor.getElement(connection, parent,
                false, false);
        List elements = new ArrayList();
        if (parentElement != null) {
            for (Iterator i = parentElement.getChildren().iterator();
                 i.hasNext();) {
                Element element = (Element) i.next();
                if (elementName.equals(element.getName())) {
                    elements.add(element);
                }
            }
        }
        return elements;
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent) throws RepositoryException {
        return new com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration(
                retrieveObjectIdentities(connection, parent));
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        List identities = new ArrayList();
        for (Iterator i = getAssetElements(connection, parent).iterator();
             i.hasNext();) {
            identities.add(createIdentity(parent.getName(), (Element) i.next()));
        }
        return identities;
    }

    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    protected Collection retrieveChildrenImpl(RepositoryConnection connection,
                                              RepositoryObjectIdentity parent)
            throws RepositoryException {
        List assets = new ArrayList();
        for (Iterator i = getAssetElements(connection, parent).iterator();
             i.hasNext();) {
            assets.add(readAsset(parent.getName(), (Element) i.next()));
        }
        return assets;
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((XMLRepositoryConnection) connection).lock(identity);
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        ((XMLRepositoryConnection) connection).unlock(identity);
    }

    /**
     * The rendering and encoding values as XMLConvertibleImageAssetAccessor
     * writes them.
     */
    private static final String[] RENDERINGS = {null, "monochrome", "color"};

    private static final String[] ENCODINGS = {
        "BMP", "GIF", "JPEG", "PJPEG", "PNG", "WBMP", "TIFF"};

    protected static int mapRenderingFromExternal(String value)
            throws RepositoryException {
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
                return 1 << i;
            }
        }
        throw new RepositoryException("Unknown value \"" + value
                + "\" for encoding");
    }

    protected static String mapEncodingToExternal(int value)
            throws RepositoryException {
        for (int i = 0; i < ENCODINGS.length; i++) {
            if (1 << i == value) {
                return ENCODINGS[i];
            }
        }
        throw new RepositoryException("Unknown value \"" + value
                + "\" for encoding");
    }
}
