/*
 * Declares a visit overload for each of sixteen style value classes, so each kind of value is
 * handled in its own method without casts. Java picks the overload at compile time from the static
 * type of the first argument.
 */
package com.ixlaria.mcs.themes;

/**
 * Visits each kind of style value. This is part of the visitor pattern.
 */
public interface StyleValueVisitor {

    /**
     * The Object argument carries whatever context the caller and the implementation agree on.
     */
    public void visit(StyleAngle value, Object object);

    public void visit(StyleBitSet value, Object object);

    public void visit(StyleColor value, Object object);

    public void visit(StyleComponentURI value, Object object);

    public void visit(StyleInherit value, Object object);

    public void visit(StyleInteger value, Object object);

    public void visit(StyleInvalid value, Object object);

    public void visit(StyleKeyword value, Object object);

    public void visit(StyleLength value, Object object);

    public void visit(StyleList value, Object object);

    public void visit(StyleNumber value, Object object);

    public void visit(StylePair value, Object object);

    public void visit(StylePercentage value, Object object);

    public void visit(StyleString value, Object object);

    public void visit(StyleTime value, Object object);

    public void visit(StyleURI value, Object object);
}
