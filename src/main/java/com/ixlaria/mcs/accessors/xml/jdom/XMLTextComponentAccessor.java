package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.components.TextComponentIdentity;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * An accessor supporting the saving and loading of {@link
 * TextComponent}s in an XML repository.
 */
public class XMLTextComponentAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.accessors.xml.jdom." +
                    "XMLTextComponentAccessor");

    /**
     * The list of dependent accessors.
     */
    private Collection dependentAccessors = new ArrayList();

    /**
     * Registers the device theme accessor as a dependent. It is given this accessor, so it is tied
     * to this instance, and the collection is filled once per instance.
     */
    public XMLTextComponentAccessor() {
        dependentAccessors.add(new XMLTextAssetAccessor(this));
    }

    // JavaDoc inherited.
    public Class getSupportedClass() {
        // Resolves the Class on first use and keeps it in a static field. Two threads racing here
        // both call classForName and store the result, so the check needs no lock.
        return textComponentClass == null ?
               (textComponentClass =
                classForName("com.ixlaria.mcs.components.TextComponent")) :
               textComponentClass;
    }

    // JavaDoc inherited.
    public Collection getDependentAccessors() {
        // Returns the live collection rather than a copy, so a caller that changes it changes this
        // accessor's dependents.
        return dependentAccessors;
    }

    /**
     * Retrieve the element that corresponds to the identity passed in.
     *
     * @param connection  the connection object.
     * @param identity    the text component identity.
     * @param create      true if a new element should be created if one
     *                    does not already exist.
     * @param required    true if the element is required in the repository.
     *
     * @return the element that corresponds to the identity passed in.
     *
     * @throws RepositoryException if there was a problem accessing the
     *                             repository.
     */
    protected Element getElement (RepositoryConnection connection,
                                  RepositoryObjectIdentity identity,
                                  boolean create,
                                  boolean required)
            throws RepositoryException {

        // Get the xml repository connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Get the name of the text component.
        String name = identity.getName();
        // The name is validated before any lookup, so a null or overlong name fails with a
        // RepositoryException instead of reaching the cache or the file lookup.
        checkName(name);

        // See if the element is in the cache.
        Element element = xmlConnection.getPolicyRoot(projectDir, name);
        // A cached root is returned as found. The create flag has no effect on this path, so no
        // name attribute is set on it.
        if (element != null) {
            return element;
        }

        // Get the policy element from the xml repository.
        element = XMLAccessorHelper.getPolicyRoot(projectDir,
                                                  name,
                                                  "textComponent",
                                                  create);

        // Handle the missing required element.
        if (element == null && required) {
            // This is reached only when the helper neither found nor created an element. If
            // missingElement returns instead of throwing, null falls through to the return below.
            XMLAccessorHelper.missingElement("textComponent",
                                             "name",
                                             name);
        }

        // Deal with a create.
        if (create && element != null) {
            // If creating, add the name attribute.
            element.setAttribute("name", name);
        }

        // Null here means the policy was neither found nor created. retrieveObjectImpl depends on
        // this when it passes required as false.
        return element;
    }

    // JavaDoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                              RepositoryObject object)
            throws RepositoryException {

        // Extract the relevant values from the object.
        TextComponent component = (TextComponent) object;

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the repository object identity.
        RepositoryObjectIdentity identity = object.getIdentity();

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Get the domain element from the component.
        Element element = getElement(connection,
                                     component.getIdentity(),
                                     true,
                                     true);

        // Set the name of the component
        String stringValue = component.getName();
        // getElement checked the identity's name. This checks the component's own name, which
        // becomes the attribute and the policy key passed to updatePolicy.
        checkName(stringValue);
        // This overwrites the name getElement set from the identity, so the component's name wins
        // if the two differ.
        element.setAttribute("name", stringValue);

        // Set the fallback textComponent name.
        stringValue = component.getFallbackTextComponentName();
        // Null passes. A non-null fallback may be up to 255 characters, one more than checkName
        // allows for a name.
        checkFallbackTextComponentName(stringValue);
        // On add, the attribute is only written when a fallback is present. Unlike
        // updateObjectImpl, nothing is removed here.
        if (stringValue != null) { 
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        // Write the policy document back to the repository.
        xmlConnection.updatePolicy(projectDir,
                                   component.getName(),
                                   element.getDocument());
    }

    // JavaDoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Extract the relevant values from the object.
        TextComponent component = (TextComponent) object;

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the repository object identity.
        RepositoryObjectIdentity identity = object.getIdentity();

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Get the domain element from the component.
        Element element = getElement(connection,
                                     component.getIdentity(),
                                     false,
                                     true);

        // Update the name.
        String stringValue = component.getName();
        // The component's name is validated because it is written to the element and used as the
        // key in updatePolicy.
        checkName(stringValue);
        element.setAttribute("name", stringValue);

        // Set or remove the fallbackTextComponentName attribute depending
        // on whether the name is null or not.
        stringValue = component.getFallbackTextComponentName();
        checkFallbackTextComponentName(stringValue);
        // Removing the attribute on null stops a cleared fallback from surviving in the stored
        // document.
        if (stringValue == null) {
            element.removeAttribute("fallbackTextComponentName");
        } else {
            element.setAttribute("fallbackTextComponentName", stringValue);
        }

        // Write the policy document back to the repository.
        xmlConnection.updatePolicy(projectDir,
                                   component.getName(),
                                   element.getDocument());
    }

    // JavaDoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the text component identity object.
        TextComponentIdentity id = (TextComponentIdentity) identity;

        // Get the name of the text component.
        String name = id.getName();
        // The name is checked before the connection is used, so an invalid name fails before
        // deletePolicy is called.
        checkName(name);

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Delete the text component from the repository.
        xmlConnection.deletePolicy(projectDir, name);
    }

    // JavaDoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                               RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the text component identity object.
        TextComponentIdentity id = (TextComponentIdentity) identity;

        // Get the root element of the text component.
        Element element = getElement(connection, id, false, false);

        // Handle the situation where the component does not exist.
        if (element == null) {
            // With required false, a missing component is reported as null rather than as an
            // exception.
            return null;
        }

        // Create a new text component object.
        TextComponent object = new TextComponent();
        // Project and name are taken from the identity, not from the element's attributes.
        object.setProject(id.getProject());
        object.setName(id.getName());

        // Get the fallback textComponent name attribute, which is optional.
        String stringValue = element.getAttributeValue("fallbackTextComponentName");
        // When the attribute is absent, the new component's fallback is left at whatever
        // TextComponent sets by default.
        if (stringValue != null) {
            object.setFallbackTextComponentName(stringValue);
        }

        // Finally return the text component object.
        return object;
    }

    // JavaDoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 String newName)
            throws RepositoryException {

        // Get the text component identity object.
        TextComponentIdentity id = (TextComponentIdentity) identity;

        // Get the name of the text component.
        String name = id.getName();
        // Only the current name is checked here. newName is handed to renamePolicy as given.
        checkName(name);

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Rename the text component.
        xmlConnection.renamePolicy(projectDir, name, newName);
    }

    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        TextComponent original = (TextComponent)retrieveObject(connection,
                srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of TextComponent " + srcIdentity.getName());
        }
        TextComponentIdentity dstId = (TextComponentIdentity)dstIdentity;
        // The copy is built under the destination identity, and fields are copied one by one. A
        // property not listed below is not carried over.
        TextComponent copy = new TextComponent(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());
        copy.setFallbackTextComponentName(original.getFallbackTextComponentName());

        // The copy is stored through addObject, so it is written as a brand-new component under
        // the destination name.
        addObject(connection, copy);
    }

    // JavaDoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Validate the parent.
        if (parent != null) {
            // Text components sit at the top level of the repository, so only a null parent is
            // accepted.
            throw new IllegalArgumentException("Parent should be null but is '" +
                                                parent + "'");
        }

        // Get the XML repository.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // The names come from the repository's "textComponents" listing, not from any parent.
        XMLRepository repository = xmlConnection.getXMLRepository();

        // Get the names of the text components in the repository.
        Collection names =
                XMLAccessorHelper.getRepositoryPolicyNames(repository,
                        "textComponents");
        
        // Wrap the names in an enumeration.
        RepositoryEnumeration enumeration = new CollectionRepositoryEnumeration(
                names);

        // Return a new RepositoryEnumeration which transforms the elements
        // to TextComponentIdentity objects
        enumeration = new StringToIdentityEnumeration(enumeration,
                textComponentIdentityClass == null ?
                (textComponentIdentityClass =
                    classForName(
                    "com.ixlaria.mcs.components.TextComponentIdentity")) :
                            textComponentIdentityClass);
        
        
        // Each name string is turned into a TextComponentIdentity using the class resolved above,
        // which is cached the same way as in getSupportedClass.
        return enumeration;
    }

    // JavaDoc inherited.
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                RepositoryObjectIdentity parent)
                throws RepositoryException {

        // Validate the parent - it has to be null.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                                                parent + "'");
        }

        // Get the xml repository and the policies list.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        // Extract the names of the text components from the repository.
        Collection names =
                XMLAccessorHelper.getRepositoryPolicyNames(repository, 
                                                           "textComponents");

        // Initialise a list for the results.
        List collection = new ArrayList();

        // Iterate over the names and construct identities.
        Iterator iterator = names.iterator();
        // One identity is produced per name. If the repository has no text components, the result
        // is an empty list, not null.
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            // The identity is built from the name alone.
            RepositoryObjectIdentity identity =
                    new TextComponentIdentity(name);

            collection.add(identity);
        }

        // Return the list of identities.
        return collection;
    }

    // JavaDoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
        throws RepositoryException {
        // This always throws, so children cannot be removed through this accessor.
        throw new IllegalArgumentException("Remove objects not supported in" +
                                           " XML repositories");
    }

    // JavaDoc inherited.
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Validate the parent - it has to be null.
        if (parent != null) {
            throw new IllegalArgumentException("Parent should be null but is '" +
                                                parent + "'");
        }

        // Retrieve all of the children identities.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = xmlConnection.getXMLRepository();

        // Get the names of the children.
        Collection names =
                XMLAccessorHelper.getRepositoryPolicyNames(repository, 
                                                           "textComponents");

        // Initialise a list for the results.
        List collection = new ArrayList();

        // Iterate over the names and construct identities.
        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            RepositoryObjectIdentity identity =
                    new TextComponentIdentity(name);

            // Each name is loaded with retrieveObjectImpl rather than retrieveObject. A name whose
            // policy root is not found adds a null entry to the list.
            collection.add(retrieveObjectImpl(connection, identity));
        }

        // Return the list of retrieved objects.
        return collection;
    }

    // JavaDoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity srcParent,
                                      RepositoryObjectIdentity dstParent)
        throws RepositoryException {
        // This always throws, because bulk renaming is not offered for text components.
        throw new UnsupportedOperationException(
            "Renaming multiple objects not supported on TextComponents");
    }

    // JavaDoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locking is delegated entirely to the XML connection, keyed by identity.
        xmlConnection.lock(identity);
    }

    // JavaDoc inherited.
    public void unlockObject(RepositoryConnection connection,
                             RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        xmlConnection.unlock(identity);
    }

    /**
     * Check that a name is valid, fail if it is not.
     *
     * @param value the value to check.
     *
     * @throws RepositoryException if the value is missing or too long.
     */
    private void checkName(String value)
            throws RepositoryException {

        // Make sure that this attribute's name is provided.
        if (value == null) {
            // A null name is rejected with an explicit message.
            throw new RepositoryException(
                "Missing required value for 'name'");
        }

        // Make sure that the attribute's name is not longer than 254
        // characters.
        if (value.length() > 254) {
            // A name of 254 characters passes, and 255 or more is rejected.
            throw new RepositoryException("");
        }
    }

    /**
     * Check that the name of the fallback texcomponent name
     * is valid, fail if it is not.
     *
     * @param value the value to check.
     *
     * @throws RepositoryException if the value is too long.
     */
    private void checkFallbackTextComponentName(String value)
            throws RepositoryException {

        // The fallback name field is optional and null is allowed.
        if (value == null) {
            // Null is allowed because the fallback is optional.
            return;
        }

        // Make sure that the attribute's name is not longer than 255
        // characters.
        if (value.length() > 255) {
            // 255 characters pass, and 256 or more is rejected.
            throw new RepositoryException("");
        }
    }

    /** Shared Class instances, to avoid having to look them up more than once. */
    static Class textComponentClass, textComponentIdentityClass;

    /** Loads a class by name. */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // The checked exception is rethrown as an Error so the lazy getters need no throws
            // clause. The message carries the missing class name.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Implementation of an identity selector for the text component
     * element.
     */
    private static class IdentitySelector
            implements ElementSelector {

        public IdentitySelector() {
        }

        // Javadoc inherited.
        public boolean queryMatches(Element element) {
            // Matching is on the element's name only. Attributes are not inspected.
            return "textComponent".equals(element.getName());
        }

        // Javadoc inherited.
        public Object queryResult(Element element)
                throws RepositoryException {

            // The project is not read from the element.
            Project project = null;
            String name = element.getAttributeValue("name");
            // The identity always gets a null project, whatever the element holds.
            return new TextComponentIdentity(project, name);
        }
    }

    /**
     * Implementation of a policy comparator for the text component elements.
     */
    private static class IdentityComparator
            implements ElementComparator {

        public IdentityComparator() {
        }

        // JavaDoc inherited.
        public int compare(Element parent, Object object) {

            // Ordering of text components is not supported.
            throw new UnsupportedOperationException();
        }

        // JavaDoc inherited.
        public boolean equal(Element parent, Object object)
                throws RepositoryException {

            // Either an Element or a TextComponentIdentity object is required.
            if (object instanceof Element) {
                // Any object that is not an Element is cast to TextComponentIdentity, so any other
                // type raises ClassCastException.
                return equal(parent, (Element) object);
            } else {
                return equal(parent, (TextComponentIdentity) object);
            }
        }

        /**
         * Compare two text component elements for equality.
         *
         * @param parent The first of the elements to compare.
         * @param object The second of the element to compare.
         *
         * @return True if the elements are equivalent.
         */
        private boolean equal(Element parent, Element object) {

            // Check the project attributes are identical.
            String my = parent.getAttributeValue("project");
            String other = object.getAttributeValue("project");
            // The project is compared first. The names only matter when both projects match.
            if (!ObjectHelper.equals(my, other)) {
                return false;
            }

            // Check the names are identical.
            my = parent.getAttributeValue("name");
            other = object.getAttributeValue("name");
            if (!ObjectHelper.equals(my, other)) {
                return false;
            }

            return true;
        }

        /**
         * Compare an jdom element representing a text component with a repository
         * text component identity object.
         *
         * @param parent                 the text component element.
         * @param objectId                 the text component identity object.
         *
         * @return true if the objects are equal.
         *
         * @throws com.ixlaria.mcs.repository.RepositoryException
         *          if there was a problem accessing the
         *          repository
         */
        private boolean equal(Element parent, TextComponentIdentity objectId)
                throws RepositoryException {

            // Check the project attributes are identical.
            String my = parent.getAttributeValue("project");
            if (!ObjectHelper.equals(my, objectId.getProject())) {
                return false;
            }

            // Check the names are identical.
            my = parent.getAttributeValue("name");
            if (!ObjectHelper.equals(my, objectId.getName())) {
                return false;
            }

            return true;
        }
    }
}
