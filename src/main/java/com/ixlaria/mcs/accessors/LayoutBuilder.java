package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.layouts.DeviceLayout;
import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatType;
import com.ixlaria.mcs.layouts.FormatTypeMapper;
import com.ixlaria.mcs.layouts.LayoutException;
import com.ixlaria.mcs.layouts.LayoutFactory;

import java.util.LinkedList;

/**
 * Builds a device layout as its stored form is read: formats are pushed as
 * they start and popped as they end, and each attribute read goes to the
 * format, row or column being read, or to the layout itself.
 */
public class LayoutBuilder {

    private final LayoutFactory factory;

    private DeviceLayout layout;

    /**
     * The formats being read, innermost first.
     */
    private final LinkedList formats = new LinkedList();

    /**
     * The row or column whose attributes are being read, if any.
     */
    private Format.SubComponentInfo subComponent;

    public LayoutBuilder(LayoutFactory factory) {
        this.factory = factory;
    }

    public void createLayout(String layoutName, String deviceName) {
        layout = factory.createDeviceLayout(layoutName, deviceName);
        formats.clear();
        subComponent = null;
    }

    /**
     * Start a format of a type, as the root format or as the child at an
     * index of the format being read.
     */
    public void pushFormat(String typeName, int index) throws LayoutException {
        FormatType type = FormatTypeMapper.getFormatType(typeName);
        if (type == null) {
            throw new LayoutException("Unknown format type " + typeName);
        }
        Format format = factory.createFormat(type, layout);
        if (formats.isEmpty()) {
            layout.setRootFormat(format);
        } else {
            ((Format) formats.getFirst()).setChildAt(format, index);
        }
        formats.addFirst(format);
    }

    public void popFormat() throws LayoutException {
        formats.removeFirst();
    }

    /**
     * Start a row or column of the format being read.
     */
    public void createSubComponent(String type, int index) {
        subComponent = ((Format) formats.getFirst()).addSubComponentInfo(type);
    }

    public void setAttribute(String name, String value) throws LayoutException {
        if (subComponent != null) {
            subComponent.getContainer().setAttribute(name, value);
        } else if (formats.isEmpty()) {
            layout.setAttribute(name, value);
        } else {
            ((Format) formats.getFirst()).setAttribute(name, value);
        }
    }

    /**
     * The attributes of the current element have all been read.
     */
    public void attributesRead() {
        subComponent = null;
    }

    /**
     * The name of the layout being built.
     */
    public String getName() {
        return layout.getName();
    }

    /**
     * The device of the layout being built.
     */
    public String getDeviceName() {
        return layout.getDeviceName();
    }

    public DeviceLayout getLayout() {
        return layout;
    }
}
