package com.ixlaria.xml.pipeline.sax;

/**
 * Holds properties under keys (usually the Class of the value).
 */
public interface PropertyContainer {

    /**
     * @param key the key
     * @return the value set under the key, or null
     */
    Object getProperty(Object key);

    /**
     * @param key     the key
     * @param value   the value, null to clear the key
     * @param release whether the value belongs to the container; the
     *                containers of the pipeline release no values, so
     *                nothing depends on it
     */
    void setProperty(Object key, Object value, boolean release);
}
