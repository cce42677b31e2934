/*
 * Maps the overflow style property between StyleProperties and a JDOM element named overflow in
 * the helper's namespace. writePropertyElement builds the element from a set value, and
 * readPropertyElement parses one back and stores it. The constructor hands the overflow keyword
 * mapper to the superclass, whereas the padding accessors pass none and never call makeKeyword.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.OverflowKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Accessor for the overflow property element.
 */
public class XMLOverflowAccessor extends XMLAbstractPropertyAccessor 
        implements XMLPropertyConstants {
    
    /**
     * Construct an <code>XMLOverflowAccessor</code> with the singleton
     * <code>OverflowKeywordMapper</code>.
     */
    public XMLOverflowAccessor() {
        super(
                OverflowKeywordMapper.getSingleton());
    }
    
    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
                Element element = null;
                StyleValue value = properties.getOverflow();
                if (value != null) {
                        element = new Element(
                "overflow", XMLAccessorHelper.NAMESPACE);
            value.visit(elementBuilder, element);
                }
                return element;
    }
    
    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties, Element element)
            throws RepositoryException {
                StyleValue value = null;
                // Tries inherit before keyword, and the short-circuit || stops at the first
                // non-null result. The empty body is all that is needed because the assignments in
                // the condition do the work.
                if (((value = makeInherit(element)) != null) ||
                    ((value = makeKeyword(element)) != null)) {
                }
                if (value == null) {
                        throw new RepositoryException(
                                "Invalid overflow attributes " + element);
                }
                properties.setOverflow(value);
    }
}
