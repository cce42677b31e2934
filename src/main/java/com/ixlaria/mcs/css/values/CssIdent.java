package com.ixlaria.mcs.css.values;

/**
 * An identifier (a keyword or a name). {@link #get} returns the String.
 */
public class CssIdent extends CssValue {

    public CssIdent(String ident) {
        value = ident;
    }
}
