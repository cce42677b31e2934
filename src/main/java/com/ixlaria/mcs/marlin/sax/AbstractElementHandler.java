package com.ixlaria.mcs.marlin.sax;

/**
 * The base of the element handlers.
 */
public abstract class AbstractElementHandler implements MarlinElementHandler {
}
