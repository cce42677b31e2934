package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AssetGroupIdentity;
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
 * Accessor for asset groups stored in the XML repository.
 */
public class XMLAssetGroupAccessor extends AbstractCachingAccessor
        implements XMLAccessorConstants {
    /**
     * Used for logging.
     */
    private static Category logger =
            Category.getInstance(XMLAssetGroupAccessor.class);

    /**
     * Default root element, used when we don't have an actual root element to
     * get children from, which is dependent on whether we've got a single
     * file or multi file.
     */
    private final static Element defaultRootElement = new Element("assetGroups");

    /**
     * ElementComparator used to compare Elements representing AssetGroup
     * instances with AssetGroupIdentities. 
     */
    protected static ElementComparator identityComparator =
            new StringAttributeComparator("name");

    /**
     * ElementSelector used to associate Element objects representing
     * AssetGroup instances with an AssetGroupIdentity.
     */
    protected static ElementSelector identitySelector = new IdentitySelector();

    /**
     * A collection of dependent accessors for this class. In this case, the
     * collection is empty.
     */
    private Collection dependentAccessors = Collections.EMPTY_LIST;

    // Javadoc inherited
    public Class getSupportedClass() {
        return AssetGroup.class;
    }

    // Javadoc inherited
    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    // Javadoc inherited
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create,
                                     boolean required)
            throws RepositoryException {
        // In single-file mode the asset groups sit under a top-level "assetGroups" element. create
        // and required are passed straight to the helper.
        return XMLAccessorHelper.getTopLevelElement(connection,
                "assetGroups", create, required);
    }

    /**
     * Retrieves the element representing the AssetGroup with the specified
     * identitiy.
     * @param connection The connection to use.
     * @param identity The identity of the object to retrieve.
     * @param create true if the element is to be created if it does not
     *               exist, false otherwise
     * @param required true if the object is required to exist, false
     *                 otherwise
     * @return the element representing the asset group, or null if no
     *         such element exists.
     * @throws RepositoryException if problems occur retrieving the asset
     *                             group element.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create, boolean required)
            throws RepositoryException {

        // Order matters: the multi-file lookup by name comes first, and the root element is only
        // consulted when that finds nothing. A hit here returns before the name attribute is set
        // below, so only elements found or made through the sorted path get it from this method.
        XMLRepositoryConnection xmlConnection = 
            (XMLRepositoryConnection) connection;
        String name = identity.getName();
        // Validates before any repository access, so a null name, or one longer than 254
        // characters, fails here rather than inside a lookup.
        checkName(name);

        // Try and get it as a multi-file.
        Element element = xmlConnection.getElement("assetGroups",
                                                   name);
        if (element != null) {
            return element;
        }

        // Not a multi-file, so try an normal single file element
        Element root = null;

        // In multi-file mode there is no real root element, so children are looked up under the
        // static defaultRootElement, which is shared by every instance of this accessor.
        if (xmlConnection.isMultiFile()) {
            // A multi-file does not have a root element, but we can use the
            // default element to get children elements from.
            root = defaultRootElement;
        } else {
            // Otherwise, get the element
            root = getRootElement(connection, create, required);
            // Without a root there can be no asset group element, so null is returned whatever
            // required says. Any failure for a required root is left to getRootElement.
            if (root == null) {
                return null;
            }
        }

        // Get the XMLRepository reference, which is needed when multiple XML
        // files being stored in a single XMLRepositoryConnection.
        XMLRepository repository = xmlConnection.getXMLRepository();
        // Now we can get the element
        element = XMLAccessorHelper.getSortedElement(repository, root,
                "assetGroup", identityComparator, name, create);

        // Check to make sure we got it.
        if (element == null && required) {
            // Reports the absence only when the caller asked for the element to be required. With
            // required false a null element is simply returned.
            XMLAccessorHelper.missingElement("assetGroup",
                    "name", name);
        }
        // If we just created an element, we need to add the name attribute
        // to it, as the selection does not.
        if (create && element != null) {
            // The sorted lookup matches by name but does not label a new element, so the name is
            // set here. For a found element it rewrites the name it already matched on.
            element.setAttribute("name", name);
        }

        return element;
    }

    /**
     * Adds the specified AssetGroup to an XML repository.
     *
     * @param connection The connection to use
     * @param object     The AssetGroup to add
     * @throws RepositoryException if a value of the AssetGroup is invalid
     *                             or the element cannot be stored
     */
    protected void addObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {
        // Adding uses getElement with create and required both true, so the element is either
        // found or made before any attribute is written.
        AssetGroup o = (AssetGroup) object;
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection) connection;

        Element element = getElement(connection, o.getIdentity(), true, true);

        String stringValue;
        boolean booleanValue;
        int intValue;

        // Name
        stringValue = o.getName();
        // The object's own name is checked again here, apart from the identity name that
        // getElement already checked.
        checkName(stringValue);
        element.setAttribute("name", stringValue);

        // CacheThisPolicy
        booleanValue = o.getCacheThisPolicy();
        // Booleans are stored as "true" or "false". They are read back with Boolean.valueOf, which
        // yields false for any text other than "true" in any case.
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);

        // RetainDuringRetry
        booleanValue = o.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);

        // RetryFailedRetrieval
        booleanValue = o.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);

        // TimeToLive
        intValue = o.getTimeToLive();
        // Ints are stored as plain decimal text, e.g. a timeToLive of 3600 becomes "3600". On
        // reading, Integer.parseInt throws an unchecked NumberFormatException for text that is not
        // a number.
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);

        // RetryInterval
        intValue = o.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);

        // RetryMaxCount
        intValue = o.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);

        // PrefixURL
        stringValue = o.getPrefixURL();
        // prefixURL is optional. Null passes the check and no attribute is written, and a non-null
        // value may be up to 255 characters.
        checkPrefixURL(stringValue);
        if (stringValue != null) {
            element.setAttribute("prefixURL", stringValue);
        }

        // RepositoryName
        stringValue = o.getRepositoryName();
        checkRepositoryName(stringValue);
        if (stringValue != null) {
            element.setAttribute("repositoryName", stringValue);
        }

        // LocationType (enum)
        intValue = o.getLocationType();
        // Only 0 and 1 map to text; any other value throws here. By then the earlier attributes
        // have already been set on the element, and updateElement below has not been called.
        stringValue = mapLocationTypeToExternal(intValue);

        element.setAttribute("locationType", stringValue);



        // Persists the whole document that owns the element, keyed by the object's name rather
        // than the identity name.
        xmlConnection.updateElement("assetGroups", o.getName(),
                                    element.getDocument());
    }

    /**
     * Updates the specified AssetGroup in an XML repository. The AssetGroup
     * must already exist in the repository.
     *
     * @param connection The connection to use
     * @param object     The AssetGroup to update
     * @throws RepositoryException if a value of the AssetGroup is invalid,
     *                             the AssetGroup does not exist or the
     *                             element cannot be stored
     */
    protected void updateObjectImpl(RepositoryConnection connection,
                                    RepositoryObject object)
            throws RepositoryException {

        AssetGroup o = (AssetGroup) object;
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)
                connection;

        // Updating requires the element to exist already: create is false and required is true.
        Element element = getElement(connection, o.getIdentity(), false, true);

        String stringValue;
        boolean booleanValue;
        int intValue;

        // Name
        stringValue = o.getName();
        checkName(stringValue);
        element.setAttribute("name", stringValue);

        // CacheThisPolicy
        booleanValue = o.getCacheThisPolicy();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("cacheThisPolicy", stringValue);

        // RetainDuringRetry
        booleanValue = o.getRetainDuringRetry();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retainDuringRetry", stringValue);

        // RetryFailedRetrieval
        booleanValue = o.getRetryFailedRetrieval();
        stringValue = String.valueOf(booleanValue);
        element.setAttribute("retryFailedRetrieval", stringValue);

        // TimeToLive
        intValue = o.getTimeToLive();
        stringValue = String.valueOf(intValue);
        element.setAttribute("timeToLive", stringValue);

        // RetryInterval
        intValue = o.getRetryInterval();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryInterval", stringValue);

        // RetryMaxCount
        intValue = o.getRetryMaxCount();
        stringValue = String.valueOf(intValue);
        element.setAttribute("retryMaxCount", stringValue);

        // PrefixURL
        stringValue = o.getPrefixURL();
        checkPrefixURL(stringValue);
        // A null value removes the attribute, so a value cleared on the object does not survive
        // from the previous write.
        if (stringValue == null) {
            element.removeAttribute("prefixURL");
        } else {
            element.setAttribute("prefixURL", stringValue);
        }

        // RepositoryName
        stringValue = o.getRepositoryName();
        checkRepositoryName(stringValue);
        // Same rule as prefixURL: null clears the stored repositoryName.
        if (stringValue == null) {
            element.removeAttribute("repositoryName");
        } else {
            element.setAttribute("repositoryName", stringValue);
        }

        // LocationType (enum)
        intValue = o.getLocationType();
        stringValue = mapLocationTypeToExternal(intValue);
        element.setAttribute("locationType", stringValue);

        xmlConnection.updateElement("assetGroups", o.getName(),
                                    element.getDocument());
    }

    /**
     * Removes the AssetGroup with the specified identity from the
     * repository.
     *
     * @param connection The connection to use.
     * @param identity   Identity of AssetGroup to remove
     * @throws RepositoryException if the name is invalid or the AssetGroup
     *                             cannot be removed
     */
    protected void removeObjectImpl(RepositoryConnection connection,
                                    RepositoryObjectIdentity identity)
            throws RepositoryException {

        AssetGroupIdentity id = (AssetGroupIdentity) identity;
        String name = id.getName();
        checkName(name);

        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;

        // Multi-file mode deletes the stored element by name. Single-file mode edits the sorted
        // children of the root in place.
        if (xmlConnection.isMultiFile()) {
            xmlConnection.deleteElement("assetGroups", name);
        } else {
            // required is false here, so a missing root means nothing to remove and the method
            // returns quietly.
            Element root = getRootElement(connection, false, false);
            if (root == null) {
                return;
            }
            XMLAccessorHelper.removeSortedElement(root,
                    "assetGroup", identityComparator,
                    name);

            // The element will have been removed from the tree and the root
            // element is not required, so we just have to forget about them.
        }
    }

    /**
     * Retrieve a specified AssetGroup from an existing XML repository.
     *
     * @param connection     The connection to use.
     * @param identity       The id of the assetGroup to load
     * @return the object, which has to be cast to the
     *         component type of this accessor, or null if it does not exist
     * @throws RepositoryException if the AssetGroup cannot be read
     */
    protected RepositoryObject
            retrieveObjectImpl(RepositoryConnection connection,
                               RepositoryObjectIdentity identity)
            throws RepositoryException {

        AssetGroupIdentity id = (AssetGroupIdentity) identity;

        Element element = getElement(connection, id, false, false);
        if (element == null) {
            return null;
        }

        AssetGroup object = new AssetGroup();
        // The name comes from the identity, which getElement has already matched against the
        // element's name attribute.
        object.setName(id.getName());

        String stringValue;
        boolean booleanValue;
        int intValue;

        // Name
        // Got from element identity check above

        // CacheThisPolicy
        stringValue = element.getAttributeValue("cacheThisPolicy");
        // Each attribute is optional. An absent one leaves the AssetGroup's default for that field
        // untouched.
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setCacheThisPolicy(booleanValue);
        }

        // RetainDuringRetry
        stringValue = element.getAttributeValue("retainDuringRetry");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetainDuringRetry(booleanValue);
        }

        // RetryFailedRetrieval
        stringValue =
                element.getAttributeValue("retryFailedRetrieval");
        if (stringValue != null) {
            booleanValue = Boolean.valueOf(stringValue).booleanValue();
            object.setRetryFailedRetrieval(booleanValue);
        }

        // TimeToLive
        stringValue = element.getAttributeValue("timeToLive");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setTimeToLive(intValue);
        }

        // RetryInterval
        stringValue = element.getAttributeValue("retryInterval");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setRetryInterval(intValue);
        }

        // RetryMaxCount
        stringValue = element.getAttributeValue("retryMaxCount");
        if (stringValue != null) {
            intValue = Integer.parseInt(stringValue);
            object.setRetryMaxCount(intValue);
        }

        // PrefixURL
        stringValue = element.getAttributeValue("prefixURL");
        if (stringValue != null) {
            object.setPrefixURL(stringValue);
        }

        // RepositoryName
        stringValue = element.getAttributeValue("repositoryName");
        if (stringValue != null) {
            object.setRepositoryName(stringValue);
        }

        // LocationType (enum)
        stringValue = element.getAttributeValue("locationType");
        if (stringValue != null) {
            // Maps "device" to 1 and "server" to 0. Any other text, including other letter case,
            // throws RepositoryException.
            intValue = mapLocationTypeFromExternal(stringValue);
            object.setLocationType(intValue);
        }

        return object;
    }

    /**
     * Rename an asset group.
     * <p>
     * In repositories with multiple conventional files (rather than just a
     * single conventional file), the asset group file will be renamed. In a
     * repository with a single conventional file, the element is taken out
     * of the document, its name changed, and then put back into the document
     * </p>
     *
     * @param connection the connection
     * @param identity the identity of the asset group to be renamed
     * @param newName the new name of the asset group
     */
    protected void
            renameObjectImpl(RepositoryConnection connection,
                             RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {
        AssetGroupIdentity id = (AssetGroupIdentity) identity;
        String name = id.getName();
        checkName(name);

        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection) connection;

        // Multi-file mode renames the stored element. Single-file mode needs the root, so required
        // is true.
        if (xmlConnection.isMultiFile()) {
            xmlConnection.renameElement("assetGroups", name, newName);
        } else {
            Element root = getRootElement(connection, false, true);
            if (root == null) {
                return;
            }
            // The element is taken out and put back so that its sorted place follows the new name;
            // e.g. renaming "b" to "z" moves it after "y". The name must be set before re-adding,
            // because the comparator orders by the name attribute.
            Element element = XMLAccessorHelper.removeSortedElement(root,
                    "assetGroup", identityComparator, name);
            element.setAttribute("name", newName);
            XMLAccessorHelper.addSortedElement(root, element,
                    identityComparator);
        }
    }


    /**
     * Copy an existing AssetGroup to new AssetGroup of the specified
     * identity.
     * @param connection the connection to use
     * @param srcIdentity the identity of the AssetGroup to copy
     * @param dstIdentity the identity of the new AssetGroup
     *
     * @throws RepositoryException
     */
    public void copyObject(RepositoryConnection connection,
                           RepositoryObjectIdentity srcIdentity,
                           RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        // The copy goes through retrieveObject and addObject rather than the Impl methods, so it
        // takes the same path as any other caller.
        AssetGroup original = (AssetGroup) retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of AssetGroup " + srcIdentity.getName());
        }
        AssetGroupIdentity dstId = (AssetGroupIdentity) dstIdentity;

        // The copy takes its name from dstId. Every other AssetGroup field is copied one by one
        // below, so a new field must be added here as well as in the add, update and retrieve
        // methods.
        AssetGroup copy = new AssetGroup(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setPrefixURL(original.getPrefixURL());
        copy.setRepositoryName(original.getRepositoryName());
        copy.setLocationType(original.getLocationType());
        addObject(connection, copy);
    }

    /**
     * Retrieves identities of all of the AssetGroups.
     *
     * @param connection The connection to use.
     * @param parent     Owning identity, must be null.
     * @return an enumeration of the AssetGroupIdentities
     * @throws IllegalArgumentException if the parent is not null
     */
    public RepositoryEnumeration
            enumerateObjectIdentities(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
        throws RepositoryException {

        // Asset groups are top-level objects, so any non-null parent is rejected.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        XMLRepositoryConnection xmlConnection = 
            (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();
        
        if (xmlConnection.isMultiFile()) {
            Collection names =
                XMLAccessorHelper.
                    getMultiFileElementNames(repository, "assetGroups");
            // Multi-file names are plain strings. StringToIdentityEnumeration wraps them so that
            // callers receive AssetGroupIdentity objects.
            RepositoryEnumeration e =
                new CollectionRepositoryEnumeration(names);
            e = new StringToIdentityEnumeration(e, AssetGroupIdentity.class);
            return e;
        } else {
            Element root = getRootElement(connection, false, false);
            // A missing or childless root returns the shared empty enumeration instead of one that
            // walks nothing.
            if (root == null || root.getChildren().size() == 0) {
                return AccessorHelper.getEmptyEnumeration();
            } else {
                // identitySelector picks only children named "assetGroup" and turns each into an
                // identity from its name attribute.
                return new XMLSelectionEnumeration(root, identitySelector);
            }
        }
        
        
    }

    /**
     * Retrieves identities of all of the AssetGroups.
     *
     * @param connection The connection to use.
     * @param parent     Owning identity, must be null.
     * @return a Collection of the AssetGroupIdentities
     * @throws IllegalArgumentException if the parent is not null
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
        throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        XMLRepositoryConnection xmlConnection = 
            (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();
        
        if (xmlConnection.isMultiFile()) {
            Collection names =
                XMLAccessorHelper.
                    getMultiFileElementNames(repository, "assetGroups");
            // Identities are built eagerly here, unlike enumerateObjectIdentities, which wraps the
            // names lazily.
            List collection = new ArrayList();
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                RepositoryObjectIdentity identity = new AssetGroupIdentity(name);
                collection.add(identity);
            }
            return collection;
        } else {
            Element root = getRootElement(connection, false, false);

            if (root == null || root.getChildren().size() == 0) {
                // Collections.EMPTY_LIST cannot be changed, so callers must not add to the result
                // in this case. The other branches return a new ArrayList.
                return Collections.EMPTY_LIST;
            } else {
                List collection = new ArrayList();
                for (Iterator i = root.getChildren().iterator(); i.hasNext();) {
                    Element element = (Element) i.next();
                    // Children with any other element name are skipped, the same filter
                    // IdentitySelector uses.
                    if (!"assetGroup".equals(element.getName())) {
                        continue;
                    }
                    String name = element.getAttributeValue("name");
                    AssetGroupIdentity identity = new AssetGroupIdentity(name);
                    collection.add(identity);
                }
                return collection;
            }
        }
    }

    /**
     * Removing the children of an AssetGroup is not supported in XML
     * repositories.
     *
     * @param connection  The connection to use.
     * @param parent      Owning identity.
     * @throws IllegalArgumentException always
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
            throws RepositoryException {
        // Callers see IllegalArgumentException here, while renameChildrenImpl throws
        // UnsupportedOperationException.
        throw new IllegalArgumentException(
                "Remove objects not supported in XML repositories");
    }

    /**
     * Retrieves all the AssetGroups from an XML repository.
     *
     * @param connection  The connection to use.
     * @param parent      Owning identity, must be null.
     * @return a Collection of the assetGroups
     * @throws IllegalArgumentException if an identity (non-null) is
     *                                  specified
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                           RepositoryObjectIdentity parent)
                                           throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        XMLRepositoryConnection xmlConnection = 
            (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();
        
        if (xmlConnection.isMultiFile()) {
            Collection names =
                XMLAccessorHelper.
                    getMultiFileElementNames(repository, "assetGroups");
            List collection = new ArrayList();
            Iterator i = names.iterator();
            while (i.hasNext()) {
                String name = (String) i.next();
                RepositoryObjectIdentity identity = new AssetGroupIdentity(name);
                // Each multi-file name is loaded separately through retrieveObjectImpl.
                collection.add(retrieveObjectImpl(connection, identity));
            }
            return collection;
        } else {
            Element root = getRootElement(connection, false, false);

            if (root == null || root.getChildren().size() == 0) {
                return Collections.EMPTY_LIST;
            } else {
                List collection = new ArrayList();
                for (Iterator i = root.getChildren().iterator(); i.hasNext();) {
                    Element element = (Element) i.next();
                    if (!"assetGroup".equals(element.getName())) {
                        continue;
                    }
                    // This parsing repeats retrieveObjectImpl attribute by attribute, except that
                    // the name is read from the element's attribute. A change to the stored format
                    // must be made in both places.
                    AssetGroup object = new AssetGroup();
                    String stringValue;
                    boolean booleanValue;
                    int intValue;
                    stringValue = element.getAttributeValue("name");
                    if (stringValue != null) {
                        object.setName(stringValue);
                    }

                    stringValue = element.getAttributeValue(
                            "cacheThisPolicy");
                    if (stringValue != null) {
                        booleanValue = Boolean.valueOf(stringValue).booleanValue();
                        object.setCacheThisPolicy(booleanValue);
                    }

                    stringValue = element.getAttributeValue(
                            "retainDuringRetry");
                    if (stringValue != null) {
                        booleanValue = Boolean.valueOf(stringValue).booleanValue();
                        object.setRetainDuringRetry(booleanValue);
                    }

                    stringValue = element.getAttributeValue(
                            "retryFailedRetrieval");
                    if (stringValue != null) {
                        booleanValue = Boolean.valueOf(stringValue).booleanValue();
                        object.setRetryFailedRetrieval(booleanValue);
                    }

                    stringValue = element.getAttributeValue(
                            "timeToLive");
                    if (stringValue != null) {
                        intValue = Integer.parseInt(stringValue);
                        object.setTimeToLive(intValue);
                    }

                    stringValue = element.getAttributeValue(
                            "retryInterval");
                    if (stringValue != null) {
                        intValue = Integer.parseInt(stringValue);
                        object.setRetryInterval(intValue);
                    }

                    stringValue = element.getAttributeValue(
                            "retryMaxCount");
                    if (stringValue != null) {
                        intValue = Integer.parseInt(stringValue);
                        object.setRetryMaxCount(intValue);
                    }

                    stringValue = element.getAttributeValue(
                            "prefixURL");
                    if (stringValue != null) {
                        object.setPrefixURL(stringValue);
                    }

                    stringValue = element.getAttributeValue(
                            "repositoryName");
                    if (stringValue != null) {
                        object.setRepositoryName(stringValue);
                    }

                    stringValue = element.getAttributeValue(
                            "locationType");
                    if (stringValue != null) {
                        // Same mapping and same exception for unknown text as in
                        // retrieveObjectImpl.
                        intValue = mapLocationTypeFromExternal(stringValue);
                        object.setLocationType(intValue);
                    }

                    collection.add(object);
                }
                return collection;
            }
        }
    }

    /**
     * Batch rename child objects of an asset group.
     * <p>
     * Not supported by XML repositories.
     * </p>
     *
     * @param connection the connection to be used
     * @param srcParent the old identity
     * @param dstParent the new identity
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
            throws RepositoryException {
        throw new UnsupportedOperationException(
                "Renaming multiple objects not supported on AssetGroups");
    }

    /**
     * Locks the specified object using the XML repository connection.
     *
     * @param connection The connection to use.
     * @param identity   The identity of the object to lock.
     * @throws RepositoryException if a problem occurs locking the object.
     */
    public void lockObject(RepositoryConnection connection,
                                RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)
                connection;
        // Locking goes entirely through the connection by identity. No element is read or created.
        xmlConnection.lock(identity);
    }

    /**
     * Unlocks the specified object using the XML repository connection.
     *
     * @param connection The connection to use.
     * @param identity   The identity of the object to unlock.
     * @throws RepositoryException if a problem occurs unlocking the object.
     */
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)
                connection;
        xmlConnection.unlock(identity);
    }

    /** Checks the name value is valid.
     *
     * @param value The name value.
     * @throws RepositoryException if the name is invalid.
     */
    private void checkName(String value)
        throws RepositoryException {
        if (value == null) {
            throw new RepositoryException("Missing required value for 'name'");
        }
        // Names may be up to 254 characters; 255 or more is rejected. prefixURL and repositoryName
        // allow 255.
        if (value.length() > 254) {
            throw new RepositoryException("");
        }
    }

    /** Checks the prefixURL value is valid.
     *
     * @param value The prefixURL value.
     */
    private void checkPrefixURL(String value)
        throws RepositoryException {
        if (value == null) {
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /** Checks the repositoryName value is valid.
     *
     * @param value The repositoryName value.
     */
    private void checkRepositoryName(String value)
        throws RepositoryException {
        if(value == null){
            return;
        }
        if (value.length() > 255) {
            throw new RepositoryException("");
        }
    }

    /**
     * Map from an external value to an integer representation.
     * @param value the external value
     * @return the internal representation
     */
    private static int mapLocationTypeFromExternal(String value)
            throws RepositoryException {
        // Matching is exact and case-sensitive. A null value matches neither branch and throws.
        if ("device".equals(value)) {
            return 1;
        } else if ("server".equals(value)) {
            return 0;
        } else {
            throw new RepositoryException("Unknown value \"" + value +
                    "\" for locationType");
        }
    }

    /**
     * Map from an integer value to an external value.
     * @param value the internal value
     * @return the external representation
     */
    private static String mapLocationTypeToExternal(int value)
            throws RepositoryException {
        String externalValue;
        // The inverse of mapLocationTypeFromExternal, so 1 and 0 round-trip through "device" and
        // "server".
        if (1 == value) {
            externalValue = "device";
        } else if (0 == value) {
            externalValue = "server";
        } else {
            throw new RepositoryException("Unknown value \"" + value +
                    "\" for locationType");
        }
        return externalValue;
    }

    /**
     * ElementComparator that compares the name attribute of an element with
     * another Element or an AssetGroupIdentity to determine whether they are
     * equal or not.
     */
    private static class IdentityComparator implements ElementComparator {
        /**
         * Initialise.
         */
        public IdentityComparator() {
        }

        // Javadoc inherited
        public int compare(Element element,
                           Object object) {
            // Ordering is not supported by this comparator.
            throw new UnsupportedOperationException();
        }

        // Javadoc inherited
        public boolean equal(Element element,
                             Object object)
                throws RepositoryException {
            // Any argument that is not an Element is cast to AssetGroupIdentity, so other types
            // fail with ClassCastException.
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (AssetGroupIdentity) object);
            }
        }

        /**
         * Determine whether the specified elements are equal.
         * @param e1 the element to compare with e2
         * @param e2 the element to compare with e1
         * @return true if the two elements represent the same asset group.
         */
        private boolean equal(Element e1, Element e2) {
            String s1 = e1.getAttributeValue("name");
            String s2 = e2.getAttributeValue("name");

            // Only the name attribute is compared, so elements that differ in other attributes
            // still count as equal.
            if (!ObjectHelper.equals(s1, s2)) {
                return false;
            }

            return true;
        }

        /**
         * Determine whether the specified element represents the asset group
         * uniquely identified by the specified identity.
         * @param element the element
         * @param identity the identity
         * @return true if they both represent the same asset group, false
         *         otherwise.
         * @throws RepositoryException 
         */
        private boolean equal(Element element, AssetGroupIdentity identity)
                throws RepositoryException {

            String stringValue = 
                element.getAttributeValue("name");
            // Compares the stored name attribute with the identity's name and nothing else.
            if (!ObjectHelper.equals(stringValue, identity.getName())) {
                return false;
            }

            return true;
        }
    }

    /**
     * ElementSelector implementation that selects Element objects representing
     * AssetGroup objects and associates them with AssetGroupIdentities.
     */
    private static class IdentitySelector implements ElementSelector {
        /**
         * Initialise.
         */
        public IdentitySelector() {
        }

        // Javadoc inherited
        public boolean queryMatches(Element element) {
            // Selection goes by element name alone. A name attribute is not required for an
            // element to match.
            return "assetGroup".equals(element.getName());
        }

        // Javadoc inherited
        public Object queryResult(Element element) throws RepositoryException {
            String name = 
                element.getAttributeValue("name");

            // If the element has no name attribute, getAttributeValue gives null and the identity
            // is built with a null name.
            return new AssetGroupIdentity(name);
        }
    }
}
