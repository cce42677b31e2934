/*
 * Keeps each asset as a child element, named by elementName, of the element that getParentElement
 * returns for its component. Add, update, remove, retrieve and listing calls are mapped onto those
 * elements. Subclasses make the empty assets and read and write their own attributes. This class
 * handles assetGroupName itself and finds elements through identityComparator, which rebuilds
 * identities from element attributes. After each change the whole document goes back to the
 * connection through updateElement, keyed by groupName and the asset name.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.assets.Asset;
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
 * Base of the accessors of the assets of the XML repository, in the way of
 * XMLConvertibleImageAssetAccessor: each asset is an element of the file of
 * its component, told apart from the others of its kind by the attributes
 * of its identity.
 */
public abstract class AbstractXMLAssetAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Passed to updateElement with every changed document.
     */
    private final String groupName;

    /**
     * Only children with this name are treated as assets. Other children of the parent are
     * skipped.
     */
    private final String elementName;

    /**
     * Supports equality only: compare throws, so this comparator works only with helpers that call
     * equal.
     */
    private final ElementComparator identityComparator =
            new AbstractElementComparator() {
                public int compare(Element element, Object object) {
                    throw new UnsupportedOperationException();
                }

                public boolean equal(Element element, Object object)
                        throws RepositoryException {
                    // Both identities are built with a null name, so two elements match when the
                    // attributes read by readAttributes give equal identities.
                    if (object instanceof Element) {
                        return createIdentity(null, element).equals(
                                createIdentity(null, (Element) object));
                    }
                    RepositoryObjectIdentity identity =
                            (RepositoryObjectIdentity) object;
                    // The element's identity takes the name of the given identity and is compared
                    // with getRenamedProject(null). The cast means identities must extend
                    // AbstractRepositoryObjectIdentity.
                    return createIdentity(identity.getName(), element).equals(
                            ((AbstractRepositoryObjectIdentity) identity)
                                    .getRenamedProject(null));
                }
            };

    protected AbstractXMLAssetAccessor(String groupName, String elementName) {
        this.groupName = groupName;
        this.elementName = elementName;
    }

    public Collection getDependentAccessors() {
        return Collections.EMPTY_LIST;
    }

    /**
     * The root element of the file of the component an asset belongs to.
     */
    protected abstract Element getParentElement(
            RepositoryConnection connection, RepositoryObjectIdentity identity,
            boolean required) throws RepositoryException;

    /**
     * A new asset of the kind, empty.
     */
    protected abstract Asset createAsset();

    /**
     * Write the attributes of an asset besides its name and asset group.
     */
    protected abstract void writeAttributes(Element element, Asset asset)
            throws RepositoryException;

    /**
     * Set the attributes of an asset besides its name and asset group.
     */
    protected abstract void readAttributes(Element element, Asset asset)
            throws RepositoryException;

    /**
     * The identity of the asset an element holds.
     */
    private RepositoryObjectIdentity createIdentity(String name,
                                                    Element element)
            throws RepositoryException {
        // A throwaway asset; the identity rests only on the name and on what readAttributes sets,
        // because assetGroupName is not read here.
        Asset asset = createAsset();
        asset.setName(name);
        readAttributes(element, asset);
        return asset.getIdentity();
    }

    private void writeAsset(Element element, Asset asset)
            throws RepositoryException {
        // A null group removes the attribute, so an update clears a group written earlier.
        if (asset.getAssetGroupName() == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName", asset.getAssetGroupName());
        }
        writeAttributes(element, asset);
    }

    private Asset readAsset(String name, Element element)
            throws RepositoryException {
        Asset asset = createAsset();
        asset.setName(name);
        asset.setAssetGroupName(element.getAttributeValue("assetGroupName"));
        readAttributes(element, asset);
        return asset;
    }

    private void write(RepositoryConnection connection, Asset asset,
                       boolean create) throws RepositoryException {
        // Writes pass required as true, while reads below pass false and so can get null.
        Element parent = getParentElement(connection, asset.getIdentity(),
                true);
        // Adding creates a new element for the identity, and updating looks up the existing one.
        Element element = create
                ? XMLAccessorHelper.createElement(parent, elementName,
                        identityComparator, asset.getIdentity())
                : XMLAccessorHelper.getElement(parent, elementName,
                        identityComparator, asset.getIdentity(), false, true);
        // Only the element's attributes change here; the whole containing document is then handed
        // to the connection.
        writeAsset(element, asset);
        ((XMLRepositoryConnection) connection).updateElement(
                groupName, asset.getName(), element.getDocument());
    }

    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        write(connection, (Asset) object, true);
    }

    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        write(connection, (Asset) object, false);
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The document is sent back only after the element has been removed from it.
        Element parent = getParentElement(connection, identity, true);
        XMLAccessorHelper.removeElement(parent, elementName,
                identityComparator, identity);
        ((XMLRepositoryConnection) connection).updateElement(
                groupName, identity.getName(), parent.getDocument());
    }

    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // A component that has no file element gives null here, and the method then returns null
        // instead of failing.
        Element parent = getParentElement(connection, identity, false);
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
        // Goes through retrieveObject of the caching base, not retrieveObjectImpl directly.
        Asset original = (Asset) retrieveObject(connection, srcIdentity);
        if (original == null) {
            XMLAccessorHelper.missingElement(elementName, "name", srcIdentity.getName());
        }
        // A detached element carries the source's group and attributes, which are read back under
        // the destination name. The copy therefore differs from the source only in its name before
        // addObject stores it.
        Element element = new Element(elementName);
        writeAsset(element, original);
        addObject(connection, readAsset(dstIdentity.getName(), element));
    }

    /**
     * The elements of the assets of a component.
     */
    private List getAssetElements(RepositoryConnection connection,
                                  RepositoryObjectIdentity parent)
            throws RepositoryException {
        // No component element gives an empty list, so listing a missing component yields nothing.
        Element parentElement = getParentElement(connection, parent, false);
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
            // Each identity takes the component's name, which matches how the comparator builds
            // element identities from the name of a given identity.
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
            // Assets read here are built directly from the elements, without the comparator.
            assets.add(readAsset(parent.getName(), (Element) i.next()));
        }
        return assets;
    }

    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
    }

    /**
     * Locking and unlocking are left to the connection.
     */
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
}
