package com.ixlaria.mcs.repository;

/**
 * An enumeration over the contents of a repository, which must be closed.
 */
public interface RepositoryEnumeration {

    public boolean hasNext() throws RepositoryException;

    public Object next() throws RepositoryException;

    public void close() throws RepositoryException;
}
