package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;

import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The state of the layout of the page being written: the device layout and
 * the output buffer of each of its panes that content has been aimed at.
 */
public class DeviceLayoutContext {

    private DeviceLayout deviceLayout;

    private MarinerPageContext pageContext;

    private LayoutDeviceTheme layoutDeviceTheme;

    private String styleSuffix;

    /**
     * The buffers of the panes, keyed by their format.
     */
    private final Map paneBuffers = new IdentityHashMap();

    public DeviceLayout getDeviceLayout() {
        return deviceLayout;
    }

    public void setDeviceLayout(DeviceLayout deviceLayout) {
        this.deviceLayout = deviceLayout;
    }

    /**
     * The device themes of the layout's formats, or null when the layout has
     * none.
     */
    public LayoutDeviceTheme getLayoutDeviceTheme() {
        return layoutDeviceTheme;
    }

    public void setLayoutDeviceTheme(LayoutDeviceTheme layoutDeviceTheme) {
        this.layoutDeviceTheme = layoutDeviceTheme;
    }

    /**
     * The style sheet path of the layout in the page, null for the page's
     * own layout.
     */
    public String getStyleSuffix() {
        return styleSuffix;
    }

    public void setStyleSuffix(String styleSuffix) {
        this.styleSuffix = styleSuffix;
    }

    public MarinerPageContext getMarinerPageContext() {
        return pageContext;
    }

    public void setMarinerPageContext(MarinerPageContext pageContext) {
        this.pageContext = pageContext;
    }

    /**
     * Prepares the context for a page: no pane has content yet.
     */
    public void initialise() {
        paneBuffers.clear();
    }

    /**
     * The output buffer of the pane of a name, made by the page's protocol
     * when first asked for.
     *
     * @return the buffer, or null when the layout has no such pane.
     */
    public OutputBuffer getPaneBuffer(String paneName) {
        Format pane = deviceLayout.retrieveFormat(paneName, FormatType.PANE);
        if (pane == null) {
            return null;
        }
        OutputBuffer buffer = (OutputBuffer) paneBuffers.get(pane);
        if (buffer == null) {
            buffer = pageContext.getProtocol().getOutputBufferFactory()
                    .allocateOutputBuffer(pageContext);
            paneBuffers.put(pane, buffer);
        }
        return buffer;
    }

    /**
     * The buffer of a pane, or null when no content was aimed at it.
     */
    public OutputBuffer getPaneBuffer(Format pane) {
        return (OutputBuffer) paneBuffers.get(pane);
    }

    /**
     * Hands the buffers of the panes back to the protocol.
     */
    public void release() {
        OutputBufferFactory factory =
                pageContext.getProtocol().getOutputBufferFactory();
        for (Iterator i = paneBuffers.values().iterator(); i.hasNext();) {
            factory.releaseOutputBuffer(pageContext, (OutputBuffer) i.next());
        }
        paneBuffers.clear();
    }
}
