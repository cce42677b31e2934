package com.ixlaria.mcs.papi;

/**
 * A group of the items of a menu.
 * The protocols have no hook for it: its body is written in place.
 */
public class MenuItemGroupElement extends AbstractExprElement {
}
