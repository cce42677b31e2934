package com.ixlaria.mcs.papi;

/**
 * A server side include directive.
 * The protocols have no hook for it.
 */
public class SSIIncludeElement extends AbstractExprElement {
}
