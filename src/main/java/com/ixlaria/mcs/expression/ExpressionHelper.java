package com.ixlaria.mcs.expression;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.expression.ExpressionContext;
import com.ixlaria.xml.expression.ExpressionException;

import javax.xml.xpath.XPathConstants;

/**
 * Evaluates the expressions of a request's page (the expr attributes and the
 * attribute values written as expressions) in the request's expression
 * context.
 */
public class ExpressionHelper {

    private ExpressionHelper() {
    }

    /**
     * The expression context of the request, or null when it has none yet.
     */
    public static ExpressionContext getExpressionContext(
            MarinerRequestContext requestContext) {
        return requestContext.getExpressionContext();
    }

    public static Expression createExpression(String expression,
                                              MarinerRequestContext requestContext)
            throws ExpressionException {
        return new Expression(expression);
    }

    /**
     * The boolean value of the expression in the request's context.
     */
    public static boolean evaluateBooleanExpression(
            Expression expression, MarinerRequestContext requestContext)
            throws ExpressionException {
        return ((Boolean) expression.evaluate(
                getOrCreateExpressionContext(requestContext),
                XPathConstants.BOOLEAN)).booleanValue();
    }

    /**
     * The string value of the expression in the request's context.
     */
    public static String evaluateStringExpression(
            Expression expression, MarinerRequestContext requestContext)
            throws ExpressionException {
        return (String) expression.evaluate(
                getOrCreateExpressionContext(requestContext),
                XPathConstants.STRING);
    }

    /**
     * The expression context of the request; one with the page functions is
     * made for it when it has none.
     */
    private static ExpressionContext getOrCreateExpressionContext(
            MarinerRequestContext requestContext) {
        ExpressionContext context = requestContext.getExpressionContext();
        if (context == null) {
            context = new ExpressionContext();
            context.setProperty(MarinerRequestContext.class, requestContext,
                                false);
            ExpressionSupport.registerFunctions(context);
            requestContext.setExpressionContext(context);
        }
        return context;
    }
}
