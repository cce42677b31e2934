package com.ixlaria.mcs.protocols.css.emulator;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.css.renderer.css2.CSS2StyleSheetRenderer;
import com.ixlaria.mcs.protocols.css.renderer.RuntimeRendererContext;
import com.ixlaria.mcs.themes.StyleValue;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;

/**
 * Renders single style values for a protocol that writes styles as markup
 * attributes: each value is rendered into the buffer and handed back, and a
 * URI is written bare, as an attribute takes it. Component URIs are resolved
 * to asset URLs as in any runtime rendering.
 */
public class EmulatorRendererContext extends RuntimeRendererContext {

    public EmulatorRendererContext(MarinerRequestContext requestContext) {
        super(requestContext, null, CSS2StyleSheetRenderer.getSingleton(),
                null);
    }

    /**
     * Renders a value with the current keyword mapper.
     *
     * @return the buffer holding the text, or null when the value is null.
     */
    public ReusableStringBuffer getRenderValue(StyleValue value) {
        return renderToBuffer(value);
    }

    // Javadoc inherited.
    protected void appendURI(String uri) {
        getBuffer().append(uri);
    }
}
