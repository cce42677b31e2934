package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.bundles.ResourceBundle;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.Locale;
import java.util.MissingResourceException;

import org.apache.log4j.Category;

/**
 * Various methods are common to repository objects that implement the
 * ResourceBundle interface. This abstract class implements these
 * methods to reduce the amount of code that is need to be implemented
 * by objects that implement the ResourceBundle interface


 *
 * @ixlaria-api-include-in InternalAPI
 * @ixlaria-api-include-in PublicAPI
 */
public abstract class AbstractResourceBundleRepositoryAccessor
        implements ResourceBundleRepositoryAccessor {

    private static final String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The Category instance used for logging.
     */
    private static Category logger = Category.getInstance(
            AbstractResourceBundleRepositoryAccessor.class);

    // Javadoc inherited.
    public void addBundle(RepositoryConnection connection,
                          ResourceBundle bundle)
        throws RepositoryException {
        // The public method only delegates. Subclasses implement addBundleImpl, so any shared
        // behaviour added here applies to every implementation.
        addBundleImpl(connection, bundle);
    }

    /**
     * Add a resource bundle to the repository.
     * @param connection - a connection to the repository
     * @param bundle - the resource bundle which is to be added to the
     *    repository.
     * @throws RepositoryException if an error occurs adding the bundle
     */
    protected abstract void addBundleImpl(RepositoryConnection connection,
                                          ResourceBundle bundle)
        throws RepositoryException;

    // Javadoc inherited.
    public void removeBundle(RepositoryConnection connection,
                          String name)
        throws RepositoryException {
        // This delegates to removeBundleImpl in the same way addBundle delegates to addBundleImpl.
        removeBundleImpl(connection, name);
    }

    /**
     * Remove a resource bundle from the repository.
     *
     * @param connection - a connection to the repository
     * @param name - the name of the resource bundle which is to be removed from
     *    the repository.
     * @throws RepositoryException
     */
    protected abstract void removeBundleImpl(RepositoryConnection connection,
                                             String name)
        throws RepositoryException;

    /**
     * Retrieve a resource bundle from the repository.
     * @param connection - a connection to the repository
     * @param name - the name of the object to be retrieved.
     * @throws RepositoryException if an error occurs retrieving the bundle
     */
    public ResourceBundle retrieveBundle(RepositoryConnection connection,
                                         String name)
        throws RepositoryException {
        // A null parent loads a bundle with nothing to inherit from. getBundle uses this to load
        // the base bundle.
        return retrieveBundle(connection, name, null);
    }

    /**
     * Retrieve a resource bundle from the repository.  This is a protected
     * implementation method, used by implementers of AbstractResourceBundleRepositoryAccessor
     * for implementing retrieveBundle() and lookFor().
     * @param connection - a connection to the repository
     * @param name - the name of the object to be retrieved.
     * @param parent - the parent resource to be inherited from if the bundle
     *    being retrieved is missing data
     * @throws RepositoryException if an error occurs retrieving the bundle
     */
    protected ResourceBundle retrieveBundle(RepositoryConnection connection,
                                            String name,
                                            ResourceBundle parent)
        throws RepositoryException {
        // Every retrieval in this class passes through here, including each level tried by
        // lookFor. Overriding this method changes both paths.
        return retrieveBundleImpl(connection, name, parent);
    }

    /**
     * Retrieve a resource bundle from the repository.  This is a protected
     * abstract implementation method of retrieveBundle.  Implementers should
     * call retrieveBundle() instead of retrieveBundleImpl().
     * @param connection - a connection to the repository
     * @param name - the name of the object to be retrieved.
     * @param parent - the parent resource to be inherited from if the bundle
     *    being retrieved is missing data
     * @throws RepositoryException if an error occurs retrieving the bundle
     */
    protected abstract ResourceBundle retrieveBundleImpl(RepositoryConnection connection,
                                                         String name,
                                                         ResourceBundle parent)
        throws RepositoryException;

    /**
     * Get a ResourceBundle for the default locale.
     * @param connection - a connection to the repository
     * @param baseName - the name of the object to be retrieved.
     * @throws RepositoryException if an error occurs retrieving the default
     * bundle
     */
    public ResourceBundle getBundle(RepositoryConnection connection, String baseName)
        throws RepositoryException {
        // The JVM default locale is read at call time, so Locale.setDefault affects later calls.
        return getBundle(connection, baseName, Locale.getDefault());
    }

    /**
     * Get a ResourceBundle for the specified locale.
     * @param connection - a connection to the repository
     * @param baseName - the name of the object to be retrieved.
     * @throws RepositoryException if an error occurs retrieving the bundle
     */
    public ResourceBundle getBundle(RepositoryConnection connection,
                                    String baseName,
                                    Locale locale)
        throws RepositoryException {
        // The default is read once so that the comparison and the fallback lookup below use the
        // same locale.
        Locale defaultLocale = Locale.getDefault();
        ResourceBundle found = null;

        // The base bundle, with no locale suffix, must exist. If it is missing, an unchecked
        // MissingResourceException is thrown even when locale-specific bundles exist.
        ResourceBundle parent = retrieveBundle(connection, baseName, null);
        if (parent == null) {
            throw new MissingResourceException(
                "Can't find bundle for base name " +
                baseName +
                ", locale " + locale,
                baseName, null);
        }

        // Search the bundles for the data.
        // Searching for the specific locale and then for the default locale
        // if the two locales are not the same.
        found = lookFor(connection, baseName, parent, locale);

        // lookFor returns the same parent object only when nothing more specific was found, so
        // reference equality detects that case. Only then is the default locale tried. Example:
        // for fr_CA with a default of en_GB and no "base_fr" bundle, "base_en" and "base_en_GB"
        // are tried. If "base_fr" exists, it is returned with no fallback.
        if ((found == parent) && (!locale.equals(defaultLocale))) {
            found = lookFor(connection, baseName, parent, defaultLocale);
        }

        return found;
    }

    /**
     * Helper method to find a bundle for the requested locale. It goes one
     * level at a time starting at the current position returning as soon as it
     * finds a requested locale.
     *
     * @param connection the connection to the repository
     * @param baseName   the base bundle name
     * @param parent     the parent bundle to use if there is not a bundle
     *                   matching the specified locale
     * @param locale     the locale in search for
     * @return the bundle for the requested locale
     * @throws RepositoryException if an error occurs retrieving the object
     */
    protected ResourceBundle lookFor(RepositoryConnection connection,
                                     String baseName,
                                     ResourceBundle parent,
                                     Locale locale)
            throws RepositoryException {
        // java.util.Locale reports a missing component as an empty string, never null, so length
        // checks are enough.
        String language = locale.getLanguage();
        boolean languageSpecified = (language.length() != 0);

        String country = locale.getCountry();
        boolean countrySpecified = (country.length() != 0);

        String variant = locale.getVariant();
        boolean variantSpecified = (variant.length() != 0);

        // Names are built like java.util.ResourceBundle names: "msgs", then "msgs_en",
        // "msgs_en_GB", "msgs_en_GB_POSIX".
        String localeName = baseName;

        // When no locale elements are specified the parent is the answer.
        if (!languageSpecified && !countrySpecified && !variantSpecified) {
            // A locale with no components resolves to the parent that was passed in.
            return parent;
        }

        // We already have the parent bundle, now look for a bundle for the
        // language.
        localeName += "_" + language;

        // Each level is retrieved with the previous level as its parent, so data missing from a
        // specific bundle falls back up the chain.
        ResourceBundle resourceBundle =
            retrieveBundle(connection, localeName, parent);

        // The search stops at the first missing level. For en_GB, a "base_en_GB" bundle is never
        // reached if "base_en" does not exist.
        if (resourceBundle == null) {
            // Return the current parent, it may not be the root.
            return parent;
        }

        // Now using the looked up value as the parent.
        parent = resourceBundle;

        // An empty country is still appended when a variant is given. For a locale with language
        // "en" and variant "POSIX", the names become "msgs_en_" and then "msgs_en__POSIX".
        if (!countrySpecified && !variantSpecified) {
            return parent;
        }

        // Search by country.
        localeName += "_" + country;
        // The retrieved bundle, if any, inherits from the language-level bundle found above.
        resourceBundle = retrieveBundle(connection, localeName, parent);

        if (resourceBundle == null) {
            // Return the current parent, it may not be the root.
            return parent;
        }

        // Now using the looked up value as the parent.
        parent = resourceBundle;

        // The variant level is only tried after both the language and country levels were found.
        if (!variantSpecified) {
            return parent;
        }

        // Search by variant.
        localeName += "_" + variant;
        // This is the deepest level tried. No further segments are appended after the variant.
        resourceBundle = retrieveBundle(connection, localeName, parent);

        // Return either the looked up resource or the parent.
        if (resourceBundle == null) {
            // Return the current parent, it may not be the root.
            return parent;
        } else {
            // The most specific bundle found is returned. Its parent chain leads back through the
            // country, language and base bundles.
            return resourceBundle;
        }
    }

    public abstract RepositoryEnumeration enumerateBundleNames(
            RepositoryConnection connection)
            throws RepositoryException;
}
