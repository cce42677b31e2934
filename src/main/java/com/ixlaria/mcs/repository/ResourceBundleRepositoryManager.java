package com.ixlaria.mcs.repository;

import com.ixlaria.mcs.accessors.ResourceBundleRepositoryAccessor;
import com.ixlaria.mcs.bundles.ResourceBundle;

import java.util.Locale;

/**
 * Manager for ResourceBundles.
 */

public class ResourceBundleRepositoryManager extends RepositoryManager
        implements ResourceBundleRepositoryAccessor {
    private static String mark = "(c) Sample Software Co 2001. " +
                                 "All Rights Reserved.";

    /**
     * This is the repository's resource bundle accessor; every method here passes straight through
     * to it.
     */
    private ResourceBundleRepositoryAccessor accessor;

    /**
     * Initialize an instance of this class.
     *
     * @param connection the connection whose repository is to be used.
     */
    public ResourceBundleRepositoryManager(RepositoryConnection connection)
            throws RepositoryException {
        // Uses the repository the connection belongs to.
        this(connection.getRepository());
    }

    /**
     * Initialize an instance of this class.
     *
     * @param repository the repository to use.
     */
    public ResourceBundleRepositoryManager(Repository repository)
            throws RepositoryException {
        // The repository must be an AbstractRepository, or this cast throws ClassCastException.
        AbstractRepository abstractRepository = (AbstractRepository) repository;
        RepositoryAccessorManager manager =
                abstractRepository.getRepositoryAccessorManager();
        accessor = manager.getResourceBundleRepositoryAccessor();
    }

    /**
     * Add a bundle to the repository.
     *
     * @param connection the connection to use to operate on the repository
     * @param bundle the bundle to be added
     */
    public void addBundle(RepositoryConnection connection,
                          ResourceBundle bundle)
            throws RepositoryException {
        accessor.addBundle(connection, bundle);
    }


    /**
     * Remove the bundle with the given name.
     *
     * @param connection the connection to use to operate on the repository
     * @param bundleName the name of the bundle to remove
     */
    public void removeBundle(RepositoryConnection connection,
                             String bundleName)
            throws RepositoryException {
        accessor.removeBundle(connection, bundleName);
    }


    /**
     * Return the underlying resource bundle for the given name.
     * Note: This is not the same bundle as
     * {@link #getBundle(RepositoryConnection, String)} will return.
     *
     * @param connection the connection to use to operate on the repository
     * @param bundleName the name of the bundle to return
     * @return the underlying resource bundle for the given name
     */
    public ResourceBundle retrieveBundle(RepositoryConnection connection,
                                         String bundleName)
            throws RepositoryException {
        // This returns one stored bundle exactly as held, not the locale-collated bundle.
        return accessor.retrieveBundle(connection, bundleName);
    }


    /**
     * A collected bundle, effectively collecting together all similarly
     * named bundle fragments in the current locale, language, and default
     * locale. Assuming a baseName "bundle":-
     * <ul>
     * <li>bundle</li>
     * <li>bundle_de_DE</li>
     * <li>bundle_de</li>
     * <li>bundle_fr</li>
     * <li>bundle_en</li>
     * <li>bundle_en_GB</li>
     * <li>bundle_en_US</li>
     * </ul>
     * <p>
     * Each of these fragments would be collated as follows ordered so that
     * the items with the highest priority are lower in the collation order.
     * <ol>
     * <li>for user de_DE</li>
     * <li>bundle - may contain a default for all keys or none.</li>
     * <li>bundle_de - may contain defaults for some or all keys</li>
     * <li>bundle_de_DE - may contain all keys.</li>
     * </ol>
     * <p>
     * A bundle of a lower priority may contain different from the bundle
     * before it.
     * An entry in a bundle with a lower priority will always override an
     * entry with a higher priority.
     *
     * @param connection the connection to use to operate on the repository
     * @param baseName the root of the bundle name
     * @return the collated resource bundle for the given name
     */
    public ResourceBundle getBundle(RepositoryConnection connection,
                                    String baseName)
            throws RepositoryException {
        // No locale is passed here, so the accessor decides which locale to collate for.
        return accessor.getBundle(connection, baseName);
    }


    /**
     * A collected bundle, effectively collecting together all similarly
     * named bundle fragments in the current locale, language, and default
     * locale. Assuming a baseName "bundle":-
     * <ul>
     * <li>bundle</li>
     * <li>bundle_de_DE</li>
     * <li>bundle_de</li>
     * <li>bundle_fr</li>
     * <li>bundle_en</li>
     * <li>bundle_en_GB</li>
     * <li>bundle_en_US</li>
     * </ul>
     * <p>
     * Each of these fragments would be collated as follows ordered so that
     * the items with the highest priority are lower in the collation order.
     * <ol>
     * <li>for user de_DE</li>
     * <li>bundle - may contain a default for all keys or none.</li>
     * <li>bundle_de - may contain defaults for some or all keys</li>
     * <li>bundle_de_DE - may contain all keys.</li>
     * </ol>
     * <p>
     * A bundle of a lower priority may contain different from the bundle
     * before it.
     * An entry in a bundle with a lower priority will always override an
     * entry with a higher priority.
     *
     * @param connection the connection to use to operate on the repository
     * @param baseName the root of the bundle name
     * @param locale the locale to use to create the resource bundle
     * @return the collated resource bundle for the given name
     */
    public ResourceBundle getBundle(RepositoryConnection connection,
                                    String baseName,
                                    Locale locale)
            throws RepositoryException {
        // The given locale sets which fragments are collated.
        return accessor.getBundle(connection, baseName, locale);
    }


    /**
     * Obtain an enumeration of all bundle names.
     *
     * @param connection the connection to use to operate on the repository
     * @return an enumeration of all bundle names
     */
    public RepositoryEnumeration enumerateBundleNames(RepositoryConnection connection)
            throws RepositoryException {
        return accessor.enumerateBundleNames(connection);
    }


}
