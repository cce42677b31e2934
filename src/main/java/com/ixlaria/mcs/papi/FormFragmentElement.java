package com.ixlaria.mcs.papi;

/**
 * How a form fragment of the layout links to the page; fragments come with the layout.
 */
public class FormFragmentElement extends AbstractExprElement {
}
