package com.ixlaria.mcs.papi;

/**
 * The web server directives of the page.
 * The protocols have no hook for it: its body is written in place.
 */
public class WebServerDirectivesElement extends AbstractExprElement {
}
