package com.ixlaria.mcs.papi;

/**
 * The attributes of the otherwise element.
 */
public class OtherwiseAttributes extends PAPIAttributes {
}
