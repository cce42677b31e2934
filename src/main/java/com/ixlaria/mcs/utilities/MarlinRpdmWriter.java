package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.accessors.AccessorHelper;

import java.beans.PropertyDescriptor;
import java.io.PrintWriter;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;

/**
 * Writes policies as the elements of the remote policy markup: one element a
 * policy, named after its class (e.g. textComponent, deviceImageAsset), with
 * its simple properties (name, fallbacks, cache settings, asset values) as
 * attributes and a component's assets inside it.
 */
public class MarlinRpdmWriter extends PrintWriter {

    /**
     * Create a writer onto the given output.
     *
     * @param out the output
     */
    public MarlinRpdmWriter(Writer out) {
        super(out);
    }

    /**
     * Write a policy that contains nothing as one element.
     *
     * @param policy the policy, e.g. an AssetGroup
     */
    public void printComponent(Object policy) {
        printStartTag(policy);
        println("/>");
    }

    /**
     * Write the start tag of a component whose assets follow.
     *
     * @param component the component
     */
    public void printComponentOpen(Object component) {
        printStartTag(component);
        println(">");
    }

    /**
     * Write the end tag of a component.
     *
     * @param component the component
     */
    public void printComponentClose(Object component) {
        println("</" + getElementName(component) + ">");
    }

    /**
     * Write an asset as one element.
     *
     * @param asset the asset
     */
    public void printAsset(Object asset) {
        printComponent(asset);
    }

    /**
     * Write an attribute, if it has a value.
     *
     * @param name the attribute name
     * @param value the value, or null
     */
    public void printAttribute(String name, Object value) {
        if (value != null) {
            print(" " + name + "=\"");
            String text = value.toString();
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                if (c == '&') {
                    print("&amp;");
                } else if (c == '<') {
                    print("&lt;");
                } else if (c == '"') {
                    print("&quot;");
                } else {
                    print(c);
                }
            }
            print("\"");
        }
    }

    private static String getElementName(Object policy) {
        String name = policy.getClass().getName();
        name = name.substring(name.lastIndexOf('.') + 1);
        return Character.toLowerCase(name.charAt(0)) + name.substring(1);
    }

    /**
     * Write the start tag of a policy's element with its properties of
     * simple types, leaving the tag open.
     */
    private void printStartTag(Object policy) {
        print("<" + getElementName(policy));
        PropertyDescriptor[] properties =
                AccessorHelper.getPropertyDescriptors(policy.getClass());
        for (int i = 0; i < properties.length; i++) {
            Class type = properties[i].getPropertyType();
            if (properties[i].getReadMethod() != null
                    && (type == String.class || type == Integer.TYPE
                    || type == Boolean.TYPE)) {
                try {
                    printAttribute(properties[i].getName(),
                            properties[i].getReadMethod().invoke(policy, null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e.getMessage());
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException(
                            e.getTargetException().getMessage());
                }
            }
        }
    }
}
