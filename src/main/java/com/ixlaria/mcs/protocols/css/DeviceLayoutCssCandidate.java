package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.objects.AbstractRepositoryObject;
import com.ixlaria.mcs.protocols.IxlariaProtocol;

/**
 * A CSSCandidate which represents the CSS generated from a device layout red
 * rule.
 */ 
public abstract class DeviceLayoutCssCandidate
        extends    AbstractCssCandidate {

    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";
    
    /**
     * The device layout used by this css candidate
     */
    protected DeviceLayout layout;
    
    /**
     * Construct a DeviceLayoutCssCandidate using the current protocol to 
     * retreive the current device layout.
     * 
     * @param protocol the protocol to use to retreive the current device layout.
     */ 
    public DeviceLayoutCssCandidate(IxlariaProtocol protocol){
        // The layout is read once, at construction. The candidate keeps the layout that was
        // current then, even if the layout context changes later.
        layout = protocol.getMarinerPageContext().getDeviceLayoutContext().
                        getDeviceLayout();
    }
    
    /**
     * Determine if this CssCandidate is equal to another CssCandidate based on
     * the identity of the device layout
     * 
     * @param o the object to compare this CssCandidate to
     * @return true if the Device Layouts have the same identity, otherwise false
     */
    public boolean equals(Object o) {
        // Returns false for null and for theme candidates, so a layout candidate only ever equals
        // another layout candidate.
        if (!(o instanceof DeviceLayoutCssCandidate)) {
            return false;
        }
        
        DeviceLayoutCssCandidate deviceLayoutCandidate = 
                (DeviceLayoutCssCandidate) o;
        
        // Equality rests on repository identity, not object identity: two distinct layout objects
        // with equal identities compare equal. Both layouts must be AbstractRepositoryObject
        // instances or the casts throw ClassCastException.
        AbstractRepositoryObject repositoryObject = 
                (AbstractRepositoryObject) layout;
        return repositoryObject.getIdentity().equals(
                ((AbstractRepositoryObject) 
                        (deviceLayoutCandidate.layout)).getIdentity());
    }
    
}
