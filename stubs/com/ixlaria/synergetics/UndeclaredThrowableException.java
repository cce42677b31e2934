/*
 * Stand-in for the maker's separate utility library (com.ixlaria.synergetics),
 * which no registry serves: carries a checked exception out of a method that
 * cannot declare it.
 */
package com.ixlaria.synergetics;

/**
 * An unchecked wrapper of a checked exception.
 */
public class UndeclaredThrowableException extends RuntimeException {

    public UndeclaredThrowableException(Throwable cause) {
        super(cause);
    }
}
