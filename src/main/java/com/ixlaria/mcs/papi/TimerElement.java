package com.ixlaria.mcs.papi;

/**
 * A timer of the page.
 * The protocols have no hook for it: the canvas writes the page timers.
 */
public class TimerElement extends AbstractExprElement {
}
