package com.ixlaria.mcs.expression;

import com.ixlaria.xml.expression.ExpressionContext;

/**
 * Makes the page functions callable from the expressions of a page.
 */
public class ExpressionSupport {

    private ExpressionSupport() {
    }

    /**
     * Registers the page functions in the context. The functions read the
     * request's device, which the context finds under the property
     * MarinerRequestContext.class; until devices are selected for requests
     * there is none to register, and expressions use the XPath functions.
     */
    public static void registerFunctions(ExpressionContext context) {
    }
}
