/*
 * Serialises the font family of a StyleProperties as a namespaced font-family JDOM element whose
 * list entries become item child elements, and parses such elements back. On write the value first
 * visits the element builder; if it is a VALUE_LIST, processListValue converts each entry and the
 * results are appended in list order. On read an inherit value is used directly. Otherwise each
 * child element becomes a string or keyword, and StyleValueFactory combines them into a list
 * carrying the parent's priority.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.FontFamilyKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleList;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.themes.StyleValueFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Handles getting and setting of the fontFamily property.
 */
public class XMLFontFamilyAccessor 
    extends XMLAbstractPropertyAccessor 
    implements XMLPropertyConstants {

    /**
     * Constructor
     */
    public XMLFontFamilyAccessor() {
        super(FontFamilyKeywordMapper.getSingleton());
    }

    // Javadoc inherited from base class
    public Element writePropertyElement(StyleProperties properties) 
            throws RepositoryException {
        StyleValue value = properties.getFontFamily();
        Element element = null;

        if (value != null) {
            element = new Element("font-family", XMLAccessorHelper.NAMESPACE);
            value.visit(getElementBuilder(), element);
            // Only list values get children; any other value is written solely through the visit
            // call above.
            if(value.getValueType() == StyleValue.VALUE_LIST) {
                // If there is a StringList then add it as a list of children
                List list = ((StyleList) value).getList();
                // A null list produces an element with no item children rather than an error.
                if(list != null) {
                    Iterator i = list.iterator();
                    while(i.hasNext()) {
                        // Extract the next StyleValue from the list
                        StyleValue listValue = (StyleValue)i.next();
                        // Check that the StyleValue is not null
                        Element child =
                          processListValue(listValue);
                        // Add the Element to the FontFamily
                        element.addContent(child);
                    }
                }
            }
        }
        // Null when no font family is set; if any entry is rejected the exception escapes and the
        // partly built element is discarded.
        return element;
    }

    /**
     * Marshalling methods which processes instances of StyleValue within a
     * StyleValueFactory.STRING_LIST
     *
     * @param value StyleValue
     * @return Element
     * @throws RepositoryException
     */
    protected Element processListValue(StyleValue value) 
            throws RepositoryException {

        // A null entry cannot be written, so it aborts the whole font-family element.
        if(value == null) {
            throw new RepositoryException("FontFamily list StyleValue was null");
        }

        Element listElement = null;
        switch(value.getValueType()) {
            // Keyword and string entries share one path: both become an item element filled by the
            // value's own visit.
            case StyleValue.VALUE_KEYWORD:
            case StyleValue.VALUE_STRING:
                listElement = new Element("item", XMLAccessorHelper.NAMESPACE);
                value.visit(getElementBuilder(), listElement);
                break;

            // Any other entry type is refused, which matches the reader, since it turns only
            // string or keyword items back into values.
            default:
                throw new RepositoryException("FontFamily list StyleValue must " +
                        "be a String or Keyword " + value);
        }
        return listElement;
    }

    // Javadoc inherited from base class
    public void readPropertyElement(StyleProperties properties, 
            Element propertyElement) throws RepositoryException {
        StyleValue value = null;

        // An inherit result bypasses the child scan, so any children of such an element are
        // ignored.
        if (((value = makeInherit(propertyElement)) == null)) {
            // Deal with StringList values
            List l = new ArrayList();

            // Priority is read once from the font-family element and applied to the whole list,
            // not per item.
            int priority = getPriority(propertyElement);

            // Every child element is processed whatever its name, in document order, which
            // preserves the order of families as written.
            Iterator i = propertyElement.getChildren().iterator();
            while (i.hasNext()) {
                Element itemElement = (Element) i.next();
                StyleValue item = null;
                // The string attribute is checked first, so an item carrying both attributes is
                // read as a string and its keyword is ignored.
                if ((itemElement.getAttribute(XMLItemAttributes.STRING.toString()) != null)) {
                    item = makeString(itemElement);
                }
                else if ((itemElement.getAttribute(XMLItemAttributes.KEYWORD.toString()) != null)) {
                    item = makeKeyword(itemElement);
                }
                // Raised both when neither attribute is present and when the chosen parser returns
                // null.
                if ((item) == null) {
                    throw new RepositoryException("FontFamily list StyleValue " +
                                                  "must be  a String or Keyword "
                                                  + itemElement);
                }
                l.add(item);
            }
            // No children gives an empty list; two children, a string then a keyword, give a
            // two-entry list in that order.
            value = StyleValueFactory.getList(l, priority);
        }

        // Unlike the other accessors there is no rejection branch here: a non-inherit element with
        // zero children still stores a list.
        properties.setFontFamily(value);
    }
}
