package com.ixlaria.mcs.papi;

/**
 * A dynamic visual: a movie or animation. The dynamic visual component it
 * names is selected by the runtime policy selection, whose asset for the
 * device says which kind of media it is written as; that selection is not
 * written yet, so a dynamic visual of no named kind writes nothing. The
 * elements of a named kind (RealVideo, QuickTime, ...) extend it.
 */
public class DynamicVisualElement extends BlockElement {
}
