package com.ixlaria.mcs.localization;

import com.ixlaria.synergetics.localization.ExceptionLocalizer;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Creates the loggers and exception localizers of the program's classes.
 */
public class LocalizationFactory {

    private LocalizationFactory() {
    }

    public static LogDispatcher createLogger(Class type) {
        return new LogDispatcher(type);
    }

    public static ExceptionLocalizer createExceptionLocalizer(Class type) {
        return new ExceptionLocalizer();
    }
}
