package com.ixlaria.mcs.papi;

/**
 * The layout part of a page; the layout itself is selected by the canvas.
 */
public class LayoutElement extends AbstractExprElement {
}
