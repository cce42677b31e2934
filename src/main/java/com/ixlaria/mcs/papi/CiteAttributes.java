package com.ixlaria.mcs.papi;

/**
 * The attributes of the cite element.
 */
public class CiteAttributes extends AttrsAttributes {
}
