/*
 * Declares the level 6 heading by passing 6 to HeadingElement's level dispatch.
 */
package com.ixlaria.mcs.papi;

/**
 * The level 6 heading.
 */
public class Heading6Element extends HeadingElement {

    public Heading6Element() {
        super(6);
    }
}
