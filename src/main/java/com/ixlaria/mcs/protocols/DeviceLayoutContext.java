package com.ixlaria.mcs.protocols;

/**
 * The state of the layout of the page being written. The layout itself
 * (its formats and their contexts) is added with the device layouts.
 */
public class DeviceLayoutContext {
}
