package com.ixlaria.mcs.papi;

/**
 * A text field of a form.
 * The protocols have no hook for it.
 */
public class XFTextInputElement extends AbstractExprElement {
}
