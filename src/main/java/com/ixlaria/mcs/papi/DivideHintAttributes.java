package com.ixlaria.mcs.papi;

/**
 * The attributes of the divide hint element.
 */
public class DivideHintAttributes extends ExprAttributes {
}
