package com.ixlaria.mcs.papi;

/**
 * The attributes of the heading 2 element.
 */
public class Heading2Attributes extends BlockAttributes {
}
