/*
 * Stores DynamicVisualComponent objects as dynamicVisualComponent XML elements, one attribute per
 * property, grouped under a top-level dynamicVisualComponents element. Every operation branches on
 * the connection's mode: in multi-file mode the connection gets, updates, deletes and renames each
 * component's element by name, while in single-document mode the components are children of one
 * root element that the helper keeps ordered by their name attribute. The add and update paths
 * locate the element through getElement, write every attribute, then pass the owning document to
 * the connection; retrieval reads the attributes back and skips any that are absent. Identities
 * and whole objects are listed either from the connection's stored names or from the root's
 * children. The static comparator, selector, placeholder root and lazily resolved Class fields are
 * shared by all instances; only the dependent-accessor list belongs to one instance.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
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
 * The caching behaviour and the public retrieveObject/addObject used by copyObject come from the
 * base class; the members here supply the XML mapping for one flat namespace of components keyed
 * by name.
 */
public class XMLDynamicVisualComponentAccessor 
     extends AbstractCachingAccessor
  implements XMLAccessorConstants {

    /**
     * Used for logging.
     */
    private static Category logger = Category.getInstance(
            XMLDynamicVisualComponentAccessor.class.getName());

    /**
     * The root element to use when using multi-file repository.
     */
    private final static Element defaultRootElement =
            new Element("dynamicVisualComponents");

    /**
     * Used to compare elements according to the value of the name attribute.
     */
    protected static ElementComparator identityComparator =
            new StringAttributeComparator("name");

    /**
     * The selector to use to get the identity from the element.
     */
    protected static ElementSelector identitySelector =
            new IdentitySelector();

    /**
     * Contains the list of other accessors that are interested in changes that 
     * are made to the state of this accessor.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * Lazily resolved DynamicVisualComponent class.
     */
    static Class dynamicVisualComponentClass;

    /**
     * Lazily resolved DynamicVisualComponentIdentity class.
     */
    static Class dynamicVisualComponentIdentityClass;

    /**
     * Each new accessor starts with exactly one dependent: an XMLDynamicVisualAssetAccessor built
     * around this instance, so that accessor is created together with its owner.
     */
    public XMLDynamicVisualComponentAccessor () {
        dependentAccessors.add(new XMLDynamicVisualAssetAccessor(this));
    }

    // javadoc inherited
    public Class getSupportedClass() {
        // Resolves the class through classForName on the first call and keeps it in the static
        // field, so later calls from any instance skip the lookup; a missing class surfaces as
        // NoClassDefFoundError rather than a checked exception.
        return dynamicVisualComponentClass == null ?
                (dynamicVisualComponentClass = 
                    classForName("com.ixlaria.mcs.components.DynamicVisualComponent")) :
                dynamicVisualComponentClass;
    }

    // javadoc inherited
    public Collection getDependentAccessors() {
        // Returns the field itself rather than a copy, so callers see the same list the
        // constructor filled and any change they make is visible to this accessor.
        return dependentAccessors;
    }

    protected Element getRootElement(RepositoryConnection repository,
            boolean autoCreate, boolean required)
            throws RepositoryException {
        // Delegates with the fixed top-level name; the remove, retrieve and listing paths pass
        // false for both flags and treat a null result as meaning that nothing is stored.
        return XMLAccessorHelper.getTopLevelElement(repository,
                "dynamicVisualComponents", autoCreate, required);
    }

    /**
     * Get an element that may correspond to a specific object or objects and 
     * may be an insertion point for a specific object.
     */
    protected Element getElement(RepositoryConnection connection,
            RepositoryObjectIdentity identity, 
            boolean autoCreate, boolean required) throws RepositoryException {

        // The cast fixes the accepted connection type: anything other than an
        // XMLRepositoryConnection fails with ClassCastException before the name is even checked.
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;

        String name = identity.getName();

        // checkName rejects a null name or one longer than 254 characters before any lookup, so an
        // invalid identity never reaches the connection or the document.
        checkName(name);

        // If the connection already holds the element then return it.

        Element element = repository.getElement("dynamicVisualComponents",
                name);

        // An element already held by the connection is returned at once, ahead of both storage
        // modes; autoCreate and required are then not consulted, and the name attribute is not
        // rewritten.
        if (element != null) {
            return element;
        }

        // Get either the root element or the default element depending upon
        // whether multi-file is being used.

        Element root = null;

        // In multi-file mode the static placeholder element stands in as the parent for the search
        // below, instead of a root fetched from the connection; it is shared by every instance of
        // this class.
        if (repository.isMultiFile()) {
            // Use the default element.
            root = defaultRootElement;
        } else {
            // Get the root element.
            root = getRootElement(connection, autoCreate, required);
            // In single-document mode a null root means no components section exists and none was
            // requested to be created, so the lookup ends with null.
            if (root == null) {
                return null;
            }
        }

        XMLRepository repositoryImpl = repository.getXMLRepository();
        // Looks among the root's dynamicVisualComponent children for one whose name attribute
        // matches, using the name comparator, and passes autoCreate through so the helper may
        // supply a new child when none matches.
        element = XMLAccessorHelper.getSortedElement(
                repositoryImpl, root, "dynamicVisualComponent",
                identityComparator, name, autoCreate);
        
        // A missing element is reported only when the caller marked it required; otherwise null
        // goes back to the caller, as retrieveObjectImpl expects.
        if (element == null && required) {
            XMLAccessorHelper.missingElement(
                    "dynamicVisualComponent", "name", name);
        }
        // Stamps the key onto every element returned by a creating lookup, so a freshly supplied
        // element carries its name before addObjectImpl fills in the rest; a matched element
        // simply gets the same value again.
        if (autoCreate && element != null) {
            element.setAttribute("name", name);
        }
        return element;
    }

    // javadoc inherited
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Only DynamicVisualComponent objects over an XML connection are accepted; any other type
        // fails on these casts.
        DynamicVisualComponent component = (DynamicVisualComponent)object;
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;

        // autoCreate and required are both true, so the element is found or created; adding a name
        // that is already stored reuses that element and overwrites its attributes.
        Element element = getElement(
                connection,component.getIdentity(), true, true);

        String stringValue;
        stringValue = component.getName();
        // The name written comes from the component, so it is validated here separately from the
        // identity name checked inside getElement.
        checkName(stringValue);
        element.setAttribute("name", stringValue);
        boolean booleanValue;
        // Booleans are written as the text true or false; retrieval reads them with
        // Boolean.valueOf, which maps any other text to false.
        booleanValue = component.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);
        booleanValue = component.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);
        booleanValue = component.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);
        int intValue;
        // Integers are stored as decimal text, for example a timeToLive of 300 becomes "300",
        // which Integer.parseInt turns back into 300 on retrieval.
        intValue = component.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);
        intValue = component.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);
        intValue = component.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);

        stringValue = component.getFallbackDynVisComponentName();
        checkFallbackDynVisComponentName(stringValue);
        // Fallback names are optional: a null name writes no attribute, and an attribute already
        // present on a reused element stays as it was, unlike the update path which removes it.
        if (stringValue != null) {
            element.setAttribute("fallbackDynVisComponentName", stringValue);
        }
        stringValue = component.getFallbackImageComponentName();
        checkFallbackImageComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("fallbackImageComponentName", stringValue);
        }
        stringValue = component.getFallbackAudioComponentName();
        checkFallbackAudioComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("fallbackAudioComponentName", stringValue);
        }
        stringValue = component.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        if (stringValue != null) {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        // Reached only after every check has passed; a RepositoryException from a fallback check
        // propagates before this call, leaving the attributes set so far on the element.
        repository.updateElement("dynamicVisualComponents", component.getName(), 
                element.getDocument());
    }  

    // javadoc inherited
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        DynamicVisualComponent component = (DynamicVisualComponent)object;
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;

        // autoCreate is false and required is true, so updating a component that is not stored is
        // reported as missing rather than creating a new element.
        Element element = getElement(connection,
                component.getIdentity(), false, true);

        String stringValue;
        stringValue = component.getName();
        checkName(stringValue);
        element.setAttribute("name", stringValue);
        boolean booleanValue;
        booleanValue = component.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);
        booleanValue = component.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);
        booleanValue = component.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);
        int intValue;
        intValue = component.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);
        intValue = component.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);
        intValue = component.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);

        stringValue = component.getFallbackDynVisComponentName();
        checkFallbackDynVisComponentName(stringValue);
        // A null fallback name removes the stored attribute, so clearing a fallback on the object
        // also clears it in the XML; the same pattern repeats for the other three fallbacks below.
        if (stringValue == null) {
            element.removeAttribute("fallbackDynVisComponentName");
        } else {
            element.setAttribute("fallbackDynVisComponentName", stringValue);
        }
        stringValue = component.getFallbackImageComponentName();
        checkFallbackImageComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("fallbackImageComponentName");
        } else {
            element.setAttribute("fallbackImageComponentName", stringValue);
        }
        stringValue = component.getFallbackAudioComponentName();
        checkFallbackAudioComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("fallbackAudioComponentName");
        } else {
            element.setAttribute("fallbackAudioComponentName", stringValue);
        }
        stringValue = component.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        if (stringValue == null) {
            element.removeAttribute("fallbackTextComponentName");
        } else {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        // Hands the owning document to the connection keyed by the component's name, exactly as
        // the add path does.
        repository.updateElement("dynamicVisualComponents", component.getName(),
                element.getDocument());
    }

    // javadoc inherited
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {
        // The identity must be a DynamicVisualComponentIdentity; its name is validated before
        // either mode touches storage.
        String name = ((DynamicVisualComponentIdentity)identity).getName();
        checkName(name);
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        
        // If we are in multi-file mode simply delete the xml file associated
        // with the document.
        
        if (repository.isMultiFile()) {
            // Multi-file mode deletes the entry through the connection by name and never reads a
            // root element.
            repository.deleteElement("dynamicVisualComponents", name);
        } else {
            // Get the root element.
            Element root = getRootElement(connection, false, false);
            // With both flags false a missing root means nothing is stored, so removal quietly
            // does nothing instead of failing.
            if (root == null) {
                return;
            }

            // Finds the child by its name attribute through the comparator and detaches it from
            // the root; the detached element is not needed here.
            XMLAccessorHelper.removeSortedElement(root,
                    "dynamicVisualComponent", identityComparator, name);
        }        
    }

    // javadoc inherited
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {
        DynamicVisualComponentIdentity id = 
            (DynamicVisualComponentIdentity)identity;
        // Neither creates nor requires the element, so an unknown name produces null for the
        // caller instead of an exception.
        Element element = getElement(connection, id, false, false);

        if (element == null) {
            return null;
        }

        DynamicVisualComponent object
                = new DynamicVisualComponent();
                // The name is taken from the requested identity rather than from the element, so
                // the returned object is keyed exactly as asked.
                object.setName(id.getName());
        boolean booleanValue;
        int intValue;
        String stringValue;

        // Each attribute is optional: an absent one leaves the new object's default value, and a
        // present one overrides it.
        stringValue = element.getAttributeValue("cacheThisPolicy");
        if (stringValue != null){
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setCacheThisPolicy(booleanValue);
        }
        stringValue = element.getAttributeValue("retainDuringRetry");
        if (stringValue != null){
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetainDuringRetry(booleanValue);
        }
        stringValue = element.getAttributeValue("retryFailedRetrieval");
        if (stringValue != null){
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetryFailedRetrieval(booleanValue);
        }
        stringValue = element.getAttributeValue("timeToLive");
        if (stringValue != null) {
            // Non-numeric text such as "abc" makes parseInt throw NumberFormatException, which is
            // unchecked and leaves this method instead of a RepositoryException; the same applies
            // to the two integer fields below.
            intValue = Integer.parseInt(stringValue);
            object.setTimeToLive(intValue);
        }
        stringValue = element.getAttributeValue("retryInterval");
        if (stringValue != null){
            intValue = Integer.parseInt(stringValue); 
            object.setRetryInterval(intValue);
        }
        stringValue = element.getAttributeValue("retryMaxCount");
        if (stringValue != null){
            intValue = Integer.parseInt(stringValue);
            object.setRetryMaxCount(intValue);
        }

        // Fallback names are copied verbatim; an absent attribute leaves the corresponding
        // fallback field at its default.
        stringValue = element.getAttributeValue(
                "fallbackDynVisComponentName");
        if (stringValue != null){
            object.setFallbackDynVisComponentName(stringValue);
        }
        stringValue = element.getAttributeValue(
                "fallbackImageComponentName");
        if (stringValue != null){
            object.setFallbackImageComponentName(stringValue);
        }
        stringValue = element.getAttributeValue(
                "fallbackAudioComponentName");
        if (stringValue != null){
            object.setFallbackAudioComponentName(stringValue);
        }
        stringValue = element.getAttributeValue(
                "fallbackTextComponentName");
        if (stringValue != null){
            object.setFallbackTextComponentName(stringValue);
        }

        return object;
    }

    // javadoc inherited
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {

        String name = ((DynamicVisualComponentIdentity)identity).getName();
        // Only the old name goes through checkName; newName is passed on to the connection or
        // written as the attribute without that check.
        checkName(name);
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        
        // If we are in multi-file mode simply change the name of the xml file
        // associated with the document.
        
        if (repository.isMultiFile()) {
            // Multi-file mode hands the whole rename to the connection, by old and new name.
            repository.renameElement("dynamicVisualComponents", name, newName);
        } else {
            // Get the root element.
            Element root = getRootElement(connection, false, true);
            // required is true here, unlike removal; if a null root still comes back the rename
            // ends quietly.
            if (root == null) {
                return;
            }

            // The child is detached, renamed and then re-inserted through the comparator, so its
            // place among the other children reflects the new name rather than the old one.
            Element element = XMLAccessorHelper.removeSortedElement(
                    root, "dynamicVisualComponent", identityComparator, name);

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
        // Reads the source through retrieveObject and throws a RepositoryException naming it when
        // it is absent, so a copy is only made from a stored component.
        DynamicVisualComponent original = (DynamicVisualComponent)
                retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of DynamicVisualComponent " + srcIdentity.getName());
        }
        DynamicVisualComponentIdentity dstId = (DynamicVisualComponentIdentity)
                dstIdentity;

        // The copy takes its identity from dstIdentity; every other property that addObjectImpl
        // writes is then copied over, one setter per attribute.
        DynamicVisualComponent copy = new DynamicVisualComponent(dstId);

        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());

        copy.setFallbackDynVisComponentName(
                original.getFallbackDynVisComponentName());
        copy.setFallbackImageComponentName(
                original.getFallbackImageComponentName());
        copy.setFallbackAudioComponentName(
                original.getFallbackAudioComponentName());
        copy.setFallbackTextComponentName(
                original.getFallbackTextComponentName());

        // Stores the copy through addObject; the source component is read but not modified.
        addObject(connection, copy);
    }

    // javadoc inherited
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Components form one flat namespace, so any non-null parent is rejected with
        // IllegalArgumentException; the two listing methods below apply the same rule.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        XMLRepository repositoryImpl = repository.getXMLRepository();
        if (repository.isMultiFile()) {
            // Multi-file names become an enumeration that is then wrapped to yield identity
            // objects of the identity class, resolved lazily into its static field just as
            // getSupportedClass does for the component class.
            Collection names = XMLAccessorHelper.getMultiFileElementNames(repositoryImpl,
                    "dynamicVisualComponents");
            RepositoryEnumeration enumeration =
                    new CollectionRepositoryEnumeration(names);
            // Convert the enumeration of names into an enumeration of
            // DynamicVisualComponentIdentity objects.
            enumeration = new StringToIdentityEnumeration(enumeration, 
                    dynamicVisualComponentIdentityClass == null ? 
                    (dynamicVisualComponentIdentityClass = 
                         classForName("com.ixlaria.mcs.components.DynamicVisualComponentIdentity")) : 
                    dynamicVisualComponentIdentityClass);
            return enumeration;
        } else {

            Element root = getRootElement(connection, false, false);
            // A missing root, or a root without children, yields the helper's empty enumeration
            // instead of a selection enumeration.
            if (root == null) {
                return AccessorHelper.getEmptyEnumeration();
            }

            // Return enumeration over element children.
            List elements = root.getChildren();
            if (elements.size() == 0) {

                return AccessorHelper.getEmptyEnumeration();
            }

            // The enumeration walks the root's children with identitySelector, which keeps only
            // dynamicVisualComponent elements and turns each name attribute into an identity.
            return new XMLSelectionEnumeration(root, identitySelector);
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

        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        XMLRepository repositoryImpl = repository.getXMLRepository();
        if (repository.isMultiFile()) {
            // The identity list is built eagerly from the stored names, in the order the helper
            // returns them.
            Collection names = XMLAccessorHelper.getMultiFileElementNames(repositoryImpl,
                    "dynamicVisualComponents");
            List collection = new ArrayList();
            Iterator iterator = names.iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                RepositoryObjectIdentity identity =
                        new DynamicVisualComponentIdentity(name);
                collection.add(identity);
            }
            return collection;
        } else {

            Element root = getRootElement(connection, false, false);
            if (root == null) {
                // Collections.EMPTY_LIST is an immutable shared list, so in these two cases
                // callers cannot add to the result, unlike the ArrayList returned otherwise.
                return Collections.EMPTY_LIST;
            }

            // Return the identities of the element children.
            List elements = root.getChildren();
            if (elements.size() == 0) {

                return Collections.EMPTY_LIST;
            }

            List collection = new ArrayList();
            List children = root.getChildren();
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                // Convert the element.
                Element element = (Element) iterator.next();
                // Children with any other element name are skipped, matching what identitySelector
                // accepts in the enumeration path.
                if (! "dynamicVisualComponent".equals(element.getName())) {
                    continue;
                }

                String name = element.getAttributeValue("name");
                DynamicVisualComponentIdentity identity =
                        new DynamicVisualComponentIdentity(name);
                collection.add(identity);
            }
            return collection;
        }
    }
    
    /**
     * Bulk removal under a parent is not offered by this accessor; every call throws
     * IllegalArgumentException whatever the arguments.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }


    
    /**
     * Returns full component objects rather than identities, with the same parent rule and the
     * same two storage modes as retrieveObjectIdentities.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        XMLRepository repositoryImpl = repository.getXMLRepository();
        if (repository.isMultiFile()) {
            Collection names = XMLAccessorHelper.getMultiFileElementNames(repositoryImpl,
                    "dynamicVisualComponents");
            List collection = new ArrayList();
            Iterator iterator = names.iterator();
            while (iterator.hasNext()) {
                String name = (String) iterator.next();
                RepositoryObjectIdentity identity =
                        new DynamicVisualComponentIdentity(name);
                // Each name is loaded through retrieveObjectImpl, so a name that has no element
                // adds a null entry to the list.
                collection.add(retrieveObjectImpl(connection, identity));
            }
            return collection;
        } else {
            Element root = getRootElement(connection, false, false);
            if (root == null) {
                return Collections.EMPTY_LIST;
            }

            // Return the objects for the element children.
            List elements = root.getChildren();
            if (elements.size() == 0) {

                return Collections.EMPTY_LIST;
            }

            List collection = new ArrayList();
            List children = root.getChildren();
            Iterator iterator = children.iterator();
            while (iterator.hasNext()) {
                // Convert the element.
                Element element = (Element) iterator.next();
                if (! "dynamicVisualComponent".equals(element.getName())) {
                    continue;
                }

                String stringValue;
                boolean booleanValue;
                int intValue;
                // Repeats retrieveObjectImpl's attribute decoding inline, except that the name is
                // read from the element and only set when present.
                DynamicVisualComponent object = new DynamicVisualComponent();
                // set the name
                stringValue = element.getAttributeValue("name");
                if (stringValue != null) {
                    object.setName(stringValue);
                }                

                // set the CacheThisPolicy
                stringValue = element.getAttributeValue("cacheThisPolicy");
                if (stringValue != null){
                    booleanValue = Boolean.valueOf(stringValue).booleanValue();
                    object.setCacheThisPolicy(booleanValue);
                }

                // set the RetainDuringRetry
                stringValue = element.getAttributeValue("retainDuringRetry");
                if (stringValue != null){
                    booleanValue = Boolean.valueOf(stringValue).booleanValue();
                    object.setRetainDuringRetry(booleanValue);
                }

                // set the retryFailedRetrieval
                stringValue = element.getAttributeValue("retryFailedRetrieval");
                if (stringValue != null){
                    booleanValue = Boolean.valueOf(stringValue).booleanValue();
                    object.setRetryFailedRetrieval(booleanValue);
                }

                // set the TimeToLive
                stringValue = element.getAttributeValue("timeToLive");
                if (stringValue != null) {
                    intValue = Integer.parseInt(stringValue);
                    object.setTimeToLive(intValue);
                }

                // set the Retry Interval
                stringValue = element.getAttributeValue("retryInterval");
                if (stringValue != null){
                    intValue = Integer.parseInt(stringValue); 
                    object.setRetryInterval(intValue);
                }

                // set the Retry Max Count
                stringValue = element.getAttributeValue("retryMaxCount");
                if (stringValue != null){
                    intValue = Integer.parseInt(stringValue);
                    object.setRetryMaxCount(intValue);
                }

                // set the Fallback components
                stringValue = element.getAttributeValue(
                        "fallbackDynVisComponentName");
                if (stringValue != null){
                    object.setFallbackDynVisComponentName(stringValue);
                }
                stringValue = element.getAttributeValue(
                        "fallbackImageComponentName");
                if (stringValue != null){
                    object.setFallbackImageComponentName(stringValue);
                }
                stringValue = element.getAttributeValue(
                        "fallbackAudioComponentName");
                if (stringValue != null){
                    object.setFallbackAudioComponentName(stringValue);
                }
                stringValue = element.getAttributeValue(
                        "fallbackTextComponentName");
                if (stringValue != null){
                    object.setFallbackTextComponentName(stringValue);
                }

                collection.add(object);
            }
            return collection;
        }
    }
    
    /**
     * Renaming all components under a parent is not offered; every call throws
     * UnsupportedOperationException.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent, RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "Renaming multiple objects not supported on DynamicVisualComponents");
    }

    // javadoc inherited
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Locking is delegated to the XML connection by identity; this accessor keeps no lock
        // state of its own.
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        repository.lock(identity);
    }

    // javadoc inherited
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        // Releases the lock through the same connection call path that lockObject uses.
        XMLRepositoryConnection repository = (XMLRepositoryConnection)connection;
        repository.unlock(identity);
    }

    /**
     * A component name is required and may be at most 254 characters, so a 255-character name is
     * rejected here even though fallback names allow that length.
     */
    private void checkName(String name)
            throws RepositoryException {
        if (name == null) {
            throw new RepositoryException("Missing required value for 'name'");
        } else if (name.length() > 254) {
            throw new RepositoryException("");
        }
    }

    /**
     * Optional fallback: null passes without further checks, and only names longer than 255
     * characters are rejected.
     */
    private void checkFallbackDynVisComponentName(String name)
            throws RepositoryException {
        if(name == null) {
            //not required so fine if it does not exist
            return;
        } else if (name.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Same rule as the other fallback checks: null is allowed, and anything longer than 255
     * characters throws a RepositoryException.
     */
    private void checkFallbackImageComponentName(String name)
            throws RepositoryException {
        if(name == null) {
            //not required so fine if it does not exist
            return;
        } else if (name.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Same optional-name rule: null is allowed and the limit is 255 characters.
     */
    private void checkFallbackAudioComponentName(String name)
            throws RepositoryException {
        if(name == null) {
            //not required so fine if it does not exist
            return;
        } else if (name.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Same optional-name rule for the text fallback: null is allowed and the limit is 255
     * characters.
     */
    private void checkFallbackTextComponentName(String name)
            throws RepositoryException {
        if(name == null) {
            //not required so fine if it does not exist
            return;
        } else if (name.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Converts class name to class. Throws a runtime exception if the
     * class is not found.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Turning the checked ClassNotFoundException into NoClassDefFoundError lets the lazy
            // class lookups run inside plain expressions with no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Implementation of {@link ElementComparator} for use in comparing
     * two elements that both correspond to a {@link
     * DynamicVisualComponentIdentity}.
     */
    private static class IdentityComparator 
            implements ElementComparator  {

        // javadoc inherited
        public int compare(Element element, Object other) {
            throw new UnsupportedOperationException();
        }

        // javadoc inherited
        public boolean equal(Element element, Object other)
                throws RepositoryException {
            if (other instanceof Element) {
                return equal(element, (Element)other);
            } else {
                return equal(element, (DynamicVisualComponentIdentity)other);
            }
        }

        private boolean equal(Element e1, Element e2) {
            String s1 = e1.getAttributeValue("name");
            String s2 = e2.getAttributeValue("name");

            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }
            return true;
        }

        private boolean equal(Element element, 
                DynamicVisualComponentIdentity other) 
                throws RepositoryException {

            String stringValue = element.getAttributeValue("name");
            if (!ObjectHelper.equals(stringValue, other.getName())) {
                return false;
            }

            return true;
        }
    }

    /**
     * Implementation of {@link ElementSelector} which will select ids only.
     */
    private static class IdentitySelector 
            implements ElementSelector {

        // javadoc inherited
        public boolean queryMatches(Element element) {
            // Only children named dynamicVisualComponent are selected, so any other element under
            // the root never appears in the enumeration.
            return "dynamicVisualComponent".equals(element.getName());
        }

        // javadoc inherited
        public Object queryResult(Element element) throws RepositoryException {
            // Builds the identity from the name attribute alone; no other attribute is read, so
            // enumeration never decodes full components.
            String name = element.getAttributeValue("name");
            return new DynamicVisualComponentIdentity(name);
        }
    }
}
