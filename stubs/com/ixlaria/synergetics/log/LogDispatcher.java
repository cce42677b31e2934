/*
 * Stand-in for the maker's separate utility library (com.ixlaria.synergetics),
 * which no registry serves: a logging facade over log4j 1.2. Message keys,
 * String or int, are turned into text as the key followed by its arguments.
 */
package com.ixlaria.synergetics.log;

import java.util.Arrays;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Logs messages, free text or message keys with arguments, through log4j.
 */
public class LogDispatcher {

    private final Logger logger;

    public LogDispatcher(String name) {
        logger = Logger.getLogger(name);
    }

    public LogDispatcher(Class type) {
        this(type.getName());
    }

    /**
     * The text of a message key and its arguments.
     */
    public static String text(Object key, Object[] args) {
        if (args == null || args.length == 0) {
            return String.valueOf(key);
        }
        return key + " " + Arrays.asList(args);
    }

    private void log(Level level, Object key, Object[] args, Throwable t) {
        if (logger.isEnabledFor(level)) {
            logger.log(level, text(key, args), t);
        }
    }

    public boolean isDebugEnabled() { return logger.isDebugEnabled(); }
    public boolean isInfoEnabled() { return logger.isInfoEnabled(); }
    public boolean isWarnEnabled() { return logger.isEnabledFor(Level.WARN); }
    public boolean isErrorEnabled() { return logger.isEnabledFor(Level.ERROR); }

    public void debug(Object message) { log(Level.DEBUG, message, null, null); }
    public void debug(Object message, Throwable t) { log(Level.DEBUG, message, null, t); }
    public void debug(String key, Throwable t) { log(Level.DEBUG, key, null, t); }
    public void debug(String key, Object arg) { log(Level.DEBUG, key, new Object[] {arg}, null); }
    public void debug(String key, Object[] args) { log(Level.DEBUG, key, args, null); }
    public void debug(String key, Object arg, Throwable t) { log(Level.DEBUG, key, new Object[] {arg}, t); }
    public void debug(String key, Object[] args, Throwable t) { log(Level.DEBUG, key, args, t); }

    public void info(Object message) { log(Level.INFO, message, null, null); }
    public void info(Object message, Throwable t) { log(Level.INFO, message, null, t); }
    public void info(String key, Throwable t) { log(Level.INFO, key, null, t); }
    public void info(String key, Object arg) { log(Level.INFO, key, new Object[] {arg}, null); }
    public void info(String key, Object[] args) { log(Level.INFO, key, args, null); }
    public void info(String key, Object arg, Throwable t) { log(Level.INFO, key, new Object[] {arg}, t); }
    public void info(String key, Object[] args, Throwable t) { log(Level.INFO, key, args, t); }
    public void info(int key) { log(Level.INFO, key, null, null); }
    public void info(int key, Object[] args) { log(Level.INFO, key, args, null); }
    public void info(int key, Throwable t) { log(Level.INFO, key, null, t); }
    public void info(int key, Object[] args, Throwable t) { log(Level.INFO, key, args, t); }

    public void warn(Object message) { log(Level.WARN, message, null, null); }
    public void warn(Object message, Throwable t) { log(Level.WARN, message, null, t); }
    public void warn(String key, Throwable t) { log(Level.WARN, key, null, t); }
    public void warn(String key, Object arg) { log(Level.WARN, key, new Object[] {arg}, null); }
    public void warn(String key, Object[] args) { log(Level.WARN, key, args, null); }
    public void warn(String key, Object arg, Throwable t) { log(Level.WARN, key, new Object[] {arg}, t); }
    public void warn(String key, Object[] args, Throwable t) { log(Level.WARN, key, args, t); }
    public void warn(int key) { log(Level.WARN, key, null, null); }
    public void warn(int key, Object[] args) { log(Level.WARN, key, args, null); }
    public void warn(int key, Throwable t) { log(Level.WARN, key, null, t); }
    public void warn(int key, Object[] args, Throwable t) { log(Level.WARN, key, args, t); }

    public void error(Object message) { log(Level.ERROR, message, null, null); }
    public void error(Object message, Throwable t) { log(Level.ERROR, message, null, t); }
    public void error(String key, Throwable t) { log(Level.ERROR, key, null, t); }
    public void error(String key, Object arg) { log(Level.ERROR, key, new Object[] {arg}, null); }
    public void error(String key, Object[] args) { log(Level.ERROR, key, args, null); }
    public void error(String key, Object arg, Throwable t) { log(Level.ERROR, key, new Object[] {arg}, t); }
    public void error(String key, Object[] args, Throwable t) { log(Level.ERROR, key, args, t); }
    public void error(int key) { log(Level.ERROR, key, null, null); }
    public void error(int key, Object[] args) { log(Level.ERROR, key, args, null); }
    public void error(int key, Throwable t) { log(Level.ERROR, key, null, t); }
    public void error(int key, Object[] args, Throwable t) { log(Level.ERROR, key, args, t); }

    public void fatal(Object message) { log(Level.FATAL, message, null, null); }
    public void fatal(Object message, Throwable t) { log(Level.FATAL, message, null, t); }
    public void fatal(String key, Throwable t) { log(Level.FATAL, key, null, t); }
    public void fatal(String key, Object arg) { log(Level.FATAL, key, new Object[] {arg}, null); }
    public void fatal(String key, Object[] args) { log(Level.FATAL, key, args, null); }
    public void fatal(String key, Object[] args, Throwable t) { log(Level.FATAL, key, args, t); }
}
