package com.ixlaria.mcs.papi;

/**
 * The attributes of the big element.
 */
public class BigAttributes extends AttrsAttributes {
}
