package com.ixlaria.mcs.papi;

/**
 * The attributes of the heading 1 element.
 */
public class Heading1Attributes extends BlockAttributes {
}
