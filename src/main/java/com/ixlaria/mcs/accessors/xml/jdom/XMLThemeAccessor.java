package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.StringToIdentityEnumeration;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.synergetics.ObjectHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * An accessor supporting the saving and loading of {@link Theme}s in an
 * XML repository.
 */
public class XMLThemeAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {

    /**
     * Used for logging.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.accessors.xml.jdom." +
                    "XMLThemeAccessor");

    /**
     * The list of dependent accessors.
     */
    private Collection dependentAccessors = new ArrayList();

    public XMLThemeAccessor() {
        // Registers the device theme accessor as a dependent, constructed with this accessor. The
        // collection is filled once per instance.
        dependentAccessors.add(new XMLDeviceThemeAccessor(this));
    }

    // JavaDoc inherited.
    public Class getSupportedClass() {
        // Resolves the Theme class on first use and keeps it in a static field. Concurrent first
        // calls just repeat the lookup and store the same result.
        return themeClass == null ?
               (themeClass =
                classForName("com.ixlaria.mcs.themes.Theme")) :
               themeClass;
    }

    // JavaDoc inherited.
    public Collection getDependentAccessors() {
        // Returns the live collection, not a copy.
        return dependentAccessors;
    }

    /**
     * Retrieve the element that corresponds to the identity passed in.
     *
     * @param connection  The connection object.
     * @param identity    The theme identity.
     * @param create      True if a new element should be created if one
     *                    does not already exist.
     * @param required    True if the element is required in the repository.
     *
     * @return The element that corresponds to the identity passed in.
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

        // Get the name of the theme.
        String name = identity.getName();
        // Validated before the cache lookup, so a null or overlong name fails with a
        // RepositoryException.
        checkName(name);

        // See if the element is in the cache.
        Element element = xmlConnection.getPolicyRoot(projectDir, name);
        if (element != null) {
            // A cached root is returned as is, even when create is true, so no name attribute is
            // added on this path.
            return element;
        }

        // Get the policy element from the xml repository.
        element = XMLAccessorHelper.getPolicyRoot(projectDir,
                                                  name,
                                                  "theme",
                                                  create);

        // Handle the missing required element.
        if (element == null && required) {
            // This is reached only when nothing was found or created. If missingElement returns
            // instead of throwing, null falls through to the return below.
            XMLAccessorHelper.missingElement("theme",
                                             "name",
                                             name);
        }

        // Deal with a create.
        if (create && element != null) {

            // If creating, add the name attribute.
            element.setAttribute("name", name);
        }

        // Null means the theme is absent and was not created. retrieveObjectImpl relies on this by
        // passing required as false.
        return element;
    }

    // JavaDoc inherited.
    protected void addObjectImpl(RepositoryConnection connection,
                              RepositoryObject object)
            throws RepositoryException {

        // Extract the relevant values from the object.
        Theme theme = (Theme) object;

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the repository object identity.
        RepositoryObjectIdentity identity = object.getIdentity();

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Get the domain element from the theme.
        Element element = getElement(connection,
                                     theme.getIdentity(),
                                     true,
                                     true);

        // Set the name of the theme
        String stringValue = theme.getName();
        // The theme's own name is checked because it becomes the attribute and the policy key for
        // updatePolicy.
        checkName(stringValue);
        // This overwrites the name getElement took from the identity.
        element.setAttribute("name", stringValue);

        // Write the policy document back to the repository.
        xmlConnection.updatePolicy(projectDir,
                                   theme.getName(),
                                   element.getDocument());
    }

    // JavaDoc inherited.
    protected void updateObjectImpl(RepositoryConnection connection,
                                 RepositoryObject object)
            throws RepositoryException {

        // Extract the relevant values from the object.
        Theme theme = (Theme) object;

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the repository object identity.
        RepositoryObjectIdentity identity = object.getIdentity();

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Get the domain element from the theme.
        Element element = getElement(connection,
                                     theme.getIdentity(),
                                     false,
                                     true);

        // Update the name.
        String stringValue = theme.getName();
        // The name is re-validated on update because it is written back and used as the key for
        // updatePolicy.
        checkName(stringValue);
        element.setAttribute("name", stringValue);

        // Write the policy document back to the repository.
        xmlConnection.updatePolicy(projectDir,
                                   theme.getName(),
                                   element.getDocument());
    }

    // JavaDoc inherited.
    protected void removeObjectImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the theme identity object.
        ThemeIdentity id = (ThemeIdentity) identity;

        // Get the name of the theme.
        String name = id.getName();
        // Checked before deletePolicy, so an invalid name never reaches the connection.
        checkName(name);

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Delete the theme from the repository.
        xmlConnection.deletePolicy(projectDir, name);
    }

    // JavaDoc inherited.
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
                                               RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the theme identity object.
        ThemeIdentity id = (ThemeIdentity) identity;

        // Get the root element of the theme.
        Element element = getElement(connection, id, false, false);

        // Handle the situation where the theme does not exist.
        if (element == null) {
            // A missing theme is reported as null, not as an exception.
            return null;
        }

        // Create a new theme object.
        Theme object = new Theme();
        // Project and name come from the identity. Only the element's existence is used here.
        object.setProject(id.getProject());
        object.setName(id.getName());

        // Finally return the theme object.
        return object;
    }

    // JavaDoc inherited.
    protected void renameObjectImpl(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 String newName)
            throws RepositoryException {

        // Get the theme identity object.
        ThemeIdentity id = (ThemeIdentity) identity;

        // Get the name of the theme.
        String name = id.getName();
        // Only the existing name is validated. newName is passed through unchecked here.
        checkName(name);

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Get the project directory.
        String projectDir = xmlConnection.getProjectDirectory(identity);

        // Rename the theme.
        xmlConnection.renamePolicy(projectDir, name, newName);
    }

    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
            throws RepositoryException {

        Theme original = (Theme)retrieveObject(connection, srcIdentity);
        if (original == null) {
            throw new RepositoryException("Repository contains no instance " +
                    "of Theme " + srcIdentity.getName());
        }
        ThemeIdentity dstId = (ThemeIdentity)dstIdentity;
        // The copy is created under the destination identity, and only the caching and retry
        // settings listed below are carried over.
        Theme copy = new Theme(dstId);
        copy.setCacheThisPolicy(original.getCacheThisPolicy());
        copy.setRetainDuringRetry(original.getRetainDuringRetry());
        copy.setRetryFailedRetrieval(original.getRetryFailedRetrieval());
        copy.setTimeToLive(original.getTimeToLive());
        copy.setRetryInterval(original.getRetryInterval());
        copy.setRetryMaxCount(original.getRetryMaxCount());

        // The copy is stored through addObject as a new theme.
        addObject(connection, copy);
    }

    // JavaDoc inherited.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Validate the parent.
        if (parent != null) {
            // Themes sit at the top level of the repository, so any non-null parent is rejected.
            throw new IllegalArgumentException("Parent should be null but is '" +
                                                parent + "'");
        }

        // Get the XML repository.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // The names come from the repository's "themes" listing.
        XMLRepository repository = xmlConnection.getXMLRepository();

        // Get the names of the themes in the repository.
        Collection names =
                XMLAccessorHelper.getRepositoryPolicyNames(repository,
                        "themes");
        
        // Wrap the names in an enumeration.
        RepositoryEnumeration enumeration = new CollectionRepositoryEnumeration(
                names);

        // Return a new RepositoryEnumeration which transforms the elements
        // to ThemeIdentity objects
        enumeration = new StringToIdentityEnumeration(enumeration,
                themeIdentityClass == null ?
                (themeIdentityClass =
                    classForName(
                    "com.ixlaria.mcs.themes.ThemeIdentity")) :
                            themeIdentityClass);
        
        
        // Each name is mapped to a ThemeIdentity using the class cached in themeIdentityClass.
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

        // Extract the names of the themes from the repository.
        Collection names =
                XMLAccessorHelper.getRepositoryPolicyNames(repository, 
                                                           "themes");

        // Initialise a list for the results.
        List collection = new ArrayList();

        // Iterate over the names and construct identities.
        Iterator iterator = names.iterator();
        // One identity is produced per name. If there are no themes, the result is an empty list.
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            RepositoryObjectIdentity identity =
                    new ThemeIdentity(name);

            collection.add(identity);
        }

        // Return the list of identities.
        return collection;
    }

    // JavaDoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection,
                                      RepositoryObjectIdentity parent)
        throws RepositoryException {
        // This always throws, so removing children is not offered here.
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
                                                           "themes");

        // Initialise a list for the results.
        List collection = new ArrayList();

        // Iterate over the names and construct identities.
        Iterator iterator = names.iterator();
        while (iterator.hasNext()) {
            String name = (String) iterator.next();
            RepositoryObjectIdentity identity =
                    new ThemeIdentity(name);

            // retrieveObjectImpl is called directly for each name. A theme whose root is not found
            // contributes a null entry.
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
        // This always throws, because bulk renaming is not offered for themes.
        throw new UnsupportedOperationException(
            "Renaming multiple objects not supported on Themes");
    }

    // JavaDoc inherited.
    public void lockObject(RepositoryConnection connection,
                           RepositoryObjectIdentity identity)
            throws RepositoryException {

        // Get the xml connection object.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // Locking is handled wholly by the XML connection.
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
     * @param value The value to check.
     *
     * @throws RepositoryException if the value is missing or too long.
     */
    private void checkName(String value)
            throws RepositoryException {

        // Make sure that this attribute's name is provided.
        if (value == null) {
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

    /** Shared Class instances, to avoid having to look them up more than once. */
    static Class themeClass, themeIdentityClass;

    /** Loads a class by name. */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            // Rethrown as an Error so the lazy getters declare no checked exception. The message
            // keeps the class name.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Implementation of an identity selector for the theme element.
     */
    private static class IdentitySelector
            implements ElementSelector {

        public IdentitySelector() {
        }

        // Javadoc inherited.
        public boolean queryMatches(Element element) {
            // Matches on the element name only.
            return "theme".equals(element.getName());
        }

        // Javadoc inherited.
        public Object queryResult(Element element)
                throws RepositoryException {

            // The project is not read from the element.
            Project project = null;
            String name = element.getAttributeValue("name");
            // The project is always null in the returned identity.
            return new ThemeIdentity(project, name);
        }
    }

    /**
     * Implementation of a policy comparator for the theme elements.
     */
    private static class IdentityComparator
            implements ElementComparator {

        public IdentityComparator() {
        }

        // JavaDoc inherited.
        public int compare(Element parent, Object object) {

            // Ordering of themes is not supported.
            throw new UnsupportedOperationException();
        }

        // JavaDoc inherited.
        public boolean equal(Element parent, Object object)
                throws RepositoryException {

            // Either an Element or a ThemeIdentity object is required.
            if (object instanceof Element) {
                return equal(parent, (Element) object);
            } else {
                // Anything that is not an Element is cast to ThemeIdentity, so any other type
                // fails with ClassCastException.
                return equal(parent, (ThemeIdentity) object);
            }
        }

        /**
         * Compare two theme elements for equality.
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
            // The project is compared before the name. A mismatch in either returns false.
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
         * Compare an jdom element representing a theme with a repository
         * theme identity object.
         *
         * @param parent               The theme element.
         * @param objectId             The theme identity object.
         * @return                     True if the objects are equal.
         */
        private boolean equal(Element parent, ThemeIdentity objectId)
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
