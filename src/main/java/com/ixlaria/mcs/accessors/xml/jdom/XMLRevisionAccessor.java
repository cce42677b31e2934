package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.objects.Revision;
import com.ixlaria.mcs.objects.RevisionIdentity;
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
 * Repository accessor for <code>Revision</code> objects stored in an XML
 * repository.
 */
public class XMLRevisionAccessor extends AbstractCachingAccessor
  implements XMLAccessorConstants {

    /**
     * Used for diagnostic output.
     */
    private static Category logger = Category.getInstance(
        "com.ixlaria.mcs.accessors.xml.jdom.XMLRevisionAccessor");

    /**
     * Used to compare elements which represent a revision.
     */
    protected static ElementComparator identityComparator =
        new StringAttributeComparator("name");

    /**
     * Used to match elements which represent a revision.
     */
    protected static ElementSelector identitySelector = new IdentitySelector();

    /**
     * Accessors which depend on this one.
     */
    private Collection dependentAccessors;

    {
        // No accessors depend on this one, so an empty immutable list is always returned.
        dependentAccessors = Collections.EMPTY_LIST;
    }

    // JavaDoc inherited.
    public Class getSupportedClass() {
        return Revision.class;
    }

    public Collection getDependentAccessors() {
        return dependentAccessors;
    }

    /**
     * Get the XML element that contains the table entries.
     *
     * @param connection the connection.
     * @param create Should the element be created if it is missing
     * @param required Whether the element is required.
     */
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create, boolean required)
            throws RepositoryException {

        Element rootElement = XMLAccessorHelper.getTopLevelElement(
                connection, "revisions", create, required);

        return rootElement;
    }

    /**
     * Get the XML element that corresponds to the specified identity.
     *
     * @param connection The connection.
     * @param identity   The identity.
     * @param create     Should the element be created if it is missing
     * @param required   Whether the root element is required.
     * @return The element or null if the root element doesn't exist.
     * @throws RepositoryException If there was a problem.
     */
    protected Element getElement(RepositoryConnection connection,
                                 RepositoryObjectIdentity identity,
                                 boolean create, boolean required)
            throws RepositoryException {

        // Check that the required name field is in the right format.
        String name = identity.getName();
        checkName(name);

        // Get reference to root element.
        Element rootElement = null;
        rootElement = getRootElement(connection, create, required);
        if (rootElement == null) {
            return null;
        }

        Element element = XMLAccessorHelper.findElement(
            rootElement, "revision", identityComparator, name);

        // A new element is made only when none is found and create is true; with create false, a
        // missing revision also gives null, not only a missing root.
        if (element == null && create) {
            element = XMLAccessorHelper.createElement(
                rootElement, "revision", identityComparator, name);

            // The name attribute is set on the new element so that later lookups by the name
            // comparator can find it.
            element.setAttribute("name", identity.getName());
        }

        return element;
    }

    // Javadoc inherited from super class.
    protected void addObjectImpl(
            RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {

        Revision revision = (Revision)object;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection)connection;

        Element element = getElement(connection, revision.getIdentity(),
                true, true);

        String name = revision.getName();
        // This checks the name taken from the revision itself, which is the one written to the
        // element; getElement checked only the identity's name.
        checkName(name);
        element.setAttribute("name", name);

        int revisionInt = revision.getRevision();
        String revisionStr = String.valueOf(revisionInt);
        // The number is stored as decimal text, for example 3 becomes "3" and -3 becomes "-3", and
        // retrieval parses it back with Integer.parseInt.
        element.setAttribute("revision", revisionStr);
    }

    // Javadoc inherited from super class.
    protected void updateObjectImpl(RepositoryConnection connection, RepositoryObject object)
      throws RepositoryException {

        Revision revision = (Revision)object;
        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection)connection;

        Element element = getElement(connection, revision.getIdentity(), false, true);
        if (element == null) {
            XMLAccessorHelper.missingElement("revision", "name", revision.getName());
        }

        String id = revision.getName();
        element.setAttribute("name", id);

        int revisionInt = revision.getRevision();
        String revisionStr = String.valueOf(revisionInt);
        element.setAttribute("revision", revisionStr);

        // Unlike addObjectImpl, this method hands the changed document back to the connection,
        // keyed by "revisions" and the revision's name.
        xmlConnection.updateElement("revisions",
                revision.getName(), element.getDocument());
    }

    // Javadoc inherited from super class.
    protected void removeObjectImpl(
            RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        RevisionIdentity revisionIdentity = (RevisionIdentity)identity;

        // Check that the required name field is in the right format.
        String name = revisionIdentity.getName();
        checkName(name);

        // With create and required both false, a repository with no "revisions" element has
        // nothing to remove.
        Element rootElement = getRootElement(connection, false, false);

        // Since there isn't a root element nothing can be removed so just
        // return
        if (rootElement == null) {
            return;
        }

        XMLAccessorHelper.removeSortedElement(
                rootElement, "revision", identityComparator, name);
    }

    // Javadoc inherited from super class.
    protected RepositoryObject retrieveObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity)
            throws RepositoryException {

        RevisionIdentity revisionIdentity = (RevisionIdentity)identity;

        Element element = getElement(
                connection, revisionIdentity, false, false);

        if (element == null) {
            return null;
        }

        Revision object = new Revision();
        // The name comes from the identity that was asked for, not from the element's attribute.
        object.setName(revisionIdentity.getName());

        String temp = element.getAttributeValue("revision");
        if (temp != null) {
            // A revision attribute that is not a valid int throws NumberFormatException; an absent
            // attribute leaves the Revision's own default in place.
            int revision = Integer.parseInt(temp);
            object.setRevision(revision);
        }

        return object;
    }

    // Javadoc inherited from super class.
    protected void renameObjectImpl(
            RepositoryConnection connection, RepositoryObjectIdentity identity,
            String newIdentity) throws RepositoryException {

        RevisionIdentity revisionIdentity = (RevisionIdentity)identity;

        // Check that the required name field is in the right format.
        String name = revisionIdentity.getName();
        checkName(name);

        // Unlike removal, renaming asks for the root as required, so a missing root is handled by
        // getRootElement rather than by the null check below.
        Element rootElement = getRootElement(connection, false, true);

        // Since there isn't a root element nothing can be renamed so just
        // return
        if (rootElement == null) {
            return;
        }

        // Removing and then re-adding puts the element at the sorted position of its new name, not
        // the old one.
        Element element = XMLAccessorHelper.removeSortedElement(
                rootElement, "revision", identityComparator, name);

        element.setAttribute("name", newIdentity);
        XMLAccessorHelper.addSortedElement(
                rootElement, element, identityComparator);
    }

    // javadoc inherited
    public void copyObject(
            RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity)
                                throws RepositoryException {

        Revision srcObject = (Revision) retrieveObject(connection,
                srcIdentity);
        RevisionIdentity dstRevIdentity = (RevisionIdentity) dstIdentity;
        Revision dstObject = new Revision(dstRevIdentity);
        // Only the revision number is copied; the new object's name comes from the destination
        // identity.
        dstObject.setRevision(srcObject.getRevision());

        addObject(connection, dstObject);
    }

    // Javadoc inherited from super class.
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        // Revisions sit flat under the single "revisions" element, so a parent identity is never
        // accepted.
        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        Element rootElement = getRootElement(connection, false, false);
        if (rootElement == null) {
            // A missing root gives an empty enumeration instead of an error.
            return AccessorHelper.getEmptyEnumeration();
        }

        // The iterator walks the root's live child list, so the root should not be changed while
        // this enumeration is still being read.
        final Iterator iterator = rootElement.getChildren().iterator();

        return new RepositoryEnumeration() {

            public boolean hasNext() throws RepositoryException {
                return iterator.hasNext();
            }

            public Object next() throws RepositoryException {
                // Every child of the root is turned into an identity, whatever its tag name;
                // retrieveObjectIdentities below keeps only "revision" children.
                Element element = (Element) iterator.next();
                RevisionIdentity id = new RevisionIdentity(
                        element.getAttributeValue("name"));
                return id;
            }

            // Nothing is held open by this enumeration, so there is nothing to release.
            public void close() throws RepositoryException {
            }

        };
    }

    // Javadoc inherited from super class.
    public Collection retrieveObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        Element root = getRootElement(connection, false, false);
        if (root == null) {
            // Collections.EMPTY_LIST is immutable, so callers must not add to the result when
            // there are no revisions.
            return Collections.EMPTY_LIST;
        } else if (root.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        List collection = new ArrayList();

        List children = root.getChildren();
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            Element element = (Element) i.next();
            // Children with any other tag name are skipped, so only revision elements become
            // identities.
            if (!"revision".equals(element.getName())) {
                continue;
            }

            String id = element.getAttributeValue("name");

            RevisionIdentity identity = new RevisionIdentity(id);
            collection.add(identity);
        }

        return collection;
    }

    // Javadoc inherited from super class.
    public Collection retrieveChildrenImpl(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        if (parent != null) {
            throw new IllegalArgumentException(
                    "Parent should be null but is '" + parent + "'");
        }

        Element root = getRootElement(connection, false, false);
        if (root == null) {
            return Collections.EMPTY_LIST;
        } else if (root.getChildren().size() == 0) {
            return Collections.EMPTY_LIST;
        }

        List collection = new ArrayList();

        List children = root.getChildren();
        for (Iterator i = children.iterator(); i.hasNext(); ) {
            Element element = (Element) i.next();
            // Only revision elements are turned into Revision objects; other children are ignored.
            if (!"revision".equals(element.getName())) {
                continue;
            }

            Revision object = new Revision();

            // A revision element with no name attribute gives a Revision whose name is left unset.
            String temp = element.getAttributeValue("name");
            if (temp != null) {
                object.setName(temp);
            }

            temp = element.getAttributeValue("revision");
            if (temp != null) {
                // A non-numeric revision attribute throws NumberFormatException and stops the
                // whole retrieval.
                int revision = Integer.parseInt(temp);
                object.setRevision(revision);
            }

            collection.add(object);
        }

        return collection;
    }

    // JavaDoc inherited.
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent)
            throws RepositoryException {

        // Revisions have no parent, so renaming a group of children is rejected outright.
        throw new UnsupportedOperationException(
                "Renaming multiple objects not supported on Revisions");
    }

    // JavaDoc inherited.
    protected void removeChildrenImpl(RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {

        throw new IllegalArgumentException(
                "Remove children not supported in XML repositories");
    }

    // Javadoc inherited from super class.
    public void lockObject(RepositoryConnection connection, RepositoryObjectIdentity identity)
      throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection)connection;

        // The connection must be an XMLRepositoryConnection, otherwise the cast throws
        // ClassCastException.
        xmlConnection.lock(identity);
    }

    // Javadoc inherited from super class.
    public void unlockObject(
        RepositoryConnection connection,
        RepositoryObjectIdentity identity) throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
            (XMLRepositoryConnection)connection;

        xmlConnection.unlock(identity);
    }

    /**
     * Check that a name field is set and not longer than 254 characters.
     * @param name the name field to check.
     * @throws RepositoryException if a name field is missing or too long.
     */
    private void checkName(String name) throws RepositoryException {
        // A name longer than 254 characters, for example 255, is rejected with an empty message.
        if (name == null) {
            throw new RepositoryException("Missing required value for 'name'");
        } else if (name.length() > 254) {
            // No message.
            throw new RepositoryException("");
        }
    }

    /**
     * Used to match <code>Element</code> objects which represent revisions on
     * the basis of the revision's identity.
     */
    private static class IdentityComparator implements ElementComparator {
        public IdentityComparator() {
        }
        public int compare(
                Element element, Object identity) {
            // Only equality is supported, so this comparator cannot be used to order elements.
            throw new UnsupportedOperationException();
        }
        public boolean equal(Element element, Object identity)
                throws RepositoryException {
            // The identity must be either an Element or a RevisionIdentity; any other type throws
            // ClassCastException.
            if (identity instanceof Element) {
                return equal(element, (Element)identity);
            } else {
                return equal(element, (RevisionIdentity)identity);
            }
        }
        private boolean equal(Element e1, Element e2) {

            // Get the name fields from the two elements.
            String f1 = e1.getAttributeValue("name");
            String f2 = e2.getAttributeValue("name");

            // Two elements that both lack a name attribute count as equal here.
            if (!ObjectHelper.equals(f1, f2)) {
                return false;
            }

            return true;
        }
        private boolean equal(
                Element element, RevisionIdentity identity)
                throws RepositoryException {

            String name = element.getAttributeValue("name");

            if (!ObjectHelper.equals(name, identity.getName())) {
                return false;
            }

            return true;
        }
    }

    /**
     * Used to match <code>Element</code> objects which represent revisions.
     */
    private static class IdentitySelector implements ElementSelector {

        public IdentitySelector() {
        }

        // Javadoc inherited.
        public boolean queryMatches(Element element) {
            // Matching is by tag name alone; the attributes are not looked at.
            return "revision".equals(element.getName());
        }

        // Javadoc inherited.
        public Object queryResult(Element element) throws RepositoryException {

            String name = element.getAttributeValue("name");
            RevisionIdentity identity = new RevisionIdentity(name);
            return identity;
        }
    }
}
