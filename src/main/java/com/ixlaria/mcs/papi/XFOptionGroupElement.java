package com.ixlaria.mcs.papi;

/**
 * A group of the options of a selection field.
 * The protocols have no hook for it.
 */
public class XFOptionGroupElement extends AbstractExprElement {
}
