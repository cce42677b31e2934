package com.ixlaria.mcs.papi;

/**
 * The attributes of the validated anchor element.
 */
public class ValidatedAnchorAttributes extends AbstractAnchorAttributes {
}
