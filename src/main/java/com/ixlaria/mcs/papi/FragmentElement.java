package com.ixlaria.mcs.papi;

/**
 * How a fragment of the layout links to the page; fragments come with the layout.
 */
public class FragmentElement extends AbstractExprElement {
}
