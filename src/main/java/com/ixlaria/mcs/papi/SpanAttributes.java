/*
 * Page-side attributes of a span, adding src to the inherited ones; reset clears src after
 * super.reset clears the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the span element.
 */
public class SpanAttributes extends AttrsAttributes {

    private String src;

    public void reset() {
        super.reset();
        src = null;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }
}
