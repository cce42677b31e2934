package com.ixlaria.mcs.papi;

/**
 * A form field choosing several options: a select of the type multiple.
 */
public class XFMultipleSelectElement extends XFSingleSelectElement {

    public XFMultipleSelectElement() {
        super("multiple");
    }
}
