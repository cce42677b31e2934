package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.integration.PageURLType;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.LinkAttributes;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * A CSSCandidate which represents a link to the CSS generated from a device theme red
 * rule stored externally rather than stored inline within the style tag
 */ 
public class DeviceThemeLinkCssCandidate
        extends    DeviceThemeCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * The class object used to create the logger, loaded on first use.
     */
    static Class themeCandidateClass;

    /**
     * used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
            themeCandidateClass == null ?
                    (themeCandidateClass =
                    loadClass("com.ixlaria.mcs.protocols.css." +
                        "DeviceThemeLinkCssCandidate")) : 
                        themeCandidateClass);

    /**
     * The URL representing the DeviceTheme
     */
    protected MarinerURL url;

    /**
     * Construct an DeviceThemeLinkCssCandidate using the current protocol to
     * retrieve the current device theme.
     *
     * @param protocol the protocol to use to retrieve the current device theme.
     */
    public DeviceThemeLinkCssCandidate(IxlariaProtocol protocol){
        // Must run first so that this.theme is set before its name is used in the URL.
        super(protocol);
        // Get the page context.
        MarinerPageContext context = protocol.getMarinerPageContext();
        StyleSheetGenerator gen = getStyleSheetGenerator();
        // Marked as a theme sheet with PARAM_THEME and no style suffix. The URL is built once, so
        // repeated writeCss calls emit the same href.
        url = gen.getThemeURL(context, context.getDeviceName(),
                ((AbstractRepositoryObject) this.theme).getName(),
                StyleSheetGenerator.PARAM_THEME, null);
        // Inclusion class and id go into the URL, so different inclusions of one theme link to
        // different sheets.
        if (protocol.isInclusion()) {
            url.addParameterValue(URL_CLASS_NAME,
                                  protocol.getEncodedInclusionStyleClass());
            url.addParameterValue(URL_ID_NAME,
                                  protocol.getInclusionStyleID());
        }
        // The session's project key is added as pnum. Repeated candidates for one project in a
        // session reuse the same number.
        Integer projectKey = storeCurrentProjectInSession(context);
        url.addParameterValue(URL_PROJECT_NUMBER, projectKey.toString());
    }

    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
            throws IOException {
        // Set up a link to the theme generated stylesheet.
        LinkAttributes attributes = new LinkAttributes();
        attributes.setRel(LINK_REL_VALUE);
        attributes.setType(LINK_TYPE_VALUE);
        attributes.setHref(url.getExternalForm());

        // When debug is off, this avoids the extra getExternalForm call and the concatenation.
        if (logger.isDebugEnabled()) {
            logger.debug("Writing link to theme's external style sheet: " +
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
            // Runs inside the static logger initialiser, which cannot throw checked exceptions, so
            // a missing class becomes NoClassDefFoundError.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
