package com.ixlaria.mcs.protocols;

/**
 * The attributes of a cell of a grid format.
 */
public class GridChildAttributes extends IxlariaAttribute {
}
