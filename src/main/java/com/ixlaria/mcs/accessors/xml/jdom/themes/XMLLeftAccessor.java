/*
 * Converts the left style property between a StyleProperties object and a JDOM "left" element in
 * the accessor helper's namespace. Writing takes the stored value and has it fill a new element
 * through the inherited element builder. Reading tries the inherit, keyword, length and percentage
 * decoders in that order and stores the first result that is not null.
 */
package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.PositionEdgeKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

public class XMLLeftAccessor
    extends XMLAbstractPropertyAccessor
    implements XMLPropertyConstants {

    public XMLLeftAccessor() {
        // Hands the superclass the shared position-edge keyword mapper obtained from getSingleton.
        super(PositionEdgeKeywordMapper.getSingleton());
    }

    // Javadoc inherited.
    public Element writePropertyElement(StyleProperties properties) {
        StyleValue value = properties.getLeft();
        Element leftElement = null;
        // An unset property yields no element at all, so callers get null rather than an empty
        // "left" element.
        if (value != null) {
            leftElement = new Element("left",
                                    XMLAccessorHelper.NAMESPACE);
            // The value visits the builder, which fills leftElement with whatever form the value
            // takes.
            value.visit(elementBuilder, leftElement);
        }
        return leftElement;
    }

    // Javadoc inherited.
    public void readPropertyElement(StyleProperties properties,
                                    Element element) throws RepositoryException {

        StyleValue value = null;

        // Short-circuit evaluation stops at the first decoder that returns non-null, so the order
        // sets priority: an element matched by makeInherit is never tried as a length.
        if (null != (value = makeInherit(element)) ||

            null != (value = makeKeyword(element)) ||

            null != (value = makeLength(element)) ||

            null != (value = makePercentage(element))) {

            // do nothing all done in conditions

        }

        // Reached with null only when all four decoders returned null.
        if (value == null) {
            throw new RepositoryException("Invalid left attributes " + element);
        }

        // Only a successfully decoded value gets here, so a failed read leaves the properties
        // unchanged.
        properties.setLeft(value);
    }
}
