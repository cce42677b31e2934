package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * This class represents a single uri value.
 * <p>
 * It is mutable until it is set to read only. All set methods first check
 * for read only and if set throw an IllegalStateException.
 */
public class StyleURI extends StyleValue {
    private static String mark =
            "(c) Acme Corp 2002. All Rights Reserved.";

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.themes.StyleURI");

    /**
     * The URI for this StyleURI.
     */
    private String uri;

    /**
     * Creates a new, empty StyleURI.
     */
    public StyleURI() {
    }

    /**
     * Creates a new StyleURI with the given uri.
     *
     * @param uri The uri for the StyleURI. May not be <code>null</code>.
     */
    public StyleURI(String uri) {
        // Null is rejected, so this constructor always leaves a non-null uri; only the no-argument
        // constructor leaves it null.
        setURI(uri);
    }

    // Javadoc inherited from StyleValue
    public int getValueType() {
        return VALUE_URI;
    }

    // Javadoc inherited from StyleValue
    public void visit(StyleValueVisitor visitor, Object object) {
        visitor.visit(this, object);
    }

    /**
     * Sets the uri for this StyleURI.
     *
     * @param uri The new uri for this StyleURI. May not be <code>null</code>.
     * @throws IllegalStateException if current object is read only.
     * @throws IllegalArgumentException if the uri is null.
     */
    public void setURI(String uri) {
        ensureModifiable();
        if (uri == null) {
            throw new IllegalArgumentException("URI may not be null");
        }

        this.uri = uri;
    }

    /**
     * Retrieves the URI for this StyleURI.
     *
     * @return The URI - this may be null.
     */
    public String getURI() {
        return uri;
    }

    // Javadoc inherited from StyleValue
    public boolean equals(Object o) {
        if (!super.equals(o)) {
            return false;
        }

        // The cast relies on super.equals having already matched the value type, so the object
        // must report VALUE_URI.
        final StyleURI su = (StyleURI) o;
        return getURI() == null ? su.getURI() == null
                : getURI().equals(su.getURI());
    }

    // Javadoc inherited from StyleValue
    public int hashCode() {
        int result = super.hashCode();

        // Builds on the parent hash of type and priority, so two values that are equal also hash
        // alike.
        result = 37 * result + (getURI() == null ? 0 : getURI().hashCode());

        return result;
    }

    // javadoc inherited
    protected void appendParamString(StringBuffer buffer) {
        super.appendParamString(buffer);
        buffer.append(", uri: ").append(uri);
    }

}
