/*
 * Orders a bean against an element property by property, in descriptor order. The first readable
 * property whose string form differs from the attribute of the same name decides the result, and
 * only when all are equal is it 0.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.beans.PropertyDescriptor;

import org.jdom.Element;

/**
 * Compares a bean with an element property by property: each property is
 * compared as a string with the attribute of the same name.
 */
public class StringAttributesComparator extends AbstractElementComparator {

    private final PropertyDescriptor[] descriptors;

    public StringAttributesComparator(PropertyDescriptor[] descriptors) {
        this.descriptors = descriptors;
    }

    public int compare(Element element, Object object) {
        for (int i = 0; i < descriptors.length; i++) {
            // A property with no getter is skipped and takes no part in the order.
            if (descriptors[i].getReadMethod() == null) {
                continue;
            }
            Object value;
            try {
                value = descriptors[i].getReadMethod().invoke(object, null);
            } catch (Exception e) {
                // Any reflection failure, including an exception thrown by the getter, is rethrown
                // unchecked.
                throw new UndeclaredThrowableException(e);
            }
            String attribute =
                    element.getAttributeValue(descriptors[i].getName());
            // A null property and a missing attribute both count as "", so they compare equal. For
            // example a value "a" against an attribute "b" gives a negative result.
            int result = (value == null ? "" : value.toString()).compareTo(
                    attribute == null ? "" : attribute);
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
