package com.ixlaria.mcs.context;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.DeviceLayoutIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.SelectState;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.html.HTMLVersion3_2;
import com.ixlaria.mcs.protocols.text.SMS;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

/**
 * The context of the page being written for a request: the request and its
 * environment, the device's protocol, the layout, and the stack of output
 * buffers that page content goes to (the innermost open pane or element
 * buffer is on top).
 */
public class MarinerPageContext {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(MarinerPageContext.class);

    /**
     * The device policy whose value is the regular expression of the
     * User-Agents of a device.
     */
    public static final String DEVICE_PATTERN_POLICY = "devicePattern";

    /**
     * The protocols by the values of the device policy "protocol".
     */
    private static final Map protocolClasses = new HashMap();

    static {
        protocolClasses.put("HTMLVersion3_2", HTMLVersion3_2.class);
        protocolClasses.put("SMS", SMS.class);
    }

    private MarinerRequestContext requestContext;

    private EnvironmentContext environmentContext;

    private Ixlaria ixlariaBean;

    private IxlariaProtocol protocol;

    private DeviceLayoutContext deviceLayoutContext;

    private DeviceTheme deviceTheme;

    /**
     * The connection to the runtime's repository, while the page is open.
     */
    private RepositoryConnection connection;

    /**
     * The page's device first, then each of its fallback devices in turn.
     */
    private final List devices = new ArrayList();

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

    /**
     * Opens the page for the device of a User-Agent. The device is found
     * in the device repository of the runtime's repository from the top
     * device down: of the children of a device, the first whose
     * devicePattern policy matches the User-Agent is taken, as long as one
     * does, so a User-Agent that no device knows gets the top device. The
     * page is written with the protocol that the device's protocol policy
     * names.
     *
     * @param userAgent the User-Agent of the request, or null.
     */
    public void openPage(String userAgent) throws RepositoryException {
        connection = ixlariaBean.getRepository().connect();
        DeviceRepositoryAccessor accessor =
                RepositoryHelper.getDeviceAccessor(connection);
        RepositoryEnumeration children =
                accessor.enumerateDevicesChildren(connection, null);
        String name = children.hasNext() ? (String) children.next() : null;
        while (name != null) {
            devices.add(0, new InternalDevice(name,
                    accessor.retrieveDevice(connection, name).policies()));
            children = accessor.enumerateDevicesChildren(connection, name);
            name = null;
            while (name == null && userAgent != null && children.hasNext()) {
                String child = (String) children.next();
                String pattern = (String) accessor.retrieveDevice(connection,
                        child).policies().get(DEVICE_PATTERN_POLICY);
                if (pattern != null
                        && Pattern.compile(pattern).matcher(userAgent).matches()) {
                    name = child;
                }
            }
        }
        String protocolName = getDevicePolicyValue("protocol");
        Class protocolClass = (Class) protocolClasses.get(protocolName);
        if (protocolClass == null) {
            throw new RepositoryException("The device " + getDeviceName()
                    + " has no known protocol: " + protocolName);
        }
        try {
            setProtocol((IxlariaProtocol) protocolClass.newInstance());
        } catch (Exception e) {
            throw new RepositoryException("Cannot create the protocol "
                    + protocolName, e);
        }
        protocol.initialise();
    }

    /**
     * Closes the page: frees the buffers of its layout and the connection to
     * the repository.
     */
    public void release() {
        if (deviceLayoutContext != null) {
            deviceLayoutContext.release();
        }
        if (protocol != null) {
            protocol.release();
        }
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (RepositoryException e) {
                logger.error("Cannot disconnect from the repository", e);
            }
            connection = null;
        }
    }

    /**
     * The connection to the repository of the runtime, while the page is
     * open.
     */
    public RepositoryConnection getConnection() {
        return connection;
    }

    /**
     * The page's device, or null before the page is opened.
     */
    public InternalDevice getDevice() {
        return devices.isEmpty() ? null : (InternalDevice) devices.get(0);
    }

    public String getDeviceName() {
        return devices.isEmpty() ? null : getDevice().getName();
    }

    /**
     * The value of a policy of the page's device: its own value, else that
     * of the nearest fallback device that has one.
     *
     * @return the value, or null when none of them has the policy.
     */
    public String getDevicePolicyValue(String policy) {
        for (int i = 0; i < devices.size(); i++) {
            Map policies = ((InternalDevice) devices.get(i)).policies();
            if (policies.containsKey(policy)) {
                return (String) policies.get(policy);
            }
        }
        return null;
    }

    /**
     * The device layout of a layout for the page's device: the device's
     * own, else that of the nearest fallback device that has one.
     *
     * @return the device layout, or null when there is none.
     */
    public DeviceLayout getDeviceLayout(String layoutName)
            throws RepositoryException {
        RepositoryObjectManager manager =
                RepositoryObjectManager.getInstance(DeviceLayout.class);
        for (int i = 0; i < devices.size(); i++) {
            DeviceLayout deviceLayout = (DeviceLayout) manager.retrieveObject(
                    connection, new DeviceLayoutIdentity(
                    requestContext.getCurrentProject(), layoutName,
                    ((InternalDevice) devices.get(i)).getName()));
            if (deviceLayout != null) {
                return deviceLayout;
            }
        }
        return null;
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
