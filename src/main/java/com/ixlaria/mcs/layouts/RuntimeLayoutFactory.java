package com.ixlaria.mcs.layouts;

/**
 * The layout factory used at run time.
 */
public class RuntimeLayoutFactory extends LayoutFactory {
}
