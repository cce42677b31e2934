package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractRepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.plugins.RepositoryPluginDefinition;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.jdom.Element;

/**
 * XML accessor for repository plugin definitions. Each definition is a pluginDefinition element
 * named by its "name" attribute. It holds one type child per repository type, keyed by the "value"
 * attribute, and the definition's attributes are stored under that type element.
 */
public class XMLRepositoryPluginDefinitionAccessor
        extends AbstractRepositoryPluginDefinitionAccessor
        implements XMLAccessorConstants {

    private static final String mark = "(c) Example Corp 2002. " +
            "All Rights Reserved.";

    private static LogDispatcher logger = 
            new LogDispatcher(
                    "com.ixlaria.mcs.accessors.xml.jdom.XMLRepositoryPluginDefinitionAccessor");

    /**
     * Comparator used for pluginDefinition elements.
     */
    protected static ElementComparator pluginDefinitionComparator = 
            new StringAttributeComparator("name");

    /**
     * Comparator used for pluginDefinition type elements.
     */
    protected static ElementComparator definitionTypeComparator =
            new StringAttributeComparator("value");

    /**
     * Comparator used for policy attribute elements.
     */
    protected static ElementComparator attributeComparator =
             new StringAttributeComparator("name");

    /**
     * Array of {@link PropertyDescriptor} used to get information from
     * plugin definition beans.
     */
    protected static PropertyDescriptor[] pluginDefinitionDescriptors =
            AccessorHelper.getPropertyDescriptors(
                    RepositoryPluginDefinition.class);

    /**
     * Get a new "pluginDefinitions" element to use as the root.
     * @param conn Repository connection
     * @param create not used
     * @param required not used
     * @return a new Element named "pluginDefinitions"
     */
    protected Element getRootElement(RepositoryConnection conn,
                                    boolean create, boolean required)
            throws RepositoryException {

        // The connection must be an XMLRepositoryConnection; any other type fails here with
        // ClassCastException, as it does wherever this class casts it.
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        Element element = null;

        // Always a fresh detached element: create and required are ignored and the result is never
        // null. Callers use only its name, "pluginDefinitions", as the policy group when saving.
        element = new Element("pluginDefinitions");
        return element;
    }

    /**
     * Get the element for a repository plugin definition, optionally creating
     * it if it does not exist.
     * @param conn Repository connection
     * @param name Name of the plugin definition
     * @param create true if the element should be created if it does
     * not exist, false if non-existent elements should be null
     * @param required true if a non-existent element should be reported
     * as missing
     * @return Element representing the plugin definition, or null
     */
    protected Element getRepositoryPluginDefinitionElement(RepositoryConnection conn,
                                            String name, boolean create,
                                            boolean required) 
            throws RepositoryException {

        Element element = null;
        Element root = getRootElement(conn, create, required);
        if (root == null) {
            return null;
        }
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xconn.getRepository();

        element = XMLAccessorHelper.getPolicyRoot(
                repository.getDefaultProjectDirectory().getAbsolutePath(),
                root.getName() + File.separator + name,
                "pluginDefinition", create);
        // A missing element is reported only when required is true; otherwise null is returned.
        if (element == null && required) {
            XMLAccessorHelper.missingElement("pluginDefinition", "name",
                                      name);
        }
        // The name attribute is set on every create request, including when the element already
        // existed, so enumeration, which reads "name", finds it.
        if (create && element != null) {
            element.setAttribute("name", name);
        }
        return element;
    }

    /**
     * Get the type element of a repository plugin definition, optionally
     * creating it (and any required nonexistent ancestor elements) if they
     * do not exist.
     * @param conn Repository connection
     * @param definitionName Name of the plugin definition
     * @param type Type of plugin definition to get
     * @param create true if the element should be created if it does
     * not exist, false if non-existent elements should be null
     * @param required true if a non-existent element should be reported
     * as missing
     * @return Element representing the type, or null
     */
    protected Element getObjectElement(RepositoryConnection conn,
                                            String definitionName,
                                            String type, boolean create,
                                            boolean required)
            throws RepositoryException {

        Element element = null;
        Element definitionRoot = getRepositoryPluginDefinitionElement(conn,
                definitionName, create, required);
        if (definitionRoot == null) {
            return null;
        }
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xconn.getRepository();

        // Type elements are kept sorted and are matched on their "value" attribute by
        // definitionTypeComparator.
        element = XMLAccessorHelper.findSortedElement(definitionRoot, 
                "type", definitionTypeComparator, type);
        if (element == null) {
            if (create) { 
                // Create it
                element = XMLAccessorHelper.createSortedElement(definitionRoot, 
                        "type", definitionTypeComparator, type);
                // The comparator and enumeration both read the value attribute, so without it the
                // new type element could not be found again.
                element.setAttribute("value", type);
            } else if (required) {
                XMLAccessorHelper.missingElement(definitionName, 
                        "type", type);
            }
        }

        return element;
    }

    // Javadoc inherited
    public void addRepositoryPluginDefinition (RepositoryConnection conn,
                                    RepositoryPluginDefinition pluginDefinition)
            throws RepositoryException {

        // Types are stored as decimal strings from String.valueOf, so type 3 becomes "3".
        // Retrieval and removal must format the int the same way or lookups miss. create and
        // required are both true, so the definition and type elements are made as needed.
        if (logger.isDebugEnabled()) {
            logger.debug("Adding pluginDefinition " + 
                    pluginDefinition.getIdentity() + " to repository");
        }

        // create the element
        Element parentElement = getObjectElement(conn, pluginDefinition.getName(),
                String.valueOf(pluginDefinition.getRepositoryType()), true, true);
        
        // add the attributes for this pluginDefinition
        XMLAccessorHelper.addAttributeElements(parentElement,
                pluginDefinition.getAttributes(), false);
        if (logger.isDebugEnabled()) {
            logger.debug("pd class attr is " + 
                    pluginDefinition.getAttributes().get("PluginClassName"));
        }

        // update the pluginDefinition
        String rootName = getRootElement(conn, false, true).getName();
        // The whole document holding the element is saved under the "pluginDefinitions" group and
        // the definition name. Attributes must be added before this call or they are not
        // persisted.
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        xconn.updatePolicy(xconn.getXMLRepository().getDefaultProjectDirectory()
                .getAbsolutePath(), rootName + File.separator
                + pluginDefinition.getName(), parentElement.getDocument());
    }

    // Javadoc inherited
    public void removeRepositoryPluginDefinition (RepositoryConnection conn,
                                            String name, int type)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Removing pluginDefinition " + 
                    name + "." + type +	" from repository");
        }

        // Find the pluginDefinition element representing this id.
        Element parentElement = getRepositoryPluginDefinitionElement(conn, name,
                false, false);
        // Removing an unknown definition is a silent no-op.
        if (parentElement == null) {
            return;
        }
        // Only this one type child is removed. Other types of the same definition, and the
        // definition element itself, remain even if no types are left.
        XMLAccessorHelper.removeSortedElement(parentElement, "type",
                definitionTypeComparator, String.valueOf(type));

        // update
        String rootName = getRootElement(conn, false, true).getName();
        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        // The document is saved after removal under the same group and key as in add.
        xconn.updatePolicy(xconn.getXMLRepository().getDefaultProjectDirectory()
                .getAbsolutePath(), rootName + File.separator + name,
                parentElement.getDocument());
    }

    // Javadoc inherited
    public RepositoryPluginDefinition retrieveRepositoryPluginDefinition(
            RepositoryConnection conn,String name, int type)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving pluginDefinition " + 
                    name + ", " + type + " from repository");
        }

        // Find the element representing this pluginDefinition
        Element parentElement = getObjectElement(conn, name, 
                String.valueOf(type), false, false);
        // An absent definition or type gives null rather than an exception, since the lookup used
        // create and required false.
        if (parentElement == null) {
            return null;
        }

        // Get the attributes in this pluginDefinition and
        // store them in an RepositoryPluginDefinition object
        Map attrMap = new Hashtable();
        // Hashtable rejects null keys and values, so a null attribute name or value from the
        // helper would throw NullPointerException.
        XMLAccessorHelper.retrieveAttributeElements(parentElement, attrMap);

        RepositoryPluginDefinition pluginDefinition = new RepositoryPluginDefinition(
                name, type, attrMap);

        // The accessor class name comes from the "PluginClassName" attribute and is null when that
        // attribute is absent.
        pluginDefinition.setAccessorClassName(
                (String) attrMap.get("PluginClassName"));
        if (logger.isDebugEnabled()) {
            logger.debug("set plugin class to " + 
                    pluginDefinition.getAccessorClassName());
        }
        return pluginDefinition;
    }

    // Javadoc inherited
    public Vector retrieveAllRepositoryPluginDefinitions(RepositoryConnection conn)
            throws RepositoryException {

        // Always throws; identities are available through
        // enumerateRepositoryPluginDefinitionIdentities.
        throw new UnsupportedOperationException();
    }
    
    // Javadoc inherited
    public RepositoryEnumeration enumerateRepositoryPluginDefinitionIdentities(
            RepositoryConnection conn) throws RepositoryException {

        XMLRepositoryConnection xconn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xconn.getRepository();

        ArrayList identityList = new ArrayList();

        // Identities are read from every element in the "pluginDefinitions" group, not by per-name
        // lookups.
        Collection pluginDefinitionElements = XMLAccessorHelper.getRepositoryElements(repository,"pluginDefinitions");
        Iterator it = pluginDefinitionElements.iterator();
        // Create a RepositoryPluginDefinition and re-use it for all the elements
        RepositoryPluginDefinition rpd = new RepositoryPluginDefinition();

        while (it.hasNext()) {
            Element pd = (Element)it.next();
            // get plugin def name
            String name = pd.getAttributeValue("name");
            // get RepositoryPluginDefinition types
            Iterator it2 = pd.getChildren().iterator();
            // Every child is treated as a type element, and the definition's name applies to all
            // of them.
            while (it2.hasNext()) {
                Element def = (Element)it2.next();
                // get the type
                String typeStr = def.getAttributeValue("value");
                // The value attribute must be a decimal int, so "2" gives 2. A missing or
                // non-numeric value throws NumberFormatException and ends the enumeration.
                int type = Integer.valueOf(typeStr).intValue();

                // One RepositoryPluginDefinition is reused for every element. This relies on
                // getIdentity returning a value that later setName or setRepositoryType calls do
                // not change.
                rpd.setName(name);
                rpd.setRepositoryType(type);
                identityList.add(rpd.getIdentity());
            }
        }
        // The identity list is complete before returning, so later repository changes are not
        // reflected.
        return new CollectionRepositoryEnumeration(identityList);
    }

    /**
     * Locking is not supported; both lock methods are no-ops.
     */
    public void lockRepositoryPluginDefinition (RepositoryConnection conn,
                                    String name, String parent, String type)
                            throws RepositoryException {
    }

    public void unlockRepositoryPluginDefinition (RepositoryConnection conn,
                                    String name, String parent, String type)
                            throws RepositoryException {
    }
}
