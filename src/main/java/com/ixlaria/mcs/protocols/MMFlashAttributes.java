package com.ixlaria.mcs.protocols;

/**
 * The attributes of a Flash movie.
 */
public class MMFlashAttributes extends GenericMediaAttributes {
}
