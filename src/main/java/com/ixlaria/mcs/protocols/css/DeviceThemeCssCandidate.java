package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.themes.DeviceTheme;

/**
 * A CSSCandidate which represents the CSS generated from a device theme red
 * rule.
 */ 
public abstract class DeviceThemeCssCandidate  
        extends    AbstractCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";
    
    /**
     * The device theme used by this css candidate
     */
    protected DeviceTheme theme;
    
    /**
     * Construct a DeviceThemeCssCandidate using the current protocol to retreive
     * the current device theme.
     * 
     * @param protocol the protocol to use to retreive the current device theme.
     */ 
    public DeviceThemeCssCandidate(IxlariaProtocol protocol){
        // The theme is taken from the page context at construction. Subclasses may replace it
        // afterwards, so equals compares whatever theme the candidate holds at that moment.
        theme = protocol.getMarinerPageContext().getDeviceTheme();
    }
  
    /**
     * Determine if this CssCandidate is equal to another CssCandidate based on
     * the identity of the device theme 
     * 
     * @param o The object to compare this CssCandidate to
     * @return true if the Device Themes have the same identity, otherwise false
     */
    public boolean equals(Object o) {
        // Null and layout candidates are never equal to a theme candidate.
        if (!(o instanceof DeviceThemeCssCandidate)){
            return false;
        }
        
        DeviceThemeCssCandidate deviceThemeCandidate = 
                (DeviceThemeCssCandidate) o;
        
        // Compares repository identities, not object references. Both themes must be
        // AbstractRepositoryObject instances or the casts throw ClassCastException.
        AbstractRepositoryObject repositoryObject = 
                (AbstractRepositoryObject) theme;
        return repositoryObject.getIdentity().equals(
                ((AbstractRepositoryObject) 
                        (deviceThemeCandidate.theme)).getIdentity());
    }
}
