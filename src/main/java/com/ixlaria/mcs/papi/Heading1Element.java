/*
 * Declares the level 1 heading by passing 1 to HeadingElement's level dispatch.
 */
package com.ixlaria.mcs.papi;

/**
 * The level 1 heading.
 */
public class Heading1Element extends HeadingElement {

    public Heading1Element() {
        super(1);
    }
}
