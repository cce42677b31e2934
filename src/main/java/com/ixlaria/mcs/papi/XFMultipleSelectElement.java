package com.ixlaria.mcs.papi;

/**
 * A form field choosing several options.
 * The protocols have no hook for it.
 */
public class XFMultipleSelectElement extends AbstractExprElement {
}
