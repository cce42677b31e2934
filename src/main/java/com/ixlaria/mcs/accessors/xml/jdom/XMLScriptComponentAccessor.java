/*
 * Stores script components as scriptComponent elements in an XML repository, writing six policy
 * settings as attributes and reading them back. Two layouts are handled: in multi-file mode the
 * connection fetches, updates, deletes, renames and lists elements by name; otherwise all elements
 * sit under one top-level scriptComponents element, kept in name order by identityComparator.
 * Writes find or create an element through getElement, set its attributes, then pass the element's
 * document to the connection. Reads parse attributes back, leaving defaults where an attribute is
 * absent. Listing methods accept only a null parent.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.components.ScriptComponentIdentity;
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
 * This is an accessor for retrieving and manipulating the script component
 * repository objects in a XML repository.
 */
public class XMLScriptComponentAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Used for logging purposes.
     */
    private static Category logger =
            Category.getInstance(
                    XMLScriptComponentAccessor.class.getName());

    /**
     * Used for root element.
     */
    private static final Element defaultRootElement =
            new Element("scriptComponents");

    /**
     * ElementComparator based on identities
     */
    protected static ElementComparator identityComparator =
            new StringAttributeComparator("name");

    /**
     * ElementSelector to create identities
     */
    protected static ElementSelector identitySelector =
            new IdentitySelector();

    /**
     * The dependent accessors.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * Initialises the accessor.
     */
    public XMLScriptComponentAccessor() {
        // Create the dependent accessor.
        dependentAccessors.add(new XMLScriptAssetAccessor(this));
    }

    /**
     * Holds the ScriptComponent class once getSupportedClass has run; it starts null and is filled
     * lazily through classForName.
     */
    static Class scriptComponentClass;
    /**
     * The same lazy cache for ScriptComponentIdentity, filled on the first multi-file call to
     * enumerateObjectIdentities, which passes it to StringToIdentityEnumeration to turn names into
     * identities.
     */
    static Class scriptComponentIdentityClass;

    // Javadoc inherited.
    public Class getSupportedClass() {
        // The class is resolved by name only while the cache is null; later calls return the
        // stored Class. If the class cannot be found, classForName raises NoClassDefFoundError
        // rather than a checked exception.
        return scriptComponentClass == null ? (scriptComponentClass = classForName("com.ixlaria.mcs.components.ScriptComponent")) : scriptComponentClass;
    }

    // Javadoc inherited.
    public Collection getDependentAccessors() {
        // Returns the collection built in the constructor, holding the one XMLScriptAssetAccessor
        // that was given this accessor.
        return dependentAccessors;
    }

    // Javadoc inherited.
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create,
                                     boolean required)
            throws RepositoryException {

        // In single-file mode every script component hangs below this one top-level
        // scriptComponents element; create and required are passed through unchanged.
        return XMLAccessorHelper.getTopLevelElement(connection,
                "scriptComponents", create, required);
    }

    /**
     * Returns the element associated with the given identity
     * @param create if true and element doesn't exist it is created.
     * @param required if true and an element cannot be found and it wasn't
     * created it is reported as missing.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create,
                                 boolean required)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        String name = identity.getName();
        // The identity's name is validated before any lookup, so a null name or one longer than
        // 254 characters fails with RepositoryException here.
        checkName(name);

        // get entry
        Element element = xmlConnection.getElement("scriptComponents", name);
        // A hit from the connection is returned at once, skipping the root lookup, the sorted
        // search, the missing-element report and the name stamping below.
        if (element != null)
            return element;

        // get root element
        Element root = null;
        // In multi-file mode the static defaultRootElement serves as the parent for the sorted
        // search, so the repository's top-level element is neither read nor created on this path.
        if (xmlConnection.isMultiFile())
            root = defaultRootElement;
        else {
            root = getRootElement(connection, create, required);
            // Reached only in single-file mode when getRootElement gives no root; null is returned
            // without reaching the sorted search.
            if (root == null)
                return null;
        }
        // get identity element
        XMLRepository repository = xmlConnection.getXMLRepository();
        // Finds the scriptComponent child whose name attribute matches, using identityComparator
        // for the ordering; with create true a missing child is made at its sorted position.
        element = XMLAccessorHelper.getSortedElement(repository,
                root, "scriptComponent", identityComparator,
                name, create);
        // Runs only when nothing was found or created; missingElement reports the scriptComponent
        // by its name attribute.
        if (element == null && required) {
            XMLAccessorHelper.missingElement("scriptComponent", "name", name);
        }
        // With create true the name is stamped on the returned element, whether it was new or
        // already there, so later sorted searches can place it.
        if (create && element != null)
            element.setAttribute("name", name);

        return element;
    }

    // Javadoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Both casts throw ClassCastException when handed another object or connection type.
        ScriptComponent o = (ScriptComponent)object;
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        // get or create element
        Element element = getElement(connection, o.getIdentity(), true, true);

        String stringValue;
        boolean booleanValue;
        int intValue;

        // set name attribute and check for validity
        stringValue = o.getName();
        // The name is checked again because it comes from the object here, while getElement
        // checked the identity's name.
        checkName(stringValue);
        element.setAttribute("name", stringValue);

        // set cache boolean attribute
        booleanValue = o.getCacheThisPolicy();
        // Booleans are stored as String.valueOf text, so true becomes "true"; retrieveObjectImpl
        // parses that text back.
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);

        // set retain boolean attribute
        booleanValue = o.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);

        // set retry boolean attribute
        booleanValue = o.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);

        // set time to live int attribute
        intValue = o.getTimeToLive();
        // Ints are stored as decimal text, e.g. a timeToLive of 300 becomes "300" and -1 becomes
        // "-1".
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);

        // set retry interval int attribute
        intValue = o.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);

        // set retry max count int attribute
        intValue = o.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);

        // The element's whole document goes back to the connection under the component's name;
        // this has to follow every setAttribute call so the saved document holds all six values.
        xmlConnection.updateElement("scriptComponents", o.getName(),
                                    element.getDocument());
    }

    // Javadoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        // Writes the same six attributes as addObjectImpl, but getElement is called with create
        // false and required true, so an update finds an existing element instead of making one.
        ScriptComponent o = (ScriptComponent)object;
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        // get element
        Element element = getElement(connection, o.getIdentity(), false, true);

        String stringValue;
        boolean booleanValue;
        int intValue;

        // set name attribute and check for validity
        stringValue = o.getName();
        checkName(stringValue);
        element.setAttribute("name", stringValue);

        // set cache boolean attribute
        booleanValue = o.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);

        // set retain boolean attribute
        booleanValue = o.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);

        // set retry boolean attribute
        booleanValue = o.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);

        // set time to live int attribute
        intValue = o.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);

        // set retry interval int attribute
        intValue = o.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);

        // set retry max count int attribute
        intValue = o.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);

        // As in addObjectImpl, the document is handed back only after all attributes are written.
        xmlConnection.updateElement("scriptComponents", o.getName(),
                                    element.getDocument());
    }

    // Javadoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        ScriptComponentIdentity id = (ScriptComponentIdentity)identity;
        String name = id.getName();
        // The name is validated before either storage path is touched, so an invalid name fails
        // before any delete.
        checkName(name);

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        // Multi-file mode deletes the stored element by name through the connection; single-file
        // mode removes the matching child from the sorted root.
        if (xmlConnection.isMultiFile()) {
            xmlConnection.deleteElement("scriptComponents", name);
        }
        else {
            Element root = getRootElement(connection, false, false);
            // With no root there is nothing to remove, so the call returns with no error.
            if (root == null)
                return;
            XMLAccessorHelper.removeSortedElement(root, "scriptComponent",
                    identityComparator, name);
        }
    }

    // Javadoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                                  RepositoryObjectIdentity identity)
            throws RepositoryException {

        ScriptComponentIdentity id = (ScriptComponentIdentity)identity;
        // Both create and required are false, so an unknown name comes back as null instead of an
        // error.
        Element element = getElement(connection, id, false, false);
        if (element == null)
            return null;

        String stringValue;
        boolean booleanValue;
        int intValue;

        // The name is taken from the identity, not from the element's attribute.
        ScriptComponent object = new ScriptComponent();

        // set name attribute
        object.setName(id.getName());

        // set cache boolean attribute
        stringValue = element.getAttributeValue("cacheThisPolicy");
        // An absent attribute leaves the ScriptComponent's own default value in place.
        if (stringValue != null) {
            // Boolean.valueOf gives true only for "true" in any letter case; "yes" or "1" become
            // false.
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setCacheThisPolicy(booleanValue);
        }

        // set retain boolean attribute
        stringValue = element.getAttributeValue("retainDuringRetry");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetainDuringRetry(booleanValue);
        }

        // set retry boolean attribute
        stringValue = element.getAttributeValue("retryFailedRetrieval");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetryFailedRetrieval(booleanValue);
        }

        // set time to live int attribute
        stringValue = element.getAttributeValue("timeToLive");
        if (stringValue != null) {
            // Integer.parseInt throws NumberFormatException for text that is not a decimal int,
            // such as "10s", and nothing here catches it.
            intValue = Integer.parseInt(stringValue);
            object.setTimeToLive(intValue);
        }

        // set retry interval int attribute
        stringValue = element.getAttributeValue("retryInterval");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setRetryInterval(intValue);
        }

        // set retry max count int attribute
        stringValue = element.getAttributeValue("retryMaxCount");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setRetryMaxCount(intValue);
        }

        return object;
    }

    // Java doc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity,
                                    String newName)
            throws RepositoryException {

        ScriptComponentIdentity id = (ScriptComponentIdentity)identity;
        String name = id.getName();
        // Only the old name is validated; newName goes to the connection or the element as given.
        checkName(name);

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        if (xmlConnection.isMultiFile()) {
            // In multi-file mode the connection moves the stored element from the old name to the
            // new one.
            xmlConnection.renameElement("scriptComponents", name, newName);
        }
        else {
            // get root element
            Element root = getRootElement(connection, false, true);
            // getRootElement is called with required true, so this early return only covers a null
            // root that getRootElement did not report.
            if (root == null)
                return;

            // remove element
            Element element = XMLAccessorHelper.removeSortedElement(root,
                    "scriptComponent", identityComparator, name);
            // change name and add back into sorted position
            element.setAttribute("name", newName);
            // The element is removed and added back rather than renamed in place, so it lands
            // where the comparator places the new name and the children stay sorted by name.
            XMLAccessorHelper.addSortedElement(root, element,
                    identityComparator);
        }
    }

    // Javadoc inherited.
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // The source is read through retrieveObject; if none exists a RepositoryException names
        // the missing source.
        ScriptComponent original =
               (ScriptComponent) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of ScriptComponent " + srcIdentity.getName());
        }
        ScriptComponentIdentity dstId = (ScriptComponentIdentity) dstIdentity;

        // The copy takes its identity from dstIdentity, and only the six policy settings are
        // carried across from the original.
        ScriptComponent copy = new ScriptComponent(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());

        // The copy is stored through addObject like any new component.
        addObject(connection, copy);
    }

    // Javadoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(RepositoryConnection connection,
                                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Script components are listed with no parent; a non-null parent is rejected with
        // IllegalArgumentException.
        if (parent != null)
            throw new IllegalArgumentException("Parent should be null "
                                               + "but is '" + parent + "'");

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        XMLRepository repository = xmlConnection.getXMLRepository();
        if (xmlConnection.isMultiFile()) {
            // Multi-file mode takes the names stored for the scriptComponents group directly from
            // the repository.
            Collection names = XMLAccessorHelper.getMultiFileElementNames
                    (repository, "scriptComponents");
            RepositoryEnumeration e =
                    new CollectionRepositoryEnumeration(names);
            // Wraps the name enumeration so each string is turned into an identity of the cached
            // ScriptComponentIdentity class.
            e = new StringToIdentityEnumeration(e, scriptComponentIdentityClass == null ? (scriptComponentIdentityClass = classForName("com.ixlaria.mcs.components.ScriptComponentIdentity")) :scriptComponentIdentityClass);
            return e;
        }

        Element root = getRootElement(connection, false, false);
        // A missing root or one with no children yields the empty enumeration from AccessorHelper.
        if (root == null || root.getChildren().size() == 0)
            return AccessorHelper.getEmptyEnumeration();

        // Children are read as the caller iterates; IdentitySelector skips elements not named
        // scriptComponent and maps the rest to identities.
        return new XMLSelectionEnumeration(root, identitySelector);
    }

    // Javadoc inherited.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null)
            throw new IllegalArgumentException("Parent should be null "
                                               + "but is '" + parent + "'");

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        XMLRepository repository = xmlConnection.getXMLRepository();
        if (xmlConnection.isMultiFile()) {
            Collection names = XMLAccessorHelper.getMultiFileElementNames
                    (repository, "scriptComponents");
            // Unlike enumerateObjectIdentities, the identities are built eagerly into a list here.
            Collection collection = new ArrayList();

            Iterator i;

            i = names.iterator();
            while (i.hasNext()) {
                String name = (String)i.next();
                RepositoryObjectIdentity identity =
                        new ScriptComponentIdentity(name);
                collection.add(identity);
            }

            return collection;
        }

        Element root = getRootElement(connection, false, false);
        if (root == null || root.getChildren().size() == 0)
            return Collections.EMPTY_LIST;

        Collection collection = new ArrayList();
        List children = root.getChildren();

        Element element;
        String name;
        ScriptComponentIdentity identity;
        Iterator i = children.iterator();
        while (i.hasNext()) {
            element = (Element)i.next();
            // Children with any other element name are skipped, so only scriptComponent entries
            // become identities.
            if (!"scriptComponent".equals(element.getName()))
                continue;
            name = element.getAttributeValue("name");
            // The name attribute is used as stored; an element without one gives an identity built
            // from null.
            identity = new ScriptComponentIdentity(name);
            collection.add(identity);
        }

        return collection;
    }

    // Java doc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {

        // This call throws IllegalArgumentException in every case, for any parent.
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    // Javadoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null)
            throw new IllegalArgumentException("Parent should be null "
                                               + "but is '" + parent + "'");

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        XMLRepository repository = xmlConnection.getXMLRepository();
        if (xmlConnection.isMultiFile()) {
            Collection names = XMLAccessorHelper.getMultiFileElementNames
                    (repository, "scriptComponents");
            Collection collection = new ArrayList();

            Iterator i;

            i = names.iterator();
            while (i.hasNext()) {
                String name = (String)i.next();
                RepositoryObjectIdentity identity =
                        new ScriptComponentIdentity(name);
                // Each name is read through retrieveObjectImpl, so each one does its own
                // getElement lookup and attribute parsing.
                collection.add(
                        retrieveObjectImpl(connection, identity));
            }

            return collection;
        }

        Element root = getRootElement(connection, false, false);
        // A missing or childless root yields Collections.EMPTY_LIST.
        if (root == null || root.getChildren().size() == 0)
            return Collections.EMPTY_LIST;

        Collection collection = new ArrayList();
        List children = root.getChildren();
        Element element;

        ScriptComponent object;
        String stringValue;
        boolean booleanValue;
        int intValue;

        Iterator i = children.iterator();
        while (i.hasNext()) {
            element = (Element)i.next();
            if (!"scriptComponent".equals(element.getName()))
                continue;

            object = new ScriptComponent();

            // set name attribute
            stringValue = element.getAttributeValue("name");
            if (stringValue != null) {
                object.setName(stringValue);
            }

            // set cache this policy boolean attribute
            stringValue = element.getAttributeValue("cacheThisPolicy");
            if (stringValue != null) {
                booleanValue = Boolean.valueOf(stringValue).booleanValue();
                object.setCacheThisPolicy(booleanValue);
            }

            // set retain during retry boolean attribute
            stringValue = element.getAttributeValue("retainDuringRetry");
            if (stringValue != null) {
                booleanValue = Boolean.valueOf(stringValue).booleanValue();
                object.setRetainDuringRetry(booleanValue);
            }

            // set retry failed retrieval boolean attribute
            stringValue = element.getAttributeValue("retryFailedRetrieval");
            if (stringValue != null) {
                booleanValue = Boolean.valueOf(stringValue).booleanValue();
                object.setRetryFailedRetrieval(booleanValue);
            }

            // set time to live int attribute
            stringValue = element.getAttributeValue("timeToLive");
            if (stringValue != null) {
                // As in retrieveObjectImpl, non-numeric text makes Integer.parseInt throw
                // NumberFormatException and ends the whole listing.
                intValue = Integer.parseInt(stringValue);
                object.setTimeToLive(intValue);
            }

            // set retry interval int attribute
            stringValue = element.getAttributeValue("retryInterval");
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setRetryInterval(intValue);
            }

            // set retry max count int attribute
            stringValue = element.getAttributeValue("retryMaxCount");
            if (stringValue != null) {
                intValue = Integer.parseInt(stringValue);
                object.setRetryMaxCount(intValue);
            }

            collection.add(object);
        }

        return collection;
    }

    // Java doc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        // This call throws UnsupportedOperationException in every case.
        throw new UnsupportedOperationException(
                "Renaming multiple objects not supported on ScriptComponents");
    }

    // Javadoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        // Locking is handed to the connection, keyed by the identity.
        xmlConnection.lock(identity);
    }

    // Javadoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        // Unlocking is handed to the connection, matching lockObject.
        xmlConnection.unlock(identity);
    }

    /**
     * Internal method used to check name
     * @param value the given name value
     * @throws RepositoryException thrown when name does not fit requirements
     */
    private void checkName(String value)
            throws RepositoryException {

        // Rejects null first, so the length check that follows never sees a null value; anything
        // over 254 characters is also rejected.
        if (value == null)
            throw new RepositoryException("Missing required value for 'name'");

        // names longer than 254 characters are rejected
        if (value.length() > 254)
            throw new RepositoryException("");
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so the lazy class
     * getters need no throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Tests elements for equality on their name attribute alone; it offers no ordering.
     */
    private static class IdentityComparator
            implements ElementComparator {

        public IdentityComparator() {
        }

        // Javadoc inherited.
        public int compare(Element element, Object object) {
            // Ordering is refused with UnsupportedOperationException.
            throw new UnsupportedOperationException();
        }

        // Javadoc inherited.
        public boolean equal(Element element, Object object)
                throws RepositoryException {

            // Dispatches on the argument type: another Element is compared by attribute, and
            // anything else is treated as an identity.
            if (object instanceof Element)
                return equal(element, (Element)object);

            // An argument that is neither an Element nor a ScriptComponentIdentity throws
            // ClassCastException here.
            return equal(element, (ScriptComponentIdentity)object);
        }

        private boolean equal(Element e1, Element e2) {
            String s1 = e1.getAttributeValue("name");
            String s2 = e2.getAttributeValue("name");

            // Two elements are equal when ObjectHelper.equals reports their name attributes as
            // equal.
            if (!ObjectHelper.equals(s1, s2))
                return false;

            return true;
        }

        private boolean equal(Element element, ScriptComponentIdentity identity)
                throws RepositoryException {

            String stringValue;

            // compare name
            stringValue = element.getAttributeValue("name");
            // The element's name attribute is compared with the identity's name through
            // ObjectHelper.equals.
            if (!ObjectHelper.equals(stringValue, identity.getName()))
                return false;

            return true;
        }
    }

    /**
     * Drives XMLSelectionEnumeration: its ignoreValue negates queryMatches, and its mapValue
     * returns queryResult.
     */
    private static class IdentitySelector
            implements ElementSelector {

        public IdentitySelector() {
        }

        // Javadoc inherited.
        public boolean queryMatches(Element element) {

            // ensure valid element
            if (!"scriptComponent".equals(element.getName()))
                return false;

            // Any element named scriptComponent matches, whatever its attributes.
            return true;
        }

        // Javadoc inherited.
        public Object queryResult(Element element)
                throws RepositoryException {

            String name = element.getAttributeValue("name");

            // For example, an element scriptComponent with name "menu" yields an identity named
            // "menu"; a missing attribute passes null.
            return new ScriptComponentIdentity(name);
        }
    }
}
