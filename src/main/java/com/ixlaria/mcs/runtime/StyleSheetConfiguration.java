package com.ixlaria.mcs.runtime;

import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.synergetics.cache.GenericCache;

import java.io.File;

/**
 * StyleSheetConfiguration represents the configuration for 
 * style sheet processing to MCS clients.
 *
 */
public class StyleSheetConfiguration {
    /**
     * Constants that represent the location of a style sheet.
     */
    public static final int INLINE = 0;
    /**
     * INLINE and EXTERNAL are the intended values for preferredLocation.
     */
    public static final int EXTERNAL = 1;

    /**
     * Constant that represents the fact that {@link #getMaxAge()} 
     * should return "no max-age".
     */
    public static final int NO_MAX_AGE = -1;
    
    /**
     * The base directory to store the CSS style sheets under
     */
    private File baseDirectory;

    /**
     * The base URL to use when constructing external URLs
     */
    private MarinerURL baseURL;

    /**
     * True if caching is enabled for style sheets
     */
    private boolean cacheEnabled;

    /**
     * True if the cache should be flushed on restart
     */
    private boolean flushOnRestart;

    /**
     * The preferred location to be used for the style sheets
     */
    private int preferredLocation;

    /**
     * True if there is support for CSS_Include and that it should be used
     */
    private boolean supportsExternal;
    
    /**
     * The maximum age value with which the header for external CSS files is 
     * decorated.
     * <p>
     * A value of {@link #NO_MAX_AGE} means that the header will have no 
     * <code>max-age</code> set, in which case no HTTP <code>max-age</code> 
     * header is set.
     */
    private int maxAge = NO_MAX_AGE;

    private boolean internalCacheEnabled;

    private final GenericCache themeInternalCache = new GenericCache();

    private final GenericCache layoutInternalCache = new GenericCache();

    private final GenericCache protocolInternalCache = new GenericCache();
    
    /**
     * Set the base directory.
     *
     * @param baseDirectory The base directory to store the CSS style
     *      sheets under.
     */
    public void setBaseDirectory(File baseDirectory) {
        // Stored as given. It stays null until set.
        this.baseDirectory = baseDirectory;
    }

    /**
     * Get the base directory.
     *
     * @return The base directory under which to store external CSS style
     *      sheets.
     */
    public File getBaseDirectory() {
        return baseDirectory;
    }

    /**
     * Set the base URL.
     *
     * @param baseURL The base URL to use when constructing external URLs.
     */
    public void setBaseURL(MarinerURL baseURL) {
        // Stored as given. It stays null until set, and paramString prints null in that case.
        this.baseURL = baseURL;
    }

    /**
     * Get the base URL.
     *
     * @return The base URL to use when constructing external URLs.
     */
    public MarinerURL getBaseURL() {
        return baseURL;
    }

    /**
     * Set whether caching is enabled.
     *
     * @param cacheEnabled True if caching is enabled for style sheets.
     */
    public void setCacheEnabled (boolean cacheEnabled) {
        // This and the other boolean settings are false until set.
        this.cacheEnabled = cacheEnabled;
    }

    /**
     * Get whether caching is enabled.
     *
     * @return True if caching is enabled for style sheets.
     */
    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    /**
     * Set whether to support CSS_Include.
     *
     * @param supportsExternal True if there is support for CSS_Include and
     *      that it should be used.
     */
    public void setSupportsExternal(boolean supportsExternal) {
        this.supportsExternal = supportsExternal;
    }

    /**
     * Get whether CSS_Include is supported.
     *
     * @return True if there is support for CSS_Include and that it should be
     *      used.
     */
    public boolean getSupportsExternal() {
        return supportsExternal;
    }

    /**
     * Set whether to flush the cache on restart.
     *
     * @param flushOnRestart True if the cache should be flushed on restart.
     */
    public void setFlushOnRestart(boolean flushOnRestart) {
        this.flushOnRestart = flushOnRestart;
    }

    /**
     * Get whether to flush the cache on restart.
     *
     * @return True if the cache should be flushed on restart.
     */
    public boolean getFlushOnRestart() {
        return flushOnRestart;
    }

    /**
     * Set the preferred location of a style sheet.
     *
     * @param preferredLocation The preferred location of a style sheet.
     */
    public void setPreferredLocation(int preferredLocation) {
        // Not checked against INLINE or EXTERNAL. The unset default is 0, which equals INLINE.
        this.preferredLocation = preferredLocation;
    }

    /**
     * Get the preferred location of a style sheet.
     *
     * @return The preferred location of a style sheet.
     */
    public int getPreferredLocation() {
        return preferredLocation;
    }
    
    /**
     * Set the max age value used to decorate the HTTP header. 
     *  
     * @param maxAge either {@link #NO_MAX_AGE} or the number of seconds
     * @see #maxAge
     */
    public void setMaxAge(final int maxAge) {
        // Stored without a range check. Only NO_MAX_AGE has the meaning "no max-age".
        this.maxAge = maxAge;
    }

    /**
     * Get the max age value used to decorate the HTTP header. 
     *  
     * @return either {@link #NO_MAX_AGE} or the number of seconds
     * @see #maxAge
     */
    public int getMaxAge() {
        // Returns NO_MAX_AGE (-1) until set.
        return maxAge;
    }
    
    /**
     * The max-age of the generated style sheets in the browser's cache.
     */
    public int getExternalMaxAge() {
        return maxAge;
    }

    /**
     * Whether generated style sheets are kept as files under the base
     * directory.
     */
    public boolean getExternalCacheEnabled() {
        return cacheEnabled;
    }

    public void setInternalCacheEnabled(boolean internalCacheEnabled) {
        this.internalCacheEnabled = internalCacheEnabled;
    }

    /**
     * Whether rendered style sheets are kept in memory.
     */
    public boolean isInternalCacheEnabled() {
        return internalCacheEnabled;
    }

    public GenericCache getThemeInternalCache() {
        return themeInternalCache;
    }

    public GenericCache getLayoutInternalCache() {
        return layoutInternalCache;
    }

    public GenericCache getProtocolInternalCache() {
        return protocolInternalCache;
    }

    // javadoc inherited
    public String toString() {
        // Produces ClassName@hex [fields]. The hex part is the identity hash, so two
        // configurations with equal settings still print differently.
        return getClass().getName() + "@" +
                Integer.toHexString(System.identityHashCode(this)) +
                " [" + paramString() + "]";
    }

    /**
     * Returns the parameters string used in toString().
     *
     * @return the parameter string
     */
    protected String paramString() {
        // The base URL is printed in external form, or as null when unset.
        return "baseDirectory=" + baseDirectory +
                ", baseURL=" +
                    (baseURL == null ? null : baseURL.getExternalForm()) +
                ", cacheEnabled=" + cacheEnabled  +
                ", flushOnRestart=" + flushOnRestart +
                ", preferredLocation=" + preferredLocation +
                ", supportsExternal=" + supportsExternal;
    }
}
