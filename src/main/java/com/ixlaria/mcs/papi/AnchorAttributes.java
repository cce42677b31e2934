package com.ixlaria.mcs.papi;

/**
 * The attributes of the anchor element.
 */
public class AnchorAttributes extends AbstractAnchorAttributes {
}
