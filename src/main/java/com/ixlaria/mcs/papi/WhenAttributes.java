package com.ixlaria.mcs.papi;

/**
 * The attributes of the when element.
 */
public class WhenAttributes extends ExprAttributes {
}
