package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.PaneAttributes;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.themes.DeviceTheme;

import java.io.IOException;

/**
 * The canvas, the page: it opens the page with the device layout of its
 * layout name, and at its end the protocol writes the whole page, the
 * layout with the content of each pane in its place, to the response with
 * the protocol's MIME type. Content that is in no pane is not part of the
 * page.
 */
public class CanvasElement extends AbstractExprElement {

    private final com.ixlaria.mcs.protocols.CanvasAttributes protocolAttributes =
            new com.ixlaria.mcs.protocols.CanvasAttributes();

    /**
     * The buffer of the content that is in no pane, while the page is open.
     */
    private OutputBuffer body;

    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException, ProtocolException {
        CanvasAttributes canvas = (CanvasAttributes) attributes;
        copyCoreAttributes(attributes, protocolAttributes);
        protocolAttributes.setPageTitle(canvas.getPageTitle());
        if (canvas.getTheme() != null) {
            ContextInternals.getMarinerPageContext(context).setDeviceTheme(
                    getDeviceTheme(context, canvas.getTheme()));
        }
        openPage(context, getDeviceLayout(context, canvas.getLayoutName()));
        return PROCESS_ELEMENT_BODY;
    }

    /**
     * The device layout of a layout for the page's device.
     *
     * @throws PAPIException when the device and its fallback devices have
     *                       none.
     */
    protected static DeviceLayout getDeviceLayout(MarinerRequestContext context,
                                                  String layoutName)
            throws PAPIException {
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        DeviceLayout deviceLayout;
        try {
            deviceLayout = page.getDeviceLayout(layoutName);
        } catch (RepositoryException e) {
            throw new PAPIException(e);
        }
        if (deviceLayout == null) {
            throw new PAPIException("The layout " + layoutName
                    + " has no device layout for the device "
                    + page.getDeviceName() + " or its fallback devices");
        }
        return deviceLayout;
    }

    /**
     * The device theme of a theme for the page's device.
     *
     * @throws PAPIException when the device and its fallback devices have
     *                       none.
     */
    protected static DeviceTheme getDeviceTheme(MarinerRequestContext context,
                                                String themeName)
            throws PAPIException {
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        DeviceTheme deviceTheme;
        try {
            deviceTheme = page.getDeviceTheme(themeName);
        } catch (RepositoryException e) {
            throw new PAPIException(e);
        }
        if (deviceTheme == null) {
            throw new PAPIException("The theme " + themeName
                    + " has no device theme for the device "
                    + page.getDeviceName() + " or its fallback devices");
        }
        return deviceTheme;
    }

    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws PAPIException, ProtocolException {
        closePage(context);
        return CONTINUE_PROCESSING;
    }

    /**
     * Opens the page with a device layout.
     *
     * @param deviceLayout the device layout, or null for a page whose
     *                     content is its only pane.
     */
    protected void openPage(MarinerRequestContext context,
                            DeviceLayout deviceLayout) throws PAPIException {
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        DeviceLayoutContext layout = new DeviceLayoutContext();
        layout.setMarinerPageContext(page);
        layout.setDeviceLayout(deviceLayout);
        layout.initialise();
        page.setDeviceLayoutContext(layout);
        IxlariaProtocol protocol = page.getProtocol();
        try {
            openProtocolPage(protocol);
        } catch (IOException e) {
            throw new PAPIException(e);
        }
        body = protocol.getOutputBufferFactory().allocateOutputBuffer(page);
        page.pushOutputBuffer(body);
    }

    /**
     * Writes the page to the response.
     */
    protected void closePage(MarinerRequestContext context)
            throws PAPIException, ProtocolException {
        MarinerPageContext page = ContextInternals.getMarinerPageContext(context);
        IxlariaProtocol protocol = page.getProtocol();
        page.popOutputBuffer(body);
        try {
            if (page.getDeviceLayoutContext().getDeviceLayout() == null) {
                PaneAttributes pane = new PaneAttributes();
                protocol.writeOpenPane(pane);
                protocol.writePaneContents(body);
                protocol.writeClosePane(pane);
            }
            String mimeType = protocol.defaultMimeType();
            if (mimeType != null) {
                page.getEnvironmentContext().setContentType(mimeType);
            }
            closeProtocolPage(protocol);
        } catch (IOException e) {
            throw new PAPIException(e);
        }
        protocol.getOutputBufferFactory().releaseOutputBuffer(page, body);
        body = null;
    }

    /**
     * Opens the page in the protocol.
     */
    protected void openProtocolPage(IxlariaProtocol protocol)
            throws IOException {
        protocol.openCanvasPage(protocolAttributes);
    }

    /**
     * Has the protocol write the page.
     */
    protected void closeProtocolPage(IxlariaProtocol protocol)
            throws IOException, ProtocolException {
        protocol.closeCanvasPage(protocolAttributes);
    }
}
