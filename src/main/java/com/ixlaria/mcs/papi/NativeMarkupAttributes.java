package com.ixlaria.mcs.papi;

/**
 * The attributes of the native markup element.
 */
public class NativeMarkupAttributes extends BlockAttributes {
}
