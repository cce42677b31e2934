package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.synergetics.cache.GenericCache;

import java.io.IOException;
import java.io.Writer;

/**
 * This is a Mixin interface incorporating the ability to render stylesheets.
 */
public interface RenderStyleSheets {

    /**
     * Renders and caches the given DeviceTheme using the given Writer and
     * IxlariaProtocol to create the output.
     * <p>
     * Note: this method is used both to render device themes and device layout
     * themes.
     * </p>
     * 
     * @param resolvedTheme the theme (device or layout) to render
     * @param protocol the protocol to do the render work with
     * @param cache the cache to use for the DeviceTheme
     * @param writer the writer to which to write the contents of the
     * DeviceTheme
     * @param parentSelectors the parent selectors for this selector
     * @exception java.io.IOException if there was a problem writing to writer
     */
    void renderAndCacheDeviceTheme(DeviceTheme resolvedTheme,
                                   IxlariaProtocol protocol,
                                   GenericCache cache,
                                   Writer writer,
                                   SimpleSelectorSequence parentSelectors)
            throws IOException;

}
