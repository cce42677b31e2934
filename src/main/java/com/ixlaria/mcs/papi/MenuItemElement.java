package com.ixlaria.mcs.papi;

/**
 * An item of a menu.
 * The protocols have no hook for it, so the image components it names are not looked up.
 */
public class MenuItemElement extends AbstractExprElement {
}
