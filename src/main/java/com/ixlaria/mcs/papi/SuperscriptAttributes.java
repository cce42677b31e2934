package com.ixlaria.mcs.papi;

/**
 * The attributes of the superscript element.
 */
public class SuperscriptAttributes extends AttrsAttributes {
}
