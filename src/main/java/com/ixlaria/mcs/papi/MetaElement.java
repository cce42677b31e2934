package com.ixlaria.mcs.papi;

/**
 * Meta data of the page.
 * The protocols have no hook for it: the canvas writes the page head.
 */
public class MetaElement extends AbstractExprElement {
}
