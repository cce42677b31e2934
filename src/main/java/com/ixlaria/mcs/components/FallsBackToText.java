package com.ixlaria.mcs.components;

/**
 * A component that falls back to a text component where its own assets
 * cannot be used.
 */
public interface FallsBackToText {

    public String getFallbackTextComponentName();
}
