package com.ixlaria.mcs.css.renderer;

import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.io.IOException;

/**
 * Renders a device theme as a style sheet in one version of CSS.
 */
public interface StyleSheetRenderer {

    /**
     * Writes the rules of the theme to the writer of the context.
     */
    public void renderDeviceTheme(DeviceTheme theme, RendererContext context)
            throws IOException;

    /**
     * Writes a selector to the writer of the context.
     */
    public void renderSelector(Selector selector, RendererContext context)
            throws IOException;

    /**
     * Returns the keyword mappers the properties are rendered with.
     */
    public KeywordMapperFactory getKeywordMapperFactory();
}
