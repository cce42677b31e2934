package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.FormatTypeMapper;
import com.ixlaria.mcs.objects.FileExtension;
import com.ixlaria.mcs.objects.Revision;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepository;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.repository.xml.XMLRepositoryException;
import com.ixlaria.mcs.utilities.SimpleAttributeContainer;
import com.ixlaria.mcs.utilities.StructuredMap;
import com.ixlaria.synergetics.UndeclaredThrowableException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.beans.PropertyDescriptor;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.TreeSet;

import org.jdom.Attribute;
import org.jdom.DocType;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

/**
 * A helper class used by classes that access the repository. If multiple
 * accessors share the ability to perform a task then that task should be
 * refactored into this class.
 */
public class XMLAccessorHelper extends AccessorHelper
        implements XMLAccessorConstants {

    /**
     * Used to ensure that the file contains the copyright.
     */
    private static String mark =
        "(c) Vendor Software Inc 2001. All Rights Reserved.";

    /**
     * The logger for this class.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper");

    /**
     * Elements made by the create and get helpers are in this namespace. Attribute elements and
     * DTD-based roots are created without it.
     */
    public static final Namespace NAMESPACE =
        Namespace.getNamespace("http://www.vendor.example/xmlns/marlin-lpdm");

    /**
     * This is a stateless instance that can be shared between callers.
     */
    private static ElementComparator elementNameComparator =
        new ElementNameComparator();

    /**
     * Mapping from MCS repository entity type names to the suffix on files
     * stored in the MCS XML repository.
     */
    private static Map repositoryTypeNameToSuffixMap = new HashMap();

    /**
     * Those MCS repository types which have XSD-backed policies.
     */
    private static final String[] XSD_VALIDATION_TYPES =
            {
                ASSET_GROUPS_SUFFIX,
                    AUDIO_COMPONENTS_SUFFIX,
                    BUTTON_IMAGE_COMPONENTS_SUFFIX,
                    LINK_COMPONENTS_SUFFIX,
                    ROLLOVER_IMAGE_COMPONENTS_SUFFIX,
                    TEXT_COMPONENTS_SUFFIX,
                    IMAGE_COMPONENTS_SUFFIX,
                    CHART_COMPONENTS_SUFFIX,
                    SCRIPT_COMPONENTS_SUFFIX,
                    DYNAMIC_VISUAL_COMPONENTS_SUFFIX,
                    LAYOUTS_SUFFIX,
                    THEMES_SUFFIX
            };

    /** A translation helper for DOM-style layout attribute names */
    private static XMLLayoutAttributeTranslations attributeTranslations =
            new XMLLayoutAttributeTranslations();

    /** File suffixes which indicate that a file is a known policy type. */
    static private Collection suffixes;

    static {
        repositoryTypeNameToSuffixMap.put(
            "applicationProperties", "applicationProperty");
        repositoryTypeNameToSuffixMap.put(
            "assetGroups", XMLAccessorConstants.ASSET_GROUPS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "audioComponents", XMLAccessorConstants.AUDIO_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put("bundles", "bundle");
        repositoryTypeNameToSuffixMap.put(
            "buttonImageComponents",
                XMLAccessorConstants.BUTTON_IMAGE_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "chartComponents", XMLAccessorConstants.CHART_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put("dynamicVisualComponents",
                XMLAccessorConstants.DYNAMIC_VISUAL_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "imageComponents", XMLAccessorConstants.IMAGE_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "layouts", XMLAccessorConstants.LAYOUTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "linkComponents", XMLAccessorConstants.LINK_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "pluginAttributes", "pluginAttribute");
        repositoryTypeNameToSuffixMap.put(
            "pluginDefinitions", "pluginDefinition");
        repositoryTypeNameToSuffixMap.put(
            "policyDescriptors", "policyDescriptor");
        repositoryTypeNameToSuffixMap.put("revisions", "revision");
        repositoryTypeNameToSuffixMap.put(
            "rolloverImageComponents",
                XMLAccessorConstants.ROLLOVER_IMAGE_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "scriptComponents", XMLAccessorConstants.SCRIPT_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "textComponents", XMLAccessorConstants.TEXT_COMPONENTS_SUFFIX);
        repositoryTypeNameToSuffixMap.put(
            "themes", XMLAccessorConstants.THEMES_SUFFIX);
        repositoryTypeNameToSuffixMap.put("ui", "ui");

        // This is a live view of the map's values, not a copy. A later put would also change which
        // suffixes getSuffix recognises.
        suffixes = repositoryTypeNameToSuffixMap.values();
    }

    /**
     * Get a Policy's root element from the specified project directory/policy
     * name combination. If no document exists and <code>create</code> is true
     * then create a new document with the specified root element name.
     * @param elementName The name of the element to create if no matching
     * document exists and <code>create</code> is true. This is only used if a
     * matching document does not exist, and otherwise will be ignored.
     * @param create Whether or not to create the policy if it does not already
     * exist.
     * @return The root element of a matching document that has the specified
     * name or exists or was then created.
     * @throws RepositoryException
     */
    public static Element getPolicyRoot(
            String projectDir, String policyName,
            String elementName, boolean create)
            throws RepositoryException {

        Element element = findPolicyRoot(projectDir, policyName, elementName);
        if (create && element == null) {
            String path = makePolicyPath(projectDir, policyName);
            File policyFile = new File(path);
            // The lookup just reported no document, so a file present now is treated as a conflict
            // and is never created over.
            if (policyFile.exists()) {
                throw new XMLRepositoryException(12);
            }
            // create and required are both true, so this returns a document or throws; it never
            // returns null.
            Document document = getPolicyDocument(
                    projectDir, policyName, elementName, true, true);
            element = document.getRootElement();
        }
        return element;
    }
    
    /**
     * Get a Policy's root element from the specified project directory/policy
     * name combination. If no document exists then null is returned.
     * @param projectDir The name of the project dir in which to find the policy
     * @param policyName The name of the policy to locate
     * @param elementName The policy element name if any.
     * @throws RepositoryException if there is a problem finding the element.
     */
    public static Element findPolicyRoot(
            String projectDir, 
            String policyName,
            String elementName)
            throws RepositoryException {
        // use getPolicyDocument to ensure that we have the correct fallback
        // behaviour
        Document document = 
            getPolicyDocument(projectDir, policyName, elementName, false, false);
        // A null document means no file exists for this policy.
        if (document != null) { 
            return document.getRootElement();
        } else {
            return null;
        }
    }

    /**
     * Find an Element using a JDOM {@link ElementComparator}.
     * @param parent The parent JDOM element to search.
     * @param name The name of the child elements to match.  This name is either
     * the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements
     * using the comparator.
     * @return The matching child if a match exists, else null.
     */
    public static Element findSortedElement(
            Element parent,
            String name,
            ElementComparator comparator,
            Object object) {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        return findSortedElement(iterator, name, comparator, object);
    }

    /**
     * Return a new unique Element; see createElement for details.
     * @param parent The parent JDOM element to add the newly created child.
     * @param name The name of the child elements to match.  This name is either
     * the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @return The newly created element.
     * @throws RepositoryException if the newly created element is not unique.
     */
    public static Element createSortedElement(
            Element parent,
            String name,
            ElementComparator comparator,
            Object object)
            throws RepositoryException {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        Element element = findSortedElement(iterator, name, comparator, object);
        if (element != null) {
            throw new XMLRepositoryException(12);
        }

        element = new Element(name, NAMESPACE);

        addSortedElement(children, iterator, element);

        return element;
    }

    /**
     * Remove and return a unique Element; see createElement for details.
     * @param parent The parent JDOM element to search.
     * @param name The name of the child elements to match.  This name is either
     * the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @return The removed element, or null if not found.
     */
    public static Element removeSortedElement(
            Element parent,
            String name,
            ElementComparator comparator,
            Object object)
            throws RepositoryException {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        Element element = findSortedElement(iterator, name, comparator, object);
        if (element != null) {
            removeSortedElement(children, iterator);
        }

        return element;
    }

    /**
     * Find an Element using a JDOM {@link ElementComparator}.
     * @param iterator The iterator over list of child elements to search.
     * @param name The name of the child elements to match.  This name is either
     * the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements
     * using the comparator.
     * @return The matching child if a match exists, else null.  The child should
     * be a known type for comparison with the comparable object.
     */
    protected static Element findSortedElement(
            ListIterator iterator,
            String name,
            ElementComparator comparator,
            Object object) {

        // Scans the children in order, treating same-named siblings as sorted by the comparator.
        // Children with another name are skipped and never end the scan. A zero result is a match
        // and leaves the iterator just past it, which removeSortedElement relies on. A negative
        // result steps back one, so nextIndex() is the insertion point in front of that child. If
        // the scan reaches the end, nextIndex() equals the list size and a new element is
        // appended.
        Element element = null;
        while (iterator.hasNext()) {
            Element child = (Element) iterator.next();
            // A null name matches children of any name.
            if (null == name || name.equals(child.getName())) {
                int result = comparator.compare(child, object);
                if (result == 0) {
                    element = child;
                    break;
                } else if (result < 0) {
                    iterator.previous();
                    break;
                }
            }
        }
        return element;
    }

    /**
     * Add an Element (using the iterator to determine position).
     * @param list The List of elements to which to add the new element.
     * @param iterator The iterator over list of child elements used to add.
     * The new element is inserted at the iterator's next index.
     * @param element The new element to add to the list at the correct
     * location.
     */
    protected static void addSortedElement(
            List list,
            ListIterator iterator,
            Element element) {

        // After a failed sorted find, the iterator sits before the first child that sorts after
        // the criteria, or at the end, so inserting at nextIndex() keeps the siblings ordered.
        int index = iterator.nextIndex();

        list.add(index, element);
    }

    /**
     * Remove an Element (using the iterator to determine position).
     * @param list The List of elements from which to remove the element.
     * @param iterator The iterator over list of child elements used to remove
     * It is assumed that the this is next to the element to remove.
     */
    protected static void removeSortedElement(
            List list,
            ListIterator iterator) {

        // Valid only straight after a successful find. The matching child was the last one
        // returned by next(), so previousIndex() is its index. Moving the iterator between the
        // find and this call would remove the wrong child.
        int index = iterator.previousIndex();

        Element element = (Element)list.remove(index);
    }


    /**
     * Get an Element for a unique attribute using a JDOM
     * {@link ElementComparator}.
     * @param parent The parent JDOM element to search.
     * @param name The name of the child elements to match.  This name is either
     * the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @param create Whether to create the element if it doesn't already exist.
     * @param required Whether the element must exist. Only used if the element
     * does not exist and <code>create</code> parameter is false.
     * @return The matching child, created match, or null if not found and
     * neither created nor required.
     * @throws RepositoryException if a unique matching element was not found
     * and <code>create</code> is false and <code>required</code> is true.
     */
    public static Element getElement(Element parent,
                                     String name,
                                     ElementComparator comparator,
                                     Object object,
                                     boolean create,
                                     boolean required)
            throws RepositoryException {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        Element element = findElement(iterator, name, comparator, object);
        if (element == null) {

            if (create) {

                element = new Element(name, NAMESPACE);
                // New elements are appended; this variant keeps no order among siblings.
                addElement(children, element);
            } else if (required) {

                // A missing element with required set always throws; with neither flag set, null
                // is returned.
                missingElement(name);
            }
        }

        return element;
    }

    /**
     * Find and return a unique Element using a
     * JDOM {@link ElementComparator}.
     * @param parent The parent JDOM element to search.
     * @param elementName The name of the child elements to match.  This name is
     * either the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @return The matching child, or null if not found.
     */
    public static Element findElement(
            Element parent,
            String elementName,
            ElementComparator comparator,
            Object object)
            throws RepositoryException {
        List children = parent.getChildren();
        ListIterator iterator = children.listIterator();
        return findElement(iterator, elementName, comparator, object);
    }

    /**
     * Create and return a unique Element using a JDOM
     * {@link ElementComparator}.
     * @param parent The parent JDOM element to search.
     * @param elementName The name of the child elements to match.  This name is
     * either the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @return The newly created child.
     * @throws RepositoryException if the created element is not unique.
     */
    public static Element createElement(
            Element parent,
            String elementName,
            ElementComparator comparator,
            Object object)
            throws RepositoryException {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        Element element = findElement(iterator, elementName, comparator, object);
        if (element != null) {
            throw new XMLRepositoryException(12);
        }

        element = new Element(elementName, NAMESPACE);

        addElement(children, element);

        return element;
    }

    /**
     * Add an Element which is not already in a document using a JDOM
     * {@link ElementComparator}.
     * @param parent The parent JDOM element to search.
     * @param element The new child element to add if unique.
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @return The added element.
     * @throws RepositoryException if the added element is not unique.
     */
    public static Element addElement(
            Element parent,
            Element element,
            ElementComparator comparator)
            throws RepositoryException {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        // The new element serves as its own criteria and name filter, so it must already carry
        // whatever the comparator checks.
        if (null !=
            findElement(iterator, element.getName(), comparator, element)) {
            throw new XMLRepositoryException(12);
        }

        addElement(children, element);

        return element;
    }

    /**
     * Remove and return a unique Element using a JDOM {@link ElementComparator}.
     * @param parent The parent JDOM element to search.
     * @param elementName The name of the child elements to match.  This name is
     * either the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @return The removed element, or null if not found.
     */
    public static Element removeElement(
            Element parent,
            String elementName,
            ElementComparator comparator,
            Object object)
            throws RepositoryException {

        List children = parent.getChildren();

        ListIterator iterator = children.listIterator();

        Element element = findElement(iterator, elementName, comparator, object);
        if (element != null) {
            removeElement(children, iterator);
        }

        return element;
    }

    /**
     * Find and return a unique Element using a
     * JDOM {@link ElementComparator}.
     * @param iterator The iterator over list of child elements to search.
     * @param name The name of the child elements to match.  This name is either
     * the root element name or "attribute".
     * @param comparator A comparator to compare the child elements to the
     * criteria and determine equal, before, after.
     * @param object The object is the criteria used to match the child elements.
     * @return The matching child if a match exists, else null.  The child should
     * be a known type for comparison with the comparable object.
     */
    protected static Element findElement(
            ListIterator iterator,
            String name,
            ElementComparator comparator,
            Object object) throws RepositoryException {

        Element element = null;
        while (iterator.hasNext()) {
            Element child = (Element) iterator.next();
            // This is a linear scan with no ordering assumption; the first child the comparator
            // calls equal wins. The iterator is left just past it, which removeElement needs.
            if (null == name || name.equals(child.getName())) {
                if (comparator.equal(child, object)) {
                    element = child;
                    break;
                }
            }
        }
        return element;
    }

    /**
     * Add an Element (at the end).
     * @param list The List of elements to which to add the new element.
     * @param element The new element to add to the list.
     */
    protected static void addElement(
            List list,
            Element element) {

        list.add(element);
    }

    /**
     * Remove an Element (using the iterator to determine position).
     * @param list The List of elements from which to remove the element.
     * @param iterator The iterator positioned just after the element to
     * remove.
     */
    protected static void removeElement(
            List list,
            ListIterator iterator) {

        // Same contract as the sorted variant. The iterator must not have moved since findElement
        // returned the match.
        int index = iterator.previousIndex();

        Element element = (Element)list.remove(index);
    }

    /**
     * Add an attribute element to the parent element.
     * @param parent The parent element to which the attribute element will be
     * added.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     * @return The added attribute element.
     */
    public static Element addAttributeElement(
            Element parent,
            String name,
            Object value) {
        return addAttributeElement(parent, name, value, null);
    }

    /**
     * Add an attribute element to the parent element.
     * @param parent The parent element to which the attribute element will be
     * added.
     * @param name The name of the attribute.
     * @param value The value of the attribute.
     * @param revision The revision of the attribute, may be null.
     * @return The added attribute element.
     */
    public static Element addAttributeElement(Element parent,
                                              String name,
                                              Object value,
                                              String revision) {
        // Attribute elements carry no namespace, unlike elements from the create and get helpers.
        // They are always appended at the end of the parent's children, without a uniqueness
        // check.
        Element attribute = new Element("attribute");
        attribute.setAttribute("name",name);
        // A null value leaves out the value attribute; the reader then gets null for that name.
        if (value != null) {
            String strValue;
            // FormatType values are stored by their mapper key rather than by toString().
            if (value instanceof FormatType) {
                FormatType valueType = (FormatType) value;
                strValue = FormatTypeMapper.getKeyString(valueType);
            } else {
                strValue = value.toString();
            }

            attribute.setAttribute("value", strValue);
        }

        // With a null revision, no revision attribute is written.
        if(revision != null)
            attribute.setAttribute("revision", revision);

        parent.getChildren().add(attribute);

        return attribute;
    }

    /**
     * Add a map of attributes to the parent element.
     * @param parent The parent element to which the attribute elements will be
     * added.
     * @param map The Map of name/value pairs which will be stored as attributes
     * of the elements.
     * @param ignoreNullValues Whether or not to ignore map values that are null.
     */
    public static void addAttributeElements(
            Element parent,
            Map map,
            boolean ignoreNullValues) {
        addAttributeElements(parent, map, null, ignoreNullValues);
    }

    /**
     * Add a map of attributes to the parent element.
     * @param parent The parent element to which the attribute elements will be
     * added.
     * @param valueMap The Map of name/value pairs which will be stored as
     * attributes of the elements.
     * @param revisions The Map of name/revision pairs, may be null.
     * @param ignoreNullValues Whether or not to ignore map values that are null.
     */
    public static void addAttributeElements(Element parent,
                                            Map valueMap,
                                            Map revisions,
                                            boolean ignoreNullValues) {

        Iterator i = valueMap.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            String name = (String) e.getKey();
            Object value = e.getValue();
            String revision = null;

            if (revisions != null) {
                // When revisions is given, every written entry gets a revision attribute,
                // including names that have no entry in it.
                Revision r = Revision.getRevision(revisions, name);
                revision = r.toString();
            }

            if (value == null) {
                if (!ignoreNullValues) {
                    addAttributeElement(parent, name, null, revision);
                }
            } else {
                addAttributeElement(parent, name, value, revision);
            }
        }
    }

    /**
     * Add a map of attributes to the parent element.
     * @param parent The parent element to which the attribute elements will be
     * added.
     * @param attributes The SimpleAttributeContainer containing
     * name/value pairs to store as attribute elements of parent.
     * @param ignoreNullValues Whether or not to ignore map values that are null.
     */
    public static void addAttributeElements(
            Element parent, SimpleAttributeContainer attributes,
            boolean ignoreNullValues) {
        Iterator i = attributes.attributeNames();
        while (i.hasNext()) {
            String name = (String) i.next();
            Object value = attributes.getAttribute(name);
            
            if (value == null) {
                if (!ignoreNullValues) {
                    addAttributeElement(parent, name, null);
                }
            } else {
                addAttributeElement(parent, name, value);
            }
        }
    }
    

    /**
     * Add a map of attributes to the parent element.
     * @param parent The parent element to which the attribute elements will be
     * added.
     * @param values The StructuredMap of name/value pairs to add.
     * @param ignoreNullValues Whether or not to ignore map values that are null.
     */
    public static void addStructuredAttributeElements(
            Element parent,
            StructuredMap values,
            boolean ignoreNullValues) {

        Iterator i = values.simpleMap().entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            String name = (String) e.getKey();
            Object value = e.getValue();
            // A nested map becomes an attribute element with no value whose children hold its
            // entries, to any depth.
            if (value instanceof StructuredMap) {
                Element element = addAttributeElement(parent, name, null);
                addStructuredAttributeElements(
                        element, (StructuredMap)value, ignoreNullValues);
            } else if (value == null) {
                if (!ignoreNullValues) {
                    addAttributeElement(parent, name, null);
                }
            } else {
                // Values go through toString() before addAttributeElement, so a FormatType here is
                // written by toString, not by the FormatTypeMapper key.
                addAttributeElement(parent, name, value.toString());
            }
        }
    }

    /**
     * Add a map of attributes to the parent element.
     * @param parent The parent element to which the value elements will be
     * added.
     * @param values The StructuredMap of name/value pairs to add.
     * @param revisions The StructuredMap of name/revision pairs.
     * @param ignoreNullValues Whether or not to ignore map values that are null.
     */
    public static void addStructuredAttributeElements(
            Element parent, StructuredMap values,
            StructuredMap revisions,
            boolean ignoreNullValues) {

        Iterator i = values.simpleMap().entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            String name = (String) e.getKey();
            Object value = e.getValue();
            if (value instanceof StructuredMap) {
                // The revisions map must mirror the nesting of values, with a nested map under
                // each name whose value is a nested map, because it is passed on to the recursion.
                StructuredMap revision =
                    (StructuredMap) revisions.simpleMap().get(name);
                Element element = addAttributeElement(parent, name, null);
                addStructuredAttributeElements(
                    element, (StructuredMap)value, revision, ignoreNullValues);
            } else {
                // Leaf entries get a revision attribute looked up in revisions under the same
                // name, even when the value is null.
                Revision revisionValue =
                        Revision.getRevision(revisions.simpleMap(), name);
                if (value == null && !ignoreNullValues) {
                    addAttributeElement(parent, name, null, revisionValue.toString());
                } else if (value != null) {
                    addAttributeElement(parent, name, value.toString(), revisionValue.toString());
                }
            }
        }
    }

    /**
     * Convert a list of attribute elements to a map.
     * @param iterator The list iterator positioned to begin.  This iterator
     * is positioned at the point after the last <b>processed</b> attribute
     * element if it returns without error.
     * @param attributes The map that will contain the name/value pairs of
     * attributes.
     */
    public static void retrieveAttributeElements(
            ListIterator iterator,
            Map attributes) {
        // With all false, the trailing-content check never throws. Any RepositoryException is
        // rethrown unchecked, so this overload declares none.
        try {
            retrieveAttributeElements(iterator, attributes,null, false);
        } catch (RepositoryException re) {
            throw new UndeclaredThrowableException(re);
        }
    }

    /**
     * Convert a list of attribute elements to a map.
     * @param iterator The list iterator positioned to begin.  This iterator
     * is positioned at the point after the last <b>processed</b> attribute
     * element if it returns without error.
     * @param attributes The map that will contain the name/value pairs of
     * attributes.
     * @param revisions The map that will contain the name/revision pairs.
     */
    public static void retrieveAttributeElements(
            ListIterator iterator,
            Map attributes, Map revisions) {
        try {
            retrieveAttributeElements(iterator, attributes, revisions, false);
        } catch (RepositoryException re) {
            throw new UndeclaredThrowableException(re);
        }
    }

    /**
     * Convert a list of attribute elements to a map.
     * @param iterator The list iterator positioned to begin.  This iterator
     * is positioned at the point after the last <b>processed</b> attribute
     * element if it returns without error.
     * @param attributes The map that will contain the name/value pairs of
     * attributes.
     * @param revisions The map that will contain the name/revision pairs, may
     * be null.
     * @param all Whether or not to require all list elements to be attribute
     * elements.
     */
    public static void retrieveAttributeElements(
            ListIterator iterator,
            Map attributes,
            Map revisions,
            boolean all)
            throws RepositoryException {

        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            // Reading stops at the first element that is not named "attribute" and steps back, so
            // that element is the next one the caller gets.
            if (!"attribute".equals(element.getName())) {
                iterator.previous();
                break;
            }
            String name = element.getAttributeValue("name");
            String value = element.getAttributeValue("value");
            attributes.put(name, value);

            if (revisions != null) {
                Revision revision =
                    Revision.getRevision(element.getAttributeValue("revision"));
                revisions.put(name, revision);
            }
        }
        // Only with all set does content left after the attribute run become an error; otherwise
        // it is left for the caller.
        if (all && iterator.hasNext()) {
            throw new RepositoryException("Iterator is not empty");
        }
    }

    /**
     * Convert a list of attribute elements to a map.
     * @param iterator The list iterator positioned to begin.  This iterator
     * is positioned at the point after the last <b>processed</b> attribute
     * element if it returns without error.
     * @param attributes The SimpleAttributeContainer that will contain the
     * name/value pairs of attributes.
     * @param all Whether or not to require all list elements to be attribute
     * elements.
     */
    public static void retrieveAttributeElements(
            ListIterator iterator,
            SimpleAttributeContainer attributes, boolean all)
            throws RepositoryException {

        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            if (!"attribute".equals(element.getName())) {
                iterator.previous();
                break;
            }
            String name = element.getAttributeValue("name");
            String value = element.getAttributeValue("value");
            attributes.setAttribute(name, value);
        }
        if (all && iterator.hasNext()) {
            throw new RepositoryException("Iterator is not empty");
        }
    }
    
    
    /**
     * Convert the child elements of a parent element to a list of simple
     * values.
     * @param parent The element whose child elements are to be converted.
     * @param attributes The map that will contain the name/value pairs.
     */
    public static void retrieveAttributeElements(
            Element parent,
            Map attributes)
            throws RepositoryException {

        // Children after the first non-attribute element are silently ignored here. The
        // StructuredMap overloads reject them instead.
        retrieveAttributeElements(parent.getChildren().listIterator(),
                                  attributes);
    }

    /**
     * Convert the child elements of a parent element to a list of simple
     * values.
     * @param parent The element whose child elements are to be converted.
     * @param attributes The map that will contain the name/value pairs.
     * @param revisions The map that will contain the name/revision pairs.
     */
    public static void retrieveAttributeElements(
            Element parent,
            Map attributes,
            Map revisions)
            throws RepositoryException {

        retrieveAttributeElements(parent.getChildren().listIterator(),
                                  attributes, revisions);
    }

    /**
     * Convert the child elements of a parent element to a list of simple
     * values.
     * @param parent The element whose child elements are to be converted.
     * @param attributes The SimpleAttributeContainer that will contain the
     * name/value pairs.
     */
    public static void retrieveAttributeElements(
            Element parent,
            SimpleAttributeContainer attributes)
            throws RepositoryException {
        retrieveAttributeElements(parent.getChildren().listIterator(),
                                  attributes, false);
    }

    /**
     * Convert a list of attribute elements to a StructuredMap.
     * @param iterator The list iterator positioned to begin.  It stops at the
     * first element that is not an attribute element, leaving the iterator
     * positioned before it.
     * @param map The StructuredMap that will contain the name/value pairs of
     * attributes.
     */
    public static void retrieveStructuredAttributeElements(
            ListIterator iterator,
            StructuredMap map)
            throws RepositoryException {

        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            if (!"attribute".equals(element.getName())) {
                iterator.previous();
                break;
            }
            String name = element.getAttributeValue("name");
            Object value;
            // An attribute element with children becomes a nested map read through the Element
            // overload, which requires every child to be an attribute element; its value
            // attribute, if any, is ignored. An element written from an empty nested map has no
            // children and no value, so it reads back as null rather than as an empty map.
            if (element.getChildren().size() != 0) {
                StructuredMap m = map.createStructuredMap();
                map.put(name, m);
                retrieveStructuredAttributeElements(element, m);
                value = m;
            } else {
                value = element.getAttributeValue("value");
            }
            map.put(name, value);
        }
    }

    /**
     * Convert a list of attribute elements to a StructuredMap and add the
     * revisions to a StructuredMap
     * @param iterator The list iterator positioned to begin.  It stops at the
     * first element that is not an attribute element, leaving the iterator
     * positioned before it.
     * @param map The StructuredMap that will contain the name/value pairs of
     * attributes.
     * @param revisions The StructuredMap that will contain the name/revision
     * pairs of attributes.
     */
    public static void retrieveStructuredAttributeElements(
            ListIterator iterator,
            StructuredMap map,
            StructuredMap revisions) throws RepositoryException {

        while (iterator.hasNext()) {
            Element element = (Element) iterator.next();
            if (!"attribute".equals(element.getName())) {
                iterator.previous();
                break;
            }
            String name = element.getAttributeValue("name");
            Object value;
            Object revision = null;
            if (element.getChildren().size() != 0) {
                // Both nested maps come from map's factory. The revisions tree mirrors the value
                // tree, with a nested map wherever the values have one.
                StructuredMap m = map.createStructuredMap();
                StructuredMap v = map.createStructuredMap();
                map.put(name, m);
                revisions.put(name, v);
                retrieveStructuredAttributeElements(element, m, v);
                value = m;
                revision = v;
            } else {
                value = element.getAttributeValue("value");
                revision = Revision.getRevision(element.getAttributeValue("revision"));
            }

            revisions.put(name, revision);

            map.put(name, value);
        }
    }

    /**
     * Convert the child elements of a parent element to a StructuredMap.
     * @param parent The element whose child elements are to be converted.
     * @param map The StructuredMap that will contain the name/value pairs.
     */
    public static void retrieveStructuredAttributeElements(
            Element parent,
            StructuredMap map) throws RepositoryException {

        ListIterator iterator = parent.getChildren().listIterator();
        retrieveStructuredAttributeElements(iterator, map);
        // Any non-attribute child left over is an error here, including inside nested maps.
        if (iterator.hasNext()) {
            throw new RepositoryException("Iterator is not empty");
        }
    }

    /**
     * Convert the child elements of a parent element to a StructuredMap.
     * @param parent The element whose child elements are to be converted.
     * @param map The StructuredMap that will contain the name/value pairs.
     * @param revisions The StructuredMap that will contain the name/revision
     * pairs of attributes.
     */
    public static void retrieveStructuredAttributeElements(
            Element parent,
            StructuredMap map,
            StructuredMap revisions) throws RepositoryException {

        ListIterator iterator = parent.getChildren().listIterator();
        retrieveStructuredAttributeElements(iterator, map, revisions);
        if (iterator.hasNext()) {
            throw new RepositoryException("Iterator is not empty");
        }
    }

    /**
     * Element Name Comparator creates a comparator for comparing the names
     * of the elements.
     */
    protected static class ElementNameComparator
            extends AbstractElementComparator {

        /**
         * @see ElementComparator#compare
         */
        public int compare(Element element, Object object) {
            // The criteria object must be a String. Comparing the criteria against the child,
            // rather than the reverse, gives a positive result while the child sorts before the
            // name, so findSortedElement keeps going. For example, inserting "b" among "a","c":
            // "b" vs "a" is positive, so the scan continues; "b" vs "c" is negative, so the scan
            // stops and the insert lands at index 1.
            String elementName = element.getName();
            String name = (String)object;

            // note reverse order to get natural sorting
            int result = name.compareTo(elementName);

            return result;
        }
    }

    /**
     * Copy bean properties to element attributes, using the property names
     * as attribute names.
     * @param element The element to which attribute properties will be added.
     * @param bean The bean the properties of which will be copied as
     * attributes.
     * @param propertyDescriptors The property descriptors for the bean.
     */
    public static void addBeanProperties(
            Element element,
            Object bean,
            PropertyDescriptor[] propertyDescriptors)
            throws RepositoryException {
        addBeanProperties(element, bean, propertyDescriptors, null);
    }

    /**
     * Copy bean properties to element attributes, using the property names
     * as attribute names.
     * @param element The element to which attribute properties will be added.
     * @param bean The bean the properties of which will be copied as
     * attributes.
     * @param propertyDescriptors The property descriptors for the bean.
     * @param converter Allows the property value to be changed before being
     * added to the element.  This is optional and may be null.
     */
    public static void addBeanProperties(
            Element element,
            Object bean,
            PropertyDescriptor[] propertyDescriptors,
            PropertyConverter converter)
            throws RepositoryException {

        for (int i = 0; i < propertyDescriptors.length; i++) {
            PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            String name = propertyDescriptor.getName();
            Object value =
                invokeReadMethod(propertyDescriptor, bean);
            if (converter != null) {
                value = converter.convert(name, value);
            }
            // A null value, after conversion, writes nothing, so any existing attribute of that
            // name on the element stays as it was.
            if (value != null) {
                element.setAttribute(name, value.toString());
            }
        }
    }

    /**
     * Create and return a bean whose properties are read from the element
     * attributes of the same names.
     * @param element The element from which attribute properties will be
     * retrieved.
     * @param beanClass The class of the bean to create.
     * @param propertyDescriptors The property descriptors for the bean.
     */
    public static Object createBean(
            Element element,
            Class beanClass,
            PropertyDescriptor[] propertyDescriptors) {
        return createBean(element, beanClass, propertyDescriptors, null);
    }

    /**
     * Create and return a bean whose properties are read from the element
     * attributes of the same names.
     * @param element The element from which attribute properties will be
     * retrieved.
     * @param beanClass The class of the bean to create.
     * @param propertyDescriptors The property descriptors for the bean.
     * @param converter Allows the attribute value to be changed before being
     * set on the bean.  This is optional and may be null.
     */
    public static Object createBean(
            Element element,
            Class beanClass,
            PropertyDescriptor[] propertyDescriptors,
            PropertyConverter converter) {

        // The argument array is reused for every setter; each call completes before the slot is
        // overwritten.
        Object[] args = new Object[1];

        Object bean = createNewInstance(beanClass);

        for (int i = 0; i < propertyDescriptors.length; i++) {
            PropertyDescriptor propertyDescriptor = propertyDescriptors[i];
            String name = propertyDescriptor.getName();
            // A missing attribute reaches the converter, and then the setter, as null.
            Object value = element.getAttributeValue(name);
            if (converter != null) {
                value = converter.convert(name, value);
            }
            args[0] = value;
            invokeWriteMethod(propertyDescriptor,
                    bean,
                    args);
        }

        return bean;
    }

    /**
     * Create and return an asset whose properties are read from the element
     * attributes of the same names.
     * @param element The element from which attribute properties will be
     * retrieved.
     * @param assetName The name of the asset to create.
     * @param assetClass The class of the asset to create.
     * @param propertyDescriptors The property descriptors for the bean.
     * @param converter Allows the attribute value to be changed before being
     * set on the asset.  This is optional and may be null.
     */
    public static Asset createAsset(
            Element element,
            String assetName,
            Class assetClass,
            PropertyDescriptor[] propertyDescriptors,
            PropertyConverter converter) {

        Asset asset =
            (Asset) createBean(
                    element, assetClass, propertyDescriptors, converter);
        // The name is set after the properties, so it overrides any name read from the element.
        asset.setName(assetName);
        return asset;
    }

    /**
     * Debugging method to output the contents of the element.
     * @param connection The repository connection being used.
     * @param element The element to be logged as debugging information.
     */
    public static void debug(
            RepositoryConnection connection, Element element)
            throws RepositoryException {

        // This is valid only for an XML repository connection; any other connection type fails the
        // cast.
        XMLRepositoryConnection cnct =
            (XMLRepositoryConnection) connection;
        XMLRepository repository =
            (XMLRepository) cnct.getRepository();
        repository.debug(element);
    }

    /**
     * Throw a RepositoryException for a missing element.
     * @param elementName The name of the missing element.
     * @throws RepositoryException always.
     */
    public static void missingElement(String elementName)
            throws RepositoryException {
        // This always throws; callers that need a value still have to return or assign one after
        // the call.
        throw new XMLRepositoryException(
                7,
                "xml.missingElement",
                new String[] { elementName });
    }

    /**
     * Throw a RepositoryException for a missing element with an attribute
     * name and value.
     * @param elementName The name of the missing element.
     * @param attributeName The name of the missing attribute.
     * @param attributeValue The value of the missing attribute.
     * @throws RepositoryException always.
     */
    public static void missingElement(String elementName,
                                              String attributeName,
                                              String attributeValue)
            throws RepositoryException {
        throw new XMLRepositoryException(
                7,
                "xml.missingElementWithAttribute",
                new String[] { elementName, attributeName, attributeValue });
    }

    /**
     * Find the XML repository file suffix for a MCS repository entity type.
     * @param entityType The MCS repository entity type.
     * @return The XML repository file suffix.
     */
    public static String getSuffixForType(String entityType) {
        // Returns null for an unknown type. getRepositoryPolicyNames then selects the files that
        // have no known suffix.
        String entitySuffix = (String)
                repositoryTypeNameToSuffixMap.get(entityType);
        return entitySuffix;
    }

    /**
     * Find the MCS repository entity type for an XML file
     * @param entitySuffix The XML repository file suffix.
     * @return The MCS repository entity type.
     */
    public static String getTypeForSuffix(String entitySuffix) {
        // The FileExtension lookup result is dereferenced directly, so the suffix has to be one it
        // recognises.
        return FileExtension.getFileExtensionForExtension(entitySuffix)
            .policyType;
    }

    /**
     * Delete the specified XML repository file.
     * @param path The full path of the file.
     */
    public static boolean deletePolicyFile(String path) {
        File policyFile = new File(path);
        if (!policyFile.exists()) {
            logger.error(18, new Object[]{policyFile.getAbsolutePath()});
            return false;
        }
        boolean result = policyFile.delete();
        if (result) {
            File parent = policyFile.getParentFile();
            // Walks up from the deleted file, removing each directory it leaves empty, and stops
            // at the first one that still has entries.
            while (parent.listFiles().length < 1) {
                parent.delete();
                parent = parent.getParentFile();
            }
        }
        return result;
    }

    /**
     * Rename the specified XML repository entity file.
     * @param oldPath The old fully qualified file path.
     * @param newPath The new full file path.
     */
    public static boolean renamePolicyFile(String oldPath, String newPath)
            throws RepositoryException {
        if (logger.isDebugEnabled()) {
            logger.debug("renameStart - old: " + oldPath + ", new " + newPath);
        }
        File oldPolicyFile = new File(oldPath);
        if (!oldPolicyFile.exists()) {
            logger.error(19, new Object[]{oldPolicyFile.getAbsolutePath()});
            return false;
        }
        boolean result = true;
        File newPolicyFile = new File(newPath);
        File dir = newPolicyFile.getParentFile();
        // The target directory is created on demand; if that fails, the rename is not tried and
        // the call returns false.
        if (!dir.exists()) {
            result = dir.mkdirs();
        }
        if (result) {
            result = oldPolicyFile.renameTo(newPolicyFile);
        } else {
            logger.error(20, new Object[]{dir});
        }
        // After a successful move, the old location's directories are pruned the same way as in
        // deletePolicyFile. On any failure the rename error is logged, including when only the
        // directory could not be created.
        if (result) {
            File parent = oldPolicyFile.getParentFile();
            while (parent.listFiles().length < 1) {
                parent.delete();
                parent = parent.getParentFile();
            }
        } else {
            logger.error(21, new Object[]{
                oldPolicyFile.getAbsolutePath(),
                newPolicyFile.getAbsolutePath()});
        }
        if (logger.isDebugEnabled()) {
            logger.debug("renameEnd - result is " + result);
        }
        return result;
    }

    /**
     * Convenience method to get a path representation of a policy.
     * @param projectDir The directory containing the project.
     * @param policyName The policy name.
     * @return a directory/name combination in the form dir/name
     */
    public final static String makePolicyPath(String projectDir, String policyName) {
        // Plain concatenation: policyName may itself contain subdirectories. For example, "proj"
        // with "a/b" gives "proj" + separator + "a/b".
        return projectDir + File.separator + policyName;
    }

    /**
     * Find and read the document stored in the given projectDir/filename
     * combination.  If an appropriate document cannot be found, a
     * RepositoryException will be thrown.
     * @param projectDir The directory that holds the policies for a particular
     * project.
     * @param filename The name of the policy to get from the given project
     * directory.
     */
    public final static Document getDocument(String projectDir, String filename)
            throws RepositoryException {
        // With create false and required true, a missing policy always throws, so this never
        // returns null.
        return getPolicyDocument(projectDir,
                                 filename,
                                 null,
                                 false,
                                 true);
    }

    /**
     * Find and read the document stored in the given projectDir/filename
     * combination.  If an appropriate document cannot be found two things can
     * occur: A document containing name will be created, and this document will
     * be returned; or a RepositoryException will be thrown.
     * @param projectDir The directory that holds the policies for a particular
     * project.
     * @param policyName The name of the policy to get (and possibly create).
     * @param elementName The name of the element to use as the root element.
     * Note that this is only used if the document is being created.
     * @param create Whether or not to create a new document of the specified
     * name if one doesn't already exist.
     * @param required Whether or not an exception should be thrown if the
     * document is required but cannot be found.
     * @throws RepositoryException if there's a problem checking or retrieving
     * the document, or if the specified document could not be found and could
     * not or should not be created.
     */
    public static Document getPolicyDocument(String projectDir, 
                                             String policyName, 
                                             String elementName,
                                             boolean create, 
                                             boolean required)
            throws RepositoryException {

        Document document = null;
        String path = makePolicyPath(projectDir, policyName);
        File policyFile = new File(path);
        // Whether the file is read, or created, with schema validation depends only on its
        // four-character suffix, not on elementName.
        boolean xsdBased = isXsdBased(getSuffix(policyFile));

        try {
            // Read the file, if it exists.
            if (policyFile.exists()) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Retrieving existing entity " +
                                 policyFile.getAbsolutePath());
                }
                document = XMLRepository.createDocumentFile(policyFile, xsdBased);

                // The check uses the element name given by the caller, not the root actually found
                // in the file. For names with no known file extension, the name attribute is
                // neither checked nor added.
                if(!isLegacyBehaviour(elementName)) {
                    // make sure that the name attribute is all set up
                    createNameAttribute(policyName, document);
                }
            // Or create the file if requested.
            } else if (create) {
                // Schema-backed policies get a root in NAMESPACE that declares the xsi prefix, so
                // schemaLocation can be written as xsi:schemaLocation. Other policies get a DTD
                // doctype and a root with no namespace.
                if (xsdBased) {
                    Element root = new Element(elementName, NAMESPACE);

                    Namespace xsiNamespace = Namespace.getNamespace(
                            "xsi", "http://www.w3.org/2001/XMLSchema-instance");

                    root.addNamespaceDeclaration(xsiNamespace);

                    root.setAttribute(
                            "schemaLocation",
                            "http://www.vendor.example/xmlns/marlin-lpdm " +
                            "http://www.vendor.example/schema/v3.0/marlin-lpdm.xsd",
                            xsiNamespace);

                    // Create a new document from the element.
                    document = new Document(root);
                } else {
                    // Create a new document with a DTD doctype whose root is
                    // the element name.
                    DocType docType = new DocType(
                        elementName,
                        "-//VENDOR//DTD MARINER TRITON//EN",
                        "resource://com/ixlaria/mcs/repository/xml/dtd/" +
                         "triton/repository.dtd");
                    Element root = new Element(elementName);

                    // Create a new document from the element.
                    document = new Document(root,docType);
                }

                // When create is true, elementName must not be null, since it is dereferenced here
                // and used as the root name above.
                if (elementName.equals("assetGroup")) {
                    document.getRootElement()
                         .setAttribute("locationType","server");
                }
                if (logger.isDebugEnabled()) {
                    logger.debug("Creating entity " +
                                 policyFile.getAbsolutePath());
                }

                // Make sure all the parent directories exist
                File dir = policyFile.getParentFile();
                // getParentFile() is null when the path has no directory part. A directory that
                // exists, or one that mkdirs() could create, lets the write continue; otherwise
                // the call fails before any file is made.
                if (dir != null && !dir.exists() && !dir.mkdirs()) {
                    String message = "Could not create directory " +
                             dir.getAbsolutePath() + ".";
                    throw new RepositoryException(message);
                }

                // The return value of createNewFile is not checked; persistPolicy writes the
                // content either way.
                policyFile.createNewFile();
                persistPolicy(document, policyFile);
            } else if (required) {
                String message = "Entity " +
                         policyFile.getAbsolutePath() + " does not exist";
                RepositoryException re = new RepositoryException(message);
                logger.error(22, new Object[]{policyFile.getAbsolutePath()}, re);
                throw re;
            }
        } catch (IOException e) {
            if (logger.isDebugEnabled()) {
                logger.debug("Entity file " + policyFile.getAbsolutePath());
            }
            logger.error(e.getLocalizedMessage(), e);
            throw new RepositoryException(e);
        } catch(RepositoryException e){
            if (logger.isDebugEnabled()) {
                logger.debug("Entity file " + policyFile.getAbsolutePath());
            }
            logger.error(e.getLocalizedMessage(), e);
            throw e;
        }

        return document;
    }

    /**
     * Determine whether the root element name has no file extension
     * associated with it as a policy type.
     * @param elementName The name of the root element
     * @return True if no file extension exists for the policy type, false
     * otherwise.
     */
    protected static boolean isLegacyBehaviour(String elementName) {
        return FileExtension.getFileExtensionForPolicyType(
            elementName) == null;
    }

    /**
     * The suffix is the right most 4 characters of the filename.
     * @param file The file whose suffix is needed
     * @return The suffix of the file or null if it the file is not a policy.
     */
    protected static String getSuffix(File file) {
        String filename = file.getAbsolutePath().toLowerCase();
        return getSuffix(filename);
    }

    /**
     * Get the suffix of the file whose name is specified. The suffix is the
     * last four characters of the filename.
     * @param filename The name of the file.
     * @return The suffix of the filename or null if not a known type.
     */
    private static String getSuffix(String filename) {
        String suffix = null;
        // A name of four characters or fewer has no suffix. Only map values exactly four
        // characters long can ever match, because the comparison is against exactly four
        // characters. For example, "x/home.abcd" gives "abcd", which counts only if it is one of
        // the map's values.
        if (filename.length() > 4) {
            String extension =
                filename.substring(
                    filename.length()-4).toLowerCase();
            if (suffixes.contains(extension)) {
                suffix = extension;
            }
        }
        return suffix;
    }

    /**
     * Determine whether or not a policy type is xsd-based.
     * @param suffix The policy type to check.
     * @return Whether or not the policy type is xsd-based.
     */
    protected static boolean isXsdBased(String suffix) {
        // A file with no recognised suffix is never schema-based.
        if (suffix == null) {
            return false;
        }
        for (int i = 0; i < XSD_VALIDATION_TYPES.length; i++) {
            if (suffix.equals(XSD_VALIDATION_TYPES[i])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the name attribute according to the policyName and ensures the
     * root name attribute is correct based upon the content of the document.
     * Will throw an exception if they don't match.
     *
     * @param policyName the name according to the file name.
     * @param document the document to set the name header on
     * @throws RepositoryException if the name doesn't match the file name
     *
     */
    protected static void createNameAttribute(
            String policyName, Document document)
            throws RepositoryException {
        // make sure that the name attribute has the correct name
        Attribute nameAttr = document.getRootElement().getAttribute("name");
        // The file name is the authority for the policy name. A stored name attribute that differs
        // fails the read rather than being overwritten; an absent one is filled in below.
        if(nameAttr != null && nameAttr.getValue().equals(policyName) == false) {
            XMLRepositoryException re = new XMLRepositoryException(
                1, "xml.nameMismatch",
                new Object[] { nameAttr.getValue(), policyName });
            logger.error(7, new Object[]{policyName, nameAttr.getValue()}, re);
            throw re;
        } else {
            // see if the list of subcontent is non-empty, we only output the
            // name if it is.
            List attrList = document.getRootElement().getAttributes();
            List childList = document.getRootElement().getChildren();
            // A root with no attributes and no children is left without a name, so an empty new
            // policy gets no name attribute.
            if((attrList != null && attrList.size() != 0) ||
                    (childList != null && childList.size() != 0)) {
                // write the policy name (the filename) into the attribute
                document.getRootElement().setAttribute("name", policyName);
            }

        }
    }

    /**
     * Restore a policy file to the last backup
     * @param policyFileName The name of the file to recover
     * @throws com.ixlaria.mcs.repository.RepositoryException
     *          if there is a problem restoring the backup files.
     */
    public static void rollbackPolicyFile(String policyFileName) 
            throws RepositoryException {
        
        if (logger.isDebugEnabled()) {
            logger.debug("rollback policy: " + policyFileName);
        }

        File policyFile = new File(policyFileName);

        File backupFile = new File(policyFile.getParentFile(), 
                policyFile.getName() + ".bak");
        

        // the backup file must exist before trying to roll back
        if(!backupFile.exists()) {
            XMLRepositoryException re = new XMLRepositoryException(
                1, "xml.couldNotDeleteFile", 
                    new Object[] { backupFile });
            logger.error(re.getLocalizedMessage(), re); 
            throw re;
        }

        // Rename the backup file OVER the failed new file; no backup
        // pre-rollback is made
        if(!backupFile.renameTo(policyFile)) {
            XMLRepositoryException re = new XMLRepositoryException(
                1, "xml.couldNotRenameFile", 
                    new Object[] { backupFile, policyFile });
            logger.error(re.getLocalizedMessage(), re); 
            throw re;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("rolled back " + policyFileName);
        }          
    }
    
    /**
     * Write a policy to a file.
     * @param document is the representation of the xml file
     * @param policyFileName is the name of the file to write to
     */
    public static void writePolicyFile(Document document, 
                                       String policyFileName)
            throws RepositoryException {

        if (logger.isDebugEnabled()) {
            logger.debug("writing policy: " + policyFileName);
        }

        File policyFile = new File(policyFileName);

        File backupFile = new File(policyFile.getParentFile(), 
                policyFile.getName() + ".bak");

        // delete backup file before trying to write - it is ok if it does not exist
        if(backupFile.exists() && !backupFile.delete()) {
            XMLRepositoryException re = new XMLRepositoryException(
                1, "xml.couldNotDeleteFile", 
                    new Object[] { backupFile });
            logger.error(re.getLocalizedMessage(), re); 
            throw re;
        }

        // Rename the current file to the backup file
        if(policyFile.exists() && !policyFile.renameTo(backupFile)) {
            XMLRepositoryException re = new XMLRepositoryException(
                1, "xml.couldNotRenameFile", 
                    new Object[] { policyFile, backupFile });
            logger.error(re.getLocalizedMessage(), re); 
            throw re;
        }

        // delete the backup when the JVM exits
        backupFile.deleteOnExit();
        
        // If this throws, the previous content survives in the backup and can be restored with
        // rollbackPolicyFile. For a policy that did not exist before, there is no backup to
        // restore.
        persistPolicy(document, policyFile);
    }

    /**
     * Persist the given policy to the given file.
     * @param document The document to persist.
     * @param policyFile The file that will be written.
     * @throws RepositoryException if there is a problem when persisting the
     *         policy.
     */
    protected static void persistPolicy(Document document, File policyFile)
            throws RepositoryException {

        XMLOutputter outputter = XMLRepository.getDefaultOutputter();

        // the name attribute is not written out for non-legacy policies
        if(!isLegacyBehaviour(document.getRootElement().getName())) {
            // This mutates the caller's document. After writing, the in-memory root of a
            // non-legacy policy no longer has a name attribute; createNameAttribute puts it back
            // only when the file is read again. So the name is held in memory but is never stored
            // on disk.
            Attribute nameAttr = document.getRootElement().getAttribute("name");
            if(nameAttr != null) {
                document.getRootElement().removeAttribute("name");
            }
        }

        try {
            File dir = policyFile.getParentFile();
            // This repeats the directory check for callers that did not create the parent.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream out = new FileOutputStream(policyFile);
            try {
                outputter.output(document, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException ie) {
            logger.error(ie.getLocalizedMessage(), ie);
            throw new RepositoryException(ie);
        }

        // Validate the policy.
        try {
            boolean xsdBased = isXsdBased(getSuffix(policyFile));
            // The file just written is re-read only to check that it parses and validates. The
            // result goes to the local parameter, so the caller's document is untouched.
            // Validation failures are logged and printed, never thrown, so the write still counts
            // as a success.
            document = XMLRepository.createDocumentFile(policyFile, xsdBased);
        // Ignore policies that fail to validate.
        } catch (Exception e) {
            if (logger.isDebugEnabled()) {
                logger.debug("failed to validate " +
                    policyFile.getAbsolutePath(), e);
            }
            System.err.println(policyFile.getAbsolutePath() +
                " was created but failed validation:" +
                e.getLocalizedMessage());
        }
    }


    /**
     * Given a directory containing file entries gather up all of the valid
     * files in the directory passed in. Files are only valid if they or sub
     * directories of them are of the type given by rootName.
     * <p>
     * @param repository The repository instance.
     * @param rootName The entity type
     * @return The names of all files of entity type <code>rootName</code> in
     * <code>repository</code>'s default policy directory as a Set.
     */
    /**
     * The root of a document kept in the default project directory under the
     * given name, such as "revisions", the top element of the accessors
     * written for the earlier single-file API. It is created if asked for;
     * null if missing and not required.
     */
    public static Element getTopLevelElement(XMLRepository repository,
                                             String name,
                                             boolean create,
                                             boolean required)
            throws RepositoryException {
        Document document = getPolicyDocument(
                repository.getDefaultProjectDirectory().getAbsolutePath(),
                name, name, create, required);
        return document == null ? null : document.getRootElement();
    }

    public static Element getTopLevelElement(RepositoryConnection connection,
                                             String name,
                                             boolean create,
                                             boolean required)
            throws RepositoryException {
        return getTopLevelElement(
                ((XMLRepositoryConnection) connection).getXMLRepository(),
                name, create, required);
    }

    /**
     * The element of a key in a repository that keeps each entity in a file
     * of its own: a policy is the file of its name; any other element is the
     * file of its key in the directory named by the parent, such as
     * "ui/group". The parent stands only for that directory.
     */
    public static Element getSortedElement(XMLRepository repository,
                                           Element parent,
                                           String elementName,
                                           ElementComparator comparator,
                                           String key,
                                           boolean create)
            throws RepositoryException {
        String projectDir =
                repository.getDefaultProjectDirectory().getAbsolutePath();
        if (isLegacyBehaviour(elementName)) {
            Document document = getPolicyDocument(projectDir,
                    parent.getName() + File.separator + key, elementName,
                    create, false);
            return document == null ? null : document.getRootElement();
        }
        Element element = findPolicyRoot(projectDir, key, elementName);
        return element != null || !create ? element
                : getPolicyRoot(projectDir, key, elementName, true);
    }

    /**
     * Insert an element among the children of a parent, before the first
     * child it sorts before.
     */
    public static void addSortedElement(Element parent, Element element,
                                        ElementComparator comparator)
            throws RepositoryException {
        List children = parent.getChildren();
        int index = 0;
        while (index < children.size() && comparator.compare(
                (Element) children.get(index), element) >= 0) {
            index++;
        }
        children.add(index, element);
    }

    /**
     * The names of the policies of a group.
     */
    public static Collection getMultiFileElementNames(
            XMLRepository repository, String group) {
        return getRepositoryPolicyNames(repository, group);
    }

    /**
     * The roots of the documents in the directory of a group, such as "ui".
     */
    public static Collection getMultiFileElements(XMLRepository repository,
                                                  String group)
            throws RepositoryException {
        return getRepositoryElements(repository, group);
    }

    /**
     * Write a document to the default project directory under a name such
     * as "ui/group".
     */
    public static void writeEntity(XMLRepository repository,
                                   Document document,
                                   String name)
            throws RepositoryException {
        writePolicyFile(document, makePolicyPath(
                repository.getDefaultProjectDirectory().getAbsolutePath(),
                name));
    }

    public static Collection getRepositoryPolicyNames(
            XMLRepository repository, String rootName) {
        return getRepositoryPolicyNames(repository, rootName, null);
    }

    /**
     * Given a directory containing file entries gather up all of the valid
     * files in the directory passed in. Files are only valid if they or sub
     * directories of them are of the type given by rootName.
     * <p>
     * @param entityType the entity type to check for.
     * @param path path -- should be null on the first call (recursion detail)
     *
     * @return The names of all files of the specified type as a Set.
     */
    public static Collection getRepositoryPolicyNames(
            XMLRepository repository,
            String entityType,
            String path) {
        // Every name is relative to the default project directory; path accumulates the
        // subdirectories walked so far.
        File directory = repository.getDefaultProjectDirectory();
        if (directory == null) {
            throw new IllegalStateException(
                "XML Default Project Directory not set");
        }
        if (path != null) {
            directory = new File(directory, path);
        }
        String suffix = getSuffixForType(entityType);

        if (!directory.exists()) {
            logger.warn(8, new Object[]{directory.getAbsolutePath()});
            return new TreeSet();
        }

        // List the directory entries.
        File[] files = directory.listFiles();
        if (files.length < 1) {
            logger.warn(9, new Object[]{directory.getAbsolutePath()});
            return new TreeSet();
        }
        //Iterate through directory entries
        TreeSet elementNames = new TreeSet();
        for (int i = 0; i < files.length; i++) {
            if (files[i].isDirectory()) {
                String newPath = null;
                if (path == null) {
                    newPath = files[i].getName();
                } else {
                    // Entries are joined with "/" regardless of the platform separator.
                    newPath = path + "/" + files[i].getName();
                }
                elementNames.addAll(
                    getRepositoryPolicyNames(repository, entityType, newPath));
            } else {
                String fileName = files[i].getName();
                // Backup files and the other excluded extensions are never listed, even when a
                // type filter is given.
                if (fileName.endsWith(".bak") ||
                        fileName.endsWith(".bad") ||
                        fileName.endsWith(".vdr")) {
                    // Objects that we should not / can not use
                    continue;
                }
                if (isCorrectFileType(fileName, suffix)) {
                    String add = fileName;
                    if (path != null) {
                        add = path + "/" + add;
                    }
                    // A known suffix outside legacy mode adds a leading "/". For example, path "a"
                    // and file "b" give "a/b", then "/a/b".
                    if (suffix != null && !XMLRepository.isLegacyMode()) {
                        add = '/' + add;
                    }
                    if (logger.isDebugEnabled()) {
                        logger.debug("Adding " + add);
                    }
                    elementNames.add(add);
                }
            }
        }
        return elementNames;
    }

    private static boolean isCorrectFileType(String filename,
                                             String desiredSuffix) {
        String actualSuffix = getSuffix(filename);
        // With no desired suffix, a file is accepted when it has no known suffix, or when its
        // suffix maps to no policy type.
        if (desiredSuffix == null) {
            if (actualSuffix == null) {
                return true;
            } else {
                if (getTypeForSuffix(actualSuffix) == null) {
                    return true;
                }
                return false;
            }
        } else {
            // Otherwise the match is an exact suffix comparison.
            return desiredSuffix.equals(actualSuffix);
        }
    }

    /**
     * Given a directory containing file entries gather up all of the readable
     * files in the directory passed in and return a collection of all their
     * root elements.
     *  @param parent is the directory to search.
     *  @return A Collection of the root elements in the given directory.
     */
    public static Collection getRepositoryElements(XMLRepository repository,
                                                   String parent)
            throws RepositoryException {

        // This lists only the direct contents of one directory under the default project
        // directory; subdirectories are not descended into.
        File directory = new File(repository.getDefaultProjectDirectory(),
                                  parent);
        if (!directory.exists()) {
            logger.warn(8, new Object[]{directory.getAbsolutePath()});
            return new ArrayList();
        }

        if (!directory.isDirectory()) {
            logger.warn(10, new Object[]{directory.getAbsolutePath()});
            return new ArrayList();
        }

        //Create a array of files
        File[] files = directory.listFiles();
        if (files.length < 1) {
            logger.warn(9, new Object[]{directory.getAbsolutePath()});
            return new ArrayList();
        }
        //Iterate through the list of files
        ArrayList elements = new ArrayList();
        for (int i = 0; i < files.length; i++) {
            File file = files[i];
            // Backups of files being rewritten are not entries of their own.
            if (file.getName().endsWith(XMLRepository.BACKUP_FILE_SUFFIX)) {
                continue;
            }
            if (file.canRead()) {
                boolean xsdBased;
                try {
                    // The stream is opened only as a probe. A directory or other unopenable entry
                    // throws FileNotFoundException, which is logged and skipped so the rest are
                    // still read.
                    new FileInputStream(file).close();
                    // Every entry here is parsed without schema validation, whatever its suffix.
                    xsdBased = false;

                    Document document = XMLRepository.createDocumentFile(file, xsdBased);
                    elements.add(document.getRootElement());
                } catch (FileNotFoundException fnfe) {
                    logger.error(fnfe.getLocalizedMessage(), fnfe);
                } catch (IOException ioe) {
                    logger.error(ioe.getLocalizedMessage(), ioe);
                }
            } else {
                logger.warn(11, new Object[]{file.getAbsolutePath()});
            }
        }

        return elements;
    }
}
