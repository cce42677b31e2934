package com.ixlaria.mcs.papi;

/**
 * A form.
 * The protocols have no hook for it or its fields.
 */
public class XFFormElement extends AbstractExprElement {
}
