/*
 * Stores script assets as "scriptAsset" child elements under a script component's XML element,
 * which is always looked up through the parent XMLScriptComponentAccessor. The add, update and
 * remove paths each fetch that parent element, then create, find or drop the child whose
 * deviceName attribute matches. After that they write the whole owning document back through
 * XMLRepositoryConnection.updateElement under "scriptComponents", keyed by the asset's name. The
 * read paths rebuild ScriptAsset beans from element attributes, and valueType is translated
 * between its int form and the strings "literal" and "url". Identity listings take the name from
 * the component side and the device name from each child, so within one component only deviceName
 * tells assets apart. The static comparator and selector hold no state and are shared by every
 * instance.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetIdentity;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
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
 * An implementation of an accessor for script assets which delegates the
 * persistent storage to the XML repository.
 *
 */
public class XMLScriptAssetAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * The accessors that depend on this accessor.
     */
    private Collection dependentAccessors;

    /**
     * A reference to the parent accessor that is used to access repository
     * objects.
     */
    private XMLScriptComponentAccessor parentAccessor;

    /**
     * Used for logging the invocation of the accessor methods.
     */
    private static Category logger =
            Category.getInstance(
                    "com.ixlaria.mcs.accessors.xml.jdom.XMLScriptAssetAccessor");

    /**
     * Used to compare two elements for equality.
     */
    protected static ElementComparator identityComparator =
            new IdentityComparator();

    /**
     * Used to select an element and return the corresponding object identity
     */
    protected static ElementSelector identitySelector =
            new IdentitySelector();


    /**
     * Create a new <code>XMLScriptAssetAccessor</code> with the supplied
     * script component accessor as its parent.
     *
     * @param parentAccessor the script component accessor to use.
     */
    public XMLScriptAssetAccessor(XMLScriptComponentAccessor parentAccessor) {
        // Every *Impl method and every enumeration dereferences this accessor to reach the
        // component element, so it has to be supplied before any of them runs.
        this.parentAccessor = parentAccessor;
        // No dependent accessors.
        this.dependentAccessors = Collections.EMPTY_LIST;
    }

    // Javadoc inherited
    public Class getSupportedClass() {
        // addObjectImpl and updateObjectImpl cast their argument to ScriptAsset, so handing them
        // any other RepositoryObject fails with a ClassCastException.
        return ScriptAsset.class;
    }

    // Javadoc inherited
    public Collection getDependentAccessors() {
        // This is the immutable Collections.EMPTY_LIST set in the constructor, so callers cannot
        // add to it.
        return dependentAccessors;
    }


    // Javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // The casts tie this accessor to ScriptAsset beans and to connections of the XML
        // repository kind.
        ScriptAsset object2 = (ScriptAsset) object;
        XMLRepositoryConnection xmlRepositoryConnection =
                (XMLRepositoryConnection) connection;

        // The asset's own identity is handed to the parent accessor unchanged, and the element it
        // returns becomes the container for the new scriptAsset child.
        Element parent = parentAccessor.getElement(connection,
                        object2.getIdentity(),
                        false,
                        true);

        // identityComparator compares deviceName only, so the device name is what identifies one
        // asset among the others under the same component element.
        Element element = XMLAccessorHelper.createElement(parent,
                        "scriptAsset",
                        identityComparator,
                        object2.getIdentity());

        // Now set the attributes.
        String assetGroupName = object2.getAssetGroupName();
        // Each field is validated before it is written. assetGroupName, value and characterSet may
        // be null and are only set when present. deviceName, programmingLanguage and mimeType are
        // required, and their check methods throw on null, so the unconditional setAttribute calls
        // for them never receive null.
        checkAssetGroupName(assetGroupName);
        if (assetGroupName != null) {
            element.setAttribute("assetGroupName", assetGroupName);
        }

        String value = object2.getValue();
        checkValue(value);
        if (value != null) {
            element.setAttribute("value", value);
        }

        String deviceName = object2.getDeviceName();
        checkDeviceName(deviceName);

        // deviceName is the attribute that IdentityComparator and IdentitySelector read back to
        // match and identify this element later.
        element.setAttribute("deviceName", deviceName);

        String programmingLanguage = object2.getProgrammingLanguage();
        checkProgrammingLanguage(programmingLanguage);

        element.setAttribute("programmingLanguage", programmingLanguage);

        String mimeType = object2.getMimeType();
        checkMimeType(mimeType);

        element.setAttribute("mimeType", mimeType);

        String characterSet = object2.getCharacterSet();
        checkCharacterSet(characterSet);
        if (characterSet != null) {
            element.setAttribute("characterSet", characterSet);
        }

        int valueType = object2.getValueType();
        // Only 1 and 2 are accepted; for example 2 is written as "literal". Any other int throws
        // RepositoryException before the document is written.
        String valueTypeName = mapValueTypeToExternal(valueType);
        element.setAttribute("valueType", valueTypeName);


        // The whole document that contains the parent is saved, keyed by the asset name, which is
        // the same name the component element carries. This runs only if every check above has
        // passed.
        xmlRepositoryConnection.updateElement("scriptComponents",
                        object2.getName(),
                        element.getDocument());
    }

    // Javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        ScriptAsset object2 = (ScriptAsset) object;
        XMLRepositoryConnection xmlRepositoryConnection =
                (XMLRepositoryConnection) connection;

        Element parent = parentAccessor.getElement(connection,
                        object2.getIdentity(),
                        false,
                        true);

        // The existing scriptAsset child is located by deviceName, so an update cannot change an
        // asset's device name; it only rewrites the other attributes on that child.
        Element element = XMLAccessorHelper.getElement(parent,
                        "scriptAsset",
                        identityComparator,
                        object2.getIdentity(),
                        false,
                        true);

        // Now set the attributes.
        String assetGroupName = object2.getAssetGroupName();
        checkAssetGroupName(assetGroupName);
        // Unlike addObjectImpl, a null optional field removes its attribute, so a value cleared on
        // the bean does not linger from an earlier write.
        if (assetGroupName == null) {
            element.removeAttribute("assetGroupName");
        } else {
            element.setAttribute("assetGroupName", assetGroupName);
        }

        String value = object2.getValue();
        checkValue(value);
        if (value == null) {
            element.removeAttribute("value");
        } else {
            element.setAttribute("value", value);
        }

        String deviceName = object2.getDeviceName();
        // Required fields are checked the same way as on add, so a null here throws before any
        // setAttribute call for it.
        checkDeviceName(deviceName);

        element.setAttribute("deviceName", deviceName);

        String programmingLanguage = object2.getProgrammingLanguage();
        checkProgrammingLanguage(programmingLanguage);

        element.setAttribute("programmingLanguage", programmingLanguage);

        String mimeType = object2.getMimeType();
        checkMimeType(mimeType);

        element.setAttribute("mimeType", mimeType);

        String characterSet = object2.getCharacterSet();
        checkCharacterSet(characterSet);
        if (characterSet == null) {
            element.removeAttribute("characterSet");
        } else {
            element.setAttribute("characterSet", characterSet);
        }

        int valueType = object2.getValueType();
        // The same 1/2 mapping as on add applies, and unknown ints are rejected before the
        // document is saved.
        String valueTypeName = mapValueTypeToExternal(valueType);
        element.setAttribute("valueType", valueTypeName);

        // The rewritten document is persisted under the asset's name.
        xmlRepositoryConnection.updateElement("scriptComponents",
                        object2.getName(),
                        element.getDocument());
    }

    // Javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        ScriptAssetIdentity identity2 = (ScriptAssetIdentity) identity;

        // validate identity bean
        String name = identity2.getName();
        // checkName throws on a null name and on names of 255 characters or more, and this runs
        // before any element is touched.
        checkName(name);

        XMLRepositoryConnection xmlRepositoryConnection =
                (XMLRepositoryConnection) connection;

        // The parent is fetched with the same flags as on add and update, so the child is removed
        // from the component element that currently holds it.
        Element parent = parentAccessor.getElement(connection,
                        identity2,
                        false,
                        true);

        // The child is chosen by identityComparator, which means it is matched by deviceName
        // alone.
        XMLAccessorHelper.removeElement(parent,
                        "scriptAsset",
                        identityComparator,
                        identity2);

        // The parent's document, now without the child, is saved under the validated name.
        xmlRepositoryConnection.updateElement("scriptComponents",
                        name,
                        parent.getDocument());
    }

    // Javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {
        ScriptAssetIdentity identity2 = (ScriptAssetIdentity) identity;

        // This lookup passes false as its last flag and the result is then null-tested, so a
        // missing component makes the retrieval return null instead of throwing.
        Element parent = parentAccessor.getElement(connection,
                        identity2,
                        false,
                        false);
        if (parent == null) {
            // If parent is null then we know the object doesn't exist.
            return null;
        }
        // The child is matched by deviceName against the identity; a null here means no asset with
        // that device name exists.
        Element element = XMLAccessorHelper.findElement(parent,
                        "scriptAsset",
                        identityComparator,
                        identity2);

        if (element == null) {
            // If element is null then we know the object doesn't exist.
            return null;
        }
        ScriptAsset object2 = new ScriptAsset();
        // Name and deviceName come from the identity rather than from element attributes; every
        // other field is read from the element.
        object2.setName(identity2.getName());

        object2.setDeviceName(identity2.getDeviceName());

        String assetGroupName = element.getAttributeValue("assetGroupName");
        if (assetGroupName != null) {
            object2.setAssetGroupName(assetGroupName);
        }
        String value = element.getAttributeValue("value");
        if (value != null) {
            object2.setValue(value);
        }
        String programmingLanguage = element.getAttributeValue("programmingLanguage");
        if (programmingLanguage != null) {
            object2.setProgrammingLanguage(programmingLanguage);
        }
        String mimeType = element.getAttributeValue("mimeType");
        if (mimeType != null) {
            object2.setMimeType(mimeType);
        }
        String characterSet = element.getAttributeValue("characterSet");
        if (characterSet != null) {
            object2.setCharacterSet(characterSet);
        }
        String externalValueType =
                element.getAttributeValue("valueType");
        // A missing valueType attribute leaves the bean's own value untouched, while any text
        // other than "literal" or "url" throws RepositoryException.
        if (externalValueType != null) {
            int valueType = mapValueTypeFromExternal(externalValueType);
            object2.setValueType(valueType);
        }

        return object2;
    }

    // Javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity srcIdentity,
                                    String newName)
            throws RepositoryException {
        // Does nothing.
    }

    // Javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // The source is read through retrieveObject, and a null result is reported as a
        // RepositoryException naming the source.
        ScriptAsset srcObject =
                (ScriptAsset) retrieveObject(connection, srcIdentity);
        if (srcObject == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ScriptAsset " + srcIdentity.getName());
        }
        ScriptAssetIdentity newIdentity =
                (ScriptAssetIdentity) dstIdentity;

        // The copy takes its name and deviceName from dstIdentity, and every other field is copied
        // across from the source bean.
        ScriptAsset dstObject = new ScriptAsset(newIdentity);
        dstObject.setAssetGroupName(srcObject.getAssetGroupName());
        dstObject.setValue(srcObject.getValue());
        dstObject.setProgrammingLanguage(srcObject.getProgrammingLanguage());
        dstObject.setMimeType(srcObject.getMimeType());
        dstObject.setCharacterSet(srcObject.getCharacterSet());
        dstObject.setValueType(srcObject.getValueType());

        // Going through addObject means the copy is validated and stored exactly like a new asset,
        // including the required-field checks and the valueType mapping.
        addObject(connection, dstObject);
    }

    // Javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parentIdentity)
            throws RepositoryException {

        ScriptComponentIdentity identity = (ScriptComponentIdentity)
                parentIdentity;

        // The final false flag lets this lookup yield null for a component that does not exist,
        // and that case is handled below.
        Element element = parentAccessor.getElement(connection,
                        identity,
                        false,
                        false);

        // An empty enumeration is returned when the component is missing or has no children.
        // Otherwise XMLSelectionEnumeration walks the children and IdentitySelector keeps only the
        // scriptAsset elements.
        return (element == null || element.getChildren().size() == 0) ?
                AccessorHelper.getEmptyEnumeration() :
                new XMLSelectionEnumeration(element, identitySelector);
    }

    // Javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parentIdentity)
            throws RepositoryException {
        ScriptComponentIdentity identity = (ScriptComponentIdentity)
                parentIdentity;

        // Here the final flag is true and the result is used without a null test.
        Element element = parentAccessor.getElement(connection,
                        identity,
                        false,
                        true);

        // A childless component returns the shared immutable empty list rather than a new
        // ArrayList.
        if (element.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        List identities = new ArrayList();

        List elementList = element.getChildren();
        Iterator i = elementList.iterator();

        while (i.hasNext()) {

            Element tmpelement = (Element) i.next();

            // Children with any other element name are skipped, so the list holds only asset
            // identities.
            if (!("scriptAsset".equals(tmpelement.getName()))) {
                continue;
            }
            // Every identity reuses the component's name and differs only by deviceName. For
            // example, a component "menu" with assets for devices "PC" and "Phone" yields
            // ("menu","PC") and ("menu","Phone").
            String name = identity.getName();

            String deviceName = tmpelement.getAttributeValue("deviceName");

            ScriptAssetIdentity identity1 =
                    new ScriptAssetIdentity(name,
                            deviceName);
            identities.add(identity1);
        }

        return identities;
    }

    /**
     * Always throws, removing children is not supported in XML repositories.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity identity)
            throws RepositoryException {
        // This is an unchecked IllegalArgumentException, so it escapes the RepositoryException
        // throws clause and reaches callers that only catch RepositoryException.
        throw new IllegalArgumentException("Remove objects not supported in " +
                "XML repositories");
    }

    /**
     * Get the children of the element having the given identity.
     */
    // Javadoc inherited
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parentIdentity)
            throws RepositoryException {

        ScriptComponentIdentity identity = (ScriptComponentIdentity)
                parentIdentity;

        // The component element is fetched with the final flag set to true, as in
        // retrieveObjectIdentities.
        Element element = parentAccessor.getElement(connection,
                        identity,
                        false,
                        true);

        // A childless component yields the immutable empty list.
        if (element.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        List elementList = new ArrayList();

        List children = element.getChildren();
        Iterator i = children.iterator();

        while (i.hasNext()) {

            Element tmpelement = (Element) i.next();

            // Only scriptAsset children become beans; other child elements are ignored.
            if (!("scriptAsset".equals(tmpelement.getName()))) {
                continue;
            }
            // Each bean is built with the same attribute mapping as retrieveObjectImpl, except
            // that deviceName is read from the element because there is no asset identity here.
            ScriptAsset object = new ScriptAsset();
            // The asset name is the parent component's name, which matches the key used by
            // updateElement on writes.
            object.setName(identity.getName());

            String assetGroupName = tmpelement.
                    getAttributeValue("assetGroupName");
            if (assetGroupName != null) {
                object.setAssetGroupName(assetGroupName);
            }
            String value = tmpelement.getAttributeValue("value");
            if (value != null) {
                object.setValue(value);
            }
            String deviceName = tmpelement.getAttributeValue("deviceName");
            if (deviceName != null) {
                object.setDeviceName(deviceName);
            }
            String programmingLanguage = tmpelement.
                    getAttributeValue("programmingLanguage");
            if (programmingLanguage != null) {
                object.setProgrammingLanguage(programmingLanguage);
            }
            String mimeType = tmpelement.
                    getAttributeValue("mimeType");
            if (mimeType != null) {
                object.setMimeType(mimeType);
            }
            String characterSet = tmpelement.getAttributeValue("characterSet");
            if (characterSet != null) {
                object.setCharacterSet(characterSet);
            }
            String externalValueType =
                    tmpelement.getAttributeValue("valueType");
            if (externalValueType != null) {
                // An unrecognised valueType string throws RepositoryException, which abandons the
                // whole listing rather than just this child.
                int valueType = mapValueTypeFromExternal(externalValueType);
                object.setValueType(valueType);
            }

            elementList.add(object);
        }

        return elementList;
    }

    /**
     * This does nothing.
     */
    // Javadoc inherited
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcIdentity,
                                      RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
    }

    // Javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Lock the object here.
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection) connection;
        // Locking is delegated entirely to the XML connection, using the identity as given.
        xmlConnection.lock(identity);
    }

    // Javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection) connection;
        // Unlocking is delegated to the XML connection with the same identity that lockObject
        // used.
        xmlConnection.unlock(identity);
    }


    private void checkName(String name)
            throws RepositoryException {
        if (name == null) {
            throw new RepositoryException(
                    "Missing required value for 'name'"
            );
        } else if (name.length() > 254) {
            throw new RepositoryException("");
        }
    }

    /**
     * Optional field check: null passes, and a length above 255 throws, so 255 characters pass and
     * 256 fail.
     */
    private void checkAssetGroupName(String assetGroupName)
            throws RepositoryException {
        if (assetGroupName == null) {
            return;
        }
        if (assetGroupName.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Same rule as checkAssetGroupName: null is allowed and lengths are capped at 255.
     */
    private void checkValue(String value)
            throws RepositoryException {
        if (value == null) {
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Required field check: null throws with a message naming the field, and longer than 255
     * characters throws as well.
     */
    private void checkDeviceName(String deviceName)
            throws RepositoryException {

        if (deviceName == null) {
            throw new RepositoryException(
                    "Missing required value for 'deviceName'"
            );
        }
        if (deviceName.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Required, with the same null and 255-character rules as deviceName.
     */
    private void checkProgrammingLanguage(String programmingLanguage)
            throws RepositoryException {
        if (programmingLanguage == null) {
            throw new RepositoryException(
                    "Missing required value for 'programmingLanguage'"
            );
        }
        if (programmingLanguage.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Required, with the same null and 255-character rules as deviceName.
     */
    private void checkMimeType(String mimeType)
            throws RepositoryException {
        if (mimeType == null) {
            throw new RepositoryException(
                    "Missing required value for 'mimeType'"
            );
        }
        if (mimeType.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Optional, so null passes and only the 255-character cap applies.
     */
    private void checkCharacterSet(String characterSet)
            throws RepositoryException {
        if (characterSet == null) {
            return;
        }
        if (characterSet.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Matching is exact and case-sensitive: "url" gives 1, but "URL" throws RepositoryException.
     */
    private static int mapValueTypeFromExternal(String externalValueType)
            throws RepositoryException {
        int value;
        if ("literal".equals(externalValueType)) {
            value = 2;
        } else if ("url".equals(externalValueType)) {
            value = 1;
        } else {
            throw new RepositoryException("Unknown value \"" + externalValueType +
                    "\" for valueType");
        }

        return value;
    }

    /**
     * This is the inverse of mapValueTypeFromExternal, so 1 and 2 round-trip through "url" and
     * "literal"; any other int throws.
     */
    private static String mapValueTypeToExternal(int internalValue)
            throws RepositoryException {
        String externalValue;
        if (2 == internalValue) {
            externalValue = "literal";
        } else if (1 == internalValue) {
            externalValue = "url";
        } else {
            throw new RepositoryException("Unknown value \"" + internalValue +
                    "\" for valueType");
        }
        return externalValue;
    }

    /**
     * A comparator that check the identities of two elements are equal.
     */
    private static class IdentityComparator
            implements ElementComparator {

        public IdentityComparator() {
        }

        // Javadoc inherited
        public int compare(Element element,
                           Object identity) {
            // Only equality is provided; any caller that needs ordering through this comparator
            // gets UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }

        // Javdoc inherited
        public boolean equal(Element element,
                             Object identity)
                throws RepositoryException {
            // Dispatches on the runtime type of the argument. An argument that is neither an
            // Element nor a ScriptAssetIdentity fails with a ClassCastException.
            return (identity instanceof Element) ?
                    equal(element, (Element) identity) :
                    equal(element, (ScriptAssetIdentity) identity);
        }

        /**
         * Check to see if two elements have the same idrntity.
         *
         * @param element1 The first element.
         * @param element2 The second element.
         * @return True if they have the same identity, false otherwise.
         */
        private boolean equal(Element element1,
                              Element element2) {
            // Only the deviceName attributes are compared; no other attribute affects whether two
            // scriptAsset elements count as the same asset.
            String deviceName1 =
                    element1.getAttributeValue("deviceName");

            String deviceName2 =
                    element2.getAttributeValue("deviceName");
            if (!(ObjectHelper.equals(deviceName1, deviceName2))) {
                return false;
            }

            return true;
        }

        /**
         * Check to see if an object identity and an element have the same
         * identity
         *
         * @param element           The element.
         * @param scriptAssetIdentity The object identity.
         * @return True if they have the same identity, false otherwise.
         * @throws RepositoryException If there was a problem getting the
         *                             identity of the element.
         */
        private boolean equal(Element element,
                              ScriptAssetIdentity scriptAssetIdentity)
                throws RepositoryException {
            String deviceName =
                    element.getAttributeValue("deviceName");
            // The identity's name is not consulted, because matching already happens inside one
            // component element.
            if (!(ObjectHelper.equals(deviceName, scriptAssetIdentity.getDeviceName()))) {
                return false;
            }

            return true;
        }
    }

    private static class IdentitySelector
            implements ElementSelector {

        public IdentitySelector() {
        }

        // Javadoc inherited
        public boolean queryMatches(Element element) {
            // Any element named scriptAsset matches, whatever its attributes.
            return "scriptAsset".equals(element.getName());

        }

        // Javadoc inherited
        public Object queryResult(Element element)
                throws RepositoryException {
            // The name comes from the enclosing component element's "name" attribute, so this
            // assumes every scriptAsset element sits directly under its component.
            Element parent = element.getParent();

            String name = parent.getAttributeValue("name");

            String deviceName =
                    element.getAttributeValue("deviceName");

            // The identity produced here has the same (component name, deviceName) shape as the
            // ones built in retrieveObjectIdentities.
            ScriptAssetIdentity identity =
                    new ScriptAssetIdentity(name, deviceName);

            return identity;

        }
    }
}
