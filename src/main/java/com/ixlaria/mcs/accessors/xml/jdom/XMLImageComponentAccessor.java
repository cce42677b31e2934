/*
 * Stores ImageComponent objects as "imageComponent" elements in an XML repository and reads them
 * back through JDOM, using one of two layouts chosen by the connection. In multi-file mode the
 * connection looks up, deletes, renames and lists components by name. In single-file mode they are
 * children of an "imageComponents" top-level element, kept in order of their name attribute.
 * getElement is the shared lookup behind add, update and retrieve: add may create the element,
 * update needs it to exist, and retrieve accepts its absence. After writing attributes, the add
 * and update paths hand the element's document back to the connection under the component name.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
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
 * Accessor for a top-level object type with no parent: every method that takes a parent identity
 * rejects a non-null one, and bulk remove and bulk rename are refused outright.
 */
public class XMLImageComponentAccessor extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    private static Category logger =
            Category.getInstance(XMLImageComponentAccessor.class);

    /**
     * Used as the root for the sorted lookup when the connection is multi-file, in place of a root
     * fetched from the connection; because it is static, one element is shared by every instance
     * of this accessor.
     */
    private static final Element defaultRootElement =
            new Element("imageComponents");

    /**
     * Matches and orders imageComponent elements by their name attribute; the sorted lookup,
     * insert and removal in single-file mode all use it, which keeps the children in name order.
     */
    protected static ElementComparator identityComparator =
            new StringAttributeComparator("name");

    /**
     * Turns each imageComponent child into an ImageComponentIdentity for the single-file branch of
     * enumerateObjectIdentities.
     */
    protected static ElementSelector identitySelector = new IdentitySelector();

    /**
     * Built once per instance in the constructor and returned as the same live list by
     * getDependentAccessors.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * Each dependent accessor is handed this instance, so it is bound to this accessor; they are
     * returned in the order added here.
     */
    public XMLImageComponentAccessor() {
        dependentAccessors.add(new XMLDeviceImageAssetAccessor(this));
        dependentAccessors.add(new XMLGenericImageAssetAccessor(this));
        dependentAccessors.add(new XMLConvertibleImageAssetAccessor(this));
    }

    /**
     * Null until getSupportedClass first runs, then holds the loaded class for later calls.
     */
    static Class imageComponentClass;

    /**
     * Null until the multi-file branch of enumerateObjectIdentities first runs, then reused.
     */
    static Class imageComponentIdentityClass;

    /**
     * On the first call it loads the class by name through loadClass and stores it in the static
     * field; later calls return the stored value. A missing class surfaces as NoClassDefFoundError
     * rather than a checked exception.
     */
    public Class getSupportedClass() {
        return (imageComponentClass == null) ?
                imageComponentClass = loadClass(
                        "com.ixlaria.mcs.components.ImageComponent") :
                imageComponentClass;
    }

    /**
     * Returns the internal list itself, not a copy, so a caller that changes it changes what this
     * accessor reports.
     */
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Passes both flags through unchanged to the helper under the fixed "imageComponents" name;
     * callers pass false/false where an absent root should just mean there are no components.
     */
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create, boolean required)
            throws RepositoryException {
        return XMLAccessorHelper.getTopLevelElement(connection,
                "imageComponents",
                create, required);
    }

    /**
     * Finds the element for an identity: first in the connection's cache by name, then, if absent,
     * by a sorted search under the root. With create true the search may insert a new element;
     * with required true a missing element is reported through missingElement.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create, boolean required)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        String name = identity.getName();
        // Rejects a null name or one longer than 254 characters before any lookup is done.
        checkName(name);

        // try and get the element - it might have been cached
        Element element = xmlConnection.getElement("imageComponents", name);
        if (element != null) {
            return element;
        }

        Element root = null;
        // Multi-file connections skip the root lookup entirely; in single-file mode an absent root
        // ends the lookup with null, which retrieveObjectImpl relies on to return null for an
        // unknown component.
        if (xmlConnection.isMultiFile()) {
            root = defaultRootElement;
        } else {
            root = getRootElement(connection, create, required);
            if (root == null) {
                return null;
            }
        }
        XMLRepository repository = xmlConnection.getXMLRepository();
        element = XMLAccessorHelper.getSortedElement(repository,
                root,
                "imageComponent",
                identityComparator,
                name,
                create);

        if (element == null && required) {
            XMLAccessorHelper.missingElement("imageComponent", "name",
                    name);
        }

        // When creating, the name attribute is written here, so a new element carries its identity
        // even before the caller fills in the other attributes; with create false an existing
        // element is returned unchanged.
        if (create && element != null) {
            element.setAttribute("name", name);
        }
        return element;
    }

    /**
     * Gets or creates the element (create and required both true), then writes every field as a
     * string attribute: booleans become "true" or "false", and ints become decimal text, so a
     * timeToLive of 3600 is stored as "3600". The fallback names are written only when non-null,
     * so when add reuses an existing element, an old fallback attribute stays in place;
     * updateObjectImpl instead removes it.
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        ImageComponent o = (ImageComponent) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        Element element = getElement(connection, o.getIdentity(), true, true);

        String stringValue;
        boolean booleanValue;
        int intValue;

        stringValue = o.getName();
        // The object's own name is checked again with the same 254-character limit before it
        // overwrites the attribute.
        checkName(stringValue);
        element.setAttribute("name", stringValue);
        booleanValue = o.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);
        booleanValue = o.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);
        booleanValue = o.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);
        intValue = o.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);
        intValue = o.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);
        intValue = o.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);
        stringValue = o.getFallbackImageComponentName();
        // A null fallback name passes the check and is simply not written; a value longer than 255
        // characters throws.
        checkFallbackImageComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("fallbackImageComponentName", stringValue);
        }
        stringValue = o.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        // The element's whole document is passed to the connection under the component name, the
        // same key getElement uses to read from the connection's cache.
        xmlConnection.updateElement("imageComponents",
                o.getName(), element.getDocument());
    }

    /**
     * Same attribute writing as addObjectImpl, but with create false, so the element must already
     * exist (required true). A null fallback name removes the attribute, so the stored element
     * always mirrors the object's current fields.
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {
        ImageComponent o = (ImageComponent) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        Element element = getElement(connection, o.getIdentity(), false, true);

        String stringValue;
        boolean booleanValue;
        int intValue;

        stringValue = o.getName();
        checkName(stringValue);
        element.setAttribute("name", stringValue);
        booleanValue = o.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);
        booleanValue = o.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);
        booleanValue = o.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);
        intValue = o.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);
        intValue = o.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);
        intValue = o.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);
        stringValue = o.getFallbackImageComponentName();
        checkFallbackImageComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("fallbackImageComponentName");
        } else {
            element.setAttribute("fallbackImageComponentName", stringValue);
        }
        stringValue = o.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("fallbackTextComponentName");
        } else {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        xmlConnection.updateElement("imageComponents",
                o.getName(), element.getDocument());
    }

    /**
     * Multi-file connections delete the entry by name. In single-file mode the element is taken
     * out of the sorted children; if there is no root the method returns quietly, so removing from
     * an empty repository does nothing.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        ImageComponentIdentity id = (ImageComponentIdentity) identity;
        String name = id.getName();
        checkName(name);

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        if (xmlConnection.isMultiFile()) {

            xmlConnection.deleteElement("imageComponents", name);
        } else {

            Element root = getRootElement(connection, false, false);
            if (root == null) {
                return;
            }
            XMLAccessorHelper.removeSortedElement(root,
                    "imageComponent",
                    identityComparator,
                    name);
        }
    }

    /**
     * Returns null when no element exists. Each attribute is applied only if present, so a missing
     * one leaves the ImageComponent's default. Boolean.valueOf yields true only for "true" in any
     * letter case, so "yes" reads as false, while Integer.parseInt throws NumberFormatException on
     * text such as "10s".
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection
            connection,
                                                  RepositoryObjectIdentity
                                                          identity)
            throws RepositoryException {
        ImageComponentIdentity id = (ImageComponentIdentity) identity;
        Element element = getElement(connection, id, false, false);

        if (element == null) {
            return null;
        }

        String stringValue;
        boolean booleanValue;
        int intValue;

        ImageComponent object = new ImageComponent();

        // The name comes from the requested identity rather than from the element's attribute.
        object.setName(id.getName());

        stringValue = element.getAttributeValue("cacheThisPolicy");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setCacheThisPolicy(booleanValue);
        }
        stringValue = element.getAttributeValue("retainDuringRetry");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetainDuringRetry(booleanValue);
        }
        stringValue = element.getAttributeValue("retryFailedRetrieval");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetryFailedRetrieval(booleanValue);
        }
        stringValue = element.getAttributeValue("timeToLive");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setTimeToLive(intValue);
        }
        stringValue = element.getAttributeValue("retryInterval");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setRetryInterval(intValue);
        }
        stringValue = element.getAttributeValue("retryMaxCount");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setRetryMaxCount(intValue);
        }
        stringValue = element.getAttributeValue("fallbackImageComponentName");
        if (stringValue != null) {
            object.setFallbackImageComponentName(stringValue);
        }
        stringValue = element.getAttributeValue("fallbackTextComponentName");
        if (stringValue != null) {
            object.setFallbackTextComponentName(stringValue);
        }

        return object;
    }

    /**
     * Multi-file connections rename through the connection. In single-file mode the root must
     * exist (required true): the element is removed, its name attribute changed, and it is
     * re-added through the comparator, so it moves to its new sorted position; renaming "zebra" to
     * "apple" moves it ahead of "banana".
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName) throws RepositoryException {

        ImageComponentIdentity id = (ImageComponentIdentity) identity;
        String name = id.getName();
        checkName(name);

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        if (xmlConnection.isMultiFile()) {
            xmlConnection.renameElement("imageComponents", name, newName);
        } else {
            Element root = getRootElement(connection, false, true);
            if (root == null) {
                return;
            }
            Element element = XMLAccessorHelper.removeSortedElement(root,
                    "imageComponent",
                    identityComparator,
                    name);

            element.setAttribute("name", newName);
            XMLAccessorHelper.addSortedElement(root, element,
                    identityComparator);
        }
    }

    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {
        // Goes through the public retrieveObject rather than retrieveObjectImpl, so the caching
        // base class takes part in the read; a missing source becomes a RepositoryException.
        ImageComponent original =
                (ImageComponent) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ImageComponent " + srcIdentity.getName());
        }
        ImageComponentIdentity dstId = (ImageComponentIdentity) dstIdentity;
        // The copy is built from the destination identity and receives the source's eight stored
        // fields one by one, so any field added to ImageComponent must also be copied here to
        // survive a copy.
        ImageComponent copy = new ImageComponent(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackImageComponentName(
                original.getFallbackImageComponentName());
        copy.setFallbackTextComponentName(
                original.getFallbackTextComponentName());
        // Saved through the public addObject, so the caching layer also sees the new object.
        addObject(connection, copy);
    }

    /**
     * Image components have no parent, so 'parent' should be null.
     *
     * @param parent     Should be null (anything else will result in an
     *                   IllegalArgumentException)
     */
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection
            connection,
                                                           RepositoryObjectIdentity
                                                                   parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException("Parent should be " +
                    "null but is '" +
                    parent + "'");
        }

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        if (xmlConnection.isMultiFile()) {

            // Multi-file names are wrapped in an enumeration and converted to identities of the
            // lazily loaded ImageComponentIdentity class, which is cached in the static field
            // after the first load.
            Collection names =
                    XMLAccessorHelper.getMultiFileElementNames(repository,
                            "imageComponents");
            RepositoryEnumeration e = new
                    CollectionRepositoryEnumeration(names);
            e = new StringToIdentityEnumeration(e,
                    (imageComponentIdentityClass == null) ?
                            imageComponentIdentityClass = loadClass(
                                    "com.ixlaria." +
                                            "mcs.components." +
                                            "ImageComponentIdentity") :
                            imageComponentIdentityClass);
            return e;
        } else {

            // In single-file mode an absent or childless root gives the shared empty enumeration;
            // otherwise the selection enumeration walks the root's children, keeping only those
            // the identity selector matches.
            Element root = getRootElement(connection, false, false);
            if (root == null || root.getChildren().size() == 0) {
                return AccessorHelper.getEmptyEnumeration();
            }

            return new XMLSelectionEnumeration(root,
                    identitySelector);
        }
    }

    /**
     * Same two branches as enumerateObjectIdentities, but it builds the whole list of identities
     * up front instead of returning an enumeration.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be " +
                    "null but is '" +
                    parent + "'");
        }

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        if (xmlConnection.isMultiFile()) {

            Collection names =
                    XMLAccessorHelper.getMultiFileElementNames(repository,
                            "imageComponents");
            List collection = new ArrayList();
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                RepositoryObjectIdentity identity = new ImageComponentIdentity(
                        name);
                collection.add(identity);
            }
            return collection;
        } else {

            Element root = getRootElement(connection, false, false);
            if (root == null || root.getChildren().size() == 0) {
                // This empty result is the unmodifiable Collections.EMPTY_LIST, whereas the other
                // branches return a fresh ArrayList, so callers must not add to the result.
                return Collections.EMPTY_LIST;
            }

            List collection = new ArrayList();
            List children = root.getChildren();
            Iterator i = children.iterator();
            while (i.hasNext()) {
                Element element = (Element) i.next();
                // Children with any other element name are skipped, so unrelated elements under
                // the same root never become identities.
                if (!"imageComponent".equals(element.getName())) {
                    continue;
                }
                String name = element.getAttributeValue("name");
                ImageComponentIdentity identity = new ImageComponentIdentity(
                        name);
                collection.add(identity);
            }
            return collection;
        }
    }

    /**
     * Every call throws, whatever the arguments, so bulk removal is never carried out by this
     * accessor.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent) throws
            RepositoryException {

        throw new IllegalArgumentException("Remove objects not " +
                "supported in XML repositories");
    }

    /**
     * Builds full objects rather than identities. In multi-file mode it calls retrieveObjectImpl
     * for each name directly, bypassing the caching layer, and a name whose element cannot be
     * found adds null to the list. In single-file mode it parses each element in place, using the
     * same rules as retrieveObjectImpl.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be " +
                    "null but is '" +
                    parent + "'");
        }

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        if (xmlConnection.isMultiFile()) {

            Collection names =
                    XMLAccessorHelper.getMultiFileElementNames(repository,
                            "imageComponents");
            List collection = new ArrayList();
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                RepositoryObjectIdentity identity =
                        new ImageComponentIdentity(name);
                collection.add(retrieveObjectImpl(connection, identity));
            }
            return collection;
        } else {

            Element root = getRootElement(connection, false, false);
            if (root == null || root.getChildren().size() == 0) {
                return Collections.EMPTY_LIST;
            }

            List collection = new ArrayList();
            List children;
            children = root.getChildren();
            Iterator i = children.iterator();
            while (i.hasNext()) {
                Element element = (Element) i.next();
                if (!"imageComponent".equals(element.getName())) {
                    continue;
                }
                String stringValue;

                ImageComponent object = new ImageComponent();
                // Here the name comes from the element's own attribute and is set only if present,
                // unlike retrieveObjectImpl, which takes it from the identity.
                stringValue = element.getAttributeValue("name");
                if (stringValue != null) {
                    object.setName(stringValue);
                }

                boolean booleanValue;
                int intValue;

                stringValue = element.getAttributeValue("cacheThisPolicy");
                if (stringValue != null) {
                    booleanValue = Boolean.valueOf(stringValue).booleanValue();
                    object.setCacheThisPolicy(booleanValue);
                }
                stringValue = element.getAttributeValue("retainDuringRetry");
                if (stringValue != null) {
                    booleanValue = Boolean.valueOf(stringValue).booleanValue();
                    object.setRetainDuringRetry(booleanValue);
                }
                stringValue = element.getAttributeValue("retryFailedRetrieval");
                if (stringValue != null) {
                    booleanValue = Boolean.valueOf(stringValue).booleanValue();
                    object.setRetryFailedRetrieval(booleanValue);
                }
                stringValue = element.getAttributeValue("timeToLive");
                if (stringValue != null) {
                    intValue = Integer.parseInt(stringValue);
                    object.setTimeToLive(intValue);
                }
                stringValue = element.getAttributeValue("retryInterval");
                if (stringValue != null) {
                    intValue = Integer.parseInt(stringValue);
                    object.setRetryInterval(intValue);
                }
                stringValue = element.getAttributeValue("retryMaxCount");
                if (stringValue != null) {
                    intValue = Integer.parseInt(stringValue);
                    object.setRetryMaxCount(intValue);
                }
                stringValue = element.getAttributeValue(
                        "fallbackImageComponentName");
                if (stringValue != null) {
                    object.setFallbackImageComponentName(stringValue);
                }
                stringValue = element.getAttributeValue(
                        "fallbackTextComponentName");
                if (stringValue != null) {
                    object.setFallbackTextComponentName(stringValue);
                }

                collection.add(object);
            }
            return collection;
        }
    }

    /**
     * Every call throws UnsupportedOperationException, a different exception type from the
     * IllegalArgumentException thrown by removeChildrenImpl.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "Renaming multiple objects not " +
                        "supported on ImageComponents");
    }

    /**
     * Locking is delegated entirely to the connection with the given identity; unlockObject is its
     * counterpart, and callers are expected to pair them.
     */
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.lock(identity);
    }

    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.unlock(identity);
    }

    /**
     * A null name is an error, and a name longer than 254 characters is rejected: a 254-character
     * name passes, while 255 characters throws.
     */
    private void checkName(String value) throws RepositoryException {
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        } else if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }

    /**
     * A null value is allowed because the fallback name is optional; the length limit here is 255,
     * one more than for the component name.
     */
    private void checkFallbackImageComponentName(String value) throws RepositoryException {
        if (value == null) {
            return;
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    private void checkFallbackTextComponentName(String value) throws RepositoryException {
        if (value == null) {
            return;
        } else if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Load the specified class.
     *
     * @param className The name of the class to be loaded.
     * @return The Class.
     */
    static Class loadClass(String className) {
        // The checked ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError,
        // keeping the original message, so callers such as getSupportedClass need no throws
        // clause.
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Compares elements only for equality, using the name attribute; compare throws, so this class
     * gives no ordering and cannot serve a sorted lookup.
     */
    private static class IdentityComparator implements ElementComparator {
        public IdentityComparator() {
        }

        public int compare(Element element, Object object) {
            throw new UnsupportedOperationException();
        }

        /**
         * Dispatches on the argument's runtime type: an Element is compared attribute to
         * attribute, and anything else is cast to ImageComponentIdentity, so any other type raises
         * ClassCastException.
         */
        public boolean equal(Element element, Object object)
                throws RepositoryException {
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (ImageComponentIdentity) object);
            }
        }

        /**
         * Two elements are equal exactly when ObjectHelper.equals holds for their name attributes;
         * no other attribute is compared.
         */
        private boolean equal(Element e1, Element e2) {
            String s1;
            String s2;

            s1 = e1.getAttributeValue("name");
            s2 = e2.getAttributeValue("name");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }
            return true;
        }

        /**
         * Compares the element's name attribute with the identity's name through
         * ObjectHelper.equals.
         */
        private boolean equal(Element element, ImageComponentIdentity identity)
                throws RepositoryException {
            String stringValue;

            stringValue = element.getAttributeValue("name");
            if (!ObjectHelper.equals(stringValue, identity.getName())) {
                return false;
            }
            return true;
        }
    }

    /**
     * Selector for the single-file enumeration: it accepts children by element name and produces
     * an identity for each accepted child.
     */
    private static class IdentitySelector implements ElementSelector {
        public IdentitySelector() {
        }

        /**
         * Matching looks only at the element's name, not at its attributes.
         */
        public boolean queryMatches(Element element) {
            return "imageComponent".equals(element.getName());
        }

        public Object queryResult(Element element)
                throws RepositoryException {

            // The identity is built straight from the name attribute's value, whatever that value
            // is.
            String name = element.getAttributeValue("name");

            return new ImageComponentIdentity(name);
        }
    }
}
