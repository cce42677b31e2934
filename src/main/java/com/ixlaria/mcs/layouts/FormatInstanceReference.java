package com.ixlaria.mcs.layouts;

/**
 * One instance of a format of a page's layout: the format and the index of
 * the instance (a format that is iterated, such as a row iterator pane, has
 * one instance per iteration).
 */
public class FormatInstanceReference {

    private final Format format;

    private final int index;

    public FormatInstanceReference(Format format, int index) {
        this.format = format;
        this.index = index;
    }

    public Format getFormat() {
        return format;
    }

    public int getIndex() {
        return index;
    }
}
