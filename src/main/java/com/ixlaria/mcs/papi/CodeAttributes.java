package com.ixlaria.mcs.papi;

/**
 * The attributes of the code element.
 */
public class CodeAttributes extends AttrsAttributes {
}
