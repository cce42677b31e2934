package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Base of the comparators whose equality is a comparison of zero.
 */
public abstract class AbstractElementComparator implements ElementComparator {

    public boolean equal(Element element, Object object)
            throws RepositoryException {
        return compare(element, object) == 0;
    }
}
