package com.ixlaria.mcs.old.accessors.xml;

import com.ixlaria.mcs.old.accessors.AbstractRepositoryPluginDefinitionAccessor;
import com.ixlaria.mcs.old.accessors.AccessorHelper;
import com.ixlaria.mcs.old.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryConnection;
import com.ixlaria.mcs.old.repository.RepositoryEnumeration;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.repository.plugins.RepositoryPluginDefinition;
import com.ixlaria.mcs.old.repository.xml.XMLRepository;
import com.ixlaria.mcs.old.repository.xml.XMLRepositoryConnection;

import java.beans.PropertyDescriptor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * Accesses repository plugin definition objects.
 */
public class XMLRepositoryPluginDefinitionAccessor
        extends AbstractRepositoryPluginDefinitionAccessor
        implements XMLAccessorConstants {

    private static final String mark =
            "(c) Acme Widgets Inc 2002. All Rights Reserved.";

    /**
     * The logger used by this class.
     */
    private static Category logger =
            Category.getInstance("com.ixlaria.mcs.old.accessors.xml.XMLRepositoryPluginDefinitionAccessor");


    /**
     * A comparator used to sort the pluginDefinition elements in the Root
     * element's pluginDefinitions.
     */
    protected static ElementComparator pluginDefinitionComparator =
            new StringAttributeComparator("name");

    /**
     * A comparator used to sort the type elements in the pluginDefinitions.
     */
    protected static ElementComparator definitionTypeComparator =
            new StringAttributeComparator("value");

    /**
     * The comparator used to sort the attribute elements.
     */
    protected static ElementComparator attributeComparator =
            new StringAttributeComparator("name");

    /**
     * The JavaBean properties of the RepositoryPluginDefinition class.
     */
    protected static PropertyDescriptor[] pluginDefinitionDescriptors =
            AccessorHelper.getPropertyDescriptors(RepositoryPluginDefinition.class);

    /**
     * Get the pluginDefinitions root element.
     *
     * @param connection The accessor connection to use.
     * @param create     True, if the element is created if not found,
     * false otherwise.
     * @param required   True, if the element is required to exist,
     * false otherwise.
     * @return           The pluginDefinitions root element.
     *
     * @throws RepositoryException if an error occurs
     */
    protected Element getRootElement(
            RepositoryConnection connection, boolean create, boolean required)
            throws RepositoryException {
        Element result;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // In multi-file mode a new empty element is returned, so create and required are ignored
        // and the result is never null. Only its name is used later.
        if (xmlConnection.isMultiFile()) {
            result = new Element("pluginDefinitions");
        } else {
            result = XMLAccessorHelper.getTopLevelElement(
                    xmlConnection, "pluginDefinitions", create, required);
        }
        return result;
    }

    /**
     * Get an Element for the specified pluginDefinition.
     *
     * @param connection     The accessor connection to use.
     * @param name The name of the pluginDefinition to get.
     * @param create         True, if the element is created if not found,
     * false otherwise.
     * @param required       True, if the element is required to exist,
     * false otherwise.
     * @return               The element representing the pluginDefinition in
     *                       the supplied accessor connection with the
     *                       specified name, or null if it could
     *                       not be found.
     *
     * @throws RepositoryException if an error occurs
     */
    protected Element getRepositoryPluginDefinitionElement(
            RepositoryConnection connection, String name,
            boolean create, boolean required)
            throws RepositoryException {

        // A missing root gives null, and callers treat that as "not found".
        Element root = getRootElement(connection, create, required);
        if (root == null) {
            return null;
        }

        Element element;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = (XMLRepository) xmlConnection.getRepository();
        // The create flag is passed on, so a missing pluginDefinition may be added in the position
        // pluginDefinitionComparator gives its name.
        element = XMLAccessorHelper.getSortedElement(
                repository, root,
                "pluginDefinition",
                pluginDefinitionComparator,
                name, create);

        if ((element == null) && required) {
            XMLAccessorHelper.missingElement("pluginDefinition", "name",
                    name);
        }

        // Sets the key attribute so a newly created element can be found by name later. On an
        // existing element this rewrites the same value.
        if (create && (element != null)) {
            element.setAttribute("name", name);
        }

        return element;
    }

    /**
     * Get an Element for the specified pluginDefinition of a particular type.
     *
     * @param connection     The accessor connection to use.
     * @param definitionName The name of the pluginDefinition to get.
     * @param type       The type of the pluginDefinition to get.
     * @param create         True, if the element is created if not found,
     * false otherwise.
     * @param required       True, if the element is required to exist,
     * false otherwise.
     * @return               The element representing the pluginDefinition in
     *                       the supplied accessor connection with the
     *                       specified name and type, or null if it could
     *                       not be found.
     *
     * @throws RepositoryException if an error occurs
     */
    protected Element getObjectElement(
            RepositoryConnection connection, String definitionName,
            String type, boolean create, boolean required)
            throws RepositoryException {

        Element definitionRoot =
                getRepositoryPluginDefinitionElement(
                        connection, definitionName, create,
                        required);

        if (definitionRoot == null) {
            return null;
        }

        Element element;
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        XMLRepository repository = (XMLRepository) xmlConnection.getRepository();
        // Type children are keyed by their "value" attribute, which holds the type number as a
        // string, for example "3".
        element = XMLAccessorHelper.findSortedElement(
                definitionRoot, "type", definitionTypeComparator,
                type);

        if (element == null) {
            if (create) {
                // Inserting in sorted position keeps the type children in the order the later
                // sorted lookups expect.
                element = XMLAccessorHelper.createSortedElement(
                        definitionRoot, "type",
                        definitionTypeComparator, type);
                // The new element must carry the key it was inserted under, or findSortedElement
                // will not match it.
                element.setAttribute("value", type);
            } else if (required) {
                // The error reports the definition name in place of an element name.
                XMLAccessorHelper.missingElement(definitionName, "type",
                        type);
            }
        }
        return element;
    }

    /**
     * Add a pluginDefinition to the pluginDefinitions in the repository.
     *
     * @param connection    The accessor connection to use.
     * @param pluginDefinition The pluginDefinition to add.
     * @throws RepositoryException if an error occurs
     */
    public void addRepositoryPluginDefinition(
            RepositoryConnection connection,
            RepositoryPluginDefinition pluginDefinition)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Adding pluginDefinition " +
                    pluginDefinition.getIdentity() + " to repository");
        }

        // The int type becomes its decimal string, so type 3 is stored under value "3". This
        // matches retrieve and remove, which use String.valueOf too.
        Element parentElement =
                getObjectElement(connection, pluginDefinition.getName(),
                        String.valueOf(pluginDefinition.getRepositoryType()),
                        true, true);

        XMLAccessorHelper.addAttributeElements(
                parentElement, pluginDefinition.getAttributes(), false);

        if (logger.isDebugEnabled()) {
            logger.debug("pd class attr is "+pluginDefinition.getAttributes().get("PluginClassName"));
        }

        // Only the root's name is read here, as the section key for updateElement. In multi-file
        // mode it is always "pluginDefinitions".
        String rootName = getRootElement(connection, false, true).getName();
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // Writes the whole document that holds the updated definition, keyed by section and
        // definition name.
        xmlConnection.updateElement(
                rootName, pluginDefinition.getName(),
                parentElement.getDocument());
    }

    /**
     * Remove the named pluginDefinition from the repository.
     *
     * @param connection     The accessor connection to use.
     * @param name The name of the pluginDefinition to remove.
     * @param type       The type of the pluginDefinition to remove.
     *
     * @throws RepositoryException if an error occurs
     */
    public void removeRepositoryPluginDefinition(
            RepositoryConnection connection, String name, int type)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Removing pluginDefinition " + name + "." + type +
                    " from repository");
        }

        // The definition is looked up without creating it, so removing an unknown name does
        // nothing.
        Element parentElement =
                getRepositoryPluginDefinitionElement(connection, name, false,
                        false);
        if (parentElement == null) {
            return;
        }
        // Only the type child is removed. The pluginDefinition element stays even with no types
        // left, and enumeration then yields no identities for it.
        XMLAccessorHelper.removeSortedElement(parentElement, "type",
                definitionTypeComparator,
                String.valueOf(type));

        // required is true here. The root must exist because the definition element was just found
        // under it.
        String rootName = getRootElement(connection, false, true).getName();
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        xmlConnection.updateElement(rootName, name, parentElement.getDocument());
    }

    /**
     * Retrieve the specified pluginDefinition from the repository.
     *
     * @param connection     The accessor connection to use.
     * @param name The name of the pluginDefinition to retrieve.
     * @param type       The type of the pluginDefinition to retrieve.
     * @return               The RepositoryPluginDefinition with the specified
     *                       name and type, or null if it could not be found.
     * @throws RepositoryException if an error occurs
     */
    public RepositoryPluginDefinition retrieveRepositoryPluginDefinition(
            RepositoryConnection connection, String name, int type)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving pluginDefinition " + name + ", " +
                    type + " from repository");
        }

        // Neither created nor required, so a missing definition or type gives null instead of an
        // exception.
        Element parentElement = getObjectElement(connection, name,
                String.valueOf(type),
                false, false);

        if (parentElement == null) {
            return null;
        }

        // Hashtable rejects null keys and values.
        Map map = new Hashtable();
        XMLAccessorHelper.retrieveAttributeElements(parentElement, map);


        // The map goes to the definition, and the class name below is read from the same map.
        // map.get returns null when "PluginClassName" is absent.
        RepositoryPluginDefinition definition =
                new RepositoryPluginDefinition(name, type, map);

        /* Populate the accessor class name from the PluginClassName attribute */
        definition.setAccessorClassName(
                (String) map.get("PluginClassName"));

        if (logger.isDebugEnabled()) {
            logger.debug("set plugin class to " + definition.getAccessorClassName());
        }
        
        return definition;
    }

    /**
     * Retrieving all repository plugin definitions is not supported.
     *
     * @param conn The accessor connection to use.
     * @return Never returns.
     * @throws UnsupportedOperationException always
     */
    public Vector retrieveAllRepositoryPluginDefinitions(
            RepositoryConnection conn)
            throws RepositoryException {
        // Always throws, whatever connection is given.
        throw new UnsupportedOperationException();
    }

    /**
     * Get a RepositoryEnumeration across the identities of all the
     * pluginDefinitions.
     *
     * @param connection The accessor connection to use.
     * @return           A RepositoryEnumeration across the identities of all
     *                   the pluginDefinitions in the repository.
     * @throws RepositoryException if an error occurs
     */
    public RepositoryEnumeration enumerateRepositoryPluginDefinitionIdentities(
            RepositoryConnection connection)
            throws RepositoryException {

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection)connection;
        XMLRepository repository = (XMLRepository)xmlConnection.getRepository();
        Collection pluginDefinitionElements;
        ArrayList identities = new ArrayList();

        // Multi-file mode gathers pluginDefinition elements from every stored entry under
        // "pluginDefinitions". Single-file mode uses the root's children.
        if (repository.isMultiFile()) {
            pluginDefinitionElements =
                    XMLAccessorHelper.getMultiFileElements(repository, "pluginDefinitions");
        } else {
            Element root = getRootElement(connection, false, false);
            // A missing root means no definitions, so an empty enumeration is returned instead of
            // an error.
            if (root == null) {
                return AccessorHelper.getEmptyEnumeration();
            }
            pluginDefinitionElements = root.getChildren();
        }

        Iterator iterator = pluginDefinitionElements.iterator();
        // One instance is reused for every name and type pair. This is correct only if each
        // identity it returns is unaffected by the later setName and setRepositoryType calls.
        RepositoryPluginDefinition rpd = new RepositoryPluginDefinition();
        while (iterator.hasNext()) {
            Element pluginDefinition = (Element)iterator.next();
            String name = pluginDefinition.getAttributeValue("name");
            // Every child is treated as a type element. A definition with no children adds no
            // identity.
            Iterator children = pluginDefinition.getChildren().iterator();
            while (children.hasNext()) {
                Element child = (Element)children.next();
                String typeStr = child.getAttributeValue("value");
                // A value such as "3" becomes 3. A missing or non-numeric value throws
                // NumberFormatException and ends the enumeration.
                int type = Integer.valueOf(typeStr).intValue();
                rpd.setName(name);
                rpd.setRepositoryType(type);
                identities.add(rpd.getIdentity());
            }
        }
        return new CollectionRepositoryEnumeration(identities);
    }
    
    /**
     * Does nothing; this accessor does not lock plugin definitions.
     *
     * @param connection     The accessor connection to use.
     * @param name The name of the pluginDefinition.
     * @param parent     The parent of the pluginDefinition.
     * @param type       The type of the pluginDefinition.
     * @throws RepositoryException if an error occurs
     */
    public void lockRepositoryPluginDefinition(
            RepositoryConnection connection, String name, String parent,
            String type) throws RepositoryException {
    }

    /**
     * Does nothing; this accessor does not lock plugin definitions.
     *
     * @param connection     The accessor connection to use.
     * @param name The name of the pluginDefinition.
     * @param parent     The parent of the pluginDefinition.
     * @param type       The type of the pluginDefinition.
     * @throws RepositoryException if an error occurs
     */
    public void unlockRepositoryPluginDefinition(
            RepositoryConnection connection, String name, String parent,
            String type) throws RepositoryException {
    }
}
