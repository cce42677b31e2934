/*
 * Declares the level 2 heading by passing 2 to HeadingElement's level dispatch.
 */
package com.ixlaria.mcs.papi;

/**
 * The level 2 heading.
 */
public class Heading2Element extends HeadingElement {

    public Heading2Element() {
        super(2);
    }
}
