package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.NoSuchElementException;

/**
 * An enumeration over the values of a source that skips the values to be
 * ignored and maps the others.
 */
public abstract class FilterEnumeration implements RepositoryEnumeration {

    /**
     * The next kept value, already mapped, and whether there is one.
     */
    private Object next;

    private boolean nextFound;

    protected abstract boolean hasNextValue() throws RepositoryException;

    protected abstract Object getNextValue() throws RepositoryException;

    protected abstract boolean ignoreValue(Object value)
            throws RepositoryException;

    protected abstract Object mapValue(Object value)
            throws RepositoryException;

    public boolean hasNext() throws RepositoryException {
        while (!nextFound && hasNextValue()) {
            Object value = getNextValue();
            if (!ignoreValue(value)) {
                next = mapValue(value);
                nextFound = true;
            }
        }
        return nextFound;
    }

    public Object next() throws RepositoryException {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        nextFound = false;
        Object result = next;
        next = null;
        return result;
    }

    public void close() throws RepositoryException {
    }
}
