package com.ixlaria.mcs.papi;

/**
 * A server side include configuration directive.
 * The protocols have no hook for it.
 */
public class SSIConfigElement extends AbstractExprElement {
}
