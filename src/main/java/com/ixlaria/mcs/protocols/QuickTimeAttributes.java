package com.ixlaria.mcs.protocols;

/**
 * The attributes of a QuickTime movie.
 */
public class QuickTimeAttributes extends GenericMediaAttributes {
}
