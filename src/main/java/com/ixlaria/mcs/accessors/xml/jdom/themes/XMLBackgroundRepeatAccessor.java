package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundRepeatKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <background-repeat> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBackgroundRepeatAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {


    /**
     * Construct an <code>XMLBackgroundRepeatAccessor</code>.
     */
    public XMLBackgroundRepeatAccessor() {
        // Every instance is built with the same singleton repeat keyword mapper, which is handed
        // to the superclass.
        super(BackgroundRepeatKeywordMapper.getSingleton());
    }

    /**
     * Write the background repeat property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties)
            {

        StyleValue backgroundRepeat =
                styleProperties.getBackgroundRepeat();

        Element element = null;

        // An unset property produces no element at all, not an empty one.
        if (backgroundRepeat != null) {

            element = new Element("background-repeat", XMLAccessorHelper.NAMESPACE);

            backgroundRepeat.visit(elementBuilder,element);
        }
        return element;
    }

    /**
     * Reads a <background-repeat> element. Inherit is tried before keyword, so an inherit element
     * is never taken as a keyword. An element matching neither throws RepositoryException before
     * the setter runs, so the property keeps its previous value.
     */
    public void readPropertyElement(StyleProperties styleProperties,
                                    Element element)
            throws RepositoryException {

        StyleValue backgroundRepeat = null;
        if ((backgroundRepeat = makeInherit(element)) != null) {
        } else if ((backgroundRepeat = makeKeyword(element)) != null) {
        }

        if (null == backgroundRepeat) {
            throw new RepositoryException(
                "Invalid backgroundRepeat attributes " + element);
        }
        styleProperties.setBackgroundRepeat(backgroundRepeat);
    }
}
