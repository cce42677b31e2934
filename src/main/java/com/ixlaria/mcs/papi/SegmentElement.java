package com.ixlaria.mcs.papi;

/**
 * A segment of a montage; montages come with the canvas.
 */
public class SegmentElement extends AbstractExprElement {
}
