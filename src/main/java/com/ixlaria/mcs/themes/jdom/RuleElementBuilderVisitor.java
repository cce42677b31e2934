/*
 * Writes a theme rule and its selectors out as a JDOM element tree. visit(Rule) creates a rule
 * element under the parent passed in as the object argument. It then hands that element to
 * rule.visitSelectors, so each selector visit adds its own child element there. Combined selectors
 * and selector sequences nest further in the same way through visitChildSelectors. After the
 * selectors, the rule's style properties go into one properties element, one child per property.
 * The factory and namespace are fixed at construction and shared by every visit, and every visit
 * returns false.
 */
package com.ixlaria.mcs.themes.jdom;

import com.ixlaria.mcs.accessors.xml.jdom.XMLDeviceThemeAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.themes.XMLPropertyAccessor;
import com.ixlaria.mcs.accessors.xml.jdom.themes.XMLPropertyHelper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.AttributeSelector;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.CombinedSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.RuleVisitor;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.ThemeSchemaType;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.mcs.themes.UniversalSelector;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.util.Iterator;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.JDOMFactory;

/**
 * Visitor which is visiting structures which started from a rule and for each
 * element type creates an element which represents it.
 * <p>
 * This is used by Rule and its sub-models to move across them and output
 * their elements.
 */
public class RuleElementBuilderVisitor implements RuleVisitor {
    /**
     * The JDOM factory used to create new Elements.
     */
    private JDOMFactory jdomFactory;

    /**
     * The JDOM namespace for the elements we create.
     */
    private Namespace namespace;

    /**
     * Create a new visitor which builds elements using the supplied factory
     * and namespace.
     *
     * @param jdomFactory The factory to use to create new elements.
     * @param namespace The JDOM namespace to use for elements.
     */
    public RuleElementBuilderVisitor(JDOMFactory jdomFactory,
                                     Namespace namespace) {
        // Both checks fail at construction, so no later visit can meet a null factory or
        // namespace.
        if (jdomFactory == null) {
            throw new IllegalArgumentException("The jdomFactory argument " +
                    "cannot be null");
        }
        if (namespace == null) {
            throw new IllegalArgumentException("The namespace argument " +
                    "cannot be null");
        }
        this.jdomFactory = jdomFactory;

        this.namespace = namespace;
    }

    // javadoc inherited
    public boolean visit(Rule rule, Object object) {
        // The object argument must be the JDOM Element that the new element is added to; anything
        // else fails this cast with a ClassCastException.
        Element parent = (Element) object;
        Element element =
                jdomFactory.element(ThemeSchemaType.RULE_ELEMENT.getName(),
                        namespace);
        parent.addContent(element);

        // Selectors are visited before the properties block is built, so inside the rule element
        // the selector children always come before the properties element.
        rule.visitSelectors(this, element);

        StyleProperties properties = rule.getProperties();
        // A rule with no properties object gets no properties element at all, not an empty one.
        if (properties != null) {
            Element propertiesElement =
                    jdomFactory.
                    element(ThemeSchemaType.STYLE_PROPERTIES_ELEMENT.getName(),
                            namespace);
            element.addContent(propertiesElement);

            // One accessor is looked up per property name, so each property is written by the
            // accessor registered for that name.
            for (Iterator i = properties.nameIterator(); i.hasNext();) {
                String name = (String) i.next();

                XMLPropertyAccessor accessor =
                        XMLPropertyHelper.getAccessor(name);

                try {
                    // The accessor is given the whole properties object and reads its own property
                    // from it. A null result means there is nothing to write, and that name is
                    // skipped.
                    Element styleElement =
                            accessor.writePropertyElement(properties);
                    if (null != styleElement) {
                        // Moves the returned element into the rule element's namespace, which is
                        // the constructor's namespace, so every written element uses the same
                        // namespace.
                        styleElement.setNamespace(element.getNamespace());
                        propertiesElement.addContent(styleElement);
                    }
                } catch (RepositoryException e) {
                    // The visit signature cannot declare the checked RepositoryException, so it is
                    // wrapped. This stops the whole write part-way, and elements already added
                    // stay in the tree.
                    throw new UndeclaredThrowableException(e);
                }
            }
        }

        return false;
    }

    // Javadoc inherited
    public boolean visit(CombinedSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.COMBINED_SELECTOR_ELEMENT.getName(),
                namespace);
        // The combinator is stored in its external form, as mapped by XMLDeviceThemeAccessor, not
        // as the internal value.
        element.setAttribute(jdomFactory.attribute(
            ThemeSchemaType.COMBINATOR_ATTRIBUTE.getName(),
            XMLDeviceThemeAccessor.mapCombinatorToExternal(
                selector.getCombinator())));
        // The element is added to the parent before the children are visited, and the children are
        // then written into it.
        parent.addContent(element);
        // The left and right selectors are written inside it, in that order.
        selector.visitChildSelectors(this, element);
        return false;
    }


    // Javadoc inherited
    public boolean visit(SimpleSelectorSequence selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.SIMPLE_SELECTOR_SEQUENCE_ELEMENT.getName(),
                namespace);
        parent.addContent(element);

        // Each selector in the sequence appends its own element here in visiting order, so the XML
        // order follows the sequence order.
        selector.visitChildSelectors(this, element);
        return false;
    }    


    // Javadoc inherited
    public boolean visit(AttributeSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.ATTRIBUTE_SELECTOR_ELEMENT.getName(),
                namespace);
        element.setAttribute(
            jdomFactory.attribute(
                ThemeSchemaType.NAME_ATTRIBUTE.getName(),
                selector.getAttribute()));
        // The value attribute is left out when the selector has no value, so such a selector is
        // written with just its name and, at most, an operator.
        if (selector.getValue() != null) {
            element.setAttribute(jdomFactory.attribute(
                ThemeSchemaType.VALUE_ATTRIBUTE.getName(),
                selector.getValue()));            
        }
        // An operator of 0 is not written out.
        if (selector.getOperator() != 0) {
            // A nonzero operator is written through the external mapping, so the XML never holds
            // the raw int.
            element.setAttribute(
                jdomFactory.attribute(
                    ThemeSchemaType.OPERATOR_ATTRIBUTE.getName(),
                    XMLDeviceThemeAccessor.mapAttributeOperatorToExternal(
                            selector.getOperator())));            
        }
        parent.addContent(element);
        return false;
    }


    
    // Javadoc inherited
    public boolean visit(ClassSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.CLASS_SELECTOR_ELEMENT.getName(),
                namespace);
        element.setAttribute(jdomFactory.attribute(
            ThemeSchemaType.CLASS_ATTRIBUTE.getName(),
            selector.getStyleClass()));            


        parent.addContent(element);

        return false;
    }


    // Javadoc inherited
    public boolean visit(TypeSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.TYPE_SELECTOR_ELEMENT.getName(),
                namespace);
        // The type string is copied as it is; TypeSelector.setType does not check it.
        element.setAttribute(jdomFactory.attribute(
            ThemeSchemaType.TYPE_ATTRIBUTE.getName(),
            selector.getType()));            
        parent.addContent(element);
        return false;
    }

    // Javadoc inherited
    public boolean visit(UniversalSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.UNIVERSAL_SELECTOR_ELEMENT.getName(),
                namespace);
        
        // The universal selector carries no state, so its element has no attributes and only marks
        // its position among the selectors.
        parent.addContent(element);
        
        return false;
    }

    // Javadoc inherited
    public boolean visit(IDSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.ID_SELECTOR_ELEMENT.getName(),
                namespace);
        element.setAttribute(jdomFactory.attribute(
            ThemeSchemaType.ID_ATTRIBUTE.getName(),
            selector.getId()));            
        
        parent.addContent(element);

        return false;
    }

    /**
     * Pseudo-class and pseudo-element selectors both write their identifier under the same
     * attribute name; only the element name tells them apart.
     */
    public boolean visit(PseudoClassSelector selector, Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.PSEUDO_CLASS_SELECTOR_ELEMENT.getName(),
                namespace);
        element.setAttribute(
            jdomFactory.attribute(
                ThemeSchemaType.IDENTIFIER_ATTRIBUTE.getName(),
                selector.getIdentifier()));

        parent.addContent(element);

        return false;
    }
    public boolean visit(
            PseudoElementSelector selector,
            Object object) {
        Element parent = (Element) object;
        Element element =
            jdomFactory.element(
                ThemeSchemaType.PSEUDO_ELEMENT_SELECTOR_ELEMENT.getName(),
                namespace);
        // Same attribute as for the pseudo-class element, so a reader must use the element name to
        // decide which selector to rebuild.
        element.setAttribute(
            jdomFactory.attribute(
                ThemeSchemaType.IDENTIFIER_ATTRIBUTE.getName(), 
                selector.getIdentifier()));
        
        parent.addContent(element);

        return false;
    }
}
