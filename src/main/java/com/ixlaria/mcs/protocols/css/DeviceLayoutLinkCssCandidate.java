package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.LinkAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * A CSSCandidate which represents a link to the CSS generated from a device
 * layout red rule stored externally.
 */ 
public class DeviceLayoutLinkCssCandidate
        extends    DeviceLayoutCssCandidate {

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
            linkCandidateClass == null? 
                    (linkCandidateClass =
                    loadClass("com.ixlaria.mcs.protocols.css." +
                        "DeviceLayoutLinkCssCandidate")) :
                        linkCandidateClass);
    
    /**
     * The URL representing the DeviceLayout
     */
    protected MarinerURL url;
    
    /**
     * Construct an DeviceLayoutLinkCssCandidate using the current protocol to
     * retreive the current device layout.
     * 
     * @param protocol the protocol to use to retreive the current device layout.
     */
    public DeviceLayoutLinkCssCandidate(IxlariaProtocol protocol){
        // Must run first so that this.layout is set before its name is used in the URL below.
        super(protocol);
        // Get the page context and the device layout context.
        MarinerPageContext context = protocol.getMarinerPageContext();
        DeviceLayoutContext dlc = context.getDeviceLayoutContext();
        StyleSheetGenerator gen = getStyleSheetGenerator();
        // The URL is built from the device name, the layout name and the style suffix, and is
        // marked as a layout sheet with PARAM_LAYOUT. It is built once, so every writeCss call
        // emits the same href.
        url = gen.getThemeURL(context, context.getDeviceName(),
                ((AbstractRepositoryObject) this.layout).getName(),
                StyleSheetGenerator.PARAM_LAYOUT,  dlc.getStyleSuffix());
        // Adds the session's key for the current project as the pnum parameter. One project always
        // gets the same number within a session, however many candidates are built.
        Integer projectKey = storeCurrentProjectInSession(context);
        url.addParameterValue(URL_PROJECT_NUMBER, projectKey.toString());
    }

    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
            throws IOException {
        // Set up a link to the device layout generated stylesheet.
        LinkAttributes attributes = new LinkAttributes();
        attributes.setRel(LINK_REL_VALUE);
        attributes.setType(LINK_TYPE_VALUE);
        attributes.setHref(url.getExternalForm());

        // When debug is off, this skips the second getExternalForm call and the string
        // concatenation.
        if (logger.isDebugEnabled()) {
            logger.debug("Writing link to layout's external style sheet: " +
                         url.getExternalForm());
        }

        // Write a link to the generated stylesheet
        protocol.writeLink(outputBuffer, attributes, PageURLType.STYLE_SHEET);
    }
    
    /**
     * Retrieves the StyleSheetGenerator singleton. (Allows the the singleton to
     * be stubbed out for testing.)
     * @return A StyleSheetGenerator.
     */
    StyleSheetGenerator getStyleSheetGenerator() {
        return StyleSheetGenerator.getSingleton();
    }
    
    /**
     * Loads the named class.
     * @param name The name of the class to be loaded
     * @return java.lang.Class The loaded class
     */
    static Class loadClass(String name) {
        try {
            // A checked ClassNotFoundException cannot escape the static logger initialiser, so it
            // is rethrown as NoClassDefFoundError.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
