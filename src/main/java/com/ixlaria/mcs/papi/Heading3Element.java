/*
 * Declares the level 3 heading by passing 3 to HeadingElement's level dispatch.
 */
package com.ixlaria.mcs.papi;

/**
 * The level 3 heading.
 */
public class Heading3Element extends HeadingElement {

    public Heading3Element() {
        super(3);
    }
}
