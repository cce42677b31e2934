/*
 * Stores DeviceAudioAsset objects as "deviceAudioAsset" elements inside a JDOM tree, one element
 * per asset, with attributes assetGroupName, value, encoding and deviceName. The enclosing element
 * for each asset comes from the XMLAudioComponentAccessor given at construction, so that accessor
 * must be able to resolve the asset's identity before any read or write here. Write paths edit the
 * tree in place and then pass the element's whole document to
 * XMLRepositoryConnection.updateElement under "audioComponents" and the asset name. Elements are
 * matched to identities by their deviceName attribute through the shared IdentityComparator, and
 * identities are listed through IdentitySelector. The encoding is kept as an int in the object and
 * as a name in the XML, converted by two mapping methods that are inverses of each other.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.DeviceAudioAsset;
import com.ixlaria.mcs.assets.DeviceAudioAssetIdentity;
import com.ixlaria.mcs.components.AudioComponentIdentity;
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

public class XMLDeviceAudioAssetAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Shared by every instance of this accessor.
     */
    private static Category logger =
            Category.getInstance(XMLDeviceAudioAssetAccessor.class);

    /**
     * Stateless, so one instance serves all accessors; it matches elements on deviceName only, so
     * two assets under the same parent with equal device names cannot be told apart.
     */
    protected static ElementComparator identityComparator =
        new IdentityComparator();
    
    /**
     * Stateless selector used by enumerateObjectIdentities to pick asset children and turn each
     * into an identity.
     */
    protected static ElementSelector identitySelector = 
        new IdentitySelector();
    
    /**
     * Always Collections.EMPTY_LIST, which is immutable, so callers of getDependentAccessors
     * cannot add to it.
     */
    private Collection dependentAccessors;

    /**
     * Source of the parent element for every lookup in this class.
     */
    private XMLAudioComponentAccessor parentAccessor;

    /**
     * The parent accessor is stored without a null check; a null one fails only when the first
     * repository call reaches it.
     */
    public XMLDeviceAudioAssetAccessor(XMLAudioComponentAccessor parentAccessor) {

        this.parentAccessor = parentAccessor;
        
        dependentAccessors = Collections.EMPTY_LIST;
    }

    public Class getSupportedClass() {
        // Loads the class on first call and caches it in the static field; later calls return the
        // cached value. The check-then-assign is not synchronized, so concurrent first calls may
        // each run classForName before one of them stores the result.
        return deviceAudioAssetClass == null ? (deviceAudioAssetClass =
        classForName("com.ixlaria.mcs.assets.DeviceAudioAsset")) : deviceAudioAssetClass;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Implements method from abstract accessor. 
     * This method saves a device audio asset.
     * 
     * @param connection
     * @param object
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
        throws RepositoryException {

        // Cast the input parameters to the expected values
        DeviceAudioAsset asset = (DeviceAudioAsset) object;
        // Throws ClassCastException if the connection is not an XML connection.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locate the parent element into which to add the asset element.
        Element parentElement =
                parentAccessor.getElement(connection,
                                          asset.getIdentity(), false, true);

        // Create the device audio asset element.
        Element element = XMLAccessorHelper.createElement(parentElement,
                "deviceAudioAsset", identityComparator, asset.getIdentity());

        // assetGroupName is optional: null leaves the attribute off the new element, and a string
        // over 255 characters throws RepositoryException.
        String stringValue = asset.getAssetGroupName();
        checkAssetGroupName(stringValue);
        if (stringValue != null) {
            element.setAttribute("assetGroupName", stringValue);
        }

        // value follows the same rule as assetGroupName: null is skipped, over 255 characters
        // throws.
        stringValue = asset.getValue();
        checkValue(stringValue);
        if (stringValue != null) {
            element.setAttribute("value", stringValue);
        }

        // encoding is always written; mapEncodingToExternal turns the code into its name, e.g. 5
        // becomes "mp3", and throws for any code outside 1 to 14.
        int intValue = asset.getEncoding();
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // deviceName is required: null or over 255 characters throws. It is also the attribute
        // IdentityComparator matches on, so it decides which element later reads and updates find.
        stringValue = asset.getDeviceName();
        checkDeviceName(stringValue);
        element.setAttribute("deviceName", stringValue);
        
        // Passes the whole document that holds the new element, keyed by the asset's name, not
        // just the element.
        xmlConnection.updateElement("audioComponents", asset.getName(),
                element.getDocument());
    }

    /**
     * This method updates an existing device audio asset.
     * 
     * @param connection
     * @param object
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        // Cast the input parameters to the correct types.
        DeviceAudioAsset asset = (DeviceAudioAsset) object;
        // The same cast as in addObjectImpl; a non-XML connection throws ClassCastException.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locate the parent of the element to update.
        Element parentElement =
                parentAccessor.getElement(connection,
                                          asset.getIdentity(), false, true);


        // Find the element to update.
        Element element = XMLAccessorHelper.getElement(parentElement,
                "deviceAudioAsset", identityComparator, asset.getIdentity(), false, true);

        // Unlike addObjectImpl, a null here removes any existing attribute, so clearing a field on
        // the object clears it in the stored XML.
        String stringValue = asset.getAssetGroupName();
        checkAssetGroupName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName", stringValue);            
        }

        stringValue = asset.getValue();
        checkValue(stringValue);
        if (stringValue == null) {
            element.removeAttribute("value");
        } else {
            element.setAttribute("value", stringValue);
        }

        // Encoding and deviceName are always rewritten, with the same mapping and checks as in
        // addObjectImpl.
        int intValue = asset.getEncoding();
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        stringValue = asset.getDeviceName();
        checkDeviceName(stringValue);
        element.setAttribute("deviceName", stringValue);
        
        // Update the data source.
        xmlConnection.updateElement("audioComponents", asset.getName(),
                element.getDocument());        
    }

    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        // The name is checked before any tree access: null or more than 254 characters throws, so
        // a 255-character name is rejected here though a 255-character device name passes
        // checkDeviceName.
        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        String name = id.getName();
        checkName(name);

        // Cast the repository parameter to the expected type.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locate the parent element from which to remove the asset element.
        Element parentElement = parentAccessor.getElement(connection,
                                                          id, false, true);

        // Removes the child whose deviceName equals the identity's device name, as decided by
        // identityComparator.
        XMLAccessorHelper.removeElement(parentElement, "deviceAudioAsset",
                identityComparator, id);
        
        // Update the data source. 
        xmlConnection.updateElement("audioComponents", name,
                parentElement.getDocument());
    }

    /**
     * Returns null when either the parent or the matching asset element is absent; the last
     * getElement argument is false on this path and a null parent is handled.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        DeviceAudioAssetIdentity id = (DeviceAudioAssetIdentity) identity;
        // Locate the requested device audio asset element.
        Element parentElement = parentAccessor.getElement(connection,
                                                          id, false, false);
        if (parentElement == null) {
            return null;
        }

        Element element = XMLAccessorHelper.findElement(parentElement,
                "deviceAudioAsset",
                identityComparator, id);
        if (element == null) {
            return null;
        }

        String stringValue;
        DeviceAudioAsset object = new DeviceAudioAsset();
        // Name and device name come from the identity, not the element; the comparator has already
        // required the element's deviceName to equal the identity's device name under
        // ObjectHelper.equals.
        object.setName(id.getName());
        object.setDeviceName(id.getDeviceName());

        // Absent attributes leave the new object's defaults in place rather than setting null.
        stringValue = element.getAttributeValue("assetGroupName");
        if (stringValue != null) {
            object.setAssetGroupName(stringValue);
        }

        stringValue = element.getAttributeValue("value");
        if (stringValue != null) {
            object.setValue(stringValue);
        }

        // A missing encoding attribute leaves the object's default encoding; an attribute holding
        // a name not in the mapping throws RepositoryException.
        stringValue = element.getAttributeValue("encoding");
        if (stringValue != null) {
            int intValue = mapEncodingFromExternal(stringValue);
            object.setEncoding(intValue);
        }

        return object;
    }
    
    /**
     * Does nothing, so a rename through this accessor leaves the stored element unchanged.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        
        // Goes through retrieveObject from the base class rather than retrieveObjectImpl, and a
        // null result becomes a RepositoryException naming the source.
        DeviceAudioAsset original = (DeviceAudioAsset) retrieveObject(
                connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of DeviceAudioAsset " + srcIdentity.getName());
        }

        DeviceAudioAssetIdentity dstId =
                (DeviceAudioAssetIdentity) dstIdentity;

        // The copy's identity comes from dstId; only asset group name, value and encoding are
        // copied across, and addObject then writes it under the destination's parent.
        DeviceAudioAsset copy = new DeviceAudioAsset(dstId);
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setEncoding(original.getEncoding());

        addObject(connection, copy);
    }

    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Throws ClassCastException unless the parent identity is an AudioComponentIdentity.
        AudioComponentIdentity
                parentId = (AudioComponentIdentity) parent;

        Element parentElement = parentAccessor.getElement(connection,
                                                          parentId, false, false);
        // A missing parent or one with no children gives the shared empty enumeration. Otherwise
        // selection is lazy: the selector keeps only "deviceAudioAsset" children and reads each
        // identity's name from the parent's "name" attribute.
        if (parentElement == null || parentElement.getChildren().size()== 0) {
            return AccessorHelper.getEmptyEnumeration();
        }
        
        return new XMLSelectionEnumeration(parentElement, identitySelector);
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
        throws RepositoryException {

        AudioComponentIdentity
                parentId = (AudioComponentIdentity) parent;

        // Passes true as the last argument and, unlike enumerateObjectIdentities, does not test
        // the result for null before calling getChildren.
        Element parentElement = parentAccessor.getElement(connection,
                                                          parentId, false, true);

        // A childless parent returns the immutable Collections.EMPTY_LIST; a parent with children
        // returns a new ArrayList, which may still be empty if none of them are asset elements.
        if (parentElement.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        } else {
            Collection collection = new ArrayList();
            List children = parentElement.getChildren();
            for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                Element element = (Element) iterator.next();

                // Other child element types are skipped; e.g. three children of which two are
                // "deviceAudioAsset" yield two identities.
                if (!"deviceAudioAsset".equals(element.getName())) {
                    continue;
                }
                // Every identity takes its name from the parent identity, so all assets listed
                // under one audio component share that name and differ only by deviceName.
                String name = parentId.getName();
                String deviceName = element.getAttributeValue("deviceName");
                DeviceAudioAssetIdentity identity =
                    new DeviceAudioAssetIdentity (name, deviceName);
                collection.add(identity);
            }
            return collection;
        }
    }

    /**
     * Always throws, and with an unchecked IllegalArgumentException rather than a
     * RepositoryException, so callers catching only RepositoryException will not see it.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new IllegalArgumentException("Remove objects not supported in " +
                            "XML " + "repositories");
    }

    /**
     * Builds full asset objects for every "deviceAudioAsset" child, using the same empty-list and
     * skip rules as retrieveObjectIdentities.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        AudioComponentIdentity
                parentId = (AudioComponentIdentity) parent;

        Element parentElement = parentAccessor.getElement(connection,
                                                          parentId, false, true);

        if (parentElement.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        } else {
            Collection collection = new ArrayList();
            List children = parentElement.getChildren();
            for (Iterator iterator = children.iterator(); iterator.hasNext();) {
                Element element = (Element) iterator.next();
                String stringValue;

                if (!"deviceAudioAsset".equals(element.getName())) {
                    continue;
                }

                DeviceAudioAsset object =
                        new DeviceAudioAsset();
                // The name comes from the parent identity, while the device name, unlike in
                // retrieveObjectImpl, is read from the element itself.
                object.setName(parentId.getName());

                stringValue = element.getAttributeValue(
                        "assetGroupName");
                if (stringValue != null) {
                    object.setAssetGroupName(stringValue);
                }

                stringValue = element.getAttributeValue("value");
                if (stringValue != null) {
                    object.setValue(stringValue);
                }

                // As in retrieveObjectImpl, an unknown encoding name throws and aborts the whole
                // listing.
                stringValue = element.getAttributeValue("encoding");
                if (stringValue != null) {
                    int intValue = mapEncodingFromExternal(stringValue);
                    object.setEncoding(intValue);
                }

                stringValue = element.getAttributeValue("deviceName");
                if (stringValue != null) {
                    object.setDeviceName(stringValue);
                }

                collection.add(object);
            }
            return collection;
        }

    }

    /**
     * Does nothing, so children are not moved when a parent component is renamed through this
     * accessor.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

    }

    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Locking is delegated to the XML connection with the identity as given; a connection of
        // another type throws ClassCastException.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        xmlConnection.lock(identity);
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Delegates to the XML connection, matching lockObject.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        xmlConnection.unlock(identity);
    }

    /**
     * Used only by removeObjectImpl, where the name is the one value read from the identity before
     * lookup.
     */
    private void checkName(String value)
            throws RepositoryException {

        if (value == null) {
            final String message = "Missing required value for 'name'";
            throw new RepositoryException(message);
        }

        // Assert that the value is not too long.
        if (value.length() > 254 ) {
            final String message = "";
            throw new RepositoryException(message);
        }
    }

    /**
     * Optional field: null passes, and only length is checked.
     */
    private void checkAssetGroupName(String value)
            throws RepositoryException {

        // Treat null as valid.
        if (value == null) {
            return;
        }

        // Assert that the value is not too long.
        if (value.length() > 255 ) {
            final String message = "";
            throw new RepositoryException(message);
        }
    }

    private void checkValue(String value)
            throws RepositoryException {

        // Treat null as valid.
        if (value == null) {
            return;
        }

        // Assert that the value is not too long.
        if (value.length() > 255 ) {
            final String message = "";
            throw new RepositoryException(message);
        }
    }

    /**
     * Converts a stored encoding name to its code and is the exact inverse of
     * mapEncodingToExternal: each of the 14 names maps to one code from 1 to 14, e.g. "amr" gives
     * 8 and 8 gives back "amr". Matching is case-sensitive, so "MP3" throws just like an unknown
     * name.
     */
    private static int mapEncodingFromExternal(String value)
            throws RepositoryException {
        int intValue;

        if ("adcpm32".equals(value)) {
            intValue = 1;
        } else if ("amr".equals(value)) {
            intValue = 8;
        } else if ("basic".equals(value)) {
            intValue = 2;
        } else if ("gsm".equals(value)) {
            intValue = 3;
        } else if ("iMelody".equals(value)) {
            intValue = 9;
        } else if ("midi".equals(value)) {
            intValue = 4;
        } else if ("mp3".equals(value)) {
            intValue = 5;
        } else if ("nokring".equals(value)) {
            intValue = 13;
        } else if ("real".equals(value)) {
            intValue = 7;
        } else if ("rmf".equals(value)) {
            intValue = 12;
        } else if ("smaf".equals(value)) {
            intValue = 14;
        } else if ("spMidi".equals(value)) {
            intValue = 10;
        } else if ("wav".equals(value)) {
            intValue = 11;
        } else if ("windowsMedia".equals(value)) {
            intValue = 6;
        } else {
            final String message = "Unknown value \"" + value +
                    "\" for encoding";
            throw new RepositoryException(message);
        }

        return intValue;
    }

    /**
     * Covers exactly the codes 1 to 14; any other int, such as 0 or 15, throws, which blocks add
     * and update of an asset whose encoding was never set to a mapped code.
     */
    private static String mapEncodingToExternal(int value)
            throws RepositoryException {
        String stringValue;

        if (1 == value) {
            stringValue = "adcpm32";
        } else if (8 == value) {
            stringValue = "amr";
        } else if (2 == value) {
            stringValue = "basic";
        } else if (3 == value) {
            stringValue = "gsm";
        } else if (9 == value) {
            stringValue = "iMelody";
        } else if (4 == value) {
            stringValue = "midi";
        } else if (5 == value) {
            stringValue = "mp3";
        } else if (13 == value) {
            stringValue = "nokring";
        } else if (7 == value) {
            stringValue = "real";
        } else if (12 == value) {
            stringValue = "rmf";
        } else if (14 == value) {
            stringValue = "smaf";
        } else if (10 == value) {
            stringValue = "spMidi";
        } else if (11 == value) {
            stringValue = "wav";
        } else if (6 == value) {
            stringValue = "windowsMedia";
        } else {
            final String message = "Unknown value \"" + value +
                    "\" for encoding";
            throw new RepositoryException(message);
        }

        return stringValue;
    }

    /**
     * Required field: null throws with a message naming 'deviceName', and over 255 characters also
     * throws.
     */
    private void checkDeviceName(String value)
            throws RepositoryException {

        if (value == null) {
            final String message = "Missing required value for 'deviceName'";
            throw new RepositoryException(message);
        }

        // Assert that the value is not too long.
        if (value.length() > 255 ) {
            final String message = "";
            throw new RepositoryException(message);
        }
    }
    
    // Matches device audio asset elements by their device name.
    private static class IdentityComparator implements ElementComparator {
        /**
         * No state; a single static instance is shared.
         */
        public IdentityComparator() {
        }

        /**
         * Don't allow Object based comparison as it is not supported.
         * 
         * @param element the element to compare.
         * @param object the Object to compare
         * @return never returns; always throws
         */
        public int compare(Element element, Object object) {
            // Ordering is not supported, so any helper path that sorts with this comparator throws
            // UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }
        
        public boolean equal(Element element, Object object)
            throws RepositoryException {
            
            // Dispatches on the runtime type: an Element is compared attribute to attribute, and
            // anything else is cast to DeviceAudioAssetIdentity, so another type throws
            // ClassCastException and a null object reaches identity.getDeviceName() and fails
            // there.
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (DeviceAudioAssetIdentity) object);
            }
        }

        private boolean equal(Element element1, Element element2) {
            // Two elements are equal when their deviceName attributes are equal under
            // ObjectHelper.equals; no other attribute takes part.
            String name1 = element1.getAttributeValue("deviceName");
            String name2 = element2.getAttributeValue("deviceName");

            if (!ObjectHelper.equals(name1, name2)) {
                return false;
            }

            return true;
        }

        private boolean equal(Element element,
                              DeviceAudioAssetIdentity identity)
            throws RepositoryException {

            // The element's deviceName attribute is compared with the identity's device name; the
            // identity's name is not consulted.
            String stringValue = element.getAttributeValue("deviceName");
            if (!ObjectHelper.equals(stringValue, identity.getDeviceName())) {
                return false;
            }

            return true;
        }
    }
    
    // Selects device audio asset elements and builds their identities.
    private static class IdentitySelector implements ElementSelector {
        /**
         * No state; a single static instance is shared.
         */
        public IdentitySelector() {
        }

        public boolean queryMatches(Element element) {
            // Filters by element name only, so any other children of the parent are ignored during
            // enumeration.
            return "deviceAudioAsset".equals(element.getName());
        }

        public Object queryResult(Element element) 
            throws RepositoryException {

            // The name comes from the parent element's "name" attribute, while the identity-based
            // paths take it from the parent identity instead.
            Element parent = element.getParent();
            String name = parent.getAttributeValue("name");
            String deviceName = element.getAttributeValue("deviceName");

            return new DeviceAudioAssetIdentity(
                    name, deviceName);
        }
    }

    /**
     * Cached class object for DeviceAudioAsset, loaded lazily.
     */
    static Class deviceAudioAssetClass;


    /**
     * Turns the checked ClassNotFoundException into a NoClassDefFoundError, an Error, so
     * getSupportedClass needs no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
