package com.ixlaria.mcs.papi;

/**
 * The attributes of the heading 4 element.
 */
public class Heading4Attributes extends BlockAttributes {
}
