/*
 * Stores plugin attributes as XML through JDOM, with one pluginAttribute element per plugin name
 * holding attribute children that each carry a name and a value. Add, remove and the two retrieve
 * methods all find the plugin's element through getPluginAttributeElement, which searches the
 * shared "pluginAttributes" top-level element in single-file repositories. In multi-file
 * repositories it searches through the repository instead, and add and remove then write the
 * changed document back under "pluginAttributes" plus the plugin name. Both comparators match on
 * the "name" attribute, so plugin elements and their attribute children are kept in sorted order
 * and searched by name. Reads rebuild PluginAttribute beans from the stored name and value
 * attributes, and enumeration flattens every plugin's attributes into one list.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractPluginAttributesRepositoryAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.objects.PluginAttribute;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;
import org.jdom.Element;

/**
 * An implementation of {@link PluginAttributesRepositoryAccessor} that uses an
 * XML repository. {@link PluginAttribute}s are mapped to the XML as follows:
 * <table cellpadding=3>
 * <tr>
 *   <td>pluginAttribute</td><td>pluginAttribute element</td>
 * </tr>
 * <tr>
 *   <td>pluginAttribute.name</td><td>pluginAttribute name attribute</td>
 * </tr>
 * <tr>
 *   <td>pluginAttribute.attribute</td><td>attribute element</td>
 * </tr>
 * <tr>
 *   <td>pluginAttribute.attribute.name</td><td>attribute name attribute</td>
 * </tr>
 * <tr>
 *   <td>pluginAttribute.attribute.value</td><td>attribute value attribute</td>
 * </tr>
 * </table>
 */
public class XMLPluginAttributesRepositoryAccessor
        extends AbstractPluginAttributesRepositoryAccessor
        implements XMLAccessorConstants {

    /**
     * The copyright mark
     */
    private static final String mark =
            "(c) Example Corp 2002. " +
            "All Rights Reserved.";

    /**
     * The logger
     */
    private static Category logger =
            Category.getInstance(
                    XMLPluginAttributesRepositoryAccessor.class);

    /**
     * A comparator for PluginAttribute elements
     */
    protected static ElementComparator pluginAttributeComparator =
            new StringAttributeComparator("name");

    /**
     * A comparator for Attribute elements
     */
    protected static ElementComparator attributeComparator =
            new StringAttributeComparator("name");


    /**
     * The descriptors of {@link PluginAttribute} beans.
     */
    protected static PropertyDescriptor pluginAttributeDescriptors[] =
            AccessorHelper.getPropertyDescriptors(PluginAttribute.class);

    /**
     * Passes create and required straight to the helper; it is called only when the repository is
     * not multi-file, since multi-file mode has no single shared top-level element.
     */
    protected Element getRootElement(RepositoryConnection connection,
                                     boolean create, boolean required)
            throws RepositoryException {
        return XMLAccessorHelper.getTopLevelElement(connection,
                "pluginAttributes", create, required);
    }

    /**
     * Get the {@link Element} for the {@link PluginAttribute} with the given
     * name.
     *
     * @param conn       The connection to the repository.
     * @param name       The name of the plugin.
     * @param create     Whether the element should be created if it does not
     *                   exist.
     * @param required   Whether a exception should be thrown if the element
     *                   does not exist and create is false.
     * @return The matching Element.
     * @throws RepositoryException
     */
    protected Element getPluginAttributeElement(RepositoryConnection conn,
                                                String name,
                                                boolean create,
                                                boolean required)
            throws RepositoryException {

        Element root = null;

        XMLRepositoryConnection xmlConn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xmlConn.getRepository();

        // In single-file mode every plugin's element lives under one shared top-level element, so
        // that element must be found before any plugin can be looked up.
        if (!repository.isMultiFile()) {
            root = getRootElement(conn, create, required);

            if (root == null) {
                // No top level element, so there is nothing to find.
                return null;
            }
        } else {
            // In multi-file mode no shared root is read; a new element that belongs to no document
            // is passed as the root, and the repository argument is also given to the helper
            // below.
            root = new Element("pluginAttributes");
        }

        // The lookup matches on the "name" attribute through pluginAttributeComparator; when
        // create is true the helper is asked to add a missing element in its sorted place.
        Element element = XMLAccessorHelper.getSortedElement(
                repository,
                root,
                "pluginAttribute",
                pluginAttributeComparator,
                name,
                create);

        // Only callers that pass required get an error for a missing plugin; the others receive
        // null.
        if (element == null && required) {
            XMLAccessorHelper.missingElement("pluginAttribute", "name", name);
        }

        // A matching element already has this name, so setting it again on an existing element
        // writes the same value.
        if (create && element != null) {
            element.setAttribute("name", name);
        }

        return element;
    }

    public void addPluginAttributeImpl(RepositoryConnection conn,
                                       PluginAttribute pluginAttribute)
            throws RepositoryException {
        if (logger.isDebugEnabled()) {
            logger.debug("Adding pluginAttribute " +
                    pluginAttribute + " to repository");
        }

        // Both flags are true, so a plugin with no stored element gets one before its first
        // attribute is added.
        Element parent =
                getPluginAttributeElement(
                        conn, pluginAttribute.getName(), true, true);

        // The new child goes in sorted position by attribute name. For example, adding attribute
        // "colour" with value "red" to plugin "p" gives <pluginAttribute name="p"><attribute
        // name="colour" value="red"/></pluginAttribute>.
        Element element = XMLAccessorHelper.createSortedElement(
                parent,
                "attribute",
                attributeComparator,
                pluginAttribute.getAttribute());

        element.setAttribute("name", pluginAttribute.getAttribute());
        element.setAttribute("value", pluginAttribute.getValue());

        XMLRepositoryConnection xmlConn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xmlConn.getRepository();

        // Only multi-file mode writes from here. On Unix, plugin "p" is written to the entity
        // "pluginAttributes/p".
        if (repository.isMultiFile()) {
            XMLAccessorHelper.writeEntity(
                    repository,
                    parent.getDocument(),
                    "pluginAttributes" + File.separator + pluginAttribute.getName());
        }
    }

    public void removePluginAttributeImpl(RepositoryConnection conn,
                                          String name,
                                          String attribute)
            throws RepositoryException {
        if (logger.isDebugEnabled()) {
            logger.debug("Removing pluginAttribute " +
                    name + "." + attribute +
                    " from repository");
        }

        // With create and required both false, removing from a plugin that has nothing stored
        // returns quietly.
        Element element = getPluginAttributeElement(conn, name, false, false);

        if (element == null) {
            return;
        }

        // Removes the attribute child whose "name" matches the given attribute.
        XMLAccessorHelper.removeSortedElement(
                element,
                "attribute",
                attributeComparator,
                attribute);

        XMLRepositoryConnection xmlConn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xmlConn.getRepository();

        // The plugin's document is rewritten even if the removal leaves it with no attribute
        // children.
        if (repository.isMultiFile()) {
            XMLAccessorHelper.writeEntity(
                    repository,
                    element.getDocument(),
                    "pluginAttributes" + File.separator + name);
        }
    }

    public PluginAttribute retrievePluginAttributeImpl(RepositoryConnection conn,
                                                       String name,
                                                       String attribute)
            throws RepositoryException {
        if (logger.isDebugEnabled()) {
            logger.debug("Retrieving pluginAttribute " +
                    name + ", " + attribute + " from repository");
        }

        // An unknown plugin gives null here instead of an exception.
        Element element = getPluginAttributeElement(conn, name, false, false);

        if (element == null) {
            return null;
        }

        // The variable now holds the attribute child rather than the plugin element.
        element =
                XMLAccessorHelper.findSortedElement(
                        element, "attribute", attributeComparator, attribute);

        String value = element.getAttributeValue("value");

        // Plugin name and attribute come from the arguments; only the value is read from the XML.
        return new PluginAttribute(name, attribute, value);
    }

    public Vector retrievePluginAttributesImpl(RepositoryConnection conn,
                                               String name)
            throws RepositoryException {
        Element element = getPluginAttributeElement(conn, name, false, false);

        if (element == null) {
            // An unknown plugin yields null, not an empty Vector, so callers must check for null.
            return null;
        }

        // Every child element is read as an attribute, in the stored sorted order.
        List children = element.getChildren();

        Iterator i = children.iterator();

        Vector attributes = new Vector();

        while (i.hasNext()) {
            Element child = (Element) i.next();

            String attribute = child.getAttributeValue("name");
            String value = child.getAttributeValue("value");

            PluginAttribute pa =
                    new PluginAttribute(name, attribute, value);

            attributes.add(pa);
        }

        return attributes;
    }

    public Vector retrieveAllPluginAttributesImpl(RepositoryConnection conn)
            throws RepositoryException {
        // Callers must use enumeratePluginAttributes to get all attributes.
        throw new UnsupportedOperationException();
    }

    public RepositoryEnumeration enumeratePluginAttributes(RepositoryConnection conn)
            throws RepositoryException {

        XMLRepositoryConnection xmlConn = (XMLRepositoryConnection) conn;
        XMLRepository repository = (XMLRepository) xmlConn.getRepository();

        Iterator i;
        ArrayList pluginAttributes = new ArrayList();

        // Multi-file mode collects the plugin elements from all the per-plugin entities, while
        // single-file mode reads the root's children.
        if (repository.isMultiFile()) {
            Collection attributes =
                    XMLAccessorHelper.getMultiFileElements(repository,
                            "pluginAttributes");

            i = attributes.iterator();
        } else {
            Element element = getRootElement(conn, false, false);

            // With no top-level element, nothing is stored, so an empty enumeration is returned.
            if (element == null) {
                return AccessorHelper.getEmptyEnumeration();
            }

            List children = element.getChildren();

            i = children.iterator();
        }

        // Flattens the two levels. Plugins "a" with attributes x and y, and "b" with z, give three
        // beans: a.x, a.y and b.z.
        while (i.hasNext()) {
            Element pluginAttribute = (Element) i.next();

            String name = pluginAttribute.getAttributeValue("name");

            List children = pluginAttribute.getChildren();

            for (Iterator j = children.iterator(); j.hasNext();) {
                Element child = (Element) j.next();

                String attribute = child.getAttributeValue("name");
                String value = child.getAttributeValue("value");

                PluginAttribute pa =
                        new PluginAttribute(name, attribute, value);

                pluginAttributes.add(pa);
            }
        }

        // All elements have been read into the list before the enumeration is returned.
        return new CollectionRepositoryEnumeration(pluginAttributes);
    }

    /**
     * Both lock and unlock return without touching the repository, so no lock is taken or
     * released.
     */
    public void lockPluginAttribute(RepositoryConnection conn,
                                    String name,
                                    String attribute,
                                    String owner)
            throws RepositoryException {
        // Ignore for now
    }

    public void unlockPluginAttribute(RepositoryConnection conn,
                                      String name,
                                      String attribute,
                                      String owner)
            throws RepositoryException {
        // Ignore for now
    }

}
