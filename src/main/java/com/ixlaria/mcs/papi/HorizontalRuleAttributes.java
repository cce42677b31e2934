package com.ixlaria.mcs.papi;

/**
 * The attributes of the horizontal rule element.
 */
public class HorizontalRuleAttributes extends BlockAttributes {
}
