package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.PolicyDescriptor;
import com.ixlaria.mcs.accessors.PolicyDescriptorRepositoryAccessor;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * XML implementation of {@link PolicyDescriptorRepositoryAccessor}.  This version
 * stores policyDescriptor data in a structured XML format.
 *
 * @see XMLRepository
 */
public class XMLPolicyDescriptorRepositoryAccessor
        implements PolicyDescriptorRepositoryAccessor, XMLAccessorConstants {

    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";
    private static LogDispatcher logger = new LogDispatcher
        ("com.ixlaria.mcs.accessors.xml.jdom.XMLPolicyDescriptorRepositoryAccessor");

    /**
     * Comparator used for policyDescriptor elements.
     */
    protected static ElementComparator policyDescriptorComparator;

    /**
     * Array of {@link PropertyDescriptor} used to get information from
     * policy descriptor beans.
     */
    protected static PropertyDescriptor[] policyDescriptorDescriptors=
        AccessorHelper.getPropertyDescriptors(PolicyDescriptor.class);

    static {
        // Static initializers run in textual order, so the descriptor array declared above must
        // stay before this block. The comparator matches elements on the string properties of
        // PolicyDescriptor.
        policyDescriptorComparator
            = new StringAttributesComparator(policyDescriptorDescriptors);
    }

    /**
     * Get the element representing the parent of the given policyDescriptor, optionally
     * creating it (and any required nonexistent ancestor elements) if they
     * do not exist.
     *
     * @param conn Repository connection
     * @param policyDescriptor PolicyDescriptor to locate the parent for
     * @param create true if the parent element should be created if it does
     * not exist, false if nonexistent elements should cause an exception - can
     * be used to test for presence of an element without creating one if it
     * is not present
     * @return Element representing the parent, or null if create is false
     * and the parent does not exist
     */
    protected Element getParentElement(RepositoryConnection conn,
                                       PolicyDescriptor policyDescriptor,
                                       boolean create)
        throws RepositoryException {
        Element parentElement = null;
        // The walk up through createParentPolicyDescriptor ends here: any descriptor whose parent
        // is "/" throws IllegalStateException rather than returning an element.
        if ("/".equals(policyDescriptor.getParent())) {
            // no longer used: as policy descriptors are no longer stored as
            // policies, the root is never used
            throw new IllegalStateException ("no longer implemented");
        } else {
            PolicyDescriptor parent = policyDescriptor.createParentPolicyDescriptor();
            // Ancestors are resolved first, so when create is true the grandparent exists before
            // the parent is looked up or created beneath it.
            Element grandParentElement = getParentElement(conn, parent, create);
            parentElement = XMLAccessorHelper.findElement(grandParentElement,
                    "policyDescriptor", policyDescriptorComparator, parent);
            if (parentElement == null && create) {
                parentElement =
                        XMLAccessorHelper.createElement(grandParentElement,
                        "policyDescriptor", policyDescriptorComparator, parent);
                // The new parent element gets every bean property, so later findElement calls with
                // an equal descriptor match it through the comparator.
                XMLAccessorHelper.addBeanProperties(parentElement, parent,
                        policyDescriptorDescriptors);
            }
        }
        // With create false this is null when the parent was not found.
        return parentElement;
    }

    // Javadoc inherited
    public void addPolicyDescriptor (RepositoryConnection conn,
                                    PolicyDescriptor policyDescriptor)
        throws RepositoryException {

        // A null parent denotes the root descriptor, and retrieval answers it with
        // PolicyDescriptor.ROOT. Adding it is therefore a silent no-op.
        if (policyDescriptor.getParent() == null) {
            return;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Adding policyDescriptor " + 
                          policyDescriptor + " to repository");
        }
        Element parentElement = getParentElement(conn, policyDescriptor, true);
        // Only element creation is covered here; exceptions from resolving the parent above
        // propagate unchanged.
        try {
            Element element = XMLAccessorHelper.createElement(parentElement, 
                "policyDescriptor",	policyDescriptorComparator, policyDescriptor);
            XMLAccessorHelper.addBeanProperties(element, policyDescriptor, 
                policyDescriptorDescriptors);
        } catch (XMLRepositoryException e) {
            // error code 12 is tolerated, any other error is rethrown
            if (e.getErrorCode() != 12) {
                throw e;
            }
        }
    }

    // Javadoc inherited
    public void removePolicyDescriptor (RepositoryConnection conn,
                                       String name, String parent,
                                       String type)
        throws RepositoryException {

        // As in addPolicyDescriptor, the root cannot be removed and nothing is thrown.
        if (parent == null) {
            return;
        }

        PolicyDescriptor policyDescriptor = new PolicyDescriptor(name, parent,
                                                           type);
        // create is false so that removal never builds missing ancestors; an absent parent means
        // there is nothing to remove.
        Element parentElement 
                = getParentElement(conn, policyDescriptor, false);
        if (parentElement == null) {
            return;
        }

        XMLAccessorHelper.removeElement(parentElement, "policyDescriptor", 
                                        policyDescriptorComparator, 
                                        policyDescriptor);
    }

    // Javadoc inherited
    public PolicyDescriptor retrievePolicyDescriptor (RepositoryConnection con,
                                                   String name, String parent,
                                                   String type)
        throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving policyDescriptor " + 
                          name + ", " + parent + ", " + 
                          type + " from repository");
        }

        // The root is answered without touching the repository.
        if (parent == null) {
            return PolicyDescriptor.ROOT;
        }

        PolicyDescriptor policyDescriptor = new PolicyDescriptor(name, parent,
                                                           type);
        Element parentElement 
                = getParentElement(con, policyDescriptor, false);
        if (parentElement == null) {
            return null;
        }
        Element element 
                = XMLAccessorHelper.findElement(parentElement, 
                                                "policyDescriptor", 
                                                policyDescriptorComparator, 
                                                policyDescriptor);
        // The result is the descriptor built from the arguments, not one read back from the
        // element; the element only proves presence.
        return (element!=null ? policyDescriptor : null);
    }

    /**
     * Build a list of all descendants of the given element.
     */
    protected List getDescendants(Element element) {
        // Leaves yield null, not an empty list, so every caller, including the recursion below,
        // must check for null.
        if (!element.hasChildren()) {
            return null;
        }
        // Copied so that appending deeper descendants never alters the element's own children.
        // Direct children come first, then each child's subtree: children A and B, with A holding
        // A1, give [A, B, A1].
        List descendants = new ArrayList(element.getChildren());
        Iterator iterator = element.getChildren().iterator();
        while (iterator.hasNext()) {
            Element child = (Element)iterator.next();
            List childDescendants = getDescendants(child);
            if (childDescendants != null) {
              descendants.addAll(childDescendants);
            }
        }
        return descendants;
    }

    // Javadoc inherited
    public RepositoryEnumeration enumeratePolicyDescriptors(RepositoryConnection con) 
            throws RepositoryException {
        // Always throws; callers cannot enumerate every descriptor through this accessor.
        throw new IllegalStateException ("no longer implemented");
    }

    // Javadoc inherited
    public RepositoryEnumeration enumeratePolicyDescriptorChildren(RepositoryConnection con, 
                            PolicyDescriptor policyDescriptor)
        throws RepositoryException {

        Element root = null;
        if (policyDescriptor.getParent() == null) {
            // no longer used: as policy descriptors are no longer stored as
            // policies, the root only has policy children
            throw new IllegalStateException ("no longer implemented");
        }
        // Lookups here never create, so a missing parent or descriptor gives an empty enumeration,
        // not an exception.
        Element parentElement = getParentElement(con, policyDescriptor, false);
        if (parentElement == null) {
            return AccessorHelper.getEmptyEnumeration();
        }
        root = XMLAccessorHelper.findElement(parentElement, 
                                             "policyDescriptor", 
                                             policyDescriptorComparator,
                                             policyDescriptor);
        if (root == null) {
            return AccessorHelper.getEmptyEnumeration();
        }

        // Only direct children are returned, each turned into a PolicyDescriptor bean when next()
        // is called, so every child must be a policyDescriptor element.
        final Iterator iterator = root.getChildren().iterator();
        return new RepositoryEnumeration () {
            public boolean hasNext()
                throws RepositoryException {
                return iterator.hasNext();
            }
            public Object next()
                throws RepositoryException {
                Element e = (Element) iterator.next();
                return XMLAccessorHelper.createBean(e, PolicyDescriptor.class, 
                    policyDescriptorDescriptors);
            }
            // Nothing is held open, so there is nothing to release.
            public void close()
                throws RepositoryException {
            }
        };
    }

    /**
     * Locking is not supported, so this is just a no-op.
     */
    public void lockPolicyDescriptor (RepositoryConnection conn,
                                    String name, String parent,
                                    String type)
        throws RepositoryException {
    }

    /**
     * Locking is not supported, so this is just a no-op.
     */
    public void unlockPolicyDescriptor (RepositoryConnection conn,
                                     String name, String parent,
                                     String type)
        throws RepositoryException {
    }

    // Javadoc inherited
    public void renamePolicyDescriptor(RepositoryConnection conn, 
                                    PolicyDescriptor oldPolicyDescriptor, 
                                    PolicyDescriptor newPolicyDescriptor)
        throws RepositoryException {

        // Rename is a remove followed by an add, not a single step: if the add fails, the old
        // descriptor is already gone. A null parent on either side makes that half a no-op.
        removePolicyDescriptor(conn, oldPolicyDescriptor.getName(),
                               oldPolicyDescriptor.getParent(),
                               oldPolicyDescriptor.getType());
        addPolicyDescriptor(conn, newPolicyDescriptor);
    }
}
