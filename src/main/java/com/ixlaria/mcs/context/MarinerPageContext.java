package com.ixlaria.mcs.context;

import com.ixlaria.mcs.accessors.DeviceRepositoryAccessor;
import com.ixlaria.mcs.assets.Asset;
import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AssetGroupIdentity;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.DynamicVisualComponentIdentity;
import com.ixlaria.mcs.components.ImageComponentIdentity;
import com.ixlaria.mcs.devices.InternalDevice;
import com.ixlaria.mcs.imdapi.AbstractIMDAPIElement;
import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.Project;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.papi.SelectState;
import com.ixlaria.mcs.protocols.DeviceLayoutContext;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.html.HTMLVersion3_2;
import com.ixlaria.mcs.protocols.text.SMS;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.repository.RepositoryObjectManager;
import com.ixlaria.mcs.runtime.RuntimeProject;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.ThemeIdentity;
import com.ixlaria.mcs.utilities.Ixlaria;
import com.ixlaria.mcs.utilities.MarinerURL;
import com.ixlaria.mcs.utilities.ReusableStringBuffer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.HashMap;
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
     * The context of the session of the request.
     */
    private MarinerSessionContext sessionContext;

    /**
     * The device the page is written for, which knows its fallback device.
     */
    private InternalDevice device;

    /**
     * The connection to the repository the page reads its policies through,
     * while the page is open.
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
     * The open elements that register components and assets with the
     * page, innermost on top.
     */
    private Stack imdapiElements = new Stack();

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
        RepositoryConnection devices = connection.findRepositoryConnection(
                RepositoryConnectionType.XML_REPOSITORY_CONNECTION);
        DeviceRepositoryAccessor accessor =
                RepositoryHelper.getDeviceAccessor(devices);
        RepositoryEnumeration children =
                accessor.enumerateDevicesChildren(devices, null);
        String name = children.hasNext() ? (String) children.next() : null;
        while (name != null) {
            device = new InternalDevice(name,
                    accessor.retrieveDevice(devices, name).policies(), device);
            children = accessor.enumerateDevicesChildren(devices, name);
            name = null;
            while (name == null && userAgent != null && children.hasNext()) {
                String child = (String) children.next();
                String pattern = (String) accessor.retrieveDevice(devices,
                        child).policies().get(DEVICE_PATTERN_POLICY);
                if (pattern != null
                        && Pattern.compile(pattern).matcher(userAgent).matches()) {
                    name = child;
                }
            }
        }
        requestContext.setCurrentProject(ixlariaBean.getDefaultProject());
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

    public String getDeviceName() {
        return device == null ? null : device.getName();
    }

    /**
     * The value of a policy of the page's device: its own value, else that
     * of the nearest fallback device that has one.
     *
     * @return the value, or null when none of them has the policy.
     */
    public String getDevicePolicyValue(String policy) {
        for (InternalDevice d = device; d != null; d = d.getFallbackDevice()) {
            if (d.policies().containsKey(policy)) {
                return (String) d.policies().get(policy);
            }
        }
        return null;
    }

    /**
     * The device layout of a layout for the page's device, selected by the
     * runtime's device layout policy: the device's own, else that of the
     * nearest fallback device that has one. A layout whose name is its URL
     * is fetched from the remote repository.
     *
     * @return the device layout, or null when there is none.
     */
    public DeviceLayout getDeviceLayout(String layoutName)
            throws RepositoryException {
        return (DeviceLayout) ixlariaBean.getDeviceLayoutSelectionPolicy(false)
                .retrieveBestObject(requestContext, new LayoutIdentity(
                        null, layoutName), null);
    }

    /**
     * The device theme of a theme for the page's device, selected by the
     * runtime's device theme policy: the device's own, else that of the
     * nearest fallback device that has one.
     *
     * @return the device theme, or null when there is none.
     */
    public DeviceTheme getDeviceTheme(String themeName)
            throws RepositoryException {
        return (DeviceTheme) ixlariaBean.getDeviceThemeSelectionPolicy(false)
                .retrieveBestObject(requestContext, new ThemeIdentity(
                        null, themeName), null);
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
     * The context of the session of the request; a request outside a
     * session gets a session context of its own.
     */
    public MarinerSessionContext getSessionContext() {
        if (sessionContext == null) {
            sessionContext = new MarinerSessionContext();
        }
        return sessionContext;
    }

    public void setSessionContext(MarinerSessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * A buffer for the text of the style values rendered for this page.
     */
    public ReusableStringBuffer allocateRSB() {
        return new ReusableStringBuffer();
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

    public void pushIMDAPIElement(AbstractIMDAPIElement element) {
        imdapiElements.push(element);
    }

    public AbstractIMDAPIElement popIMDAPIElement() {
        return (AbstractIMDAPIElement) imdapiElements.pop();
    }

    /**
     * The innermost open element that registers a component or an asset,
     * or null when none is open.
     */
    public AbstractIMDAPIElement getIMDAPIElement() {
        return imdapiElements.isEmpty() ? null
                : (AbstractIMDAPIElement) imdapiElements.peek();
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

    /**
     * Selects the image asset of an image component for the page's device,
     * from the components and assets the page registered first.
     *
     * @param identity     the component.
     * @param withFallback whether the asset of the component's fallback
     *                     image component may be selected.
     * @return the asset, or null when there is none.
     */
    public Asset retrieveBestImageAsset(ImageComponentIdentity identity,
                                        boolean withFallback)
            throws RepositoryException {
        Asset asset = (Asset) ixlariaBean.getImageAssetSelectionPolicy(true)
                .retrieveBestObject(requestContext, identity, null);
        return asset == null || withFallback
                || asset.getName().equals(identity.getName()) ? asset : null;
    }

    /**
     * Selects the dynamic visual asset of a dynamic visual component for the
     * page's device, from those the page registered first.
     *
     * @return the asset, or null when there is none.
     */
    public Asset retrieveBestDynamicVisualAsset(
            DynamicVisualComponentIdentity identity)
            throws RepositoryException {
        return (Asset) ixlariaBean.getDynamicVisualAssetSelectionPolicy(true)
                .retrieveBestObject(requestContext, identity, null);
    }

    /**
     * Selects the image asset of the fallback image component that a
     * dynamic visual or chart component names.
     *
     * @return the asset, or null when there is none.
     */
    public Asset retrieveFallbackImageAssetForComponentId(
            RepositoryObjectIdentity identity) throws RepositoryException {
        RepositoryObjectManager manager =
                RepositoryObjectManager.getInstance(identity);
        RepositoryObject component = manager.retrieveObject(connection, identity);
        if (component == null) {
            // Not registered by the page: the repository's own, looked up
            // there as the selection policies do.
            component = manager.retrieveObject(connection.findRepositoryConnection(
                    RepositoryConnectionType.PROJECT_REPOSITORY_CONNECTION), identity);
        }
        String name = component instanceof DynamicVisualComponent
                ? ((DynamicVisualComponent) component)
                        .getFallbackImageComponentName()
                : component instanceof ChartComponent
                ? ((ChartComponent) component).getFallbackImageComponentName()
                : null;
        return name == null ? null : retrieveBestImageAsset(
                new ImageComponentIdentity(identity.getProject(), name), true);
    }

    /**
     * The URL of the asset of the named image (or, for another kind,
     * dynamic visual) component, or null when it has none.
     */
    public String retrieveBackgroundImageURLAsString(String name, String kind)
            throws RepositoryException {
        Asset asset = "image".equals(kind)
                ? retrieveBestImageAsset(
                        new ImageComponentIdentity(null, name), true)
                : retrieveBestDynamicVisualAsset(
                        new DynamicVisualComponentIdentity(null, name));
        return asset == null ? null : computeURLAsString(asset);
    }

    /**
     * The URL of an asset: its value, relative to the prefix URL of its
     * asset group, if it names one, then to the prefix URL its project has
     * for its kind of asset and to the project's base URL.
     */
    public String computeURLAsString(Asset asset) throws RepositoryException {
        String value = asset instanceof ImageAsset
                ? ((ImageAsset) asset).getValue()
                : asset instanceof DynamicVisualAsset
                ? ((DynamicVisualAsset) asset).getValue()
                : asset instanceof AudioAsset ? ((AudioAsset) asset).getValue()
                : asset instanceof ScriptAsset
                ? ((ScriptAsset) asset).getValue()
                : ((TextAsset) asset).getValue();
        MarinerURL url = new MarinerURL(value);
        Project project = asset.getProject() != null ? asset.getProject()
                : requestContext.getCurrentProject();
        if (asset.getAssetGroupName() != null) {
            AssetGroup group = (AssetGroup) RepositoryObjectManager
                    .getInstance(AssetGroup.class).retrieveObject(connection,
                            new AssetGroupIdentity(project,
                                    asset.getAssetGroupName()));
            if (group != null && group.getPrefixURL() != null) {
                url = new MarinerURL(new MarinerURL(group.getPrefixURL()),
                        value);
            }
        }
        if (project instanceof RuntimeProject) {
            RuntimeProject runtimeProject = (RuntimeProject) project;
            MarinerURL prefix = runtimeProject.getPrefixURL(asset);
            if (prefix != null) {
                url = new MarinerURL(prefix, url.getExternalForm());
            }
            if (runtimeProject.getBaseUrl() != null) {
                url = new MarinerURL(runtimeProject.getBaseUrl(),
                        url.getExternalForm());
            }
        }
        return url.getExternalForm();
    }
}
