package com.ixlaria.mcs.accessors.xml.jdom.themes;

import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.StyleProperties;

import org.jdom.Element;

/**
 * Writes one style property to its element of a theme and reads it back.
 */
public interface XMLPropertyAccessor {

    /**
     * The element of the property, null if the properties have no value
     * for it.
     */
    public Element writePropertyElement(StyleProperties properties)
            throws RepositoryException;

    public void readPropertyElement(StyleProperties properties,
                                    Element propertyElement)
            throws RepositoryException;
}
