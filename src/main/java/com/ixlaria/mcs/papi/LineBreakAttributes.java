package com.ixlaria.mcs.papi;

/**
 * The attributes of the line break element.
 */
public class LineBreakAttributes extends CoreAttributes {
}
