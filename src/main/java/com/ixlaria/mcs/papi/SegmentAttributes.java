/*
 * Holds a montage segment's name, source and long description as raw strings on top of the core
 * attributes.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the segment element.
 */
public class SegmentAttributes extends CoreAttributes {

    private String longDesc;

    private String name;

    private String src;

    /**
     * Clears the core attributes, then all three fields, so the object can serve the next segment.
     */
    public void reset() {
        super.reset();
        longDesc = null;
        name = null;
        src = null;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
