package com.ixlaria.mcs.old.accessors.xml;

import com.ixlaria.mcs.old.accessors.AccessorHelper;
import com.ixlaria.mcs.old.accessors.PolicyDescriptor;
import com.ixlaria.mcs.old.accessors.PolicyDescriptorRepositoryAccessor;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.xml.XMLRepositoryException;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * An implementation of {@link PolicyDescriptorRepositoryAccessor} that uses an
 * XML repository. The policies are organized hierarchically (by their
 * parents). {@link PolicyDescriptor}s are mapped to the XML as follows:
 * <table cellpadding=3>
 * <tr>
 *   <td>policyDescriptor</td>
 *   <td>policyDescriptor element</td>
 * </tr>
 * <tr>
 *   <td>policyDescriptor.name</td>
 *   <td>name attribute</td>
 * </tr>
 * <tr>
 *   <td>policyDescriptor.parent</td>
 *   <td>parent attribute</td>
 * </tr>
 * <tr>
 *   <td>policyDescriptor.type</td>
 *   <td>type attribute</td>
 * </tr>
 * </table>
 */
public class XMLPolicyDescriptorRepositoryAccessor
        implements PolicyDescriptorRepositoryAccessor,
        XMLAccessorConstants {

    /**
     * The copyright mark
     */
    private static String mark =
            "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    /**
     * The logger
     */
    private static Category logger =
            Category.getInstance(
                    XMLPolicyDescriptorRepositoryAccessor.class);

    /**
     * A comparator for PolicyDescriptor elements
     */
    protected static ElementComparator policyDescriptorComparator;

    /**
     * The descriptors of {@link PolicyDescriptor} beans.
     */
    protected static PropertyDescriptor policyDescriptorDescriptors[] =
            AccessorHelper.getPropertyDescriptors(PolicyDescriptor.class);

    static {
        // This block must stay after the policyDescriptorDescriptors declaration. Static
        // initialisers run in textual order, so moving it earlier would pass null to the
        // comparator.
        policyDescriptorComparator =
                new StringAttributesComparator(policyDescriptorDescriptors);
    }

    /**
     * Get the root ({@link PolicyDescriptor#ROOT}) {@link Element}.
     *
     * @param conn The connection to the repository.
     * @param create Whether the element should be created if it does not
     * exist.
     * @return The root Element. May be null if <code>create</code> is false.
     * @throws RepositoryException
     */
    protected Element getRootElement(RepositoryConnection conn, boolean create)
            throws RepositoryException {
        // required is always true here; only create varies between callers.
        return XMLAccessorHelper.getTopLevelElement(conn,
                "policyDescriptors", create, true);
    }

    /**
     * Get the parent {@link Element} for a given {@link PolicyDescriptor}.
     *
     * @param conn The connection to the repository.
     * @param policyDescriptor The PolicyDescriptor to get the parent of.
     * @param create Whether the element should be created if it does not
     * exist.
     * @return The matching parent Element. May be null if
     * <code>create</code> is false.
     * @throws RepositoryException
     */
    protected Element getParentElement(RepositoryConnection conn,
                                       PolicyDescriptor policyDescriptor,
                                       boolean create)
            throws RepositoryException {
        Element element = null;

        // A parent of "/" marks a direct child of the top-level "policyDescriptors" element.
        if ("/".equals(policyDescriptor.getParent())) {
            return getRootElement(conn, create);
        } else {
            // Otherwise the parent descriptor is located under its own parent, recursing until a
            // descriptor whose parent is "/" is reached.
            PolicyDescriptor parent =
                    policyDescriptor.createParentPolicyDescriptor();

            Element parentParentElement = getParentElement(conn, parent, create);

            element = XMLAccessorHelper.findElement(
                    parentParentElement, "policyDescriptor",
                    policyDescriptorComparator, parent);

            // With create set, each missing ancestor is created top-down and filled with its bean
            // properties, so the whole chain exists before the child is added.
            if (element == null && create) {
                element = XMLAccessorHelper.createElement(
                        parentParentElement, "policyDescriptor",
                        policyDescriptorComparator, parent);

                XMLAccessorHelper.addBeanProperties(element, parent,
                        policyDescriptorDescriptors);
            }
        }

        return element;
    }

    public void addPolicyDescriptor(RepositoryConnection conn,
                                    PolicyDescriptor policyDescriptor)
            throws RepositoryException {
        // A null parent marks the root descriptor, which is never stored as an element.
        // retrievePolicyDescriptor returns PolicyDescriptor.ROOT for it instead.
        if (policyDescriptor.getParent() == null) {
            return;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Adding policyDescriptor " +
                    policyDescriptor +
                    " to repository");
        }

        // create is true, so any missing ancestors are added before the descriptor itself.
        Element parent = getParentElement(conn, policyDescriptor, true);

        try {
            Element element = XMLAccessorHelper.createElement(parent,
                    "policyDescriptor", policyDescriptorComparator,
                    policyDescriptor);

            XMLAccessorHelper.addBeanProperties(element, policyDescriptor,
                    policyDescriptorDescriptors);
        }
        catch (XMLRepositoryException e) {
            // Only error code 12 is ignored
            if (e.getErrorCode() != 12) {
                throw e;
            }
        }
    }

    public void removePolicyDescriptor(RepositoryConnection conn,
                                       String name,
                                       String parentName,
                                       String type)
            throws RepositoryException {

        // The root descriptor has no element, so there is nothing to remove.
        if (parentName == null) {
            return;
        }

        PolicyDescriptor policyDescriptor =
                new PolicyDescriptor(name, parentName, type);

        Element parent = getParentElement(conn, policyDescriptor, false);

        // An absent ancestor means the descriptor cannot be stored, so removal silently does
        // nothing.
        if (parent == null) {
            return;
        }

        XMLAccessorHelper.removeElement(parent, "policyDescriptor",
                policyDescriptorComparator, policyDescriptor);
    }

    public PolicyDescriptor retrievePolicyDescriptor(RepositoryConnection conn,
                                                     String name,
                                                     String parentName,
                                                     String type)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving policyDescriptor " +
                    name + ", " + parentName + ", " + type +
                    " from repository");
        }

        // A null parent always yields the shared ROOT constant, without touching the repository.
        if (parentName == null) {
            return PolicyDescriptor.ROOT;
        }

        PolicyDescriptor policyDescriptor =
                new PolicyDescriptor(name, parentName, type);

        Element parent = getParentElement(conn, policyDescriptor, false);

        if (parent == null) {
            return null;
        } else {
            Element element =
                    XMLAccessorHelper.findElement(
                            parent, "policyDescriptor",
                            policyDescriptorComparator, policyDescriptor);

            // On a match the descriptor built from the arguments is returned, not one read back
            // from the element. The comparator is built from all PolicyDescriptor property
            // descriptors.
            return (element != null) ? policyDescriptor : null;
        }
    }

    /**
     * A helper method to find the descendants of an XML element.
     *
     * @param element The element to find the descendants of.
     * @return A List containing the descendent elements, or null if the
     * element has no children.
     */
    protected List getDescendants(Element element) {
        // Returns null rather than an empty list for a leaf, and callers check for it.
        if (!element.hasChildren()) {
            return null;
        }

        // Copy so that the element's own child list is left untouched.
        List descendants = new ArrayList(element.getChildren());

        // All direct children come first, then each child's descendants in child order, so this is
        // not a depth-first order. For example, root with children A (holding B) and C gives [A,
        // C, B].
        for (Iterator i = element.getChildren().iterator(); i.hasNext();) {
            Element child = (Element) i.next();

            List childDescendants = getDescendants(child);

            if (childDescendants != null) {
                descendants.addAll(childDescendants);
            }
        }

        return descendants;
    }

    /**
     * The root element itself is never enumerated. Beans are created lazily in next() from the
     * list built here, and close() releases nothing.
     */
    public RepositoryEnumeration
            enumeratePolicyDescriptors(RepositoryConnection conn)
            throws RepositoryException {
        Element root = getRootElement(conn, false);

        if (root == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        List descendants = getDescendants(root);

        // A root with no children also gives an empty enumeration.
        if (descendants == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        final Iterator i = descendants.iterator();

        return new RepositoryEnumeration() {
            public boolean hasNext() throws RepositoryException {
                return i.hasNext();
            }

            public Object next() throws RepositoryException {
                Element element = (Element) i.next();

                return XMLAccessorHelper.createBean(element,
                        PolicyDescriptor.class,
                        policyDescriptorDescriptors);
            }

            public void close() throws RepositoryException {
            }
        };
    }

    /**
     * Only direct children are enumerated. A null parent selects the top-level element's children;
     * otherwise the descriptor's own element is located first.
     */
    public RepositoryEnumeration
            enumeratePolicyDescriptorChildren(RepositoryConnection conn,
                                              PolicyDescriptor policyDescriptor)
            throws RepositoryException {

        Element parent = null;

        if (policyDescriptor.getParent() == null) {
            parent = getRootElement(conn, false);
        } else {
            Element grandParent = getParentElement(conn, policyDescriptor, false);

            if (grandParent == null) {
                return AccessorHelper.getEmptyEnumeration();
            }

            parent = XMLAccessorHelper.findElement(
                    grandParent, "policyDescriptor",
                    policyDescriptorComparator, policyDescriptor);
        }

        if (parent == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        final Iterator i = parent.getChildren().iterator();

        return new RepositoryEnumeration() {

            public boolean hasNext() throws RepositoryException {
                return i.hasNext();
            }

            public Object next() throws RepositoryException {
                Element element =
                        (Element) i.next();

                return XMLAccessorHelper.createBean(element,
                        PolicyDescriptor.class,
                        policyDescriptorDescriptors);
            }

            public void close() throws RepositoryException {
            }
        };
    }

    public void lockPolicyDescriptor(RepositoryConnection conn,
                                     String name,
                                     String parentName,
                                     String type)
            throws RepositoryException {
        // Ignore for now
    }

    public void unlockPolicyDescriptor(RepositoryConnection conn,
                                       String name,
                                       String parentName,
                                       String type)
            throws RepositoryException {
        // Ignore for now
    }

    public void
            renamePolicyDescriptor(RepositoryConnection conn,
                                   PolicyDescriptor oldPolicyDescriptor,
                                   PolicyDescriptor newPolicyDescriptor)
            throws RepositoryException {
        // Removal happens before the add. If the add throws, the removal is not undone here.
        this.removePolicyDescriptor(conn, oldPolicyDescriptor.getName(),
                oldPolicyDescriptor.getParent(),
                oldPolicyDescriptor.getType());

        this.addPolicyDescriptor(conn, newPolicyDescriptor);
    }

}
