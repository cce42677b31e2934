package com.ixlaria.mcs.papi;

/**
 * The attributes of the layout element.
 */
public class LayoutAttributes extends ExprAttributes {
}
