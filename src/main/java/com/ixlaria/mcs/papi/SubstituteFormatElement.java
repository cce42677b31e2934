package com.ixlaria.mcs.papi;

/**
 * Replaces a format of the layout; the layout is selected by the canvas.
 */
public class SubstituteFormatElement extends AbstractExprElement {
}
