package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The state of the layout of the page being written: the device layout and
 * the output buffers of each of its panes that content has been aimed at.
 * A pane or a dissecting pane has one buffer; an iterator pane has one for
 * each piece of content aimed at it.
 */
public class DeviceLayoutContext {

    private DeviceLayout deviceLayout;

    private MarinerPageContext pageContext;

    private LayoutDeviceTheme layoutDeviceTheme;

    private String styleSuffix;

    /**
     * The formats that take content, in the order they are looked for.
     */
    private static final FormatType[] PANE_TYPES = {
        FormatType.PANE, FormatType.DISSECTING_PANE,
        FormatType.ROW_ITERATOR_PANE, FormatType.COLUMN_ITERATOR_PANE,
    };

    /**
     * The lists of buffers of the panes, keyed by their format.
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
     * The output buffer of the pane, dissecting pane or iterator pane of a
     * name, made by the page's protocol when first asked for; an iterator
     * pane gives a new buffer each time, one for each of its elements.
     *
     * @return the buffer, or null when the layout has no such pane.
     */
    public OutputBuffer getPaneBuffer(String paneName) {
        Format pane = null;
        for (int i = 0; pane == null && i < PANE_TYPES.length; i++) {
            pane = deviceLayout.retrieveFormat(paneName, PANE_TYPES[i]);
        }
        if (pane == null) {
            return null;
        }
        List buffers = (List) paneBuffers.get(pane);
        if (buffers == null) {
            buffers = new ArrayList();
            paneBuffers.put(pane, buffers);
        }
        if (buffers.isEmpty()
                || pane.getFormatType() == FormatType.ROW_ITERATOR_PANE
                || pane.getFormatType() == FormatType.COLUMN_ITERATOR_PANE) {
            buffers.add(pageContext.getProtocol().getOutputBufferFactory()
                    .allocateOutputBuffer(pageContext));
        }
        return (OutputBuffer) buffers.get(buffers.size() - 1);
    }

    /**
     * The buffer of a pane, or null when no content was aimed at it.
     */
    public OutputBuffer getPaneBuffer(Format pane) {
        List buffers = getPaneBuffers(pane);
        return buffers.isEmpty() ? null : (OutputBuffer) buffers.get(0);
    }

    /**
     * The buffers of a pane in the order they were made, none when no
     * content was aimed at it.
     */
    public List getPaneBuffers(Format pane) {
        List buffers = (List) paneBuffers.get(pane);
        return buffers == null ? Collections.EMPTY_LIST : buffers;
    }

    /**
     * Hands the buffers of the panes back to the protocol.
     */
    public void release() {
        OutputBufferFactory factory =
                pageContext.getProtocol().getOutputBufferFactory();
        for (Iterator i = paneBuffers.values().iterator(); i.hasNext();) {
            for (Iterator j = ((List) i.next()).iterator(); j.hasNext();) {
                factory.releaseOutputBuffer(pageContext,
                        (OutputBuffer) j.next());
            }
        }
        paneBuffers.clear();
    }
}
