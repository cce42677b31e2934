package com.ixlaria.mcs.papi;

/**
 * The attributes of an element whose expr attribute decides whether it is processed.
 */
public class ExprAttributes extends PAPIAttributes {

    private String expr;

    public void reset() {
        super.reset();
        expr = null;
    }

    public String getExpr() {
        return expr;
    }

    public void setExpr(String expr) {
        this.expr = expr;
    }
}
