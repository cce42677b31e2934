package com.ixlaria.mcs.papi;

/**
 * The attributes of the italic element.
 */
public class ItalicAttributes extends AttrsAttributes {
}
