/*
 * Declares the level 5 heading by passing 5 to HeadingElement's level dispatch.
 */
package com.ixlaria.mcs.papi;

/**
 * The level 5 heading.
 */
public class Heading5Element extends HeadingElement {

    public Heading5Element() {
        super(5);
    }
}
