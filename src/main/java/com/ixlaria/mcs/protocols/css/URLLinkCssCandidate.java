package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.protocols.LinkAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * A CSSCandidate which represents a link to an external CSS module
 */ 
public class URLLinkCssCandidate
        extends    URLCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * The class object used to create the logger, loaded on first use.
     */
    static Class linkCandidateClass;

    /**
     * used for logging
     */
    private static final LogDispatcher logger =    
                LocalizationFactory.createLogger(
                        linkCandidateClass == null ? 
                               (linkCandidateClass = 
                                loadClass("com.ixlaria.mcs.protocols." +
                                        "css.URLLinkCssCandidate")):
                                            linkCandidateClass);

    
    /**
     * Construct an URLLinkCssCandidate from the provided URL.
     * 
     * @param url The url which the URLLinkCssCandidate represents
     */ 
    public URLLinkCssCandidate(String url){
        // The parent keeps the URL string. Unlike theme and layout links, no session project
        // number is ever added to it.
        super(url);
    }
    
    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
        throws IOException {
        // Write out the link tag
        LinkAttributes attributes = new LinkAttributes();
        attributes.setRel(LINK_REL_VALUE);
        attributes.setType(LINK_TYPE_VALUE);
        // The href is the URL string unchanged, with nothing appended.
        attributes.setHref(url);
        
        // Skips the string concatenation when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Writing link to users external style sheet: " + url);
        }
        
        // Passes the STYLE_SHEET URL type, the same as the theme and layout links, so all
        // stylesheet links are written through one call.
        protocol.writeLink(outputBuffer, attributes, PageURLType.STYLE_SHEET);
    }
    
    /**
     * Loads the named class.
     * @param name The name of the class to be loaded
     * @return java.lang.Class The loaded class
     */
    static Class loadClass(String name) {
        try {
            // Runs inside the static logger initialiser, which cannot throw checked exceptions, so
            // ClassNotFoundException becomes NoClassDefFoundError.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
