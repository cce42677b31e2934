package com.ixlaria.mcs.papi;

/**
 * The logo of a page: an image written under the name logo.
 */
public class LogoElement extends ImageElement {

    public LogoElement() {
        super("logo");
    }
}
