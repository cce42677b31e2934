package com.ixlaria.mcs.papi;

/**
 * The attributes of the underline element.
 */
public class UnderlineAttributes extends AttrsAttributes {
}
