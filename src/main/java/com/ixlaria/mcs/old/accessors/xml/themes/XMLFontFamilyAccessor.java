package com.ixlaria.mcs.old.accessors.xml.themes;

import com.ixlaria.mcs.old.accessors.xml.themes.mappers.FontFamilyKeywordMapper;
import com.ixlaria.mcs.old.repository.RepositoryException;
import com.ixlaria.mcs.old.themes.StyleList;
import com.ixlaria.mcs.old.themes.StyleProperties;
import com.ixlaria.mcs.old.themes.StyleValue;
import com.ixlaria.mcs.old.themes.StyleValueFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * The XMLFontFamilyAccessor XMLPropertyAccessor is a transformation class
 * and is used during the conversion to and from XML and StyleValue objects
 */
public class XMLFontFamilyAccessor  extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {

    /**
     * The XML element used to mark a family name
     */
    public static final String FAMILY_NAME_ELEMENT = "familyName";

    /**
     * The XML element used to mark a generic family name
     */
    public static final String GENERIC_FAMILY_ELEMENT = "genericFamily";

    /**
     * Construct the XML accessor. Sets the keyword mapper to be the font
     * family keyword mapper
     */
    public XMLFontFamilyAccessor() {

        // The font family keyword mapper turns generic family keywords into text when the element
        // builder visits them.
        super(FontFamilyKeywordMapper.getSingleton());
    }

    /**
     * Create a XML element from the associated StylePropertySet property.
     *
     * @param properties The style property set that we want to extract a XML
     * representation of the font-family property from
     * @return The element created from the style property set
     * @throws RepositoryException in the case of an error
     */
    public Element writePropertyElement(StyleProperties properties)
            throws RepositoryException {

        // A property that is not set gives a null element, which this method returns unchanged.
        StyleValue family = properties.getFontFamily();
        Element element = null;

        // Is there a font family value specified?
        if (family != null) {

            // Create the element
            element = new Element("fontFamily");

            // Call visitor to put the value elements into the element.
            family.visit(getElementBuilder(), element);

            // If family contains a list then we need to process the
            // values inside as well
            if (family.getValueType() == 8) {
                // The cast relies on value type 8 identifying a StyleList; the visit above has
                // already written the list's own priority.
                List values = ((StyleList) family).getList();

                // If there are any values in this list
                if (values != null) {

                    // Add each item in the list as a child element
                    Iterator iter = values.iterator();
                    while (iter.hasNext()) {
                        StyleValue value = (StyleValue) iter.next();
                        // Each entry becomes one child element in list order; a null entry or one
                        // of another type throws, so nothing is returned for the whole property.
                        Element child = processListValue(value);
                        element.addContent(child);
                    }
                }
            }
        }

        return element;
    }

    /**
     * Process a style value belonging to a font family style list value
     *
     * @param value the value to process
     * @return the element constructed from the value
     * @throws RepositoryException If the value is null or of the wrong type
     * (it cannot be processed)
     */
    protected Element processListValue(StyleValue value) 
        throws RepositoryException {

        // Check the style value is OK
        if (value == null) {
            throw new RepositoryException("FontFamily list StyleValue " +
                                          "was null");
        }

        Element element = null;

        switch (value.getValueType()) {

        // Type 6 is written as genericFamily and type 12 as familyName; readPropertyElement maps
        // these two element names back through makeKeyword and makeString.
        case 6:
            // Keyword: note that it is the individual keyword, not the value
            // container that specifies the keyword type
            element = new Element(GENERIC_FAMILY_ELEMENT);
            value.visit(getElementBuilder(), element);
            break;

        case 12:
            // String
            element = new Element(FAMILY_NAME_ELEMENT);
            value.visit(getElementBuilder(), element);
            break;

        default:
            throw new RepositoryException(
                "FontFamily list StyleValue must be a " +
                "String or Keyword " + value);
        }

        return element;

    }

    /**
     * Populate a StyleProperties object from an Element containing a XML
     * representation of the StylePropertyAttribute.
     *
     * @param properties The style property set that we want to populate from
     * the XML Element representation.
     * @param element The element that contains the representation of the
     * property name that we are to access.
     */
    public void readPropertyElement(StyleProperties properties,
                                    Element element)
            throws RepositoryException {

        // makeInherit gives a non-null value when the element marks inheritance, and then no list
        // is built.
        StyleValue family = null;

        // If family isn't set to inherit then process it.
        if ((family = makeInherit(element)) == null) {

            // The values of the font family list
            List list = new ArrayList();

            // Get the priority for the font family list
            int priority = getPriority(element);

            // For all of the child font-family elements
            for (Iterator i = element.getChildren().iterator();
                 i.hasNext();) {

                // Any child whose name is neither familyName nor genericFamily leaves value null
                // and causes the exception below.
                Element child = (Element) i.next();

                // The value contained in the child. Probably a string or a
                // keyword.
                StyleValue value = null;
                if (FAMILY_NAME_ELEMENT.equals(child.getName())) {
                    value = makeString(child);
                } else if (GENERIC_FAMILY_ELEMENT.equals(child.getName())) {

                    // Note that it is the individual keyword, not the value
                    // container that specifies the keyword type
                    value = makeKeyword(child);
                }

                // If the value is still null then there was a problem
                if (value == null) {
                    throw new RepositoryException("FontFamily list " +
                            "StyleValue must" +
                            " be  a String or Keyword " + child);
                }

                // Children are added in document order, so the written family order survives a
                // round trip; an element with no children gives an empty list.
                list.add(value);
            }

            // Create the font family style list value
            family = StyleValueFactory.getList(list, priority);
        }

        // Add the style value to the style property set
        properties.setFontFamily(family);
    }
}
