package com.ixlaria.mcs.papi;

/**
 * A sound. The audio component it names is selected by the runtime policy selection, which
 * is not written yet; the protocols have no hook for it.
 */
public class AudioElement extends BlockElement {
}
