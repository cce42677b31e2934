package com.ixlaria.mcs.themes;

/**
 * A selector that names the element a simple selector sequence starts with:
 * a type selector or the universal selector.
 */
public interface ElementSelector extends Selector {
}
