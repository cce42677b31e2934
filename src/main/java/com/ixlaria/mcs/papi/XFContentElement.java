package com.ixlaria.mcs.papi;

/**
 * Content placed among the fields of a form.
 * The protocols have no hook for it: its body is written as text.
 */
public class XFContentElement extends AbstractExprElement {
}
