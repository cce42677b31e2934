package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.css.converter.RuleManipulator;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * A CSSCandidate which represents the CSS generated from a device theme red
 * rule stored inline within the style tag
 */ 
public class DeviceThemeInlineCssCandidate
        extends    DeviceThemeCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * If we are writing out style for an inclusion then this class attribute
     * will be written into the CSS.
     */
    protected String inclusionStyleClass = null;

    /**
     * If we are writing out style for an inclusion then this id attribute
     * will be written into the CSS.
     */
    protected String inclusionStyleID = null;


    /**
     * Construct a DeviceThemeInlineCssCandidate using the current protocol to 
     * retrieve the current device theme.
     * 
     * @param protocol the protocol to use to retrieve the current device theme.
     */ 
    public DeviceThemeInlineCssCandidate(IxlariaProtocol protocol){
        // The inclusion class and id are captured here, not in writeCss. Outside an inclusion both
        // stay null and no parent selectors are produced.
        super(protocol);
        if (protocol.isInclusion()) {
            inclusionStyleClass = protocol.getEncodedInclusionStyleClass();
            inclusionStyleID = protocol.getInclusionStyleID();
        }
    }
    
    /**
     * @see CssCandidate#writeCss(IxlariaProtocol, OutputBuffer)
     */
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
        throws IOException {
        // Write out the resolved theme as a style tag
        protocol.writeOpenStyle(outputBuffer, null);

        // RuleManipulator transforms the theme according to the device's
        // multi-class support policy and returns a DeviceTheme object
        // replacing the current theme.
        RuleManipulator splitter = new RuleManipulator();
        MarinerRequestContext requestContext = 
                protocol.getMarinerPageContext().getRequestContext();
        final String multiClass = requestContext.getDevicePolicyValue
                    ("css.multiclass.support");

        // Overwrites the theme field with the transformed theme. A second writeCss call would
        // transform the already transformed theme, and equals afterwards compares the transformed
        // one.
        theme = splitter.makeTransformedDeviceTheme(theme,multiClass,
                protocol.getElementMapping());

        StyleSheetConfiguration config =
                protocol.getMarinerPageContext().getIxlariaBean().
                        getStyleSheetConfiguration();
        // Uses the theme cache and passes the inclusion selectors as parents. They are null when
        // the candidate is not for an inclusion.
        protocol.renderAndCacheDeviceTheme(theme, protocol, 
                config.getThemeInternalCache(), outputBuffer.getWriter(),
                createSimpleSelectorSequence());
        protocol.writeCloseStyle(outputBuffer, null);
    }

    /**
     * Create a SimpleSelectorSequence object that can be used as a parent
     * in this theme. This selector sequence will either be a ClassSelector
     * or an IDSelector (or both). The structure of the SSS is as follows:
     *
     * SimpleSelectorSequence
     *                       OptionalSelectors
     *                                        ClassSelector.
     *                                        IDSelector
     *
     * @return SimpleSelectorSequence, or null if there is no inclusion
     * class or id
     */
    protected SimpleSelectorSequence createSimpleSelectorSequence() {
        SimpleSelectorSequence simpleSequence = null;
        // Returns null unless a class or an id is set, and that null is passed on to rendering
        // unchanged.
        if ((inclusionStyleClass != null) || (inclusionStyleID != null)) {
            // At most two entries. The class selector is always added before the id selector, so
            // when both are present the sequence is class then id.
            List classOrID = new ArrayList(2);
            if (inclusionStyleClass != null) {
                ClassSelector classSelector = new ClassSelector();
                classSelector.setStyleClass(inclusionStyleClass);
                classOrID.add(classSelector);
            }
            if (inclusionStyleID != null) {
                IDSelector idSelector = new IDSelector();
                idSelector.setId(inclusionStyleID);
                classOrID.add(idSelector);
            }
            simpleSequence = new SimpleSelectorSequence();
            simpleSequence.setOptionalSelectors(classOrID);
        }
        return simpleSequence;
    }
}
