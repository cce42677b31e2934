package com.ixlaria.mcs.papi;

/**
 * The attributes of the message element.
 */
public class MessageAttributes extends ExprAttributes {
}
