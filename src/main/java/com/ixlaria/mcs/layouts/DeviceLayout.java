/*
 * Holds one device's layout of a page: its layout and device names, a type string, a root format
 * tree and default fragment, segment, group and destination names. The device name joins the
 * project and layout name in its repository identity, so changing it signals identityChanged.
 * Format lookups go through a FormatScope, which walks the tree from the current root format each
 * time. copy builds a new layout through a RuntimeLayoutFactory and copies the format tree so the
 * copied formats point at the copy.
 */
package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * The layout of a page for one device: a tree of formats under a root
 * format, of type "Canvas" or "Montage".
 */
public class DeviceLayout extends AbstractCacheableRepositoryObject {

    /**
     * The element names of the two types in the XML repository.
     */
    public static final String CANVAS_TYPE_ELEMENT_NAME =
            "deviceLayoutCanvasFormat";

    public static final String MONTAGE_TYPE_ELEMENT_NAME =
            "deviceLayoutMontageFormat";

    private String deviceName;

    /**
     * Defaults to "Canvas"; setType takes any string without checking it against the two types.
     */
    private String type = "Canvas";

    private Format rootFormat;

    private String defaultFragmentName;

    private String defaultSegmentName;

    private String layoutGroupName;

    private String destinationLayout;

    /**
     * One more than the highest instance number of its formats.
     */
    private int formatCount;

    /**
     * The scope keeps this layout, not the root, and reads getRootFormat on every lookup, so a
     * later setRootFormat needs no new scope.
     */
    private final FormatScope formatScope = new FormatScope(this);

    public DeviceLayout() {
    }

    public DeviceLayout(String layoutName, String deviceName) {
        super(layoutName);
        this.deviceName = deviceName;
    }

    /**
     * Built from project, layout name and deviceName, which is why setDeviceName calls
     * identityChanged.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceLayoutIdentity(getProject(), getName(), deviceName);
    }

    public String getLayoutName() {
        return getName();
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        identityChanged();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Format getRootFormat() {
        return rootFormat;
    }

    public void setRootFormat(Format rootFormat) {
        this.rootFormat = rootFormat;
    }

    public String getDefaultFragmentName() {
        return defaultFragmentName;
    }

    public void setDefaultFragmentName(String defaultFragmentName) {
        this.defaultFragmentName = defaultFragmentName;
    }

    public String getDefaultSegmentName() {
        return defaultSegmentName;
    }

    public void setDefaultSegmentName(String defaultSegmentName) {
        this.defaultSegmentName = defaultSegmentName;
    }

    public String getLayoutGroupName() {
        return layoutGroupName;
    }

    public void setLayoutGroupName(String layoutGroupName) {
        this.layoutGroupName = layoutGroupName;
    }

    public String getDestinationLayout() {
        return destinationLayout;
    }

    public void setDestinationLayout(String destinationLayout) {
        this.destinationLayout = destinationLayout;
    }

    public int getFormatCount() {
        return formatCount;
    }

    public void setFormatCount(int formatCount) {
        this.formatCount = formatCount;
    }

    public FormatScope getFormatScope() {
        return formatScope;
    }

    /**
     * The format of a name and type, null if there is none.
     */
    public Format retrieveFormat(String name, FormatType type) {
        // Depth-first from the root, the first format whose type is the same FormatType instance
        // and whose "Name" attribute equals name wins. name must not be null once a format of that
        // type is reached, as name.equals is called on it.
        return formatScope.retrieveFormat(name, type);
    }

    /**
     * A copy of this layout and of its formats, which a page may change
     * without changing this one.
     */
    public DeviceLayout copy() {
        // One factory serves the whole copy and is handed to Format.copy, so every copied format
        // is made by it.
        LayoutFactory factory = new RuntimeLayoutFactory();
        DeviceLayout copy = factory.createDeviceLayout(getName(), deviceName);
        // The project is set before the formats are copied, so it is in place while the tree is
        // built.
        copy.setProject(getProject());
        copy.type = type;
        copy.defaultFragmentName = defaultFragmentName;
        copy.defaultSegmentName = defaultSegmentName;
        copy.layoutGroupName = layoutGroupName;
        copy.destinationLayout = destinationLayout;
        copy.formatCount = formatCount;
        // Format.copy gives each copied format this copy as its layout and shares the rows and
        // columns lists; a null root stays null.
        copy.rootFormat = rootFormat == null ? null
                : rootFormat.copy(factory, copy);
        return copy;
    }

    /**
     * Set an attribute of the layout by its stored name.
     */
    public void setAttribute(String name, String value)
            throws LayoutException {
        // Names are matched exactly and case-sensitively; for example ("LayoutGroupName", "g")
        // sets layoutGroupName to "g", while "Type" or "DeviceName" throw LayoutException. A null
        // value is stored as given.
        if ("DefaultFragmentName".equals(name)) {
            defaultFragmentName = value;
        } else if ("DefaultSegmentName".equals(name)) {
            defaultSegmentName = value;
        } else if ("LayoutGroupName".equals(name)) {
            layoutGroupName = value;
        } else if ("DestinationLayout".equals(name)) {
            destinationLayout = value;
        } else {
            throw new LayoutException("Unknown device layout attribute "
                    + name);
        }
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        DeviceLayout other = (DeviceLayout) object;
        // formatCount is not compared, so layouts differing only in it are equal.
        return equals(deviceName, other.deviceName)
                && equals(type, other.type)
                && equals(rootFormat, other.rootFormat)
                && equals(defaultFragmentName, other.defaultFragmentName)
                && equals(defaultSegmentName, other.defaultSegmentName)
                && equals(layoutGroupName, other.layoutGroupName)
                && equals(destinationLayout, other.destinationLayout);
    }

    public int hashCode() {
        // Only deviceName and rootFormat are added to the superclass hash; the other fields
        // compared in equals leave it unchanged.
        return super.hashCode() + hashCode(deviceName) + hashCode(rootFormat);
    }

    protected String paramString() {
        // rootFormat prints as its type, attributes and children, so this string grows with the
        // format tree.
        return super.paramString() + ", deviceName=" + deviceName
                + ", type=" + type + ", rootFormat=" + rootFormat;
    }
}
