package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.papi.AbstractElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.PAPIException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Maps an element of page markup that registers a component or an asset
 * with the page onto its element of the IMD API (com.ixlaria.mcs.imdapi).
 * Each attribute of the markup is set through the attributes' setter of its
 * name (name to setName, deviceName to setDeviceName); the element is
 * started with them, its nested elements are processed, and it is ended.
 */
public class IMDElementHandler extends AbstractElementHandler {

    /**
     * The element's class and its attributes' class.
     */
    private final Class elementClass;

    private final Class attributesClass;

    public IMDElementHandler(Class elementClass, Class attributesClass) {
        this.elementClass = elementClass;
        this.attributesClass = attributesClass;
    }

    /**
     * Holds the attributes of an IMD API element.
     */
    private static class IMDAttributes extends PAPIAttributes {
        private Object attributes;
    }

    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        IMDAttributes attributes = new IMDAttributes();
        attributes.attributes = newInstance(attributesClass);
        return attributes;
    }

    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        final Object element = newInstance(elementClass);
        return new AbstractElement() {
            public int elementStart(MarinerRequestContext context,
                                    PAPIAttributes attributes)
                    throws PAPIException {
                invoke(element, "elementStart", context, attributes);
                return PROCESS_ELEMENT_BODY;
            }

            public int elementEnd(MarinerRequestContext context,
                                  PAPIAttributes attributes)
                    throws PAPIException {
                invoke(element, "elementEnd", context, attributes);
                return CONTINUE_PROCESSING;
            }
        };
    }

    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        Object attributes = ((IMDAttributes) papiAttributes).attributes;
        for (int i = 0; i < saxAttributes.getLength(); i++) {
            String name = saxAttributes.getLocalName(i);
            if (saxAttributes.getURI(i).length() == 0) {
                try {
                    attributesClass.getMethod("set"
                            + Character.toUpperCase(name.charAt(0))
                            + name.substring(1), new Class[] {String.class})
                            .invoke(attributes, new Object[] {
                                saxAttributes.getValue(i)});
                } catch (NoSuchMethodException e) {
                    // An attribute the element does not have is ignored.
                } catch (Exception e) {
                    throw new SAXException(e);
                }
            }
        }
    }

    public boolean hasMixedContentModel() {
        return false;
    }

    private static Object newInstance(Class objectClass) {
        try {
            return objectClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + objectClass);
        }
    }

    /**
     * Calls the element's method of the name with the request and the
     * attributes; what it throws is thrown as a PAPIException.
     */
    private void invoke(Object element, String name,
                        MarinerRequestContext context,
                        PAPIAttributes attributes) throws PAPIException {
        try {
            Method method = elementClass.getMethod(name, new Class[] {
                MarinerRequestContext.class, attributesClass});
            method.invoke(element, new Object[] {
                context, ((IMDAttributes) attributes).attributes});
        } catch (InvocationTargetException e) {
            throw new PAPIException(e.getTargetException());
        } catch (Exception e) {
            throw new PAPIException(e);
        }
    }
}
