package com.ixlaria.mcs.papi;

/**
 * A form field choosing one option.
 * The protocols have no hook for it.
 */
public class XFSingleSelectElement extends AbstractExprElement {
}
