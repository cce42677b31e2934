package com.ixlaria.mcs.papi;

/**
 * Superscript text.
 * The protocols have no hook for it: its body is written as text.
 */
public class SuperscriptElement extends AbstractExprElement {
}
