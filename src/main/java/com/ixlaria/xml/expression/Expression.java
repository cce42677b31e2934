package com.ixlaria.xml.expression;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

/**
 * An XPath expression, evaluated against an {@link ExpressionContext} that
 * supplies the functions it may call.
 */
public class Expression {

    /**
     * The text of the expression.
     */
    private final String text;

    /**
     * @param text the XPath expression
     */
    public Expression(String text) {
        this.text = text;
    }

    /**
     * Evaluate the expression.
     *
     * @param context    the context whose functions the expression may call
     * @param returnType the XPath type of the result, one of
     *                   {@link javax.xml.xpath.XPathConstants}
     * @return the result, of the Java type matching returnType
     * @throws ExpressionException if the expression cannot be compiled or
     *                             evaluated
     */
    public Object evaluate(ExpressionContext context, QName returnType)
            throws ExpressionException {
        XPath xpath = XPathFactory.newInstance().newXPath();
        xpath.setXPathFunctionResolver(context);
        try {
            // There is no document: the expression is evaluated without a
            // context node.
            return xpath.compile(text).evaluate((Object) null, returnType);
        } catch (XPathExpressionException e) {
            throw new ExpressionException(text, e);
        }
    }
}
