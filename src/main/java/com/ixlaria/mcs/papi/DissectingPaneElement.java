package com.ixlaria.mcs.papi;

/**
 * The link texts of a dissecting pane; dissection comes with the layout.
 */
public class DissectingPaneElement extends AbstractExprElement {
}
