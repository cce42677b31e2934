package com.ixlaria.mcs.protocols.text;

import java.util.Stack;

/**
 * The id generators of the open lists, the innermost on top.
 */
public class ListItemIdGeneratorStack {

    private Stack generators = new Stack();

    public void push(ListItemIdGenerator generator) {
        generators.push(generator);
    }

    public ListItemIdGenerator pop() {
        return (ListItemIdGenerator) generators.pop();
    }

    public ListItemIdGenerator peek() {
        return (ListItemIdGenerator) generators.peek();
    }
}
