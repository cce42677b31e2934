package com.ixlaria.mcs.papi;

/**
 * The attributes of the monospace font element.
 */
public class MonospaceFontAttributes extends AttrsAttributes {
}
