package com.ixlaria.mcs.papi;

/**
 * Content for a region of the layout; the layout is selected by the canvas.
 */
public class RegionElement extends AbstractExprElement {
}
