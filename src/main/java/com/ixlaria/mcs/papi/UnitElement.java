package com.ixlaria.mcs.papi;

/**
 * A unit of markup with no markup of its own: its body is written in place.
 */
public class UnitElement extends AbstractExprElement {
}
