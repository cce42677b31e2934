/*
 * Stand-in for the maker's separate utility library (com.ixlaria.synergetics),
 * which no registry serves: holds the message number and arguments of an
 * exception and makes its text.
 */
package com.ixlaria.synergetics.log;

/**
 * The localisable message of an exception.
 */
public class LocalisableExceptionServices {

    private Class source;

    private int number;

    private Object[] args;

    public void set(Class source, int number) {
        set(source, number, null);
    }

    public void set(Class source, int number, Object[] args) {
        this.source = source;
        this.number = number;
        this.args = args;
    }

    public boolean isSet() {
        return source != null;
    }

    public String createMessage() {
        return LogDispatcher.text(source.getName() + " " + number, args);
    }
}
