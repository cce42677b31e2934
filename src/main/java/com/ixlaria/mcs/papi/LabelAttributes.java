package com.ixlaria.mcs.papi;

/**
 * The attributes of the label element.
 */
public class LabelAttributes extends BlockAttributes {
}
