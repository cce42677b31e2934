package com.ixlaria.mcs.xml;

import com.ixlaria.mcs.accessors.LayoutBuilder;
import com.ixlaria.mcs.layouts.RuntimeLayoutFactory;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * The state of one parse of a remote policy reply: the stack of the objects
 * being built, the URL that names are prefixed with, the response, what each
 * handler keeps while its element is open, and the layout being built with
 * the index of the next format at each level.
 */
public class SAXContext {

    private Stack objects = new Stack();

    private String prefixURL;

    private PolicyResponse response;

    private Map env = new HashMap();

    private LayoutBuilder layoutBuilder;

    /**
     * The index of the next child format at each open level of the layout.
     */
    private Stack layoutIndexes = new Stack();

    private int layoutIndex;

    public void push(Object object) {
        objects.push(object);
    }

    public Object pop() {
        return objects.pop();
    }

    public Object peek() {
        return objects.peek();
    }

    public Object firstElement() {
        return objects.firstElement();
    }

    public String getPrefixURL() {
        return prefixURL;
    }

    public void setPrefixURL(String prefixURL) {
        this.prefixURL = prefixURL;
    }

    public PolicyResponse getResponse() {
        return response;
    }

    public void setResponse(PolicyResponse response) {
        this.response = response;
    }

    public Object getEnv(SAXElementHandler handler) {
        return env.get(handler);
    }

    public void setEnv(SAXElementHandler handler, Object value) {
        env.put(handler, value);
    }

    public LayoutBuilder getLayoutBuilder() {
        if (layoutBuilder == null) {
            layoutBuilder = new LayoutBuilder(new RuntimeLayoutFactory());
        }
        return layoutBuilder;
    }

    /**
     * The index of the next format in the open format, counted from 0.
     */
    public int incrementLayoutIndex() {
        return layoutIndex++;
    }

    /**
     * A format was opened: its children are counted from 0.
     */
    public void pushLayoutIndex() {
        layoutIndexes.push(new Integer(layoutIndex));
        layoutIndex = 0;
    }

    /**
     * A format was closed: counting goes on in its parent.
     */
    public void popLayoutIndex() {
        layoutIndex = ((Integer) layoutIndexes.pop()).intValue();
    }
}
