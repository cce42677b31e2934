package com.ixlaria.mcs.papi;

/**
 * Where a dissecting pane may divide its content; dissection comes with the layout.
 */
public class DivideHintElement extends AbstractExprElement {
}
