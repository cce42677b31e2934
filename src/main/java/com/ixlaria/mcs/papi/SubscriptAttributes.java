package com.ixlaria.mcs.papi;

/**
 * The attributes of the subscript element.
 */
public class SubscriptAttributes extends AttrsAttributes {
}
