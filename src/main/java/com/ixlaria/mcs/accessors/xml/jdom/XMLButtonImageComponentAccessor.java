package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ButtonImageComponentIdentity;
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
 * XML Repository accessor for the ButtonImageComponent class.
 */
public class XMLButtonImageComponentAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Logger for use by all instances of this class.
     */
    private static Category logger = Category.getInstance(
            XMLButtonImageComponentAccessor.class);

    /**
     * The default root element, used for multi file repositories.
     */
    private static final Element defaultRootElement = 
            new Element("buttonImageComponents");

    /**
     * The identity comparator, static version for use by selectors and single
     * file enumerate methods.
     */
    protected static ElementComparator identityComparator =
            new StringAttributeComparator("name");

    /**
     * The identity selector for this accessor.
     */
    protected static ElementSelector identitySelector =
            new IdentitySelector();

    /**
     * The list of dependant accessors, always empty.
     */
    private Collection dependentAccessors =
            Collections.EMPTY_LIST;

    /**
     * Returns the class of objects accessed by this accessor.
     * @return the class of objects accessed by this accessor.
     */
    public Class getSupportedClass() {
        // Objects passed to the add, update and copy methods are cast to this class.
        return ButtonImageComponent.class;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        // This is the shared immutable empty list, so this accessor never reports dependants.
        return dependentAccessors;
    }

    /**
     * Gets the root element of the XML representation. Can optionally create 
     * the entire structure down to but not including the single element
     * that represents this object. May assert if the entire structure is
     * required to be present.
     * @param connection the connection to use
     * @param create whether to create missing elements
     * @param required whether the elements are required in which case an assert
     *                 should be made if they cannot be found
     * @return the root element of the XML representation of this object
     * @throws RepositoryException if there is an error accessing the
     * repository.
     */
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create,
                                     boolean required)
            throws RepositoryException {

        // "buttonImageComponents" is also the key passed to the connection's cache, update, delete
        // and rename calls. All of these must use the same string.
        return XMLAccessorHelper.getTopLevelElement(
            connection, "buttonImageComponents", create, required);
    }

    /**
     * Gets the XML element that represents this object. Can optionally
     * create the element if it is missing. May assert if the XML element is
     * required to be present.
     * @param connection the connection to use
     * @param create whether to create the XML element if it is missing
     * @param required whether the XML element is required in which case an 
     *        assert should be made if it cannot be found  
     * @return the XML element that maps onto this object
     * @throws RepositoryException if there is an error accessing the
     * repository.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create,
                                 boolean required)
            throws RepositoryException {

        // Get a reference to the connection
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // First see if the element has been accessed and cached by another
        // accessor
        String name = identity.getName();
        // Checking first means a null or over-long name fails with RepositoryException before the
        // connection cache is consulted.
        checkName(name);
        // The connection may already hold this element under the "buttonImageComponents" key,
        // whether cached by this or another accessor. A hit returns at once, skipping the root
        // lookup and the create and required handling below.
        Element element =
                xmlConnection.getElement("buttonImageComponents", name);
        if (element != null) {
            return element;
        }

        // If the cache doesn't contain the element, do the normal lookup
        Element root = null;

        if (xmlConnection.isMultiFile()) {

            // In multi-file mode the shared static root is used as the parent for the sorted
            // lookup. getRootElement is never called, so create and required only reach
            // getSortedElement.
            root = defaultRootElement;

        } else {

            // Get the root element
            root = getRootElement(connection, create, required);
            if (root == null) {
                return null;
            }
        }

        // Locate the element
        XMLRepository repository = xmlConnection.getXMLRepository();
        // With create set, a missing child is inserted at its sorted position under root.
        // Otherwise null comes back for a missing child.
        element = XMLAccessorHelper.getSortedElement(
                repository, root, "buttonImageComponent", identityComparator, name, create);

        // Assert if required and null
        if (element == null && required) {
            // This is reached only when the element is absent and required was asked for.
            XMLAccessorHelper.missingElement("buttonImageComponent",
                    "name", name);
        }

        // We created the element so we must set up the attribute
        if (create && element != null) {
            // The name attribute is set whenever create is true, including on an element that was
            // found rather than made. That rewrites the same value, since the element was matched
            // on that name.
            element.setAttribute("name", name);
        }

        // Return the element
        return element;
    }

    // javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Cast the object and get a reference to the connection
        ButtonImageComponent component =
                (ButtonImageComponent) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locate the element and create as necessary
        boolean create = true;
        boolean required = true;
        // Both create and required are true, so the element is built if absent, and the attribute
        // writes below use it without a null check.
        Element element = getElement(connection,
                component.getIdentity(),
                create,
                required);

        // Set the object's attributes
        String stringValue;
        boolean booleanValue;
        int intValue;
        stringValue = component.getName();
        // This checks the value actually written, which comes from the component rather than from
        // the identity used to locate the element.
        checkName(stringValue);
        element.setAttribute("name", stringValue);
        booleanValue = component.getCacheThisPolicy();
        // String.valueOf writes "true" or "false", which retrieval reads back with
        // Boolean.parseBoolean.
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);
        booleanValue = component.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);
        booleanValue = component.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);
        intValue = component.getTimeToLive();
        // For example, 300 is stored as "300" and read back by Integer.parseInt. Negative values
        // round-trip the same way.
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);
        intValue = component.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);
        intValue = component.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);
        stringValue = component.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        // The attribute is written only for a non-null value. An absent attribute reads back as
        // null because retrieval leaves the setter uncalled.
        if (stringValue != null) {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        stringValue = component.getUpImageComponentName();
        checkUpImageComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("upImageComponentName", stringValue);
        }

        stringValue = component.getDownImageComponentName();
        checkDownImageComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("downImageComponentName", stringValue);
        }

        stringValue = component.getOverImageComponentName();
        checkOverImageComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("overImageComponentName", stringValue);
        }

        // Notify the connection that the element has changed
        xmlConnection.updateElement("buttonImageComponents",
                                    component.getName(),
                                    element.getDocument());
    }

    // javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        // Cast the object and get a reference to the connection
        ButtonImageComponent component =
                (ButtonImageComponent) object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locate the existing element
        boolean create = false;
        boolean required = true;
        // create is false, so updating an object that was never added is reported as a missing
        // element rather than creating one.
        Element element = getElement(connection,
                component.getIdentity(),
                create,
                required);

        // Set the object's attributes
        String stringValue;
        boolean booleanValue;
        int intValue;
        stringValue = component.getName();
        checkName(stringValue);
        element.setAttribute("name", stringValue);
        booleanValue = component.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);
        booleanValue = component.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);
        booleanValue = component.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);
        intValue = component.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);
        intValue = component.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);
        intValue = component.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);
        stringValue = component.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        // A null value removes the attribute, so a name cleared on the object does not survive
        // from an earlier write. addObjectImpl only skips the set, because a new element has
        // nothing to clear.
        if (stringValue == null) {
            element.removeAttribute("fallbackTextComponentName");
        } else {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        stringValue = component.getUpImageComponentName();
        checkUpImageComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("upImageComponentName");
        } else {
            element.setAttribute("upImageComponentName", stringValue);
        }

        stringValue = component.getDownImageComponentName();
        checkDownImageComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("downImageComponentName");
        } else {
            element.setAttribute("downImageComponentName", stringValue);
        }

        stringValue = component.getOverImageComponentName();
        checkOverImageComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("overImageComponentName");
        } else {
            element.setAttribute("overImageComponentName", stringValue);
        }

        // Notify the connection that the element has changed
        xmlConnection.updateElement("buttonImageComponents",
                                    component.getName(),
                                    element.getDocument());
    }

    /**
     * Removes the element representing the identified object.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        ButtonImageComponentIdentity id =
                (ButtonImageComponentIdentity) identity;

        String name = id.getName();
        checkName(name);

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Multi-file connections keep each object as its own entry addressed by name. A single
        // file holds them as sorted children of one root.
        if (xmlConnection.isMultiFile()) {

            xmlConnection.deleteElement("buttonImageComponents", name);

        } else {

            // Get the top level element and remove the child
            Element root = getRootElement(connection, false, false);
            // An absent root means there is nothing to remove, so this returns without error.
            // Rename passes required=true and treats the same case as missing.
            if (root == null) {
                return;
            }

            XMLAccessorHelper.removeSortedElement(
                root, "buttonImageComponent", identityComparator, name);
        }
    }

    // javadoc inherited
    protected RepositoryObject retrieveObjectImpl(
        RepositoryConnection connection, RepositoryObjectIdentity identity)
        throws RepositoryException {

        // Cast the identity
        ButtonImageComponentIdentity id =
                (ButtonImageComponentIdentity) identity;

        // Locate the XML element
        boolean create = false;
        boolean required = false;
        Element element =
            getElement(connection, id, create, required);

        if (element == null) {
            return null;
        }

        // Create an ButtonImageComponent object.
        ButtonImageComponent object =
            new ButtonImageComponent();

        String stringValue;
        boolean booleanValue;
        int intValue;

        // Set up all object attributes
        object.setName(id.getName());
        // A missing attribute leaves the value the new ButtonImageComponent was constructed with.
        stringValue = element.getAttributeValue("cacheThisPolicy");
        if (stringValue != null) {
            // Boolean.parseBoolean gives true only for "true" in any letter case. Any other text
            // reads as false without an error.
            booleanValue = Boolean.parseBoolean(stringValue);
            object.setCacheThisPolicy(booleanValue);
        }
        stringValue = element.getAttributeValue("retainDuringRetry");
        if (stringValue != null) {
            booleanValue = Boolean.parseBoolean(stringValue);
            object.setRetainDuringRetry(booleanValue);
        }
        stringValue = element.getAttributeValue("retryFailedRetrieval");
        if (stringValue != null) {
            booleanValue = Boolean.parseBoolean(stringValue);
            object.setRetryFailedRetrieval(booleanValue);
        }
        stringValue = element.getAttributeValue("timeToLive");
        if (stringValue != null) {
            // Integer.parseInt throws NumberFormatException for text that is not a plain decimal
            // int, for example "30s" or "3000000000". The NumberFormatException is not a
            // RepositoryException.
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

        stringValue = element.getAttributeValue("fallbackTextComponentName");
        if (stringValue != null) {
            object.setFallbackTextComponentName(stringValue);
        }

        stringValue = element.getAttributeValue("upImageComponentName");
        if (stringValue != null) {
            object.setUpImageComponentName(stringValue);
        }

        stringValue = element.getAttributeValue("downImageComponentName");
        if (stringValue != null) {
            object.setDownImageComponentName(stringValue);
        }

        stringValue = element.getAttributeValue("overImageComponentName");
        if (stringValue != null) {
            object.setOverImageComponentName(stringValue);
        }

        return object;
    }

    /**
     * Moves the identified object to newName, keeping single-file children in sorted order.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        ButtonImageComponentIdentity id =
                (ButtonImageComponentIdentity) identity;

        String name = id.getName();
        checkName(name);

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        if (xmlConnection.isMultiFile()) {

            xmlConnection.renameElement(
                "buttonImageComponents", name, newName);

        } else {

            // Get the top level element, remove the child and re-add it
            // under the new name
            Element root = getRootElement(connection, false, true);
            // Because required is true, a missing root is reported before this null check is
            // reached.
            if (root == null) {
                return;
            }

            // Remove and re-add rather than change the name in place, because children are kept in
            // the order given by identityComparator on "name". Setting the attribute in place
            // would leave the element at its old position and break the sorted lookups.
            Element element = XMLAccessorHelper.removeSortedElement(
                root, "buttonImageComponent", identityComparator, name);
            element.setAttribute("name", newName);

            XMLAccessorHelper.addSortedElement(
                root, element, identityComparator);
        }
    }

    // javadoc inherited
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // Get the source object to be cloned based on the supplied src id
        ButtonImageComponent original = (ButtonImageComponent)
                 retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ButtonImageComponent " + srcIdentity.getName());
        }

        // Create a new object with the supplied destination id
        ButtonImageComponentIdentity dstId =
                (ButtonImageComponentIdentity) dstIdentity;
        // The copy takes its name from dstId, so it is stored under the destination identity. Each
        // field of the component must be copied below, or the copy falls back to its default.
        ButtonImageComponent copy = new ButtonImageComponent(dstId);

        // Copy all of the object's attributes from the original to the new copy
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());

        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());
        copy.setUpImageComponentName(original.getUpImageComponentName());
        copy.setDownImageComponentName(original.getDownImageComponentName());
        copy.setOverImageComponentName(original.getOverImageComponentName());

        // Finally add the new copied and cloned object
        addObject(connection, copy);
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection connection, RepositoryObjectIdentity parent)
        throws RepositoryException {

        // These components are top-level objects only, so any non-null parent is rejected.
        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }

        // Retrieve the connection and repository
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        if (xmlConnection.isMultiFile()) {

            // Get a list of all the objects of the same type (name only)
            Collection names =
                XMLAccessorHelper.getMultiFileElementNames(
                    repository, "buttonImageComponents");

            // Create an enumeration over the list of identities
            RepositoryEnumeration e =
                new CollectionRepositoryEnumeration(names);
            // Each name string from the multi-file listing is turned into a
            // ButtonImageComponentIdentity.
            e = new StringToIdentityEnumeration(e,
                    ButtonImageComponentIdentity.class);

            return e;

        } else {

            // Get the top level element
            Element root = getRootElement(connection, false, false);
            // Both a missing root and a root with no children give the empty enumeration.
            if (root == null || root.getChildren().size() == 0) {
                return AccessorHelper.getEmptyEnumeration();
            }

            // The selection enumeration yields identities only for children that identitySelector
            // matches.
            XMLSelectionEnumeration selectionEnumeration =
                new XMLSelectionEnumeration(root, identitySelector);
            return selectionEnumeration;
        }
    }

    // javadoc inherited
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }

        // Retrieve the connection and repository
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        if (xmlConnection.isMultiFile()) {

            // Get a list of all the objects of the same type (name only)
            Collection names =
                XMLAccessorHelper.getMultiFileElementNames(
                    repository, "buttonImageComponents");

            // Create a inner list to contain the objects
            List collection = new ArrayList();

            // Create identity objects for all the list entries and add to list
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();

                // Construct an identity and add it to the list
                RepositoryObjectIdentity identity =
                    new ButtonImageComponentIdentity(name);
                collection.add(identity);
            }

            return collection;

        } else {

            // Get the top level element
            Element root = getRootElement(connection, false, false);
            if (root == null || root.getChildren().size() == 0) {
                // Collections.EMPTY_LIST is immutable, so callers must not add to it. The
                // non-empty path returns a new ArrayList that callers may change.
                return Collections.EMPTY_LIST;
            }

            // Create a inner list to contain the objects
            List collection = new ArrayList();

            // Add all child elements to the list
            List children = root.getChildren();
            Iterator i = children.iterator();
            while (i.hasNext()) {
                Element element = (Element) i.next();
                // Children with any other element name are skipped.
                if (!"buttonImageComponent".equals(element.getName())) {
                    continue;
                }

                // Get the name and use this to construct an identity object
                String name = element.getAttributeValue("name");
                ButtonImageComponentIdentity identity =
                        new ButtonImageComponentIdentity(name);

                // Add the identity to the list
                collection.add(identity);
            }

            return collection;
        }
    }


    /**
     * Removing children is never supported here. This always throws IllegalArgumentException.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Cannot remove many objects from an XML repository
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }


    /**
     * This returns fully built objects, not identities. Multi-file entries are read through
     * retrieveObjectImpl, and single-file children are parsed in place.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                       RepositoryObjectIdentity parent)
        throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                "Parent should be null but is '" + parent + "'");
        }

        // Retrieve the connection and repository
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        if (xmlConnection.isMultiFile()) {

            // Get a list of all the objects of the same type (name only)
            Collection names =
                XMLAccessorHelper.getMultiFileElementNames(
                    repository, "buttonImageComponents");

            // Create a inner list to contain the objects
            List collection = new ArrayList();

            // Create child objects for all the list entries and add to list
            Iterator i = names.iterator();
            while (i.hasNext()) {
                // Going through retrieveObjectImpl lets each lookup use the connection's element
                // cache first.
                String name = (String) i.next();

                // Create an identity object which we can use to construct an
                // MCS object
                RepositoryObjectIdentity identity =
                    new ButtonImageComponentIdentity(name);

                // Create the MCS object of type identified by 'identity'
                RepositoryObject object =
                   retrieveObjectImpl(connection, identity);

                // Add the MCS object to the collection
                collection.add(object);
            }
            return collection;

        } else {

            // Get the top level element
            Element root = getRootElement(connection, false, false);
            if (root == null || root.getChildren().size() == 0) {
                return Collections.EMPTY_LIST;
            }

            // Create a inner list to contain the objects
            List collection = new ArrayList();

            // Add all child elements to the list
            List children = root.getChildren();
            Iterator i = children.iterator();
            while (i.hasNext()) {
                Element element = (Element) i.next();
                if (!"buttonImageComponent".equals(element.getName())) {
                    continue;
                }

                // This mirrors the attribute mapping in retrieveObjectImpl and must be kept in
                // step with it. Unlike that method, the name is read from the element's own
                // attribute rather than from an identity.
                ButtonImageComponent object =
                        new ButtonImageComponent();

                // Set up all object attributes
                String stringValue;
                boolean booleanValue;
                int intValue;
                stringValue = element.getAttributeValue("name");
                if (stringValue != null) {
                    object.setName(stringValue);
                }
                stringValue = element.getAttributeValue("cacheThisPolicy");
                if (stringValue != null) {
                    booleanValue = Boolean.parseBoolean(stringValue);
                    object.setCacheThisPolicy(booleanValue);
                }
                stringValue = element.getAttributeValue("retainDuringRetry");
                if (stringValue != null) {
                    booleanValue = Boolean.parseBoolean(stringValue);
                    object.setRetainDuringRetry(booleanValue);
                }
                stringValue = element.getAttributeValue("retryFailedRetrieval");
                if (stringValue != null) {
                    booleanValue = Boolean.parseBoolean(stringValue);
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

                stringValue =
                        element.getAttributeValue("fallbackTextComponentName");
                if (stringValue != null) {
                    object.setFallbackTextComponentName(stringValue);
                }

                stringValue =
                        element.getAttributeValue("upImageComponentName");
                if (stringValue != null) {
                    object.setUpImageComponentName(stringValue);
                }

                stringValue =
                        element.getAttributeValue("downImageComponentName");
                if (stringValue != null) {
                    object.setDownImageComponentName(stringValue);
                }

                stringValue =
                        element.getAttributeValue("overImageComponentName");
                if (stringValue != null) {
                    object.setOverImageComponentName(stringValue);
                }

                collection.add(object);
            }
            return collection;
        }
    }


    /**
     * Renaming children is never supported here. This always throws UnsupportedOperationException.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Cannot rename many objects in an XML repository
        throw new UnsupportedOperationException("Renaming multiple objects " +
                                                "not supported on " +
                                                "ButtonImageComponents");
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // Locking is delegated to the connection with the identity unchanged.
        xmlConnection.lock(identity);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.unlock(identity);
    }

    /**
     * Checks that the supplied value meets the field's constraints.
     * @param value the prospective new value whose constraints are to be checked
     * @throws RepositoryException if the value is invalid
     */
    private void checkName(String value) throws RepositoryException {
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        }
        // Names up to 254 characters are accepted, one fewer than the 255 allowed for the optional
        // component-name fields.
        if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks that the supplied value meets the field's constraints.
     * A null value is accepted.
     * @param value the prospective new value whose constraints are to be checked
     * @throws RepositoryException if the value is invalid
     */
    private void checkFallbackTextComponentName(String value)
            throws RepositoryException {
        if (value == null) {
            return;
        }
        // Null is allowed here because this field is optional. Only the length is limited, to 255
        // characters.
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks that the supplied value meets the field's constraints.
     * A null value is accepted.
     * @param value the prospective new value whose constraints are to be checked
     * @throws RepositoryException if the value is invalid
     */
    private void checkUpImageComponentName(String value)
            throws RepositoryException {
        if (value == null) {
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks that the supplied value meets the field's constraints.
     * A null value is accepted.
     * @param value the prospective new value whose constraints are to be checked
     * @throws RepositoryException if the value is invalid
     */
    private void checkDownImageComponentName(String value)
            throws RepositoryException {
        if (value == null) {
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Checks that the supplied value meets the field's constraints.
     * A null value is accepted.
     * @param value the prospective new value whose constraints are to be checked
     * @throws RepositoryException if the value is invalid
     */
    private void checkOverImageComponentName(String value)
            throws RepositoryException {
        if (value == null) {
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * IdentityComparator compares object identities with XML elements
     */
    private static class IdentityComparator
        implements ElementComparator {

        public IdentityComparator() {
        }

        // javadoc inherited
        public int compare(Element element, Object object) {
            // This type supports only equality tests. Ordering is not available from it.
            throw new UnsupportedOperationException();
        }

        // javadoc inherited
        public boolean equal(Element element, Object object)
            throws RepositoryException {
            // Any argument that is not an Element is cast to ButtonImageComponentIdentity. Any
            // other type fails with ClassCastException.
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (ButtonImageComponentIdentity) object);
            }
        }

        /**
         * Two elements are equal when their "name" attributes match. No other attribute is
         * compared.
         */
        private boolean equal(Element e1, Element e2) {

            // Compare
            String s1 = e1.getAttributeValue("name");
            String s2 = e2.getAttributeValue("name");
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            // Equal
            return true;
        }

        /**
         * An element matches an identity when its "name" attribute matches the identity's name.
         */
        private boolean equal(Element element, ButtonImageComponentIdentity identity)
            throws RepositoryException {

            // Compare
            String stringValue = element.getAttributeValue("name");
            if (!ObjectHelper.equals(stringValue, identity.getName())) {
                return false;
            }

            // Equal
            return true;
        }
    }

    /**
     * IdentitySelector selects all element with the correct name and returns
     * an identity for the object.
     */
    private static class IdentitySelector
        implements ElementSelector {

        public IdentitySelector() {
        }

        // javadoc inherited
        public boolean queryMatches(Element element) {
            // Only "buttonImageComponent" children are selected. Other children of the root are
            // ignored.
            return "buttonImageComponent".equals(element.getName());
        }

        // javadoc inherited
        public Object queryResult(Element element)
            throws RepositoryException {

            // The identity is built from the element's "name" attribute alone.
            String name = element.getAttributeValue("name");
            return new ButtonImageComponentIdentity(name);
        }
    }
}
