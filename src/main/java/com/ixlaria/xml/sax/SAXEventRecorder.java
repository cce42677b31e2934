package com.ixlaria.xml.sax;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * Records the SAX content events sent to its content handler so that they can
 * be played back, any number of times, to another content handler. Document
 * locators are not recorded.
 */
public class SAXEventRecorder implements InvocationHandler {

    /**
     * The recorded events, each the method called and its (copied) arguments.
     */
    private final List events = new ArrayList();

    /**
     * The content handler that records the events sent to it.
     */
    private final ContentHandler contentHandler = (ContentHandler)
            Proxy.newProxyInstance(ContentHandler.class.getClassLoader(),
                    new Class[] {ContentHandler.class}, this);

    public ContentHandler getContentHandler() {
        return contentHandler;
    }

    // Javadoc inherited.
    public Object invoke(Object proxy, Method method, Object[] args)
            throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        if (!method.getName().equals("setDocumentLocator")) {
            // The parser may reuse the arrays and attributes it passes, so
            // copies are kept.
            Object[] copy = args == null ? new Object[0]
                    : args.clone();
            for (int i = 0; i < copy.length; i++) {
                if (copy[i] instanceof char[]) {
                    int start = ((Integer) copy[i + 1]).intValue();
                    int length = ((Integer) copy[i + 2]).intValue();
                    copy[i] = Arrays.copyOfRange((char[]) copy[i], start,
                            start + length);
                    copy[i + 1] = Integer.valueOf(0);
                } else if (copy[i] instanceof Attributes) {
                    copy[i] = new AttributesImpl((Attributes) copy[i]);
                }
            }
            synchronized (events) {
                events.add(new Object[] {method, copy});
            }
        }
        return null;
    }

    /**
     * Send the recorded events to a content handler.
     *
     * @param target the content handler
     * @throws SAXException if the target fails
     */
    public void playback(ContentHandler target) throws SAXException {
        Object[] recorded;
        synchronized (events) {
            recorded = events.toArray();
        }
        for (int i = 0; i < recorded.length; i++) {
            Object[] event = (Object[]) recorded[i];
            try {
                ((Method) event[0]).invoke(target, (Object[]) event[1]);
            } catch (InvocationTargetException e) {
                if (e.getCause() instanceof SAXException) {
                    throw (SAXException) e.getCause();
                }
                throw new SAXException(e);
            } catch (IllegalAccessException e) {
                throw new SAXException(e);
            }
        }
    }
}
