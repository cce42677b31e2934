package com.ixlaria.mcs.papi;

/**
 * Content for the named pane of the layout. Until the canvas selects the layout,
 * the content goes to the current output buffer.
 */
public class PaneElement extends AbstractExprElement {
}
