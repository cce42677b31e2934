package com.ixlaria.mcs.papi;

/**
 * The attributes of the web server directives element.
 */
public class WebServerDirectivesAttributes extends ExprAttributes {
}
