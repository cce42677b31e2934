package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.expression.ExpressionHelper;
import com.ixlaria.mcs.protocols.ProtocolException;
import com.ixlaria.xml.expression.ExpressionException;

/**
 * The base of the elements that have an expr attribute: an element whose
 * expression is false is skipped, body and all, and its end does nothing.
 * An element writes its markup in exprElementStart and exprElementEnd; one
 * with no markup of its own has its body processed in place.
 */
public abstract class AbstractExprElement extends AbstractElement {

    /**
     * Whether the expression of the element's current use was false.
     */
    private boolean skipped;

    /**
     * Evaluates expr; when it is absent or true the element is started.
     */
    public int elementStart(MarinerRequestContext context,
                            PAPIAttributes attributes)
            throws PAPIException {
        skipped = !evaluateExpr(context, attributes);
        if (skipped) {
            return SKIP_ELEMENT_BODY;
        }
        try {
            return exprElementStart(context, attributes);
        } catch (ProtocolException e) {
            throw new PAPIException(e);
        }
    }

    public int elementEnd(MarinerRequestContext context,
                          PAPIAttributes attributes)
            throws PAPIException {
        if (skipped) {
            skipped = false;
            return CONTINUE_PROCESSING;
        }
        try {
            return exprElementEnd(context, attributes);
        } catch (ProtocolException e) {
            throw new PAPIException(e);
        }
    }

    public void elementReset(MarinerRequestContext context) {
        skipped = false;
    }

    /**
     * Whether the element's expr attribute is absent or true.
     */
    protected static boolean evaluateExpr(MarinerRequestContext context,
                                          PAPIAttributes attributes)
            throws PAPIException {
        String expr = attributes instanceof ExprAttributes
                ? ((ExprAttributes) attributes).getExpr() : null;
        if (expr == null) {
            return true;
        }
        try {
            return ExpressionHelper.evaluateBooleanExpression(
                    ExpressionHelper.createExpression(expr, context), context);
        } catch (ExpressionException e) {
            throw new PAPIException(e);
        }
    }

    /**
     * Starts the element once its expression has allowed it.
     *
     * @return PROCESS_ELEMENT_BODY here.
     */
    protected int exprElementStart(MarinerRequestContext context,
                                   PAPIAttributes attributes)
            throws PAPIException, ProtocolException {
        return PROCESS_ELEMENT_BODY;
    }

    /**
     * Ends the element that exprElementStart started.
     *
     * @return CONTINUE_PROCESSING here.
     */
    protected int exprElementEnd(MarinerRequestContext context,
                                 PAPIAttributes attributes)
            throws PAPIException, ProtocolException {
        return CONTINUE_PROCESSING;
    }
}
