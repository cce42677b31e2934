package com.ixlaria.mcs.protocols;

/**
 * The attributes of a row of a grid format.
 */
public class GridRowAttributes extends IxlariaAttribute {
}
