package com.ixlaria.mcs.papi;

/**
 * The attributes of the heading 6 element.
 */
public class Heading6Attributes extends BlockAttributes {
}
