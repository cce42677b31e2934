package com.ixlaria.mcs.papi;

/**
 * A link written as an anchor. Its href is written as given; an href that
 * names a link component is resolved by the runtime policy selection, which
 * is not written yet.
 */
public class ValidatedAnchorElement extends AnchorElement {
}
