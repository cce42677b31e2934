package com.ixlaria.mcs.context;

import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.papi.SelectState;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.utilities.Ixlaria;

import java.util.Stack;

/**
 * The context of the page being written for a request: the request and its
 * environment, the device's protocol, the layout, and the stack of output
 * buffers that page content goes to (the innermost open pane or element
 * buffer is on top).
 */
public class MarinerPageContext {

    private MarinerRequestContext requestContext;

    private EnvironmentContext environmentContext;

    private Ixlaria ixlariaBean;

    private IxlariaProtocol protocol;

    private DeviceLayoutContext deviceLayoutContext;

    private DeviceTheme deviceTheme;

    /**
     * The device the page is written for.
     */
    private InternalDevice device;

    /**
     * The connection to the repository the page reads its policies through.
     */
    private RepositoryConnection connection;

    /**
     * The open output buffers, innermost on top.
     */
    private Stack outputBuffers = new Stack();

    /**
     * The states of the open select elements, innermost on top.
     */
    private Stack selectStates = new Stack();

    /**
     * Opens the page context of a request.
     *
     * @param requestContext     the request the page answers.
     * @param environmentContext the environment the page is written to.
     * @param ixlariaBean        the runtime bean, which holds the pools.
     */
    public MarinerPageContext(MarinerRequestContext requestContext,
                              EnvironmentContext environmentContext,
                              Ixlaria ixlariaBean) {
        this.requestContext = requestContext;
        this.environmentContext = environmentContext;
        this.ixlariaBean = ixlariaBean;
        ContextInternals.setMarinerPageContext(requestContext, this);
    }

    public MarinerRequestContext getRequestContext() {
        return requestContext;
    }

    public EnvironmentContext getEnvironmentContext() {
        return environmentContext;
    }

    public Ixlaria getIxlariaBean() {
        return ixlariaBean;
    }

    public InternalDevice getDevice() {
        return device;
    }

    public void setDevice(InternalDevice device) {
        this.device = device;
    }

    public RepositoryConnection getConnection() {
        return connection;
    }

    public void setConnection(RepositoryConnection connection) {
        this.connection = connection;
    }

    public IxlariaProtocol getProtocol() {
        return protocol;
    }

    /**
     * Sets the protocol the page is written with; the protocol is given this
     * context.
     */
    public void setProtocol(IxlariaProtocol protocol) {
        this.protocol = protocol;
        protocol.setMarinerPageContext(this);
    }

    public DeviceLayoutContext getDeviceLayoutContext() {
        return deviceLayoutContext;
    }

    public void setDeviceLayoutContext(DeviceLayoutContext deviceLayoutContext) {
        this.deviceLayoutContext = deviceLayoutContext;
    }

    /**
     * The theme of the page's device, which styles its elements, or null.
     */
    public DeviceTheme getDeviceTheme() {
        return deviceTheme;
    }

    public void setDeviceTheme(DeviceTheme deviceTheme) {
        this.deviceTheme = deviceTheme;
    }

    /**
     * The buffer content is written to now, or null when none is open.
     */
    public OutputBuffer getCurrentOutputBuffer() {
        return outputBuffers.isEmpty() ? null : (OutputBuffer) outputBuffers.peek();
    }

    public void pushOutputBuffer(OutputBuffer buffer) {
        outputBuffers.push(buffer);
    }

    /**
     * Closes the current buffer, which must be the one given.
     */
    public void popOutputBuffer(OutputBuffer buffer) {
        if (getCurrentOutputBuffer() != buffer) {
            throw new IllegalStateException("Popping " + buffer
                    + " but the current output buffer is "
                    + getCurrentOutputBuffer());
        }
        outputBuffers.pop();
    }

    /**
     * The state of the innermost open select element, or null when none is
     * open.
     */
    public SelectState getSelectState() {
        return selectStates.isEmpty() ? null : (SelectState) selectStates.peek();
    }

    public void pushSelectState(SelectState state) {
        selectStates.push(state);
    }

    public void popSelectState() {
        selectStates.pop();
    }

    /**
     * The text of an object that stands for text, such as an alt text. A
     * string is its own text.
     *
     * @param object   the object, or null.
     * @param encoding the kind of text wanted.
     * @return the text, or null when there is none.
     */
    public String getTextFromObject(Object object, int encoding) {
        return object instanceof String ? (String) object : null;
    }
}
