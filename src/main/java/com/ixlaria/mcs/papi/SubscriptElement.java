package com.ixlaria.mcs.papi;

/**
 * Subscript text.
 * The protocols have no hook for it: its body is written as text.
 */
public class SubscriptElement extends AbstractExprElement {
}
