package com.ixlaria.mcs.protocols;

/**
 * The attributes of a grid format.
 */
public class GridAttributes extends IxlariaAttribute {
}
