package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Compares an element with a key, such as a name or an identity, to find
 * the element of the key among its siblings.
 */
public interface ElementComparator {

    /**
     * Negative, zero or positive as the key sorts before, with or after the
     * element.
     */
    public int compare(Element element, Object object);

    /**
     * Whether the element is the one of the key.
     */
    public boolean equal(Element element, Object object)
            throws RepositoryException;
}
