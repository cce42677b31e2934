package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.utilities.SimpleAttributeContainer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

/**
 * A part of a device layout, such as a pane or a grid: its type, its
 * attributes and its child formats. A grid also has the attributes of each
 * of its rows and columns as sub components.
 */
public class Format extends SimpleAttributeContainer {

    private final FormatType formatType;

    private final DeviceLayout deviceLayout;

    private Format parent;

    private final List children = new ArrayList();

    private List subComponents;

    private int instance;

    public Format(FormatType formatType, DeviceLayout deviceLayout) {
        this.formatType = formatType;
        this.deviceLayout = deviceLayout;
    }

    public FormatType getFormatType() {
        return formatType;
    }

    public DeviceLayout getDeviceLayout() {
        return deviceLayout;
    }

    public Format getParent() {
        return parent;
    }

    public int getInstance() {
        return instance;
    }

    public void setInstance(int instance) {
        this.instance = instance;
    }

    public int getNumChildren() {
        return children.size();
    }

    /**
     * The child at an index, null if there is none there.
     */
    public Format getChildAt(int index) {
        return index < children.size() ? (Format) children.get(index) : null;
    }

    public void setChildAt(Format child, int index) throws LayoutException {
        while (children.size() <= index) {
            children.add(null);
        }
        children.set(index, child);
        if (child != null) {
            child.parent = this;
        }
    }

    /**
     * A copy of this format and of its children, in a copy of its device
     * layout; the rows and columns are shared, as nothing changes them.
     */
    Format copy(LayoutFactory factory, DeviceLayout layout) {
        Format copy = factory.createFormat(formatType, layout);
        for (Iterator i = attributeNames(); i.hasNext();) {
            String name = (String) i.next();
            copy.setAttribute(name, getAttribute(name));
        }
        copy.instance = instance;
        copy.subComponents = subComponents;
        for (int i = 0; i < children.size(); i++) {
            Format child = getChildAt(i) == null ? null
                    : getChildAt(i).copy(factory, layout);
            copy.children.add(child);
            if (child != null) {
                child.parent = copy;
            }
        }
        return copy;
    }

    /**
     * Add the attributes of a row or column (type "Grid.Row" or
     * "Grid.Column").
     */
    public SubComponentInfo addSubComponentInfo(String type) {
        if (subComponents == null) {
            subComponents = new ArrayList();
        }
        SubComponentInfo info = new SubComponentInfo(type);
        for (int i = 0; i < subComponents.size(); i++) {
            if (type.equals(((SubComponentInfo) subComponents.get(i)).type)) {
                info.childIndex++;
            }
        }
        subComponents.add(info);
        return info;
    }

    /**
     * The sub components, null if this format has none.
     */
    public Enumeration getSubComponentInfo() {
        return subComponents == null ? null
                : Collections.enumeration(subComponents);
    }

    public boolean equals(Object object) {
        if (!(object instanceof Format) || !super.equals(object)) {
            return false;
        }
        Format other = (Format) object;
        return formatType == other.formatType
                && children.equals(other.children)
                && (subComponents == null ? other.subComponents == null
                : subComponents.equals(other.subComponents));
    }

    public int hashCode() {
        return super.hashCode() + formatType.hashCode() + children.hashCode();
    }

    public String toString() {
        return formatType + super.toString() + children;
    }

    /**
     * The attributes of one row or column of a grid.
     */
    public static class SubComponentInfo {

        private final String type;

        /**
         * The index of this among the sub components of its type.
         */
        private int childIndex;

        private final SimpleAttributeContainer container =
                new SimpleAttributeContainer();

        public SubComponentInfo(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public SimpleAttributeContainer getContainer() {
            return container;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public boolean equals(Object object) {
            return object instanceof SubComponentInfo
                    && type.equals(((SubComponentInfo) object).type)
                    && container.equals(((SubComponentInfo) object).container);
        }

        public int hashCode() {
            return type.hashCode() + container.hashCode();
        }
    }
}
