/*
 * Converts the position property between StyleProperties and a JDOM element named position,
 * accepting only an inherit or a keyword form when reading. The constructor passes the position
 * keyword mapper singleton to the superclass, unlike the padding accessors, which call super()
 * with nothing.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.PositionKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Accessor for the position property element.
 */
public class XMLPositionAccessor extends XMLAbstractPropertyAccessor 
        implements XMLPropertyConstants {
    
    /**
     * Construct an <code>XMLPositionAccessor</code> with the singleton
     * <code>PositionKeywordMapper</code>.
     */
    public XMLPositionAccessor() {
        super(
                PositionKeywordMapper.getSingleton());
    }
    
    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
                Element element = null;
                StyleValue value = properties.getPosition();
                if (value != null) {
                        element = new Element(
                "position", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
                }
                return element;
    }
    
    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties, Element element)
            throws RepositoryException {
                StyleValue value = null;
                // Inherit wins over keyword because it is tried first and || short-circuits. If
                // neither yields a value, the exception below fires and setPosition is never
                // called, so the old position stays.
                if (((value = makeInherit(element)) != null) ||
                    ((value = makeKeyword(element)) != null)) {
                }
                if (value == null) {
                        throw new RepositoryException(
                                "Invalid position attributes " + element);
                }
                properties.setPosition(value);
    }
}
