package com.ixlaria.mcs.themes;

/**
 * A selector that narrows the elements of a simple selector sequence: an
 * id, class, attribute or pseudo class selector.
 */
public interface ModifyingSelector extends Selector {
}
