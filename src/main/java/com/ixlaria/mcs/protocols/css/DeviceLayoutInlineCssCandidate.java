package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.LayoutDeviceTheme;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;

/**
 * A CSSCandidate which represents the CSS generated from a device layout red
 * rule stored inline within the generated style tag.
 */ 
public class DeviceLayoutInlineCssCandidate 
                     extends DeviceLayoutCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * The class object used to create the logger, loaded on first use.
     */
    static Class inlineCandidateClass;

    /**
     * used for logging
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(
            inlineCandidateClass == null ? 
            (inlineCandidateClass = loadClass("com.ixlaria.mcs.protocols.css." +
                        "DeviceLayoutInlineCssCandidate")) :
                        inlineCandidateClass);

    
    /**
     * The device theme used by this css candidate
     */
    protected DeviceTheme theme;
    
    /**
     * Construct a DeviceLayoutInlineCssCandidate using the current protocol to 
     * retrieve the current device theme from the current device 
     * layout.
     * 
     * @param protocol the protocol to use to retrieve the current device theme 
     * from the current device layout.
     */ 
    public DeviceLayoutInlineCssCandidate(IxlariaProtocol protocol) {
        // The parent constructor runs first and sets the layout; the theme is then taken from the
        // same layout context.
        super(protocol);
        DeviceLayoutContext dlc =
                protocol.getMarinerPageContext().getDeviceLayoutContext();
        LayoutDeviceTheme ldt = dlc.getLayoutDeviceTheme();
        // With no layout device theme, theme stays null and writeCss writes nothing at all, not
        // even an empty style element.
        if (ldt != null) {
            // Get the device theme associated with the current panes device.
            theme = ldt.getDeviceTheme(dlc.getStyleSuffix());
        }
    }
    
    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
            throws IOException {
        if (theme != null) {
            // The open and close style calls are always written as a pair. Rendering goes straight
            // to the buffer's writer, so it must happen between them.
            protocol.writeOpenStyle(outputBuffer, null);
            StyleSheetConfiguration config =
                    protocol.getMarinerPageContext().getIxlariaBean().
                            getStyleSheetConfiguration();
            // Uses the layout cache, not the theme cache, and passes no parent selectors, so
            // layout rules are never prefixed with inclusion selectors.
            protocol.renderAndCacheDeviceTheme(theme, protocol, 
                    config.getLayoutInternalCache(), outputBuffer.getWriter(),
                    null);
            protocol.writeCloseStyle(outputBuffer, null);
        }
    }
    
    /**
     * Loads the named class.
     * @param name The name of the class to be loaded
     * @return java.lang.Class The loaded class
     */
    static Class loadClass(String name) {
        try {
            // Called while the static logger field is initialised, where a checked exception
            // cannot be thrown. A missing class is therefore rethrown as the NoClassDefFoundError
            // error.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
}
