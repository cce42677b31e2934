package com.ixlaria.mcs.papi;

/**
 * A submit or reset button of a form.
 * The protocols have no hook for it.
 */
public class XFActionElement extends AbstractExprElement {
}
