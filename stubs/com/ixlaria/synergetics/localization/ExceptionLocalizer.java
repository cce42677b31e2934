/*
 * Stand-in for the maker's separate utility library (com.ixlaria.synergetics),
 * which no registry serves: turns an exception message key and its arguments
 * into text.
 */
package com.ixlaria.synergetics.localization;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Formats exception messages from their keys.
 */
public class ExceptionLocalizer {

    public String format(String key) {
        return LogDispatcher.text(key, null);
    }

    public String format(String key, Object arg) {
        return LogDispatcher.text(key, new Object[] {arg});
    }

    public String format(String key, Object[] args) {
        return LogDispatcher.text(key, args);
    }
}
