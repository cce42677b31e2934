package com.ixlaria.mcs.papi;

/**
 * A citation.
 * The protocols have no hook for it: its body is written as text.
 */
public class CiteElement extends AbstractExprElement {
}
