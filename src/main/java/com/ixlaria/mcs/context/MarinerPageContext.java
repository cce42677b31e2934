package com.ixlaria.mcs.context;

import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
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

    /**
     * The open output buffers, innermost on top.
     */
    private Stack outputBuffers = new Stack();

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
