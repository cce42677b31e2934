/*
 * Declares the level 4 heading by passing 4 to HeadingElement's level dispatch.
 */
package com.ixlaria.mcs.papi;

/**
 * The level 4 heading.
 */
public class Heading4Element extends HeadingElement {

    public Heading4Element() {
        super(4);
    }
}
