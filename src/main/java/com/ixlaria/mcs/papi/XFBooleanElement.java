package com.ixlaria.mcs.papi;

/**
 * A form field with two values.
 * The protocols have no hook for it.
 */
public class XFBooleanElement extends AbstractExprElement {
}
