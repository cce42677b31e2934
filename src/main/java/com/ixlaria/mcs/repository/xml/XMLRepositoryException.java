package com.ixlaria.mcs.repository.xml;

import com.ixlaria.mcs.repository.RepositoryException;

import java.io.IOException;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.apache.log4j.Category;
import org.jdom.JDOMException;

/**
 * The exception type used to represent exceptions which are specific to
 * the <strong>xml-repository</strong> package. This class may also be used
 * to represent exceptions which are common but which do need to use a
 * different type of exception such as {@link IOException}.
 *
 * @see RepositoryException
 */
public class XMLRepositoryException
        extends RepositoryException {

    /**
     * A mark to ensure that the correct version of this class is
     * loaded and used.
     */
    private static String mark = "(c) Example Software Co 2000. " +
            "All Rights Reserved.";

    /**
     * Logger for this class.
     */
    private static Category logger = Category.getInstance(
            "com.ixlaria.mcs.repository.xml.XMLRepositoryException");

    // javadoc inherited
    public XMLRepositoryException(int errorCode, Object[] args,
                                  String specificKey, Object[] specificArgs,
                                  Exception specificException) {

        super(errorCode, args, specificKey, specificArgs, specificException);
    }

    // javadoc inherited
    public XMLRepositoryException(int errorCode, String specificKey,
                                  Object[] specificArgs,
                                  Exception specificException) {

        // Only the general message arguments are omitted. The key, its arguments and the wrapped
        // exception pass straight to the full constructor.
        this(errorCode, null, specificKey, specificArgs,
                specificException);
    }

    // javadoc inherited
    public XMLRepositoryException(int errorCode, String specificKey,
                                  Object[] specificArgs) {

        this(errorCode, specificKey, specificArgs, null);
    }

    // JavaDoc inherited
    public XMLRepositoryException(int errorCode, String specificKey) {

        // Each shorter constructor passes null for what it leaves out, and all of them end at the
        // five-argument constructor.
        this(errorCode, specificKey, null);
    }

    // JavaDoc inherited
    public XMLRepositoryException(int errorCode) {

        this(errorCode, null);
    }

    // javadoc inherited
    public XMLRepositoryException(IOException ioe) {

        // These wrapping constructors skip the coded-error chain. initialise then sets the error
        // code and keeps the given exception as the cause.
        initialise(ioe);
    }

    // javadoc inherited
    public XMLRepositoryException(JDOMException jdome) {

        initialise(jdome);
    }

    // javadoc inherited
    public XMLRepositoryException(SecurityException se) {

        initialise(se);
    }

    /**
     * The resource bundle for messages for instances of this class.
     */
    private static ResourceBundle bundle;

    /**
     * Flag to indicate whether {@link ResourceBundle#getBundle}
     * has been called.
     */
    private static boolean searchedForBundle;

    /**
     * Find the resource bundle for this class. This is done by looking in
     * the default location for the resource bundle.
     * <p/>
     * It will not try to load the bundle again once it has been searched
     * for.
     *
     * @return the resource bundle
     */
    private static ResourceBundle findBundle() {

        if (!searchedForBundle) {
            try {
                bundle = ResourceBundle.getBundle(
                        "com.ixlaria.mcs.repository.xml.XMLRepositoryMessages");
            } catch (MissingResourceException mre) {
                // Ignore
            }
            // The flag is set even when the lookup failed. A missing bundle is never searched for
            // again, and null is returned from then on.
            searchedForBundle = true;
        }

        return bundle;
    }

    /**
     * Get the resource bundle used to resolve keys into I18N strings for the
     * current locale. If necessary, load the bundle.
     */
    public ResourceBundle getBundle() {
        // Returns the class-wide bundle shared by every instance, not a per-instance copy. It may
        // be null when no bundle was found.
        return findBundle();
    }

    // JavaDoc inherited.
    protected void initialise(IOException ioe) {

        // All three wrapping initialisers record error code 0 and keep the original exception as
        // the specific exception.
        setErrorCode(0);
        setSpecificException(ioe);
    }

    // JavaDoc inherited.
    protected void initialise(JDOMException jdome) {

        setErrorCode(0);
        setSpecificException(jdome);
    }

    // JavaDoc inherited.
    protected void initialise(SecurityException se) {

        setErrorCode(0);
        setSpecificException(se);
    }
}
