package com.ixlaria.mcs.papi;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;

public class PAPIAttributesTest {

    /**
     * The tags keep one attributes object and reset it after each element: a reset must clear every attribute,
     * the inherited ones included, or a value would reach the next element.
     */
    @Test
    public void resetClearsEveryAttributeOfEveryBean() throws Exception {
        int beans = 0;
        for (String file : new File(PAPIAttributes.class.getResource("PAPIAttributes.class").toURI()).getParentFile().list()) {
            Class type = Class.forName("com.ixlaria.mcs.papi." + file.replace(".class", ""));
            if (!PAPIAttributes.class.isAssignableFrom(type) || Modifier.isAbstract(type.getModifiers())) {
                continue;
            }
            PAPIAttributes attributes = (PAPIAttributes) type.getConstructor().newInstance();
            for (Method method : type.getMethods()) {
                if (method.getName().startsWith("set")) {
                    method.invoke(attributes, "value");
                }
            }
            attributes.reset();
            for (Method method : type.getMethods()) {
                if (method.getName().startsWith("get") && method.getReturnType() == String.class) {
                    assertNull(type.getSimpleName() + "." + method.getName(), method.invoke(attributes));
                }
            }
            beans++;
        }
        assertTrue(beans > 80);
    }
}
