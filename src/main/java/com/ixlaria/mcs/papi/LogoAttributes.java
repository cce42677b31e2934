package com.ixlaria.mcs.papi;

/**
 * The attributes of the logo element.
 */
public class LogoAttributes extends AbstractImageAttributes {
}
