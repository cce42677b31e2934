/*
 * Enumerates the layout names of an XML repository by listing the policies of its "layouts"
 * collection. XMLLayoutAccessor writes to that same collection.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.accessors.LayoutRepositoryAccessor;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.xml.XMLRepositoryConnection;

/**
 * Gives the names of the layouts of an XML repository.
 */
public class XMLLayoutRepositoryAccessor implements LayoutRepositoryAccessor {

    public RepositoryEnumeration enumerateLayoutNames(
            RepositoryConnection connection) throws RepositoryException {
        // The connection must be an XMLRepositoryConnection, or the cast throws
        // ClassCastException. The collected names are wrapped in a repository enumeration.
        return new CollectionRepositoryEnumeration(
                XMLAccessorHelper.getRepositoryPolicyNames(
                        ((XMLRepositoryConnection) connection)
                                .getXMLRepository(), "layouts"));
    }
}
