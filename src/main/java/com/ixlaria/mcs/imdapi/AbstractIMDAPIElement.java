package com.ixlaria.mcs.imdapi;

/**
 * The base of the elements that register a component or an asset with the
 * page. The page context keeps the open ones on a stack, so that an asset
 * element finds the component element it is nested in.
 */
public abstract class AbstractIMDAPIElement {
}
