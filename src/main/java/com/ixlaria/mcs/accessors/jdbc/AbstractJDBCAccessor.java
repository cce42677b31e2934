package com.ixlaria.mcs.accessors.jdbc;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;
import com.ixlaria.mcs.accessors.CollectionRepositoryEnumeration;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.jdbc.JDBCRepositoryConnection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * The base of the accessors that keep policies in the tables of a JDBC
 * repository.
 */
public abstract class AbstractJDBCAccessor extends AbstractCachingAccessor {

    /**
     * Return the name under which the database of the connection knows the
     * given column.
     *
     * @param connection the connection to the repository
     * @param fieldName the column name
     * @return the column name in that database
     */
    public static String resolveFieldName(JDBCRepositoryConnection connection,
                                          String fieldName) {
        return fieldName;
    }

    /**
     * Enumerate the identities of the objects that {@link
     * #retrieveChildrenImpl} gives for the parent.
     */
    public RepositoryEnumeration enumerateObjectIdentities(
            RepositoryConnection connection, RepositoryObjectIdentity parent)
            throws RepositoryException {
        return new CollectionRepositoryEnumeration(
                retrieveObjectIdentities(connection, parent));
    }

    /**
     * Return the identities of the objects that {@link
     * #retrieveChildrenImpl} gives for the parent.
     */
    public Collection retrieveObjectIdentities(RepositoryConnection connection,
                                               RepositoryObjectIdentity parent)
            throws RepositoryException {
        List identities = new ArrayList();
        for (Iterator i = retrieveChildrenImpl(connection, parent).iterator();
                i.hasNext();) {
            identities.add(((RepositoryObject) i.next()).getIdentity());
        }
        return identities;
    }
}
