package com.ixlaria.mcs.papi;

/**
 * The attributes of the unit element.
 */
public class UnitAttributes extends PAPIAttributes {
}
