package com.ixlaria.mcs.old.accessors.xml;

import com.ixlaria.mcs.old.accessors.AbstractResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.old.accessors.AccessorHelper;
import com.ixlaria.mcs.old.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.old.bundles.ResourceBundle;
import com.ixlaria.mcs.old.bundles.StructuredEnhancedBundle;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.xml.XMLRepository;
import com.ixlaria.mcs.old.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.old.utilities.StructuredHashMap;
import com.ixlaria.mcs.old.utilities.StructuredMap;

import java.io.File;
import java.util.Collection;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * Accesses resource bundles using an XML DOM.
 */
public class XMLResourceBundleRepositoryAccessor
        extends AbstractResourceBundleRepositoryAccessor
        implements XMLAccessorConstants {

    private static final String mark =
            "(c) Acme Widgets Inc 2001. All Rights Reserved.";

    /**
     * The logger used by this class.
     */
    private static Category logger =
            Category.getInstance("com.ixlaria.mcs.old.accessors.xml.XMLResourceBundleRepositoryAccessor");


    /**
     * A comparator used to sort the resource bundle name elements in the bundles element.
     */
    protected static ElementComparator bundleNameComparator = new StringAttributeComparator(
            "name");

    /**
     * A selector used to select bundle name elements from the bundles element.
     */
    protected static ElementSelector bundleNameSelector = new StringAttributeSelector(
            "name");


    /**
     * Get the bundles root element.
     *
     * @param connection The accessor connection to use.
     * @param create True, if the element is created if not found,
     * false otherwise.
     * @param required True, if the element is required to exist,
     * false otherwise.
     * @return The bundles root element.
     */
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create, boolean required)
            throws RepositoryException {
        return XMLAccessorHelper.getTopLevelElement(connection,
                "bundles", create, required);
    }

    /**
     * Get an Element for the specified bundle.
     *
     * @param connection The accessor connection to use.
     * @param name The name of the resource bundle to get.
     * @param create True, if the element is created if not found,
     * false otherwise.
     * @param required True, if the element is required to exist,
     * false otherwise.
     * @return The element representing the bundle in the supplied accessor
     * connection with the specified name, or null if it could not be found.
     */
    protected Element getBundleElement(RepositoryConnection connection, String name,
                                       boolean create, boolean required)
            throws RepositoryException {

        Element root = null;
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        XMLRepository repository = (XMLRepository)xmlConnection.getRepository();
        
        // Single-file mode takes the root from the shared document. When it is missing and not
        // created, the bundle counts as not found.
        if (!repository.isMultiFile()) {
            root = getRootElement(connection, create, required);
            if (root == null) {
                return null;
            }
        } else {
            // In multi-file mode the root is a new empty "bundles" element, so create and required
            // are not applied to it.
            root = new Element("bundles");
        }
        
        Element element ;
        
        // getSortedElement finds the bundle or adds it in sorted position. findSortedElement only
        // searches and may return null.
        if (create) {
            element = XMLAccessorHelper.getSortedElement(repository, root, "bundle",
                    bundleNameComparator, name, true);
        } else {
            element = XMLAccessorHelper.findSortedElement(repository, root, "bundle",
                    bundleNameComparator, name);    
        }

        // Only a lookup that returns null reaches this, which is mostly the non-create path.
        if (element == null && required) {
            XMLAccessorHelper.missingElement("bundle", "name", name);
        }

        return element;
    }

    /**
     * Add a bundle to the bundles in the repository.
     *
     * @param connection The accessor connection to use.
     * @param bundle The bundle to add.
     */
    protected void addBundleImpl(RepositoryConnection connection, ResourceBundle bundle)
            throws RepositoryException {
        String name = bundle.getName();
        StructuredEnhancedBundle enhancedValues = bundle.getValue();
        StructuredEnhancedBundle enhancedRevisions = bundle.getRevisions();

        if (logger.isDebugEnabled()) {
            logger.debug("Adding bundle " + name + " to repository");
        }

        // create and required are both true, so a missing bundle is added rather than reported.
        Element bundleRoot = getBundleElement(connection, name, true, true);
        // Ensures a newly created element carries the name it is sorted and found by.
        bundleRoot.setAttribute("name", name);
        StructuredMap map = enhancedValues.getMap();
        StructuredMap revisions = enhancedRevisions.getMap();
        XMLAccessorHelper.addStructuredAttributeElements(bundleRoot, map, revisions, false);
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        XMLRepository repository = (XMLRepository)xmlConnection.getRepository();

        // Only multi-file mode writes here, to an entry such as "bundles/greetings" on a system
        // using "/". Single-file mode changes only the in-memory document in this method.
        if (repository.isMultiFile()) {
            XMLAccessorHelper.writeEntity(repository, bundleRoot.getDocument(),
                                      "bundles" + File.separator + name);
        }
    }

    /**
     * Remove the named bundle from the repository.
     *
     * @param connection The accessor connection to use.
     * @param name The name of the bundle to remove.
     */
    protected void removeBundleImpl(RepositoryConnection connection, String name)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection)connection;
        XMLRepository repository = (XMLRepository)xmlConnection.getRepository();
        
        // Multi-file mode deletes the bundle's whole entry. Single-file mode removes its element
        // from the root, and a missing root makes removal do nothing.
        if (repository.isMultiFile()) {
            ((XMLRepositoryConnection)connection).deleteElement("bundles", name);
        } else {
            Element root = getRootElement(connection, false, false);
            if (root == null) {
                return;
            }
            XMLAccessorHelper.removeSortedElement(root, "bundle", bundleNameComparator, name);
        }
    }

    /**
     * Retrieve the specified bundle from the repository.
     *
     * @param connection The accessor connection to use.
     * @param name The name of the bundle to retrieve.
     * @param parent The parent (defaults) to set in structured enhanced bundle.
     * @return The ResourceBundle with the specified name.
     */
    protected ResourceBundle retrieveBundleImpl(RepositoryConnection connection, String name,
                                                ResourceBundle parent) throws RepositoryException {
        // A missing bundle gives null, not an exception.
        Element bundleRoot = getBundleElement(connection, name, false, false);
        if (bundleRoot == null) {
            return null;
        }

        StructuredMap map = new StructuredHashMap();
        StructuredMap revisions = new StructuredHashMap();

        XMLAccessorHelper.retrieveStructuredAttributeElements(bundleRoot, map, revisions);

        StructuredEnhancedBundle enhancedMap = new StructuredEnhancedBundle(map);
        StructuredEnhancedBundle enhancedRevisions = new StructuredEnhancedBundle(revisions);

        // Without a parent the bundle has no defaults. Otherwise values and revisions each inherit
        // from the matching part of the parent.
        if (parent != null) {
            enhancedMap.setParent(parent.getValue());
            enhancedRevisions.setParent(parent.getRevisions());
        }

        ResourceBundle bundle = new ResourceBundle(name, enhancedMap, enhancedRevisions);
        return bundle;
    }

    /**
     * Get a RepositoryEnumeration across the names of all the bundles.
     *
     * @param connection The accessor connection to use.
     * @return A RepositoryEnumeration across the names of all the bundles.
     */
    public RepositoryEnumeration enumerateBundleNames(RepositoryConnection connection)
            throws RepositoryException {
        XMLRepositoryConnection xmlConnection = (XMLRepositoryConnection) connection;
        XMLRepository repository = (XMLRepository) xmlConnection.getRepository();

        // Multi-file names come from the entries stored under "bundles". Single-file names come
        // from each bundle's name attribute.
        if (repository.isMultiFile()) {
            Collection elementNames = XMLAccessorHelper.getMultiFileElementNames(repository,
                    "bundles");
            return new CollectionRepositoryEnumeration(elementNames);
        }
        Element rootElement = getRootElement(connection, false, false);
        // A missing root means no bundles, so an empty enumeration is returned.
        if (rootElement == null) {
            return AccessorHelper.getEmptyEnumeration();
        }
        return new XMLSelectionEnumeration(rootElement, bundleNameSelector);
    }
}
