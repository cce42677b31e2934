package com.ixlaria.mcs.papi;

/**
 * The attributes of the emphasis element.
 */
public class EmphasisAttributes extends AttrsAttributes {
}
