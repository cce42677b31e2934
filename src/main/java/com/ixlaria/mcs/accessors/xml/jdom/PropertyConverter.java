package com.ixlaria.mcs.accessors.xml.jdom;

/**
 * Converts the value of a bean property as it is written or read.
 */
public interface PropertyConverter {

    public Object convert(String propertyName, Object value);
}
