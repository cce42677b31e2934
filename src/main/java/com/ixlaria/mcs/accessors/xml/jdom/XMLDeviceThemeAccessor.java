package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.xml.jdom.themes.XMLPropertyAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.themes.XMLPropertyHelper;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;
import com.ixlaria.mcs.repository.xml.XMLRepositoryEntityResolver;
import com.ixlaria.mcs.repository.xml.XMLRepositoryException;
import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.DeviceThemeIdentity;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StandardStyleProperties;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;
import com.ixlaria.mcs.themes.jdom.RuleElementBuilderVisitor;
import com.ixlaria.synergetics.ObjectHelper;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;
import org.jdom.Attribute;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.DefaultJDOMFactory;
import org.jdom.input.SAXBuilder;

/**
 * A <code>DeviceTheme</code>-specific repository accessor which relies on an
 * {@link XMLRepositoryConnection} to provide access to the
 * <code>DeviceTheme</code> objects.
 */
public class XMLDeviceThemeAccessor
        extends AbstractCachingAccessor
        implements XMLAccessorConstants {
    /**
     * Used for logging messages.
     */
    private static Category logger =
            Category.getInstance("com.ixlaria.mcs.accessors.xml.jdom.XMLThemeAccessor");

    /**
     * A default <code>themes</code> root element.
     */
    private static final Element defaultRootElement = new Element(
            "themes");


    /**
     * A {@link ElementComparator} to compare the identity of nested
     * DeviceTheme elements.
     */
    protected static ElementComparator identityComparator =
            new IdentityComparator();

    /**
     * A {@link ElementSelector} which selects on the basis of identity.
     */
    protected static ElementSelector identitySelector = new IdentitySelector();

    /**
     * <p>Provides ability to access parent
     * objects of a <code>DeviceTheme</code>. In this case, it is a
     * <code>XMLThemeAccessor</code>.</p>
     */
    private XMLThemeAccessor parentAccessor;

    /**
     * A cached Class object which is used by the <code>getSupportedClass()</code>
     * method to lazily load the asset type class.
     */
    static Class cachedDeviceThemeClass;


    /**
     * Create an accessor for the device themes of the given theme accessor.
     *
     * @param accessor the accessor for the parent themes.
     */
    public XMLDeviceThemeAccessor(XMLThemeAccessor accessor) {
        // The parent accessor supplies the theme elements that hold every deviceTheme element this
        // class reads or writes.
        parentAccessor = accessor;
    }

    /**
     * Implement the {@link
     * RepositoryAccessor#getSupportedClass()}
     * method by returning the {@link DeviceTheme} class.
     */
    public Class getSupportedClass() {
        // The class is loaded on first use and then cached. A missing class surfaces as
        // NoClassDefFoundError through loadClass.
        return cachedDeviceThemeClass == null ?
                (cachedDeviceThemeClass = loadClass("com.ixlaria.mcs.themes.DeviceTheme")) :
                cachedDeviceThemeClass;
    }

    /**
     * Return the Collection of {@link RepositoryAccessor}
     * instances that depend on this <code>XMLDeviceThemeAccessor</code>.
     * This is always an empty collection.
     * @return the collection of <code>RepositoryAccessor</code> instances
     * that depend on this bean.
     */
    public Collection getDependentAccessors() {
        // The same shared, immutable empty list is returned on every call.
        return dependentAccessors;
    }

    /**
     * The collection of dependent accessors.
     */
    private Collection dependentAccessors = Collections.EMPTY_LIST;

    /**
     * Implement the {@link RepositoryAccessor#addObject}
     * method.
     *
     * <p>A new <code>deviceTheme</code> element is created as a child
     * of the <code>theme</code> element within the
     * <code>XMLRepositoryConnection</code> passed into the method. A number
     * of attributes are then added to the new <code>deviceTheme</code>
     * element. These consist of:</p>
     *
     * <ul>
     * <li>the name of the device for which the style definition is to be
     * applied. </li>
     * <li>an optional external style sheet URL</li>
     * </ul>
     *
     * <p>All of the <code>rule</code> children of the <code>deviceTheme</code>
     * element are added at this point.</p>
     */
    protected void addObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {

        DeviceTheme deviceTheme = (DeviceTheme) object;
        // Only an XMLRepositoryConnection is accepted. Any other connection type fails with
        // ClassCastException.
        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;

        // The theme element is looked up by the device theme identity. Its owning document is what
        // gets written back below.
        Element themeElement = parentAccessor.getElement(connection,
                deviceTheme.getIdentity(), true, true);
                
        // Create deviceTheme subelement of theme.
        Element element = XMLAccessorHelper.createElement(
                themeElement, "deviceTheme", identityComparator,
                object.getIdentity());
        
        // Fill in the deviceTheme attributes.
        element.setAttribute("deviceName", deviceTheme.getDeviceName());
        // The attribute is written only when a URL is present, so retrieval reads it back as null
        // otherwise.
        if (deviceTheme.hasExternalStyleSheetURL()) {
            element.setAttribute("externalStyleSheet",
                    deviceTheme.getExternalStyleSheetURL());
        }

        // Create rule subelements of deviceTheme.
        RuleElementBuilderVisitor visitor = new RuleElementBuilderVisitor(
                new DefaultJDOMFactory(), XMLAccessorHelper.NAMESPACE);
        // Rules become rule children of the new element, in the order the visitor is given them.
        deviceTheme.visitRules(visitor, element);
 
        // The whole document that owns the theme element is handed back under the theme's name, so
        // the new deviceTheme element is persisted along with its siblings.
        xmlConnection.updateElement("themes", deviceTheme.getName(),
                themeElement.getDocument());

    }

    /**
     * Implement the {@link
     * RepositoryAccessor#updateObject} method. This is performed by
     * getting the identity from the object passed into
     * the method. The identity is then passed to the <code>removeObject</code>
     * method and then the <code>addObject</code> method.
     *
     * @see #removeObject(RepositoryConnection,RepositoryObjectIdentity)
     * @see #addObject(RepositoryConnection, RepositoryObject)
     */
    protected void updateObjectImpl(RepositoryConnection connection,
            RepositoryObject object) throws RepositoryException {
        DeviceTheme deviceTheme = (DeviceTheme) object;

        RepositoryObjectIdentity id = deviceTheme.getIdentity();
        // Removal runs first and is written back through updateElement before the add begins. If
        // addObject then fails, the stored theme no longer holds this device theme.
        removeObject(connection, id);
        addObject(connection, deviceTheme);
    }

    /*
     * Javadoc inherited from AbstractRepositoryAccessor.
     */
    protected void removeObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        DeviceThemeIdentity id = (DeviceThemeIdentity) identity;

        Element themeElement =
                parentAccessor.getElement(connection, id, false, false);

        // A missing theme means there is nothing to remove, and nothing is written back.
        if (null == themeElement) {
            return;
        }

        XMLAccessorHelper.removeElement(themeElement, "deviceTheme",
                identityComparator, id);

        XMLRepositoryConnection xmlConnection =
                (XMLRepositoryConnection) connection;
        // The removal only takes effect once the owning document is written back under the theme's
        // name.
        xmlConnection.updateElement("themes", id.getName(),
                themeElement.getDocument());
    }



    /*
     * Javadoc inherited from AbstractRepositoryAccessor.
     */
    protected RepositoryObject retrieveObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity)
            throws RepositoryException {

        DeviceThemeIdentity id = (DeviceThemeIdentity) identity;

        Element themeElement =
                parentAccessor.getElement(connection, id, false, false);

        // A missing theme and a missing device theme both give null rather than an exception.
        if (null == themeElement) {
            return null;
        }

        // The Element that matches the DeviceTheme identity given.
        Element element = XMLAccessorHelper.findElement(themeElement,
                "deviceTheme", identityComparator, id);

        // Check for a return result.
        if (element == null) {

            if (logger.isDebugEnabled()) {
                // The guard avoids building the message when debug logging is off.
                logger.debug("Theme root for " + id.getName()
                        + " for " + id.getDeviceName() + " not found");
            }
            return null;
        }

        // Construct the new DeviceTheme.
        DeviceTheme deviceTheme = new DeviceTheme(id.getName(),
                id.getDeviceName());
        // getAttributeValue returns null when the attribute is absent, which leaves the device
        // theme without an external style sheet.
        deviceTheme.setExternalStyleSheetURL(
                element.getAttributeValue("externalStyleSheet"));

        // Process rule elements.
        Iterator i = element.getChildren().iterator();
        while (i.hasNext()) {

            Element childElement = (Element) i.next();
            // Children other than rule elements are skipped.
            if (childElement.getName().equals("rule")) {
                deviceTheme.addRule(makeRule(childElement));
            }

        }
        return deviceTheme;
    }

    /**
     * Reconstructs a Rule from an XML element.
     * @param element the element to convert.
     * @return a Rule representing the element.
     * @throws RepositoryException jdom encounters a problem.
     */
    private Rule makeRule(Element element) throws RepositoryException {

        Rule rule = new Rule();
        ArrayList selectors = new ArrayList();
        Iterator i = element.getChildren().iterator();

        while (i.hasNext()) {

            Element childElement = (Element) i.next();
            if (childElement.getName().equals("simpleSelectorSequence")) {
                selectors.add(makeSimpleSelectorSequence(childElement));
            } else if (childElement.getName().equals("combinedSelector")) {
                selectors.add(makeCombinedSelector(childElement));
            } else if (childElement.getName().equals("styleProperties")) {
                // If several styleProperties children occur, the last one wins. A rule with none
                // keeps whatever properties a new Rule starts with.
                rule.setProperties(makeStyleProperties(childElement));
            }
        }

        // Selectors keep document order, and a rule with no selector children gets an empty list.
        rule.setSelectors(selectors);
        return rule;
    }


    /**
     * <p>Reconstructs a set of StyleProperties from an XML element.</p>
     *
     * <p>This first establishes a new StyleProperties object, then populates
     * it with property values. These properties are obtained by looping
     * through the children of the element passed to the method. For each
     * child element, the XMLPropertyHelper.getAccessor method is used to
     * obtain an Accessor specific to the type of property for that value.</p>
     *
     * <p>That accessor is then passed the styleProperties object, and the
     * element containing the information needed to set the new styleProperty
     * value.</p>
     *
     * @param element the element to convert.
     * @return a StyleProperties object representing the element.
     * @throws RepositoryException no accessor exists for a property or jdom
     * encounters a problem.
     */
    protected StyleProperties makeStyleProperties(Element element)
            throws RepositoryException {

        StyleProperties properties = new StandardStyleProperties();

        Iterator i = element.getChildren().iterator();
        while (i.hasNext()) {

            Element childElement = (Element) i.next();
            String name = childElement.getName();

            // Gets the accessor for this style property.
            XMLPropertyAccessor accessor =
                    XMLPropertyHelper.getAccessor(name);

            // A single unrecognised property element aborts the whole rule, and with it the whole
            // device theme retrieval.
            if (accessor == null) {
                throw new RepositoryException(
                        "XMLPropertyAccessor for style property "
                        + name + " was not found");
            }
            accessor.readPropertyElement(properties, childElement);

        }
        return properties;
    }

    /**
     * Reconstructs a SimpleSelectorSequence from an XML element.
     * @param element the element to convert.
     * @return a SimpleSelectorSequence representing the element.
     * @throws RepositoryException jdom encounters a problem.
     */
    private SimpleSelectorSequence makeSimpleSelectorSequence(Element element)
            throws RepositoryException {

        SimpleSelectorSequence selector =
                new SimpleSelectorSequence();
        ArrayList selectors = new ArrayList();
        Iterator i = element.getChildren().iterator();

        while (i.hasNext()) {

            Element childElement = (Element) i.next();
            if (childElement.getName().equals("typeSelector")) {
                // Only one element selector is kept: a later typeSelector or universalSelector
                // replaces an earlier one.
                selector.setElementSelector(makeTypeSelector(childElement));
            } else if (childElement.getName().equals("universalSelector")) {
                selector.setElementSelector(UniversalSelector.getSingleton());
            } else {
                if (childElement.getName().equals("classSelector")) {
                    selectors.add(makeClassSelector(childElement));
                } else if (childElement.getName().equals("idSelector")) {
                    selectors.add(makeIdSelector(childElement));
                } else if (childElement.getName().equals(
                        "attributeSelector")) {
                    selectors.add(makeAttributeSelector(childElement));
                } else if (childElement.getName().equals(
                        "pseudoClassSelector")) {
                    selectors.add(makePseudoClassSelector(childElement));
                } else if (childElement.getName().equals(
                        "pseudoElementSelector")) {
                    // The pseudo element selector is also single-valued, with the last one
                    // winning. Child names not listed here are ignored.
                    selector.setPseudoElementSelector(
                            makePseudoElementSelector(childElement));
                }
            }

        }

        // Optional selectors are only set when at least one was found. Otherwise the sequence
        // keeps its initial value instead of receiving an empty list.
        if (!selectors.isEmpty()) {
            selector.setOptionalSelectors(selectors);
        }

        return selector;
    }

    /**
     * Reconstructs a CombinedSelector from an XML element.
     * @param element the element to convert.
     * @return a CombinedSelector representing the element.
     * @throws RepositoryException jdom encounters a problem.
     */
    private CombinedSelector makeCombinedSelector(Element element)
            throws RepositoryException {

        CombinedSelector selector = new CombinedSelector();
        // The combinator attribute is required here. Its text must be one of the four names
        // accepted by mapCombinatorFromExternal, otherwise a RepositoryException ends the whole
        // retrieval.
        int combinator = mapCombinatorFromExternal(
                element.getAttribute("combinator").getValue());
        selector.setCombinator(combinator);
        Iterator i = element.getChildren().iterator();
        // The first child is always read as the left simple selector sequence, whatever its name.
        // The second child becomes the right side and may itself be a combinedSelector, so chains
        // nest to the right. For example, combinator="child" with children seqA and
        // combinedSelector(descendant, seqB, seqC) gives left A, combinator 1, and right (B 0 C).
        // With fewer than two children, the iterator throws NoSuchElementException.
        Element childElement = (Element) i.next();
        selector.setLeft(makeSimpleSelectorSequence(childElement));
        childElement = (Element) i.next();
        // A second child with any other name leaves the right side unset without an error.
        if (childElement.getName().equals("simpleSelectorSequence")) {
            selector.setRight(makeSimpleSelectorSequence(childElement));
        } else if (childElement.getName().equals("combinedSelector")) {
            selector.setRight(makeCombinedSelector(childElement));
        }
        return selector;
    }

    /**
     * Reconstructs a TypeSelector from an XML element.
     * @param element the element to convert.
     * @return a TypeSelector representing the element.
     */
    private TypeSelector makeTypeSelector(Element element) {

        TypeSelector selector = new TypeSelector();
        selector.setType(element.getAttribute("type").getValue());
        return selector;
    }

    /**
     * Reconstructs a ClassSelector from an XML element.
     * @param element the element to convert.
     * @return a ClassSelector representing the element.
     */
    private ClassSelector makeClassSelector(Element element) {

        ClassSelector selector = new ClassSelector();
        selector.setStyleClass(element.getAttribute("class").getValue());
        return selector;
    }

    /**
     * Reconstructs an IDSelector from an XML element.
     * @param element the element to convert.
     * @return an IDSelector representing the element.
     */
    private IDSelector makeIdSelector(Element element) {

        IDSelector selector = new IDSelector();
        selector.setId(element.getAttribute("id").getValue());
        return selector;
    }


    /**
     * Reconstructs an AttributeSelector from an XML element.
     * @param element the element to convert.
     * @return an AttributeSelector representing the element.
     * @throws RepositoryException jdom encounters a problem.
     */
    private AttributeSelector makeAttributeSelector(Element element)
            throws RepositoryException {

        AttributeSelector selector = new AttributeSelector();
        // The attribute name is required, while value and operator are both optional and left
        // unset when absent.
        selector.setAttribute(element.getAttribute(
                "attribute").getValue());

        Attribute attr = element.getAttribute("value");
        if (attr != null) {
            selector.setValue(attr.getValue());
        }
        attr = element.getAttribute("operator");
        if (attr != null) {
            int operator = mapAttributeOperatorFromExternal(attr.getValue());
            selector.setOperator(operator);
        }
        return selector;
    }

    /**
     * Reconstructs a PseudoClassSelector from an XML element.
     * @param element the element to convert.
     * @return a PseudoClassSelector representing the element.
     */
    private PseudoClassSelector makePseudoClassSelector(Element element) {

        PseudoClassSelector selector = new PseudoClassSelector();
        selector.setIdentifier(element.getAttribute(
                "identifier").getValue());
        Attribute attr = null;
        // The parameter is optional and stays unset when the attribute is absent.
        if ((attr = element.getAttribute("parameter")) != null) {
            selector.setParameter(attr.getValue());
        }
        return selector;
    }

    /**
     * Reconstructs a PseudoElementSelector from an XML element.
     * @param element the element to convert.
     * @return a PseudoElementSelector representing the element.
     */
    private PseudoElementSelector makePseudoElementSelector(Element element) {

        PseudoElementSelector selector = new PseudoElementSelector();
        selector.setIdentifier(element.getAttribute(
                "identifier").getValue());
        Attribute attr = null;
        if ((attr = element.getAttribute("parameter")) != null) {
            selector.setParameter(attr.getValue());
        }
        return selector;
    }


    /**
     * Implement this as no-op for global device style definitions.
     */
    protected void renameObjectImpl(RepositoryConnection connection,
            RepositoryObjectIdentity identity, String newName)
            throws RepositoryException {
        // Empty method implementation.
    }

    public void copyObject(RepositoryConnection connection,
            RepositoryObjectIdentity srcIdentity,
            RepositoryObjectIdentity dstIdentity) throws RepositoryException {

        // Read a fresh instance of the source so the cached one is not altered.
        DeviceTheme copy =
                (DeviceTheme) retrieveObjectImpl(connection, srcIdentity);
        if (copy == null) {
            copy = new DeviceTheme();
        }

        // Give the copy the new name.
        DeviceThemeIdentity dstId = (DeviceThemeIdentity) dstIdentity;
        copy.setName(dstId.getName());
        copy.setDeviceName(dstId.getDeviceName());

        // Added the new device theme
        addObject(connection, copy);
    }

    public RepositoryEnumeration enumerateObjectIdentities(
        RepositoryConnection connection, RepositoryObjectIdentity parent)
        throws RepositoryException {

        if (parent != null) {

            // If only child DeviceThemes are required
            ThemeIdentity parentId = (ThemeIdentity) parent;
            Element parentElement =
                    parentAccessor.getElement(connection, parentId, false,
                            false);

            // A theme element with no children gives the empty enumeration instead of a selection
            // over nothing.
            if (null != parentElement
                    && parentElement.getChildren().size() != 0) {

                return new XMLSelectionEnumeration(parentElement,
                        identitySelector);

            }
            else {

                return AccessorHelper.getEmptyEnumeration();
            }
        } else {

            // If all parent Themes and children are requested
            Collection themeIds = parentAccessor.retrieveObjectIdentities(connection,
                    null);
            // This is an identity test against the shared empty list. Any other empty collection
            // falls through to the loop below, which then yields an empty enumeration anyway.
            if (themeIds == Collections.EMPTY_LIST) {

                return AccessorHelper.getEmptyEnumeration();

            } else {

                List collection = new ArrayList();
                Iterator i = themeIds.iterator();
                while (i.hasNext()) {

                    ThemeIdentity themeId = (ThemeIdentity) i.next();
                    // Each theme's device theme identities are gathered through this class's own
                    // retrieveObjectIdentities. The result is a flat list in theme order.
                    Collection deviceThemes = retrieveObjectIdentities(connection,
                            themeId);
                    collection.addAll(deviceThemes);
                }
                return new CollectionRepositoryEnumeration(collection);
            }
        }
    }

    public Collection retrieveObjectIdentities(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        ThemeIdentity parentId = (ThemeIdentity) parent;
        Element parentElement = parentAccessor.getElement(connection,
                parentId, false, true);

        // Check if the themes element has any childen
        if (parentElement.getChildren().size() == 0) {

            return Collections.EMPTY_LIST;

        } else {

            List collection = new ArrayList();
            List children = parentElement.getChildren();
            Iterator i = children.iterator();
            while (i.hasNext()) {

                Element element = (Element) i.next();
                String name = parentId.getName();
                // Every child of the theme element is treated as a deviceTheme element. A child
                // without a deviceName attribute yields an identity with a null device name.
                String deviceName = element.getAttributeValue("deviceName");
                DeviceThemeIdentity identity = 
                        new DeviceThemeIdentity(name, deviceName);

                collection.add(identity);
            }
            return collection;
        }
    }

    /**
     * Retrieve all DeviceTheme objects that are children of the given
     * Identity.
     */
    public Collection retrieveChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {

        ThemeIdentity id = (ThemeIdentity) parent;

        Element themeElement =
                parentAccessor.getElement(connection, id, false, false);

        if (null == themeElement) {
            return Collections.EMPTY_LIST;
        }

        Iterator i = themeElement.getChildren().iterator();

        // A theme with no children returns the shared empty list rather than a new one.
        if (!i.hasNext()) {
            return Collections.EMPTY_LIST;
        }

        List collection = new ArrayList();
        while (i.hasNext()) {
            Element deviceThemeElement = (Element) i.next();
            // The deviceName attribute is required on every child here. A missing one makes
            // getAttribute return null before the identity is built.
            DeviceThemeIdentity identity =
                new DeviceThemeIdentity(id.getName(),
                    deviceThemeElement.getAttribute(
                            "deviceName").getValue());
            // Each child is fetched again through retrieveObject, so the theme element is looked
            // up once more per device theme rather than read from the element in hand.
            Object object = retrieveObject(connection, identity);
            collection.add(object);
        }
        return collection;
    }

    /**
     * Children of Themes are not renameable.
     */
    protected void renameChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity srcParent,
            RepositoryObjectIdentity dstParent) throws RepositoryException {

        // This always throws, whatever the parents given.
        throw new UnsupportedOperationException("Renaming multiple objects " +
                "not supported on Themes");

    }

    /**
     * @see RepositoryAccessor#lockObject 
     */
    public void lockObject (RepositoryConnection connection,
            RepositoryObjectIdentity identity) throws RepositoryException {

        XMLRepositoryConnection xmlConnection = 
                (XMLRepositoryConnection) connection;
        // Locking is delegated to the XML connection, and any other connection type fails the
        // cast.
        xmlConnection.lock(identity);
    }

    /**
     * @see RepositoryAccessor#unlockObject 
     */
    public void unlockObject (RepositoryConnection connection, 
            RepositoryObjectIdentity identity) throws RepositoryException {

        XMLRepositoryConnection xmlConnection = 
            (XMLRepositoryConnection) connection;
        // Unlocking must use an XMLRepositoryConnection, like lockObject.
        xmlConnection.unlock(identity);
    }


     /**
      * Convert an external representation of a combinator to an internal one.
      * @param value the String representing the external combinator
      * @return the integer representing the internal combinator
      * @throws RepositoryException value is invalid
      */
     private static int mapCombinatorFromExternal(String value)
             throws RepositoryException {

         // These four names and their numbers must stay in step with mapCombinatorToExternal, so
         // that a value read back equals the value written. For example, "child" maps to 1 and 1
         // maps back to "child".
         if ("descendant".equals(value)) {
             return 0;
         } else if ("child".equals(value)) {
             return 1;
         } else if ("direct-adjacent".equals(value)) {
             return 2;
         } else if ("indirect-adjacent".equals(value)) {
             return 3;
         } else {
             throw new RepositoryException("Unknown value \"" + value
                     + "\" for combinator");
         }
     }


     /**
      * Convert an internal representation of a combinator to an external one.
      * @param value the integer representing the internal combinator
      * @return the String representing the external combinator
      */
     public static String mapCombinatorToExternal(final int value) {

         // Any value outside 0 to 3 raises a runtime exception rather than a RepositoryException,
         // so callers see no checked error.
         if (0 == value) {
             return "descendant";
         } else if (1 == value) {
             return "child";
         } else if (2 == value) {
             return "direct-adjacent";
         } else if (3 == value) {
             return "indirect-adjacent";
         } else {
             throw new NullPointerException("Combinator value cannot be null");
         }
     }

     /**
      * Convert an external representation of a attribute operator to an
      * internal one.
      * @param value the String representing the external operator
      * @return the integer representing the internal operator
      * @throws RepositoryException value is invalid
      */
     private static int mapAttributeOperatorFromExternal(String value)
             throws RepositoryException {

         // These names and numbers must stay in step with mapAttributeOperatorToExternal. For
         // example, "includes" maps to 2 and back.
         if ("set".equals(value)) {
             return 0;
         } else if ("equals".equals(value)) {
             return 1;
         } else if ("includes".equals(value)) {
             return 2;
         } else if ("dashMatch".equals(value)) {
             return 3;
         } else {
             throw new RepositoryException("Unknown value \"" + value
                     + "\" for operator");
         }
     }


     /**
      * Convert an internal representation of an attribute operator to an
      * external one.
      * @param value the integer representing the internal operator
      * @return the String representing the external operator
      */
     public static String mapAttributeOperatorToExternal(final int value) {

         // Values outside 0 to 3 raise a runtime exception, as in mapCombinatorToExternal.
         if (0 == value) {
             return "set";
         } else if (1 == value) {
             return "equals";
         } else if (2 == value) {
             return "includes";
         } else if (3 == value) {
             return "dashMatch";
         } else {
             throw new NullPointerException("Operator value cannot be null");
         }
     }


     /**
      * This is a private method to assist in processing the XML
      * representation of a DeviceTheme.  The StringBuffer returned contains the
      * XML for the current element, and the recursive calls have appended
      * the XML for all the current element's children. Whitespace is added to
      * make the underlying XML more readable and easier to diff.
      * @param e The current jdom Element being converted
      * @return XML for the current element and its children
      */
     private StringBuffer processJDOMElement(Element e) {
 
         // The output adds a newline after each start tag that has children and after each empty
         // element, but not after end tags. For example, element a with attribute x="1" and one
         // empty child b gives "<a x=\"1\">\n<b/>\n</a>".
         StringBuffer result = new StringBuffer("<"+e.getName());
         List attributes = e.getAttributes();
         Iterator i = attributes.iterator();
         while(i.hasNext()) {
             Attribute attribute = (Attribute)i.next();
             result.append(" "+ attribute.getName() + '=' + '"' +
                     attribute.getValue() + '"');
         }

         if (e.hasChildren()) {
             result.append(">\n");
             List children = e.getChildren();
             Iterator childIterator = children.iterator();
             while(childIterator.hasNext()) {
                 result.append(processJDOMElement((Element)childIterator.next()));
             }
             result.append("</"+e.getName()+ '>');
             return result;
         } else {
             result.append("/>\n");
             return result;
         }
     }

    /**
     * Create a DeviceTheme from an XML string
     */
    public DeviceTheme fromXml(String xml, String name, String deviceName) 
            throws RepositoryException {
        Document document = null;
        // Parsing is non-validating, and entities are resolved through the repository resolver
        // instead of being fetched directly.
        SAXBuilder sb = new SAXBuilder(false);
        sb.setEntityResolver(new XMLRepositoryEntityResolver());

        StringReader sr = new StringReader(xml);
        
        try {
            document = sb.build(sr);
        } catch (IOException e) {
            // The error is both printed and logged, then rethrown wrapped as an
            // XMLRepositoryException.
            e.printStackTrace();
            logger.error(e.getMessage(), e);
            throw new XMLRepositoryException(e);
        } catch (JDOMException e) {
            logger.error(e.getMessage(), e);
            e.printStackTrace();
            throw new XMLRepositoryException(e);
        }
        
        // The root element is taken as the device theme whatever its name. Only its rule children
        // and its externalStyleSheet attribute are read.
        Element element = document.getRootElement();

        // Construct the new DeviceTheme.
        DeviceTheme deviceTheme = new DeviceTheme(name, deviceName);
        deviceTheme.setExternalStyleSheetURL(
                element.getAttributeValue("externalStyleSheet"));

        // Process rule elements.
        Iterator i = element.getChildren().iterator();
        while (i.hasNext()) {
            Element childElement = (Element) i.next();
            if (childElement.getName().equals("rule")) {
                deviceTheme.addRule(makeRule(childElement));
            }
        }
        return deviceTheme;
    }

    /**
     * Removing all the specified object's children is not supported.
     */
    protected void removeChildrenImpl(RepositoryConnection connection,
            RepositoryObjectIdentity parent)
            throws RepositoryException {
        // This always throws, so device themes can only be removed one at a time.
        throw new IllegalArgumentException("Remove children not supported in " +
            "XML repositories");
    }

    static Class loadClass(String className) {
    
        try {
            return Class.forName(className);

        } catch (ClassNotFoundException e) {
            // The checked ClassNotFoundException is turned into an error so getSupportedClass
            // needs no throws clause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Compares the identity of a DeviceTheme element
     */
    private static class IdentityComparator implements ElementComparator {

        public IdentityComparator() {
        }

        /**
         * Only equality is supported, so this comparator cannot be used where ordering is needed.
         */
        public int compare(Element element, Object object) {
            throw new UnsupportedOperationException();
        }

        public boolean equal(Element element, Object object)
            throws RepositoryException {

            // The object must be either an Element or a DeviceThemeIdentity. Anything else fails
            // with ClassCastException.
            if (object instanceof Element) {
                return equal(element, (Element) object);
            } else {
                return equal(element, (DeviceThemeIdentity) object);
            }
        }

        private boolean equal(Element e1, Element e2) {

            String s1 = e1.getAttributeValue("deviceName");
            String s2 = e2.getAttributeValue("deviceName");
            // Only deviceName is compared. The theme name is not checked because all the compared
            // elements sit under one theme element.
            if (!ObjectHelper.equals(s1, s2)) {

                return false;
            }
            return true;
        }

        private boolean equal(Element element, DeviceThemeIdentity identity)
            throws RepositoryException {

            String stringValue = element.getAttributeValue("deviceName");
            if (!ObjectHelper.equals(stringValue, identity.getDeviceName())) {

                return false;
            }

            return true;
        }
    }

    /**
     * <p>Implements ElementSelector for DeviceTheme to select all deviceTheme
     * children from the theme</p>
     *
     */
    private static class IdentitySelector implements ElementSelector {

        public IdentitySelector() {
        }

        /**
         * Every child of the theme element matches, whatever its name.
         */
        public boolean queryMatches(Element element) {
            // All elements match this query.
            return true;
        }

        public Object queryResult(Element element) throws RepositoryException {

            // The theme name comes from the parent theme element's name attribute, and the device
            // name from the child.
            Element parent = element.getParent();
            String name = parent.getAttributeValue("name");
            String deviceName = element.getAttributeValue("deviceName");
            return new DeviceThemeIdentity(name, deviceName);
        }
    }

}
