package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetGenerator;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

import java.io.IOException;

/**
 * A CSSCandidate which represents an import of the CSS generated from a
 * device theme red rule stored externally.
 */ 
public class DeviceThemeImportCssCandidate
        extends    DeviceThemeCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * The URL of the generated style sheet.
     */
    protected MarinerURL url;
    
    /**
     * Construct a DeviceThemeImportCssCandidate using the current
     * protocol to retreive the current device theme.
     * 
     * @param protocol the protocol to use to retreive the current
     * device theme.
     */
    public DeviceThemeImportCssCandidate(IxlariaProtocol protocol) { 
        // Must run first so that this.theme is set before its name goes into the URL.
        super(protocol);
        // Get the current page context
        MarinerPageContext context = protocol.getMarinerPageContext();
        StyleSheetGenerator gen = getStyleSheetGenerator();
        // Theme URLs pass null as the style suffix, whereas layout URLs pass the layout context's
        // suffix.
        url = gen.getThemeURL(context, context.getDeviceName(), 
                                ((AbstractRepositoryObject) this.theme).getName(),
                                StyleSheetGenerator.PARAM_THEME, null);
        // For an inclusion, the encoded style class and id become URL parameters. Sheets for
        // different inclusions of the same theme therefore get different URLs.
        if (protocol.isInclusion()) {
            url.addParameterValue(URL_CLASS_NAME,
                                  protocol.getEncodedInclusionStyleClass());
            url.addParameterValue(URL_ID_NAME, protocol.getInclusionStyleID());
        }
        // The project number is added after any inclusion parameters, for both inclusion and
        // normal pages.
        Integer projectKey = storeCurrentProjectInSession(context);
        url.addParameterValue(URL_PROJECT_NUMBER, projectKey.toString());
    }
    
    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, 
            OutputBuffer outputBuffer) throws IOException {
        // Set up an import tag
        ReusableStringBuffer output = new ReusableStringBuffer();
        // Builds the rule from the constants. For a URL of /t.css this yields @import "/t.css";
        // and it is written straight to the writer, with no style element around it.
        output.append(IMPORT_PREFIX).append(url.getExternalForm());
        output.append(IMPORT_SUFFIX);
        outputBuffer.getWriter().write(output.getChars(), 0, output.length());
        
    }

    /**
     * Retrieves the StyleSheetGenerator singleton. (Allows the the singleton to
     * be stubbed out for testing.)
     * @return A StyleSheetGenerator.
     */
    StyleSheetGenerator getStyleSheetGenerator() {
        return StyleSheetGenerator.getSingleton();
    }
}
