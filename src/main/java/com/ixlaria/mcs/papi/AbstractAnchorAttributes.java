/*
 * Holds a link's destination values as plain strings, on top of its superclass's
 * selectable-element attributes; AnchorElement turns an href ending with the link component file
 * extension into its asset URL.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of a link to another page.
 */
public abstract class AbstractAnchorAttributes extends AbstractAnchorBaseAttributes {

    private String href;

    private String name;

    private String segment;

    private String target;

    /**
     * Clears the superclass's values first, then these four, so a reused instance starts each use
     * empty.
     */
    public void reset() {
        super.reset();
        href = null;
        name = null;
        segment = null;
        target = null;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
