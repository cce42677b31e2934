package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * A CSSCandidate which represents an Import to an external CSS
 * module
 */ 
public class URLImportCssCandidate
        extends    URLCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * The class object used to create the logger, loaded on first use.
     */
    static Class importCandidateClass;

    /**
     * used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
                    importCandidateClass == null ? 
                           (importCandidateClass = 
                                loadClass("com.ixlaria.mcs.protocols." +
                                        "css.URLImportCssCandidate")) :
                                            importCandidateClass);

    
    /**
     * Construct an URLImportCssCandidate from the provided URL.
     * 
     * @param url The url which the URLImportCssCandidate represents
     */ 
    public URLImportCssCandidate(String url){
        // The parent keeps the URL string as given. writeCss emits it unchanged, with no project
        // number or other parameters added.
        super(url);
    }
    
    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
        throws IOException {
        // Write out the import tags
        ReusableStringBuffer output = new ReusableStringBuffer();
        // The URL is inserted exactly as given, so a url of styles/a.css becomes @import
        // "styles/a.css";
        output.append(IMPORT_PREFIX).append(url);
        output.append(IMPORT_SUFFIX);
        outputBuffer.getWriter().write(output.getChars(),0,output.length());
    }
    
    /**
     * Loads the named class.
     * @param name The name of the class to be loaded
     * @return java.lang.Class The loaded class
     */
    static Class loadClass(String name) {
        try {
            // Runs inside the static logger initialiser, where checked exceptions are not allowed.
            // A missing class is rethrown as NoClassDefFoundError.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
