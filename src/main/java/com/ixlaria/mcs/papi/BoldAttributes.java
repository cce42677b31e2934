package com.ixlaria.mcs.papi;

/**
 * The attributes of the bold element.
 */
public class BoldAttributes extends AttrsAttributes {
}
