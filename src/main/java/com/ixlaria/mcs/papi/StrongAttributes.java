package com.ixlaria.mcs.papi;

/**
 * The attributes of the strong element.
 */
public class StrongAttributes extends AttrsAttributes {
}
