package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.StyleSheetConfiguration;
import com.ixlaria.mcs.themes.DeviceTheme;

import java.io.IOException;

/**
 * A CSSCandidate which represents the CSS generated from a protocol theme.
 */ 

public class ProtocolThemeInlineCssCandidate 
        extends    DeviceThemeCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";

    /**
     * Construct a ProtocolThemeInlineCssCandidate from the supplied Protocol 
     * Theme.
     * 
     * @param protocol the protocol to use to retreive the page context 
     * @param theme the protocol theme which this object represents
     */ 
    public ProtocolThemeInlineCssCandidate(IxlariaProtocol protocol, 
                                           DeviceTheme theme){
        // The parent constructor stores the page's device theme, which is replaced at once by the
        // supplied protocol theme. equals therefore compares the protocol theme.
        super(protocol);
        this.theme = theme;
    }
    
    // Javadoc inherited
    public void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer)
            throws IOException {
        // Write out the protocol theme as a style tag
        protocol.writeOpenStyle(outputBuffer,null);

        // Override the device name of the theme with that of the current device
        theme.setDeviceName(protocol.getMarinerPageContext().getRequestContext()
                .getDeviceName());
        
        // Give the theme a fixed name before it is rendered and cached
        ((AbstractRepositoryObject)theme).setName("protocol");
        
        StyleSheetConfiguration config =
                protocol.getMarinerPageContext().getIxlariaBean().
                        getStyleSheetConfiguration();
        // Uses the protocol cache with no parent selectors. The rename and device name set just
        // above change the supplied theme object itself, so a theme shared between candidates
        // keeps the last device name written.
        protocol.renderAndCacheDeviceTheme(theme, protocol, 
                config.getProtocolInternalCache(), outputBuffer.getWriter(),
                null);
        protocol.writeCloseStyle(outputBuffer, null);
    }

}
