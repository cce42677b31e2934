package com.ixlaria.mcs.marlin.sax;

import java.util.Stack;

/**
 * The state that the content handlers of one parse share: the stack of the
 * open elements.
 */
public class MarlinContentHandlerContext {

    /**
     * The entries of the open elements, the innermost on top.
     */
    private final Stack elementStack = new Stack();

    public void pushElementStackEntry(ElementStackEntry entry) {
        elementStack.push(entry);
    }

    /**
     * Removes the innermost entry.
     *
     * @return the entry of the element that is innermost now, or null.
     */
    public ElementStackEntry popElementStackEntry() {
        elementStack.pop();
        return elementStack.isEmpty()
                ? null : (ElementStackEntry) elementStack.peek();
    }
}
