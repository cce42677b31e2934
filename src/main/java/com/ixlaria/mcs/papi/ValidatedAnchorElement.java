package com.ixlaria.mcs.papi;

/**
 * A link written as an anchor.
 */
public class ValidatedAnchorElement extends AnchorElement {
}
