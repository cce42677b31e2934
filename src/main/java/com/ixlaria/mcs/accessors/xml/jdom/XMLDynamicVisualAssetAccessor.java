package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetIdentity;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.synergetics.ObjectHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * Accessor for DynamicVisualAsset objects in XML repositories.
 * 
 */
public class XMLDynamicVisualAssetAccessor extends AbstractCachingAccessor
        implements XMLAccessorConstants {
    /**
     * The ubiquitous category for logging.
     */
    private static Category logger =
        Category.getInstance(
            "com.ixlaria.mcs.accessors.xml.jdom.XMLDynamicVisualAssetAccessor");

    /**
     * A comparator helper utility for equality testing using object identities.
     */
    protected static ElementComparator identityComparator =
        new IdentityComparator();

    /**
     * A selection helper utility for selection based on identities.
     */
    protected static ElementSelector identitySelector =
        new IdentitySelector();

    /**
     * Collection of RepositoryObjectAccessor.
     */
    private Collection dependentAccessors;

    /**
     * The accessor that manages the parent node of this accessor.
     */
    private XMLDynamicVisualComponentAccessor parentAccessor;

    /**
     * Creates a new accessor.
     *
     * @param parentAccessor The dynamic visual component accessor to manage
     *                       the nodes in the XML repository file 
     */
    public XMLDynamicVisualAssetAccessor(XMLDynamicVisualComponentAccessor
            parentAccessor) {
        this.parentAccessor = parentAccessor;
        // This accessor has no dependent accessors. Collections.EMPTY_LIST is immutable, so
        // callers of getDependentAccessors must not add to it.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    /**
     * Returns the class of the objects handled by this accessor.
     *
     * @return the DynamicVisualAsset class
     */
    public Class getSupportedClass() {
        // Resolves the class lazily and caches it in an unsynchronised field. Concurrent first
        // calls may each call Class.forName, and each gets the same Class.
        return (dynamicVisualAssetClass == null
                ? (dynamicVisualAssetClass = classForName(
                        "com.ixlaria.mcs.assets.DynamicVisualAsset"))
                : dynamicVisualAssetClass);
    }

    /**
     * Returns the dependent accessors.
     *
     * @return a Collection of AbstractXMLGenericAccessors
     */
    public Collection getDependentAccessors() {
        // Returns the shared immutable empty list.
        return dependentAccessors;
    }

    /**
     * Adding new object to the repository.
     *
     * @param connection an instance of
     *                   {@link com.ixlaria.mcs.repository.xml.XMLRepositoryConnection
     *                   XMLRepositoryConnection}
     * @param object an instance of
     *               {@link com.ixlaria.mcs.assets.DynamicVisualAsset
     *               DynamicVisualAsset}
     * @exception RepositoryException if the object could not be added
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
        throws RepositoryException {
        DynamicVisualAsset asset = (DynamicVisualAsset) object;
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;

        // Retrieve the component to which we should add this asset.
        Element parentElement = parentAccessor.getElement(
                connection, asset.getIdentity(), false, true);

        // Create the element.
        Element element = XMLAccessorHelper.createElement(parentElement,
                "dynamicVisualAsset", identityComparator,
                asset.getIdentity());

        // Write the assetGroupName attribute.
        String stringValue = asset.getAssetGroupName();
        // The length is checked before the attribute is written. A null group name passes the
        // check, and the attribute is then left out.
        checkAssetGroupName(stringValue);
        if (stringValue != null) {
            element.setAttribute("assetGroupName", stringValue);
        }

        // Write the value attribute.
        stringValue = asset.getValue();
        checkValue(stringValue);
        if (stringValue != null) {
            element.setAttribute("value", stringValue);
        }

        // Write out the identity data from the asset.

        // Write the pixelsX attribute.
        int intValue = asset.getPixelsX();
        // Pixel sizes are stored as decimal text. Readers parse them back with Integer.parseInt,
        // so the format here must stay plain decimal.
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsX", stringValue);

        // Write the pixelsY attribute.
        intValue = asset.getPixelsY();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsY", stringValue);

        // Write the encoding attribute.
        intValue = asset.getEncoding();
        // Throws for any code outside the nine known encodings.
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // Save the parent component back into the repository.
        xmlConnection.updateElement(
            "dynamicVisualComponents",
                asset.getName(), element.getDocument());
    }

    /**
     * Updates the asset in the repository.
     * 
     * @param connection The connection to use to do the update
     * @param object The asset holding the new state of the object
     * 
     * @throws RepositoryException if the object could not be updated
     */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        
        DynamicVisualAsset asset = (DynamicVisualAsset) object;
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;

        // Retrieve the component containing the asset.
        Element parentElement = parentAccessor.getElement(
                connection, asset.getIdentity(), false, true);

        // Get the element matching the supplied identity.
        Element element = XMLAccessorHelper.getElement(parentElement,
                "dynamicVisualAsset", identityComparator,
                asset.getIdentity(), false, true);

        // Write the assetGroupName attribute.
        String stringValue = asset.getAssetGroupName();
        checkAssetGroupName(stringValue);
        // Unlike add, update removes the attribute when the new value is null, so a cleared group
        // name does not survive from the previous state.
        if (stringValue == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName", stringValue);
        }

        // Write the value attribute.
        stringValue = asset.getValue();
        checkValue(stringValue);
        // The value attribute is cleared the same way as the group name when the new value is
        // null.
        if (stringValue == null) {
            element.removeAttribute("value");
        } else {
            element.setAttribute("value", stringValue);
        }

        // Write out the identity data from the asset.

        // Write the pixelsX attribute.
        int intValue = asset.getPixelsX();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsX", stringValue);

        // Write the pixelsY attribute.
        intValue = asset.getPixelsY();
        stringValue = String.valueOf(intValue);
        element.setAttribute("pixelsY", stringValue);

        // Write the encoding attribute.
        intValue = asset.getEncoding();
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // Save the parent component back into the repository.
        xmlConnection.updateElement(
            "dynamicVisualComponents",
                asset.getName(), element.getDocument());
    }
    
    /**
     * This method will remove the Element which matches the
     * specified identity from the repository.
     *
     * @param connection   The connection to the repository.
     * @param identity     The <code>DynamicVisualAssetIdentity</code> which
     *                     acts as a key for the element to remove.
     *
     * @throws RepositoryException If there are any problems accessing
     *                             the repository.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The argument had better be of the required type.
        DynamicVisualAssetIdentity id = (DynamicVisualAssetIdentity)identity;

        // Validate the name to make sure that the op can proceed.
        String name = id.getName();
        // Only removal validates the name. A null name, or one longer than 254 characters, is
        // rejected before the repository is touched.
        checkName(name);

        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        
        // Retrieve the component containing the asset.
        Element parentElement = parentAccessor.getElement(
            connection, id, false, true);

        // Delete the element.
        XMLAccessorHelper.removeElement(
        	parentElement, "dynamicVisualAsset", 
            identityComparator, id);

        // Save the parent component back into the repository.
        xmlConnection.updateElement(
            "dynamicVisualComponents", 
            name, parentElement.getDocument());
    }

    /**
     * Retrieving data from the repository based on the methods 
     * parameter. If the data does 
     * not exist it returns null.
     *
     * @param connection an instance of
     *                   {@link com.ixlaria.mcs.repository.xml.XMLRepositoryConnection
     *                   XMLRepositoryConnection}
     * @param identity an instance of
     *                 {@link com.ixlaria.mcs.assets.DynamicVisualAssetIdentity
     *                 DynamicVisualAssetIdentity}
     * @return a new {@link com.ixlaria.mcs.assets.DynamicVisualAsset
     *         DynamicVisualAsset} or null if no object could be retrieved
     * @exception RepositoryException if the retrieval does not succeed
     */
    protected RepositoryObject retrieveObjectImpl(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity) throws RepositoryException {
        // The argument had better be of the required type.
        DynamicVisualAssetIdentity id = (DynamicVisualAssetIdentity)identity;

        // Get the parent element containing the asset element to be retrieved.
        Element parentElement = parentAccessor.getElement(
                connection, id, false, false);
        // A missing component means there is no asset, and retrieval reports that as null rather
        // than throwing.
        if (parentElement == null) {
            return null;
        }

        // Get the element specified by the specified identity.
        Element element = XMLAccessorHelper.findElement(parentElement,
                "dynamicVisualAsset", identityComparator, id);
        // Finding no asset with the requested encoding and pixel sizes also gives null.
        if (element == null) {
        	return null;
        }

        // At this point we know that we have retrieved an element which exactly
        // matches the specified identity. Now we must create an object.

        // Create an object to be returned.
        DynamicVisualAsset object = new DynamicVisualAsset();

        // Set the name of the object.
        object.setName(id.getName());

        // Set the asset's identifying features.
        object.setEncoding(id.getEncoding());
        object.setPixelsX(id.getPixelsX());
        object.setPixelsY(id.getPixelsY());

        // The assetGroupName attribute is optional.
        String stringValue = element.getAttributeValue("assetGroupName");
        // Absent optional attributes leave whatever the DynamicVisualAsset constructor set.
        if (stringValue != null) {
            object.setAssetGroupName(stringValue);
        }

        // The value attribute is optional.
        stringValue = element.getAttributeValue("value");
        if (stringValue != null) {
            object.setValue(stringValue);
        }

        // return the object
        return object;
    }
    
    /**
     * Renaming is not needed for this accessor, so this does nothing.
     *
     * @param connection the representation to persistent storage
     * @param srcIdentity the source identity
     * @param newName     the new name
     * @throws RepositoryException if this operation should not be successful
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity srcIdentity,
                                    String newName)
        throws RepositoryException {
        // Nothing has to be done.
    }

    /**
     * Performs a copy operation.
     *
     * @param connection    the connection to the repository
     * @param srcIdentity   the source identity
     * @param dstIdentity   the destination identity
     * @throws RepositoryException if the copy does not succeed
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
        throws RepositoryException {
        // The source identity is used to retrieve the old object, and then
        // we base our new object on this object.
        DynamicVisualAsset original =
            (DynamicVisualAsset) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                "of DynamicVisualAsset " + srcIdentity.getName());
        }
        
        // The destination identity is used to create the new object.
        DynamicVisualAssetIdentity dstId =
            (DynamicVisualAssetIdentity) dstIdentity;
        // Only assetGroupName and value are taken from the source. Everything else is whatever
        // DynamicVisualAsset(dstId) sets up.
        DynamicVisualAsset copy = new DynamicVisualAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());

        // The copy is added as a new asset rather than updating an existing one.
        addObject(connection, copy);
    }


    /**
     * Return an enumeration of the identities of the assets of a component.
     *
     * @param connection an instance of
     *               {@link com.ixlaria.mcs.repository.xml.XMLRepositoryConnection
     *               XMLRepositoryConnection}
     * @param parent an instance of
     * {@link com.ixlaria.mcs.components.DynamicVisualComponentIdentity
        DynamicVisualComponentIdentity}
     * @return enumeration of identities
           @exception RepositoryException if the retrieval does not succeed
     */
    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection connection,
        RepositoryObjectIdentity parent) throws RepositoryException {
        // The argument had better be of the required type.
        DynamicVisualComponentIdentity parentId =
            (DynamicVisualComponentIdentity) parent;

        // Get the parent element.
        Element parentElement = parentAccessor.getElement(
                connection, parentId, false, false);

        // If the parent element is null or does not have any children return
        // the empty enumeration.
        if (parentElement == null ||
                parentElement.getChildren().size() == 0) {
            // A missing or childless component gives the empty enumeration. Otherwise the selector
            // skips children that are not dynamicVisualAsset elements, so the enumeration can
            // still turn out empty.
            return AccessorHelper.getEmptyEnumeration();
        }

        // Create the enumeration using an instance of the identity selector.
        return new XMLSelectionEnumeration(parentElement, identitySelector);
    }

    /**
     * This method will return a Collection of the identities of the assets
     * held by the specified parent component.
     *
     * @param connection an instance of
     *               {@link com.ixlaria.mcs.repository.xml.XMLRepositoryConnection
     *               XMLRepositoryConnection}
     * @param parent an instance of
     * {@link com.ixlaria.mcs.components.DynamicVisualComponentIdentity
        DynamicVisualComponentIdentity}
     *
     * @return a collection of identities
     * @exception RepositoryException if the retrieval does not succeed
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
        throws RepositoryException {
        // The argument had better be of the required type.
        DynamicVisualComponentIdentity parentId =
            (DynamicVisualComponentIdentity) parent;

        // Get the parent element.
        Element parentElement = parentAccessor.getElement(
                connection, parentId, false, true);

        // If the parent has no children then return the empty collection.
        if (parentElement.getChildren().size() == 0) {
            // The empty list returned here is immutable. Non-empty results are a fresh ArrayList
            // that the caller may modify.
            return Collections.EMPTY_LIST;
        }

        // Create a collection for the results.
        List collection = new ArrayList();

        // Fill the collection from the children of the parent element.
        List children = parentElement.getChildren();
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Element element = (Element)iterator.next();
            // Non-asset children of the component are skipped.
            if (!"dynamicVisualAsset".equals(element.getName())) {
                continue;
            }

            // So far so good, so retrieve the attributes.
            String name = parentId.getName();
            
            // The encoding attribute is optional.
            int encoding = 0;
            // Absent attributes default to 0 instead of failing, so an element carrying none of
            // them still yields an identity.
            String encodingStringValue =
                element.getAttributeValue("encoding");
            if (encodingStringValue != null) {
                encoding = mapEncodingFromExternal(encodingStringValue);
            }

            // The pixelsX attribute is optional.
            int pixelsX = 0;
            String pixelsXStringValue =
                element.getAttributeValue("pixelsX");
            if (pixelsXStringValue != null) {
                // Integer.parseInt accepts only plain decimal text. A value such as "12px" throws
                // an unchecked NumberFormatException out of this method rather than a
                // RepositoryException.
                pixelsX = Integer.parseInt(pixelsXStringValue);
            }

            // The pixelsY attribute is optional.
            int pixelsY = 0;
            String pixelsYStringValue =
                element.getAttributeValue("pixelsY");
            if (pixelsYStringValue != null) {
                pixelsY = Integer.parseInt(pixelsYStringValue);
            }

            // With all the attribute values retrieved, a new identity can be
            // created and added to the collection.
            DynamicVisualAssetIdentity identity =
                new DynamicVisualAssetIdentity(
                        name, encoding, pixelsX, pixelsY);
            // Every identity takes its name from parentId, so assets under one component differ
            // only by encoding and pixel sizes.
            collection.add(identity);
        }

        // Return the collection.
        return collection;
    }

    /**
     * Removing children. Not supported.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
        throws RepositoryException {
        // Fails with an unchecked IllegalArgumentException rather than the declared
        // RepositoryException.
        throw new IllegalArgumentException(
            "Remove objects not supported in XML repositories");
    }

    /**
     * Retrieve children.
     *
     * @param connection an instance of
     *                   {@link com.ixlaria.mcs.repository.xml.XMLRepositoryConnection
     *                   XMLRepositoryConnection}
     * @param parent an instance of
     * {@link com.ixlaria.mcs.components.DynamicVisualComponentIdentity
        DynamicVisualComponentIdentity}
     * @return Collection of
     * {@link com.ixlaria.mcs.assets.DynamicVisualAsset
     * DynamicVisualAsset}
     *
     * @exception RepositoryException if the children could not be retrieved
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
        throws RepositoryException {
        // The argument had better be of the required type.
        DynamicVisualComponentIdentity parentId =
            (DynamicVisualComponentIdentity) parent;

        // Get the parent element.
        Element parentElement = parentAccessor.getElement(
                connection, parentId, false, true);

        // If the parent has no children then return the empty collection.
        if (parentElement.getChildren().size() == 0) {
            // As in retrieveObjectIdentities, the empty result is immutable, while non-empty
            // results are a fresh ArrayList.
            return Collections.EMPTY_LIST;
        }

        // Create a collection for the results.
        List collection = new ArrayList();

        // Fill the collection from the children of the parent element.
        List children = parentElement.getChildren();
        Iterator iterator = children.iterator();
        while (iterator.hasNext()) {
            Element element = (Element)iterator.next();
            if (!"dynamicVisualAsset".equals(element.getName())) {
                continue;
            }

            // Create an object to be returned.
            DynamicVisualAsset object = new DynamicVisualAsset();

            // Set the name on the object.
            object.setName(parentId.getName());

            String stringValue;
            int intValue;

            // The assetGroupName attribute is optional.
            stringValue = element.getAttributeValue("assetGroupName");
            if (stringValue != null) {
                object.setAssetGroupName(stringValue);
            }

            // The value attribute is optional.
            stringValue = element.getAttributeValue("value");
            if (stringValue != null) {
                object.setValue(stringValue);
            }

            // The pixelsX attribute is optional.
            stringValue = element.getAttributeValue("pixelsX");
            // Non-decimal text throws NumberFormatException, which ends the whole listing.
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setPixelsX(intValue);
            }

            // The pixelsY attribute is optional.
            stringValue = element.getAttributeValue("pixelsY");
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setPixelsY(intValue);
            }

            // The encoding attribute is optional.
            stringValue = element.getAttributeValue("encoding");
            if (stringValue != null) {
                // An unrecognised encoding name ends the whole listing with a RepositoryException.
                intValue = mapEncodingFromExternal(stringValue);
                object.setEncoding(intValue);
            }

            // With the object instance fully initialised add it to the
            // collection.
            collection.add(object);
        }

        // Return the collection.
        return collection;
    }

    /**
     * Renaming children is not needed for this accessor, so this does
     * nothing.
     *
     * @param connection the representation to persistent storage
     * @param parentSrcIdentity the source identity
     * @param parentDstIdentity the destination identity
     * @throws RepositoryException if this operation should not be successful
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity
                                          parentSrcIdentity,
                                      RepositoryObjectIdentity
                                          parentDstIdentity)
        throws RepositoryException {
        // Nothing has to be done.
    }

    /**
     * Get a lock on resource object
     *
     * @param connection the representation to persistent storage
     * @param identity the object to be locked
     * @throws RepositoryException
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
         throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        // Locking is left entirely to the connection, and this accessor keeps no lock state of its
        // own.
        xmlConnection.lock(identity);
    }
    
    /**
     * Remove a lock for object
     *
     * @param connection the representation to persistent storage
     * @param identity the object to be unlocked
     * @throws com.ixlaria.mcs.repository.RepositoryException
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
         throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;
        // Unlocking is likewise left entirely to the connection.
        xmlConnection.unlock(identity);
    }

    // -----------------------------------------------------------------------
    // Validation helper methods.
    // -----------------------------------------------------------------------

    /**
     * Helper method to validate the name of this object.
     * @param value The value to validate.
     * @throws RepositoryException If the value is null or too long.
     */
    private void checkName(String value) throws RepositoryException {
        // A null name is rejected with a message. A name of 255 or more characters is rejected
        // with an empty message, so the two failures can only be told apart by their message text.
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        }
        // Names longer than 254 characters are rejected.
        if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }


    /**
     * Helper method to validate the asset group name of this asset.
     * @param value The value to validate.
     * @throws RepositoryException If the value is too long.
     */
    private void checkAssetGroupName(String value) throws RepositoryException {
        // We only need to check this if a value has been specified, since it
        // is an optional value.
        if (value == null) {
            return;
        }

        // Up to 255 characters are accepted, one more than checkName allows. Length counts UTF-16
        // char units, so a character outside the Basic Multilingual Plane counts as two.
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Helper method to validate the value of this asset.
     * @param value The value to validate.
     * @throws RepositoryException If the value is too long.
     */
    private void checkValue(String value) throws RepositoryException {
        // We only need to check this if a value has been specified, since it
        // is an optional value.
        if (value == null) {
            return;
        }

        // Uses the same 255-character limit as the asset group name.
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    // -----------------------------------------------------------------------
    // Attribute value translation.
    // -----------------------------------------------------------------------

    /**
     * Helper method to convert an external representation of the encoding
     * to the internal (Java) int representation.
     * @param value the external encoding value.
     * @return int the internal encoding value.
     */
    private static int mapEncodingFromExternal(String value)
        throws RepositoryException {
        // This method and mapEncodingToExternal must stay exact inverses, because stored text is
        // read back through this method. For example, "quicktime" maps to 64, and 64 is written
        // back as "quicktime". Matching is case-sensitive, so "GIF" is rejected. A null value is
        // also rejected, with the message Unknown value "null" for encoding.
        if ("gif".equals(value)) {
            return 1;
        } else if ("flash".equals(value)) {
            return 16;
        } else if ("shock".equals(value)) {
            return 32;
        } else if ("mpeg1".equals(value)) {
            return 2;
        } else if ("mpeg4".equals(value)) {
            return 4;
        } else if ("quicktime".equals(value)) {
            return 64;
        } else if ("realvideo".equals(value)) {
            return 128;
        } else if ("tv".equals(value)) {
            return 256;
        } else if ("winvideo".equals(value)) {
            return 8;
        }

        throw new RepositoryException("Unknown value \"" 
            + value + "\" for encoding");
    }

    /**
     * Helper method to convert an internal encoding representation to the
     * equivalent external String value
     * @param value the internal encoding value.
     * @return String the external encoding value.
     */
    private static String mapEncodingToExternal(int value)
        throws RepositoryException {
        // Only the nine codes below have a text form. Any other int, including the 0 that the
        // identity readers use when encoding is absent, makes add and update throw before
        // updateElement is called.
        if (1 == value) {
            return "gif";
        } else if (16 == value) {
            return "flash";
        } else if (32 == value) {
            return "shock";
        } else if (2 == value) {
            return "mpeg1";
        } else if (4 == value) {
            return "mpeg4";
        } else if (64 == value) {
            return "quicktime";
        } else if (128 == value) {
            return "realvideo";
        } else if (256 == value) {
            return "tv";
        } else if (8 == value) {
            return"winvideo";
        }

        throw new RepositoryException("Unknown value \"" 
            + value + "\" for encoding");
    }

    // -----------------------------------------------------------------------
    // Class loading helper methods.
    // -----------------------------------------------------------------------

    /**
     * Cached DynamicVisualAsset class.
     */
    static Class dynamicVisualAssetClass;

    /**
     * Return the class for the specified name, assumes that the class can be
     * found.
     */
    static Class classForName(String className) {
        try {
            // A missing class is turned into an unchecked error, so callers need not declare
            // ClassNotFoundException.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Convert to a NoClassDefFoundError at this point.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    // -----------------------------------------------------------------------
    // Inner class definitions.
    // -----------------------------------------------------------------------

    /**
     * A reusable implementation of equality checking using identity.
     */
    private static class IdentityComparator implements ElementComparator {
        public IdentityComparator() {
        }

        /**
         * No ordering is defined for assets, so only equal may be used with this comparator.
         */
        public int compare(Element element, Object object) {
            throw new UnsupportedOperationException();
        }

        public boolean equal(Element element, Object object)
            throws RepositoryException {
            // Any argument that is neither an Element nor a DynamicVisualAssetIdentity fails with
            // a ClassCastException.
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (DynamicVisualAssetIdentity) object);
            }
        }

        /**
         * Compares the raw attribute text of two elements, so "08" and "8" differ here, unlike in
         * the identity comparison below. The name, assetGroupName and value attributes take no
         * part in equality.
         */
        private boolean equal(Element e1, Element e2) {

            String s1;
            String s2;

            // All fields of both elements must be exactly equal.

            // Compare the encoding fields.
            s1 = e1.getAttributeValue("encoding");
            s2 = e2.getAttributeValue("encoding");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            // Compare the pixelsX fields.
            s1 = e1.getAttributeValue("pixelsX");
            s2 = e2.getAttributeValue("pixelsX");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            // Compare the pixelsY fields.
            s1 = e1.getAttributeValue("pixelsY");
            s2 = e2.getAttributeValue("pixelsY");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            return true;
        }

        /**
         * Matches an element against an identity by parsed values, so "08" and "8" for pixelsX
         * count as equal here. The element must carry all three attributes: a missing encoding
         * makes mapEncodingFromExternal throw a RepositoryException, and a missing pixel attribute
         * makes Integer.parseInt throw NumberFormatException. The name is not compared, because
         * every asset under one component shares that component's name.
         */
        private boolean equal(Element element, DynamicVisualAssetIdentity id) throws RepositoryException {
            // Compare the encoding fields.
            String stringValue = element.getAttributeValue("encoding");
            int intValue = mapEncodingFromExternal(stringValue);
            if (intValue != id.getEncoding()) {
                return false;
            }

            // Compare the pixelsX fields.
            stringValue = element.getAttributeValue("pixelsX");
            intValue = Integer.parseInt(stringValue);
            if (intValue != id.getPixelsX()) {
                return false;
            }

            // Compare the pixelsY fields.
            stringValue = element.getAttributeValue("pixelsY");
            intValue = Integer.parseInt(stringValue);
            if (intValue != id.getPixelsY()) {
                return false;
            }

            return true;
        }
    }

    /**
     * A reusable implementation of element selection based on identities.
     */
    private static class IdentitySelector implements ElementSelector {
        public IdentitySelector() {
        }

        public boolean queryMatches(Element element) {
            // Components may hold other child elements, and only dynamicVisualAsset children are
            // turned into identities.
            return "dynamicVisualAsset".equals(element.getName());
        }

        /**
         * Builds the identity the same way retrieveObjectIdentities does, except that the name is
         * read from the enclosing component's "name" attribute. The element must therefore still
         * be attached to a parent when the enumeration reaches it.
         */
        public Object queryResult(Element element) throws RepositoryException {

            // Get the parent component.
            Element parent = element.getParent();

            // To create the value of the name, we must use the parent
            // component's name.
            String name = parent.getAttributeValue("name");

            // If the encoding is missing, use the default value.
            int encoding = 0;
            String encodingStringValue =
                element.getAttributeValue("encoding");
            if (encodingStringValue != null) {
                encoding = mapEncodingFromExternal(encodingStringValue);
            }

            // If the pixelsX is missing, use the default value.
            int pixelsX = 0;
            String pixelsXStringValue =
                element.getAttributeValue("pixelsX");
            if (pixelsXStringValue != null) {
                pixelsX = Integer.parseInt(pixelsXStringValue);
            }

            // If the pixelsY is missing, use the default value.
            int pixelsY = 0;
            String pixelsYStringValue =
                element.getAttributeValue("pixelsY");
            if (pixelsYStringValue != null) {
                pixelsY = Integer.parseInt(pixelsYStringValue);
            }

            // Create a new identity from the attributes of the element.
            return new DynamicVisualAssetIdentity(
                name, encoding, pixelsX, pixelsY);
        }
    }
}
