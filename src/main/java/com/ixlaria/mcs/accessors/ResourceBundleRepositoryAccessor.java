package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.bundles.ResourceBundle;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Locale;

/**
 * Interface to something that accesses resource bundles.
 */
public interface ResourceBundleRepositoryAccessor {
    /**
     * Add a resource bundle to the repository.
     * @param connection The connection to the repository.
     * @param resourceBundle The resource bundle to add to the repository.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    void addBundle(RepositoryConnection connection,
                   ResourceBundle resourceBundle)
        throws RepositoryException;

    /**
     * Remove a resource bundle from the repository.
     * @param connection The connection to the repository.
     * @param name The name of the resource bundle to remove.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    void removeBundle(RepositoryConnection connection, String name)
        throws RepositoryException;

    /**
     * Retrieve a resource bundle from the repository.
     * @param connection The connection to the repository.
     * @param name The name of the resource bundle to retrieve.
     * @return the resource bundle.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    ResourceBundle retrieveBundle(RepositoryConnection connection, String name)
        throws RepositoryException;

    /**
     * Search for the resource bundle to use for the specified name.
     * @param connection The connection to the repository.
     * @param name The name of the resource bundle to find.
     * @return The resource bundle.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    ResourceBundle getBundle(RepositoryConnection connection, String name)
        throws RepositoryException;

    /**
     * Search for the resource bundle to use for the specified name and
     * locale.
     * @param connection The connection to the repository.
     * @param name The name of the resource bundle to find.
     * @param locale The locale to use.
     * @return The resource bundle.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    ResourceBundle getBundle(RepositoryConnection connection,
                             String name, Locale locale)
        throws RepositoryException;

    /**
     * Enumerate over the names of the resource bundles in the repository.
     * @param connection The connection to the repository.
     * @return The enumeration of String resource bundle names.
     * @throws RepositoryException if some error occurred accessing the
     * repository.
     */
    RepositoryEnumeration enumerateBundleNames(RepositoryConnection connection)
        throws RepositoryException;
}
