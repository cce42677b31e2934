package com.ixlaria.mcs.papi;

/**
 * A hidden value of a form.
 * The protocols have no hook for it.
 */
public class XFImplicitElement extends AbstractExprElement {
}
