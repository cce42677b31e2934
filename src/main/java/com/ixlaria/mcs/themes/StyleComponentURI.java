package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * A StyleValue that represents a component URI.
 */
public class StyleComponentURI extends StyleValue {

    /**
     * The mark box.
     */
    private static String mark =
            "(c) Acme Corp 2002. "
            + "All Rights Reserved.";

    /**
     * The debugging logger.
     */
    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleComponentURI");

    /**
     * The component URI. This must not be null.
     */
    private String uri;

    /**
     * Creates a new StyleComponentURI object
     */
    public StyleComponentURI() {
    }

    /**
     * Creates a new StyleComponentURI object with a URI value.
     * This is a convenient way to construct a StyleComponentURI
     * @param uri The value for this to be initialised with
     */
    public StyleComponentURI(String uri) {
        setURI(uri);
    }

    // javadoc inherited
    public int getValueType() {
        return VALUE_COMPONENT_URI;
    }

    // javadoc inherited
    public void visit(StyleValueVisitor visitor, Object key) {
        visitor.visit(this, key);
    }

    /**
     * Sets the component URI.
     * @param uri the URI, may not be null.
     */
    public void setURI(String uri) {
        ensureModifiable();
        if (uri == null) {
            throw new IllegalArgumentException("URI may not be null");
        }
        this.uri = uri;
    }

    /**
     * Get the URI.
     * @return the component URI.
     */
    public String getURI() {
        return uri;
    }

    // javadoc inherited
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        StyleComponentURI sc = (StyleComponentURI) o;

        return getURI() == null ? sc.getURI() == null
                : getURI().equals(sc.getURI());
    }

    // javadoc inherited
    public int hashCode() {
        int result = super.hashCode();
        result = 37 * result + (getURI() == null ? 0 : getURI().hashCode());

        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);

        buffer.append(", uri: ").append(uri);
    }
}
