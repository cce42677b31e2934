package com.ixlaria.mcs.papi;

/**
 * An item of a menu.
 * The protocols have no hook for it; its images are components, which the runtime policy
 * selection finds, not written yet.
 */
public class MenuItemElement extends AbstractExprElement {
}
