package com.ixlaria.xml.expression;

import com.ixlaria.xml.pipeline.sax.PropertyContainer;

import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathFunction;
import javax.xml.xpath.XPathFunctionResolver;

/**
 * The context in which expressions are evaluated: the functions they may
 * call and the properties (such as the request context) those functions use.
 */
public class ExpressionContext
        implements PropertyContainer, XPathFunctionResolver {

    private final Map properties = new HashMap();

    private final Map functions = new HashMap();

    // Javadoc inherited.
    public Object getProperty(Object key) {
        return properties.get(key);
    }

    // Javadoc inherited.
    public void setProperty(Object key, Object value, boolean release) {
        properties.put(key, value);
    }

    /**
     * Make a function callable from expressions evaluated in this context.
     *
     * @param name     the qualified name of the function
     * @param function the function
     */
    public void registerFunction(QName name, XPathFunction function) {
        functions.put(name, function);
    }

    // Javadoc inherited.
    public XPathFunction resolveFunction(QName name, int arity) {
        return (XPathFunction) functions.get(name);
    }
}
