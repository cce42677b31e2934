package com.ixlaria.mcs.papi;

/**
 * A label.
 * The protocols have no hook for it: its body is written as text.
 */
public class LabelElement extends BlockElement {
}
