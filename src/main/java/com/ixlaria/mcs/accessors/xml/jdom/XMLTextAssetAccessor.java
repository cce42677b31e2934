package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetIdentity;
import com.ixlaria.mcs.components.TextComponentIdentity;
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
 * Accessor for text assets stored in an XML repository.
 * <p>Text assets are stored as nested elements within the document of their
 * parent text component.
 */
public class XMLTextAssetAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Log4j category for the class.
     */
    private static Category logger = Category.getInstance(
            "com.ixlaria.mcs.accessors.xml.jdom.XMLTextAssetAccessor");

    /**
     * <p>This comparator is capable of comparing an element to another element
     * or to a text asset identity.
     *
     */
    protected static ElementComparator identityComparator =
            new IdentityComparator();

    /**
     * Selects text asset elements and yields their identities.
     */
    protected static ElementSelector identitySelector = new IdentitySelector();

    /**
     * The accessors this accessor depends on; always empty.
     */
    private Collection dependentAccessors;

    /**
     * <p>Stores the accessor which provides access to text components which are
     * the parents of all text assets.</p>
     */
    private XMLTextComponentAccessor parentAccessor;

    /**
     * Lazily loaded TextAsset class.
     */
    static Class textAssetClass;

    /**
     * Construction.
     */
    public XMLTextAssetAccessor(XMLTextComponentAccessor parentAccessor) {
        this.parentAccessor = parentAccessor;

        // This is the shared immutable empty list. The accessor never reports dependents, and
        // callers cannot add to it.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited
    public Class getSupportedClass() {

        // Check to see if we have already loaded the TextAsset class.
        if (textAssetClass == null) {

            // Load the class
            textAssetClass =
                    loadClass("com.ixlaria.mcs.assets.TextAsset");
        }

        // Return the class
        return textAssetClass;
    }

    // Javadoc inherited
    public Collection getDependentAccessors() {
        // This returns the same immutable list on every call.
        return dependentAccessors;
    }

    // Javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // Cast the corresponding objects
        TextAsset o = (TextAsset) object;
        // The connection must be an XMLRepositoryConnection. Any other type fails here with
        // ClassCastException.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // The asset identity is passed straight to the parent accessor to find the enclosing text
        // component element, and the result is used without a null check. The retrieval and
        // enumeration lookups, which pass false as the last argument, do check for null.
        Element parentElement =
                parentAccessor.getElement(connection, o.getIdentity(),
                        false, true);

        // Create the new element below the parent element
        Element element = XMLAccessorHelper.createElement(parentElement,
                "textAsset", identityComparator, o.getIdentity());

        // Initialise the local values
        String stringValue;
        int intValue;

        // Initialise the assetGroupName attribute if it is specified
        stringValue = o.getAssetGroupName();
        // Each check runs before its attribute is set. A RepositoryException thrown here skips the
        // final updateElement call, so the document is not written back to the connection.
        checkAssetGroupName(stringValue);
        if (stringValue != null) {
            element.setAttribute("assetGroupName", stringValue);
        }

        // Initialise the value attribute if it is specified
        stringValue = o.getValue();
        checkValue(stringValue);
        if (stringValue != null) {
            element.setAttribute("value", stringValue);
        }

        // Initialise the language attribute.
        stringValue = o.getLanguage();
        checkLanguage(stringValue);
        // The language attribute is set unconditionally because checkLanguage has already rejected
        // null. Together with deviceName, it is what the comparator matches on.
        element.setAttribute("language", stringValue);

        // Initialise the deviceName attribute.
        stringValue = o.getDeviceName();
        checkDeviceName(stringValue);
        // The deviceName attribute is always present after a successful check, since null is
        // rejected above.
        element.setAttribute("deviceName", stringValue);

        // Initialise the valueType attribute.
        intValue = o.getValueType();
        // Only the value types 1 and 2 can be written: for example, 2 becomes "literal". Any other
        // number throws before the document is written.
        stringValue = mapValueTypeToExternal(intValue);
        element.setAttribute("valueType", stringValue);

        // Initialise the encoding attribute.
        intValue = o.getEncoding();
        // The encoding is stored by name: for example, 101 is written as "voiceXMLPrompt".
        // Unlisted numbers throw.
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // Write the document back to the connection
        xmlConnection.updateElement("textComponents",
                o.getName(),
                element.getDocument());
    }

    // Javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object)
            throws RepositoryException {
        // Cast the corresponding objects
        TextAsset o = (TextAsset) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        Element parentElement =
                parentAccessor.getElement(connection, o.getIdentity(),
                        false, true);

        // Get the element to be updated from below the parent element
        Element element = XMLAccessorHelper.getElement(parentElement,
                "textAsset", identityComparator, o.getIdentity(), false, true);

        // Initialise the local values
        String stringValue;
        int intValue;

        // Set or remove the assetGroupName attribute
        stringValue = o.getAssetGroupName();
        checkAssetGroupName(stringValue);
        // A null optional value removes the attribute, so a value cleared since the last write
        // does not survive in the stored element.
        if (stringValue == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName",
                    stringValue);
        }

        // Set or remove the value attribute
        stringValue = o.getValue();
        checkValue(stringValue);
        if (stringValue == null) {
            element.removeAttribute("value");
        } else {
            element.setAttribute("value", stringValue);
        }

        // Initialise the language attribute.
        stringValue = o.getLanguage();
        checkLanguage(stringValue);
        element.setAttribute("language", stringValue);

        // Initialise the deviceName attribute.
        stringValue = o.getDeviceName();
        checkDeviceName(stringValue);
        element.setAttribute("deviceName", stringValue);

        // Initialise the valueType attribute.
        intValue = o.getValueType();
        stringValue = mapValueTypeToExternal(intValue);
        element.setAttribute("valueType", stringValue);

        // Initialise the encoding attribute.
        intValue = o.getEncoding();
        stringValue = mapEncodingToExternal(intValue);
        element.setAttribute("encoding", stringValue);

        // Write the document back to the connection
        xmlConnection.updateElement("textComponents",
                o.getName(),
                element.getDocument());
    }

    // Javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Cast the corresponding objects
        TextAssetIdentity id = (TextAssetIdentity) identity;

        // The name is checked here because it selects the textComponents document that is written
        // back below. A null name throws before the parent lookup.
        String name = id.getName();
        checkName(name);

        // Cast the corresponding objects
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        Element parentElement =
                parentAccessor.getElement(connection, id, false, true);

        // Only the element whose deviceName and language match the identity is removed. Other
        // assets of the same component stay in the document.
        XMLAccessorHelper.removeElement(parentElement,
                "textAsset", identityComparator, id);

        // Write the document back to the connection
        xmlConnection.updateElement("textComponents",
                name, parentElement.getDocument());
    }

    // Javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection,
            RepositoryObjectIdentity
                    identity)
            throws RepositoryException {
        // Cast the corresponding objects
        TextAssetIdentity id = (TextAssetIdentity) identity;

        // Obtain the parent text component element
        Element parentElement =
                parentAccessor.getElement(connection, id, false, false);

        // A missing component yields null, the same as a missing asset, instead of an exception.
        if (parentElement == null) {
            return null;
        }

        // Locate the element to be read
        Element element = XMLAccessorHelper.findElement(parentElement,
                "textAsset", identityComparator, id);
        if (element == null) {
            // The named item was not found, therefore return null for the object
            return null;
        }

        // Construct a text asset instance and set up its identity
        TextAsset object = new TextAsset();
        // The identity fields are copied from the requested identity and not read back from the
        // element. The comparator has already matched deviceName and language, and the element has
        // no name attribute.
        object.setName(id.getName());
        object.setDeviceName(id.getDeviceName());
        object.setLanguage(id.getLanguage());

        // Initialise the local values
        String stringValue;
        int intValue;

        // Build the assetGroupName attribute
        stringValue =
                element.getAttributeValue("assetGroupName");
        // An absent optional attribute leaves the TextAsset's own default in place.
        if (stringValue != null) {
            object.setAssetGroupName(stringValue);
        }

        // Build the value attribute
        stringValue = element.getAttributeValue("value");
        if (stringValue != null) {
            object.setValue(stringValue);
        }

        // Build the valueType attribute
        stringValue = element.getAttributeValue("valueType");
        // A valueType string other than "literal" or "url" throws, so a document with an unknown
        // value fails the whole retrieval.
        if (stringValue != null) {
            intValue = mapValueTypeFromExternal(stringValue);
            object.setValueType(intValue);
        }

        // Build the encoding attribute
        stringValue = element.getAttributeValue("encoding");
        if (stringValue != null) {
            intValue = mapEncodingFromExternal(stringValue);
            object.setEncoding(intValue);
        }

        // Return the constructed object
        return object;
    }

    // Javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity,
            String newName)
        throws RepositoryException
    {
        // We do not need to do anything here since the TextAsset does not have
        // a name attribute
    }

    // Javadoc inherited
    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // The source is read through the caching retrieveObject. The copy is then added through
        // addObject, so both go through the caching layer.
        TextAsset original = (TextAsset) retrieveObject(connection,
                srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of TextAsset " + srcIdentity.getName());
        }

        // Create a new TextAsset using the destination identity
        TextAssetIdentity dstId = (TextAssetIdentity) dstIdentity;
        // Name, device and language come from the destination identity. Only the four data fields
        // below are taken from the source.
        TextAsset copy = new TextAsset(dstId);

        // Copy the data
        copy.setAssetGroupName(original.getAssetGroupName());
        copy.setValue(original.getValue());
        copy.setValueType(original.getValueType());
        copy.setEncoding(original.getEncoding());

        // Add the new object to the repository
        addObject(connection, copy);
    }

    // Javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection
            connection, RepositoryObjectIdentity
            parent)
            throws RepositoryException {
        // Cast the corresponding objects
        TextComponentIdentity parentId =
                (TextComponentIdentity) parent;

        Element parentElement =
                parentAccessor.getElement(connection, parentId, false, false);

        // An absent component and a component with no children both give an empty enumeration
        // instead of an exception.
        if (parentElement == null ||
                parentElement.getChildren().size() == 0) {
            // There are no text assets in the document
            return AccessorHelper.getEmptyEnumeration();
        }

        // Construct the enumeration over the children of the parent element
        return new XMLSelectionEnumeration(parentElement,
                identitySelector);
    }

    // Javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection
            connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Cast the corresponding objects
        TextComponentIdentity parentId =
                (TextComponentIdentity) parent;

        Element parentElement =
                parentAccessor.getElement(connection, parentId, false, true);

        // If the root element has no children then return an empty list immediately
        if (parentElement.getChildren().size() == 0) {
            // This returns the shared immutable empty list, so callers cannot add to the result
            // when it is empty.
            return Collections.EMPTY_LIST;
        }

        // The list which holds all the identities
        List collection = new ArrayList();

        // Iterate over the child elements of the parent element
        List children = parentElement.getChildren();
        Iterator i = children.iterator();
        while (i.hasNext()) {
            // Obtain the next element from the iterator and confirm that it is a
            // text asset element
            Element element = (Element) i.next();
            // Children with any other element name are skipped and contribute no identity.
            if (!"textAsset".equals(element.getName())) {
                continue;
            }

            // Build the identity for the text asset object
            String name = parentId.getName();
            String deviceName =
                    element.getAttributeValue("deviceName");
            String language =
                    element.getAttributeValue("language");

            // Construct an identity
            TextAssetIdentity identity = new TextAssetIdentity(name,
                    deviceName, language);

            // Add the identity to the collection
            collection.add(identity);
        }

        // Return the built collection
        return collection;
    }

    // Javadoc inherited
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Bulk removal always fails with IllegalArgumentException for this accessor.
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    // Javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Cast the corresponding objects
        TextComponentIdentity parentId =
                (TextComponentIdentity) parent;

        Element parentElement =
                parentAccessor.getElement(connection, parentId, false, true);

        // If the root element has no children then return an empty list immediately
        if (parentElement.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        // The list which holds all the text assets
        List collection = new ArrayList();

        // Iterate over the child elements of the parent element
        List children = parentElement.getChildren();
        Iterator i = children.iterator();
        while (i.hasNext()) {
            // Obtain the next element from the iterator and confirm that it is a
            // text asset element
            Element element = (Element) i.next();
            // Non-textAsset children are skipped, so the result can be empty even when the parent
            // has children.
            if (!"textAsset".equals(element.getName())) {
                continue;
            }

            // Create an object to store the values read from the element
            TextAsset object = new TextAsset();
            // The name comes from the parent identity, because textAsset elements store no name of
            // their own.
            object.setName(parentId.getName());

            // Initialise local values
            String stringValue;
            int intValue;

            // Build the assetGroupName attribute
            stringValue =
                    element.getAttributeValue("assetGroupName");
            if (stringValue != null) {
                object.setAssetGroupName(stringValue);
            }

            // Build the value attribute
            stringValue = element.getAttributeValue("value");
            if (stringValue != null) {
                object.setValue(stringValue);
            }

            // Build the language attribute.
            stringValue = element.getAttributeValue("language");
            // Unlike single retrieval, language and deviceName are read from the element here,
            // because no asset identity was supplied.
            if (stringValue != null) {
                object.setLanguage(stringValue);
            }

            // Build the deviceName attribute.
            stringValue = element.getAttributeValue("deviceName");
            if (stringValue != null) {
                object.setDeviceName(stringValue);
            }

            // Build the valueType attribute.
            stringValue = element.getAttributeValue("valueType");
            if (stringValue != null) {
                intValue = mapValueTypeFromExternal(stringValue);
                object.setValueType(intValue);
            }

            // Build the encoding attribute.
            stringValue = element.getAttributeValue("encoding");
            if (stringValue != null) {
                intValue = mapEncodingFromExternal(stringValue);
                object.setEncoding(intValue);
            }

            // Add the text asset to the collection
            collection.add(object);
        }

        // Return the built collection
        return collection;
    }

    // Javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // Nothing to do for text assets
    }

    // Javadoc inherited
    public void lockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException
    {
        // Locking is delegated entirely to the XML connection, using the asset identity as the
        // key.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.lock(identity);
    }

    // Javadoc inherited
    public void unlockObject(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException
    {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // This must pair with lockObject on the same identity.
        xmlConnection.unlock(identity);
    }

    /**
     * Checks the name attribute
     *
     * @param value the value to be checked
     * @throws RepositoryException if the test fails
     */
    private void checkName(String value) throws RepositoryException {
        // The name is required. Names longer than 254 characters are rejected, so a 254-character
        // name passes and a 255-character name throws.
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        } else if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks the assetGroupName attribute
     *
     * @param value the value to be checked
     * @throws RepositoryException if the test fails
     */
    private void checkAssetGroupName(String value) throws RepositoryException {
        // Null is allowed because the attribute is optional. The limit is 255 characters, with
        // exactly 255 accepted and 256 rejected.
        if (value == null) {
            // Skip checking for null value
            return;
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks the value attribute
     *
     * @param value the value to be checked
     * @throws RepositoryException if the test fails
     */
    private void checkValue(String value) throws RepositoryException {
        // Null is allowed. A value of 256 or more characters throws.
        if (value == null) {
            // Skip checking for null value
            return;
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks the language attribute.
     *
     * @param value the value to be checked
     * @throws RepositoryException if the test fails
     */
    private void checkLanguage(String value) throws RepositoryException {
        // The language is mandatory because it is half of the element's identity. The limit is 255
        // characters.
        if (value == null) {
            throw new RepositoryException("Missing required value for 'language'");
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks the deviceName attribute.
     *
     * @param value the value to be checked
     * @throws RepositoryException if the test fails
     */
    private void checkDeviceName(String value) throws RepositoryException {
        // The deviceName is mandatory because it is the other half of the identity. The limit is
        // 255 characters.
        if (value == null) {
            throw new RepositoryException("Missing required value for 'deviceName'");
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Handles the mapping of value types from the external string to the
     * internal integer representation.
     * <p>
     * Invalid values are detected and reported.
     *
     * @param value the value to be mapped
     * @return an integer representation of the supplied value
     * @throws RepositoryException if the supplied value cannot be recognised
     */
    private static int mapValueTypeFromExternal(String value)
            throws RepositoryException {
        // This must stay the exact inverse of mapValueTypeToExternal, otherwise a stored asset
        // would read back with a different type.
        if ("literal".equals(value)) {
            return 2;
        } else if ("url".equals(value)) {
            return 1;
        } else {
            // This is an error
            throw new RepositoryException(
                    "Unknown value \"" + value + "\" for valueType");
        }
    }

    /**
     * Handles the reverse mapping of value types from the integer internal
     * representation to the external string representation.
     * <p>
     * Invalid values are detected and reported.
     *
     * @param value the integer value representing the internal value
     * @return an external representation of the internal value
     * @throws RepositoryException if the supplied value cannot be recognised
     */
    private static String mapValueTypeToExternal(int value)
            throws RepositoryException {
        // The numbers returned here must match those produced by mapValueTypeFromExternal: 2 is
        // "literal" and 1 is "url".
        if (2 == value) {
            return "literal";
        } else if (1 == value) {
            return "url";
        } else {
            // This is an error
            throw new RepositoryException(
                    "Unknown value \"" + value + "\" for valueType");
        }
    }

    /**
     * Handles the mapping of encoding types from the external string to the
     * internal integer representation.
     * <p>
     * Invalid values are detected and reported.
     *
     * @param value the value to be mapped
     * @return an integer representation of the supplied value
     * @throws RepositoryException if the supplied value cannot be recognised
     */
    private static int mapEncodingFromExternal(String value)
            throws RepositoryException {
        // Each string must map to the same number that mapEncodingToExternal turns back into that
        // string, so a write followed by a read round-trips.
        if ("formValidator".equals(value)) {
            return 200;
        } else if ("plain".equals(value)) {
            return 1;
        } else if ("voiceXMLError".equals(value)) {
            return 102;
        } else if ("voiceXMLHelp".equals(value)) {
            return 100;
        } else if ("voiceXMLNuanceGrammar".equals(value)) {
            return 103;
        } else if ("voiceXMLPrompt".equals(value)) {
            return 101;
        } else if ("ixlariaMarkup".equals(value)) {
            return 2;
        } else if ("xmlMarkup".equals(value)) {
            return 3;
        } else {
            // This is an error
            throw new RepositoryException(
                    "Unknown value \"" + value + "\" for encoding");
        }
    }

    /**
     * Handles the reverse mapping of encoding types from the integer internal
     * representation to the external string representation.
     * <p>
     * Invalid values are detected and reported.
     *
     * @param value the integer value representing the internal value
     * @return an external representation of the internal value
     * @throws RepositoryException if the supplied value cannot be recognised
     */
    private static String mapEncodingToExternal(int value)
            throws RepositoryException {
        // Adding an encoding requires a matching branch in mapEncodingFromExternal. Without it,
        // stored assets using that encoding cannot be read.
        if (200 == value) {
            return "formValidator";
        } else if (1 == value) {
            return "plain";
        } else if (102 == value) {
            return "voiceXMLError";
        } else if (100 == value) {
            return "voiceXMLHelp";
        } else if (103 == value) {
            return "voiceXMLNuanceGrammar";
        } else if (101 == value) {
            return "voiceXMLPrompt";
        } else if (2 == value) {
            return "ixlariaMarkup";
        } else if (3 == value) {
            return "xmlMarkup";
        } else {
            // This is an error
            throw new RepositoryException(
                    "Unknown value \"" + value + "\" for encoding");
        }
    }

    /**
     * Load the class with the given name.
     *
     * @param className the name of the class to load.
     * @return the loaded class.
     */
    static Class loadClass(String className) {
        try {
            // ClassNotFoundException is rethrown as NoClassDefFoundError, an unchecked Error, so
            // getSupportedClass needs no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * <p>Compares text asset elements with another element or with text asset
     * identities for equality, using the deviceName and language
     * attributes:</p>
     * <pre>
     * &lt;textAsset
     *     deviceName='...'
     *     language='...'/&gt;
     * </pre>
     */
    private static class IdentityComparator
            implements ElementComparator {

        /**
         * Construction.
         */
        public IdentityComparator() {
        }

        // Javadoc inherited.
        public int compare(Element element, Object object) {
            // Ordering is not supported. Only equality is used to locate, create and remove asset
            // elements.
            throw new UnsupportedOperationException();
        }

        // Javadoc inherited.
        public boolean equal(Element element, Object object)
                throws RepositoryException {
            // Any argument that is not an Element is cast to TextAssetIdentity. Passing any other
            // type fails with ClassCastException rather than returning false.
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (TextAssetIdentity) object);
            }
        }

        /**
         * Compares two text asset elements to ensure that they refer to the same
         * object.
         */
        private boolean equal(Element e1, Element e2) {
            String s1;
            String s2;

            // Two textAsset elements are treated as the same asset when both deviceName and
            // language match. These two attributes are the whole identity within one component
            // document.
            s1 = e1.getAttributeValue("deviceName");
            s2 = e2.getAttributeValue("deviceName");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            s1 = e1.getAttributeValue("language");
            s2 = e2.getAttributeValue("language");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            return true;
        }

        /**
         * Compares a text asset element to a text asset identity to ensure that
         * they refer to the same object.
         */
        private boolean equal(Element element, TextAssetIdentity identity)
                throws RepositoryException {
            String stringValue;

            // Obtain the device name and check that it matches the supplied identity
            stringValue = element.getAttributeValue("deviceName");
            // The identity's name is not compared, because every element under one parent belongs
            // to the same component name.
            if (!ObjectHelper.equals(stringValue, identity.getDeviceName())) {
                return false;
            }

            // Obtain the language name and check that it matches the supplied identity
            stringValue = element.getAttributeValue("language");
            if (!ObjectHelper.equals(stringValue, identity.getLanguage())) {
                return false;
            }

            return true;
        }
    }

    /**
     * <p>Selects text asset elements and returns each as a
     * {@link TextAssetIdentity}, taking the name from the parent element.</p>
     */
    private static class IdentitySelector
            implements ElementSelector {

        /**
         * Construction.
         */
        public IdentitySelector() {
        }

        // Javadoc inherited.
        public boolean queryMatches(Element element) {
            // Only the element name is tested. Any textAsset child is selected whatever its
            // attributes are.
            return "textAsset".equals(element.getName());
        }

        /**
         * Asset elements carry no name attribute, so the identity's name is read from the name
         * attribute of the enclosing component element. The element must therefore still be
         * attached to its parent when it is selected.
         */
        public Object queryResult(Element element)
                throws RepositoryException {
            // Get the text asset's parent element.
            Element parent = element.getParent();

            // Extract the data required to construct the text asset identity.
            String name = parent.getAttributeValue("name");
            String deviceName =
                    element.getAttributeValue("deviceName");
            String language =
                    element.getAttributeValue("language");

            // Construct and return the text asset identity.
            return new TextAssetIdentity(name, deviceName, language);
        }
    }
}
