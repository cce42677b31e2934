package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.FilterEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Iterator;

import org.jdom.Element;

/**
 * This enumeration is used to select elements from a given parent
 * element and present the results to the caller in some mapped form. The
 * elements are selected using the supplied <code>ElementSelector</code>.
 * <p>Each element in the parent that matches will be returned in the mapped
 * form as defined by the selector.</p>
 * This class can be used to iterate through XML files that contain
 * lists of atomic objects (objects that don't itself contain other
 * objects) to present a RepositoryEnumeration of objects.
 */
public class XMLSelectionEnumeration
        extends FilterEnumeration {

    private static final String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The iterator over the elements in the parent element.
     */
    private Iterator iterator;

    /**
     * The selector to use to select elements in the parent element and to
     * create the object for the caller.
     */
    private ElementSelector selector;

    /**
     * The parent element whose children are selected.
     */
    private Element parent = null;

    /**
     * Initialise this instance and its enumeration using the supplied parent
     * and selector.
     */
    public XMLSelectionEnumeration(Element parent,
                                   ElementSelector selector) {
        this.parent = parent;
        this.iterator = null;
        this.selector = selector;
    }

    // jdoc inherit
    protected boolean hasNextValue() {
        if (iterator == null && parent != null) {
            // The child iterator is created on the first query, so changes to the parent's
            // children before that point are seen.
            iterator = parent.getChildren().iterator();
        }
        boolean result = iterator != null && iterator.hasNext();
        if (!result) {
            // The iterator and parent are dropped at the end. A later hasNextValue call reports
            // no more elements.
            iterator = null;
            parent = null;
        }
        return result;
    }

    // jdoc inherit
    protected Object getNextValue() {
        if (iterator == null) {
            // Asking for a value after exhaustion gives null instead of throwing
            // NoSuchElementException.
            return null;
        }
        else {
            return iterator.next();
        }
    }

    // Javadoc inherited.
    protected boolean ignoreValue(Object value)
            throws RepositoryException {
        Element element = (Element)value;
        // Returns true for children the selector rejects.
        return !selector.queryMatches(element);
    }

    // Javadoc inherited.
    protected Object mapValue(Object value)
            throws RepositoryException {
        Element element = (Element)value;
        // A kept child is replaced by whatever the selector builds from it, such as an identity.
        return selector.queryResult(element);
    }
}
