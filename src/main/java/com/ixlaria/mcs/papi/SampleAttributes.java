package com.ixlaria.mcs.papi;

/**
 * The attributes of the sample element.
 */
public class SampleAttributes extends AttrsAttributes {
}
