package com.ixlaria.mcs.papi;

/**
 * An option of a selection field.
 * The protocols have no hook for it.
 */
public class XFOptionElement extends AbstractExprElement {
}
