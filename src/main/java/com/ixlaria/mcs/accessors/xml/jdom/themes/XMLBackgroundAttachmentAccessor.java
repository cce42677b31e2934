package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.accessors.xml.jdom.XMLAccessorHelper;
import com.ixlaria.mcs.css.mappers.css2.BackgroundAttachmentKeywordMapper;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.StyleValue;

import org.jdom.Element;

/**
 * Responsible for getting the <background-attachment> sub-element
 * of the <style> element from an JDOM
 */
public class XMLBackgroundAttachmentAccessor
        extends XMLAbstractPropertyAccessor
        implements XMLPropertyConstants {

    /**
     * Construct an <code>XMLBackgroundAttachmentAccessor</code>.
     */
    public XMLBackgroundAttachmentAccessor() {
        super(BackgroundAttachmentKeywordMapper.getSingleton());
    }

    /**
     * Write the background attachment property as a JDOM element.
     *
     * @param styleProperties The properties holding the value
     * @return The element, or null if the property is not set
     */
    public Element writePropertyElement(StyleProperties styleProperties) {

        StyleValue backgroundAttachment =
                styleProperties.getBackgroundAttachment();

        Element element = null;

        if (backgroundAttachment != null) {

            element = new Element("background-attachment",
                                  XMLAccessorHelper.NAMESPACE);

            backgroundAttachment.visit(elementBuilder, element);
        }
        return element;
    }

    /**
     * Reads a <background-attachment> element: inherit or a keyword.
     */
    public void readPropertyElement(StyleProperties styleProperties,
                                    Element element)
            throws RepositoryException {

        StyleValue backgroundAttachment = null;
        if ((backgroundAttachment = makeInherit(element)) != null) {
        } else if ((backgroundAttachment = makeKeyword(element)) != null) {
        }

        if (null == backgroundAttachment) {
            throw new RepositoryException(
                "Invalid backgroundAttachment attributes " + element);
        }
        styleProperties.setBackgroundAttachment(backgroundAttachment);
    }
}
