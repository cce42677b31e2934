package com.ixlaria.mcs.papi;

/**
 * The attributes of the heading 3 element.
 */
public class Heading3Attributes extends BlockAttributes {
}
