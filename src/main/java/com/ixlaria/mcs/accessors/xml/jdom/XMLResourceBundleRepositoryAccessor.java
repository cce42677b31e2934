package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.bundles.ResourceBundle;
import com.ixlaria.mcs.bundles.StructuredEnhancedBundle;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.utilities.StructuredHashMap;
import com.ixlaria.mcs.utilities.StructuredMap;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import org.jdom.Element;

/**
 * XML accessor for resource bundles. Each bundle is saved as its own policy file under the
 * "bundles" group, with its values and revisions written side by side.
 */
public class XMLResourceBundleRepositoryAccessor
        extends AbstractResourceBundleRepositoryAccessor
        implements XMLAccessorConstants {

    private static final String mark = "(c) Example Corp 2001. " +
            "All Rights Reserved.";

    private static LogDispatcher logger = 
            new LogDispatcher(
                    "com.ixlaria.mcs.accessors.xml.jdom.XMLResourceBundleRepositoryAccessor");

    /**
     * Get the element for a bundle, optionally creating it if it does not
     * exist.
     * @param conn Repository connection
     * @param name Name of the bundle
     * @param create true if the element should be created if it does
     * not exist, false if nonexistent elements should be null
     * @param required true if a nonexistent element should be reported
     * as missing
     * @return Element representing the bundle, or null
     */
    protected Element getBundleElement(RepositoryConnection conn,
                                            String name, boolean create,
                                            boolean required)
            throws RepositoryException {

        Element element = null;
        Element root = null;
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xconn.getRepository();

        root = new Element("bundles");

        // Only a create request may make a new element; otherwise the existing one is looked up
        // and may be null.
        String projectDir =
                repository.getDefaultProjectDirectory().getAbsolutePath();
        if (create) {
            // Create the element
            element = XMLAccessorHelper.getPolicyRoot(projectDir,
                    root.getName() + File.separator + name, "bundle", true);
        } else {
            element = XMLAccessorHelper.findPolicyRoot(projectDir,
                    root.getName() + File.separator + name, "bundle");
        }
        // A missing bundle is reported only when required is true; otherwise null is returned.
        if (element == null && required) {
            XMLAccessorHelper.missingElement("bundle", "name",
                                      name);
        }

        return element;
    }

    // Javadoc inherited
    protected void addBundleImpl (RepositoryConnection conn, ResourceBundle bundle)
            throws RepositoryException {
        String name = bundle.getName();
        StructuredEnhancedBundle enhancedValues = bundle.getValue();
        StructuredEnhancedBundle enhancedRevisions = bundle.getRevisions();

        if (logger.isDebugEnabled()) {
            logger.debug("Adding bundle " + name + " to repository");
        }

        // create the element
        Element bundleRoot = getBundleElement(conn, name, true, true);
        // Set on each add, so the name attribute matches the bundle even when the element already
        // existed.
        bundleRoot.setAttribute("name", name);
        StructuredMap map = enhancedValues.getMap();
        StructuredMap revisions = enhancedRevisions.getMap();
        // Values and revisions are written together, so a later retrieve can rebuild both maps
        // from one element.
        XMLAccessorHelper.addStructuredAttributeElements(bundleRoot, map,
                                                  revisions, false);

        // update the bundle
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xconn.getRepository();
        // The file path is the group plus the name, joined with the platform separator: "msgs"
        // becomes "bundles/msgs" on Unix and "bundles\msgs" on Windows, in the project directory.
        XMLAccessorHelper.writePolicyFile(bundleRoot.getDocument(),
                XMLAccessorHelper.makePolicyPath(
                        repository.getDefaultProjectDirectory().getAbsolutePath(),
                        "bundles"+File.separator+name));
    }

    // Javadoc inherited
    protected void removeBundleImpl (RepositoryConnection conn, String name)
            throws RepositoryException {

        // Deletion uses the same "bundles" group as the file path and the name listing, so the
        // group names must stay in step.
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
		XMLRepository repository = (XMLRepository) xconn.getRepository();

        ((XMLRepositoryConnection) conn).deletePolicy(
                repository.getDefaultProjectDirectory().getAbsolutePath(),
                "bundles" + File.separator + name);
    }

    // Javadoc inherited
    protected ResourceBundle retrieveBundleImpl (RepositoryConnection conn, 
                                   String name, ResourceBundle parent)
            throws RepositoryException {

        // Never creates; an absent bundle gives null.
        Element bundleRoot = getBundleElement(conn, name, false, false);
        if (bundleRoot == null) {
            return null;
        }

        // Get the attributes in this bundle
        StructuredMap map = new StructuredHashMap();
        StructuredMap revisions = new StructuredHashMap();
        XMLAccessorHelper.retrieveStructuredAttributeElements(bundleRoot, 
                                                       map, revisions);

        StructuredEnhancedBundle enhancedMap = 
                new StructuredEnhancedBundle(map);
        StructuredEnhancedBundle enhancedRevisions = 
                new StructuredEnhancedBundle(revisions);
        // Values and revisions are each chained to the matching part of the parent bundle, so both
        // chains stay parallel. With no parent, both stand alone.
        if (parent != null) {
            enhancedMap.setParent(parent.getValue());
            enhancedRevisions.setParent(parent.getRevisions());
        }
        ResourceBundle bundle =  
                new ResourceBundle (name, enhancedMap, enhancedRevisions);

        return bundle;
    }

    // Javadoc inherited
    public RepositoryEnumeration enumerateBundleNames (RepositoryConnection conn)
            throws RepositoryException {

        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
		XMLRepository repository = (XMLRepository) xconn.getRepository();

        // Names are read from the bundles in the "bundles" directory, where addBundleImpl saves
        // its files.
        Collection bundleNames = new ArrayList();
        Iterator bundles = XMLAccessorHelper.getRepositoryElements(
                repository, "bundles").iterator();
        while (bundles.hasNext()) {
            bundleNames.add(((Element) bundles.next()).getAttributeValue("name"));
        }
		return new CollectionRepositoryEnumeration(bundleNames);
    }
}
