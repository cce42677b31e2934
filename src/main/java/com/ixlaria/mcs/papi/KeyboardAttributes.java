package com.ixlaria.mcs.papi;

/**
 * The attributes of the keyboard element.
 */
public class KeyboardAttributes extends AttrsAttributes {
}
