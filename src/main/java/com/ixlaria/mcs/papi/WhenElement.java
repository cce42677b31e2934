package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.MarinerRequestContext;

/**
 * A choice of the enclosing select element: its body is processed when its
 * expression is true and the select still takes a match.
 */
public class WhenElement extends AbstractElement {

    public int elementStart(MarinerRequestContext context,
                            PAPIAttributes attributes)
            throws PAPIException {
        SelectState select = SelectState.getEnclosing(context, "when");
        if (select.isOpen()
                && AbstractExprElement.evaluateExpr(context, attributes)) {
            select.setMatched();
            return PROCESS_ELEMENT_BODY;
        }
        return SKIP_ELEMENT_BODY;
    }

    public int elementEnd(MarinerRequestContext context,
                          PAPIAttributes attributes)
            throws PAPIException {
        return CONTINUE_PROCESSING;
    }
}
