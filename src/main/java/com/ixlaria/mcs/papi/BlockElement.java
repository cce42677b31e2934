package com.ixlaria.mcs.papi;

/**
 * The base of the elements that have a pane attribute. Their content goes to
 * the current output buffer; writing it into the named pane of the layout
 * comes with the canvas, which selects the layout.
 */
public abstract class BlockElement extends AbstractExprElement {
}
