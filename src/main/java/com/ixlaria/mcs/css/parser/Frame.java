package com.ixlaria.mcs.css.parser;

import com.ixlaria.mcs.css.util.Warning;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the errors and warnings found while parsing a style sheet, each
 * with the place it was found.
 */
public class Frame {

    private final String sourceFile;

    private int line;

    private final List errors = new ArrayList();

    private final List warnings = new ArrayList();

    /**
     * @param sourceFile the style sheet (its URL), or null.
     */
    public Frame(String sourceFile) {
        this.sourceFile = sourceFile;
    }

    /**
     * Sets the line that is parsed.
     *
     * @param line the line.
     */
    public void setLine(int line) {
        this.line = line;
    }

    public void addError(CssError error) {
        error.setPlace(sourceFile, line);
        errors.add(error);
    }

    public void addWarning(String key, String value) {
        warnings.add(new Warning(key, value, sourceFile, line));
    }

    /**
     * @return the errors (CssError).
     */
    public List getErrors() {
        return errors;
    }

    /**
     * @return the warnings (Warning).
     */
    public List getWarnings() {
        return warnings;
    }
}
