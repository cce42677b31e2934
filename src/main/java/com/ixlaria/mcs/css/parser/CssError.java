package com.ixlaria.mcs.css.parser;

/**
 * An error found in a style sheet, and where.
 */
public class CssError {

    private final Exception exception;

    private String sourceFile;

    private int line;

    public CssError(Exception exception) {
        this.exception = exception;
    }

    public Exception getException() {
        return exception;
    }

    public String getSourceFile() {
        return sourceFile;
    }

    public int getLine() {
        return line;
    }

    /**
     * Sets where the error is.
     *
     * @param sourceFile the style sheet.
     * @param line the line.
     */
    void setPlace(String sourceFile, int line) {
        this.sourceFile = sourceFile;
        this.line = line;
    }

    // javadoc inherited
    public String toString() {
        return sourceFile + ":" + line + ": " + exception.getMessage();
    }
}
