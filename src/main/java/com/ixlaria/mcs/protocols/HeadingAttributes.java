package com.ixlaria.mcs.protocols;

/**
 * The attributes of a heading; its level is given to the protocol with it.
 */
public class HeadingAttributes extends IxlariaAttribute {
}
