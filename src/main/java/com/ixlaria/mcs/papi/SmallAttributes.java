package com.ixlaria.mcs.papi;

/**
 * The attributes of the small element.
 */
public class SmallAttributes extends AttrsAttributes {
}
