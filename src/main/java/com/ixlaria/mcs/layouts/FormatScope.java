package com.ixlaria.mcs.layouts;

/**
 * The formats of a device layout, found by their name and type.
 */
public class FormatScope {

    private final DeviceLayout deviceLayout;

    public FormatScope(DeviceLayout deviceLayout) {
        this.deviceLayout = deviceLayout;
    }

    /**
     * The format of a name and type, null if there is none.
     */
    public Format retrieveFormat(String name, FormatType type) {
        return find(deviceLayout.getRootFormat(), name, type);
    }

    private static Format find(Format format, String name, FormatType type) {
        if (format == null) {
            return null;
        }
        if (format.getFormatType() == type
                && name.equals(format.getAttribute("Name"))) {
            return format;
        }
        for (int i = 0; i < format.getNumChildren(); i++) {
            Format found = find(format.getChildAt(i), name, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Check that a format of the layout may be replaced by another: the old
     * one must be in the layout and the new one must not.
     */
    public void replaceFormat(Format oldFormat, Format newFormat) {
        if (!contains(deviceLayout.getRootFormat(), oldFormat)) {
            throw new IllegalArgumentException(oldFormat
                    + " is not in the layout " + deviceLayout.getName());
        }
        if (contains(deviceLayout.getRootFormat(), newFormat)) {
            throw new IllegalArgumentException(newFormat
                    + " is already in the layout " + deviceLayout.getName());
        }
    }

    private static boolean contains(Format format, Format wanted) {
        if (format == null) {
            return false;
        }
        if (format == wanted) {
            return true;
        }
        for (int i = 0; i < format.getNumChildren(); i++) {
            if (contains(format.getChildAt(i), wanted)) {
                return true;
            }
        }
        return false;
    }
}
