package com.ixlaria.mcs.papi;

/**
 * The attributes of the heading 5 element.
 */
public class Heading5Attributes extends BlockAttributes {
}
