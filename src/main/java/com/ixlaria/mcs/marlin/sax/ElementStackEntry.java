package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;

/**
 * An entry on the element stack. This simply provides a single object
 * containing the three properties that are saved for each element as the
 * element stack is maintained.
 * 
 */
public class ElementStackEntry {
        
    /**
     * The MarlinElementHandler for an element in the stack.
     */
    public MarlinElementHandler handler;
    
    /**
     * The PAPIElement for an element in the stack.
     */
    public PAPIElement element;
    
    /**
     * The PAPIAttributes for an element in the stack.
     */
    public PAPIAttributes attributes;
}
