package com.ixlaria.mcs.papi;

/**
 * The attributes of an element that still takes the pane attribute of a block element.
 */
public class DeprecatedBlockAttributes extends BlockAttributes {
}
