package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Picks elements and makes a result of each one picked.
 */
public interface ElementSelector {

    public boolean queryMatches(Element element) throws RepositoryException;

    public Object queryResult(Element element) throws RepositoryException;
}
