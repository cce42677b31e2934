package com.ixlaria.mcs.papi;

/**
 * A chart. The chart component it names is selected by the runtime policy selection, which
 * is not written yet; the protocols have no hook for it.
 */
public class ChartElement extends BlockElement {
}
