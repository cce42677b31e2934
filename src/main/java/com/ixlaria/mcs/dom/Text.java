package com.ixlaria.mcs.dom;

/**
 * A piece of text. Text is encoded when the document is written, unless it
 * is literal markup, which is written as it is.
 */
public class Text extends Node {

    private final StringBuffer contents = new StringBuffer();

    private final boolean literal;

    public Text(String contents, boolean literal) {
        this.contents.append(contents);
        this.literal = literal;
    }

    public StringBuffer getContents() {
        return contents;
    }

    public boolean isLiteral() {
        return literal;
    }
}
