package com.ixlaria.mcs.logging;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.apache.log4j.AsyncAppender;
import org.apache.log4j.Category;
import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.PatternLayout;

/**
 * This class initializes log4j with a default set of logging settings.
 */
public class DefaultConfigurator {
     /**
     * Used for local debugging and diagnosing errors with the logging
     * system
     */
    private static Category logger =
            Category.getInstance(DefaultConfigurator.class.getName());

    /**
     * Builds the default setup: the root category logs through an asynchronous appender to
     * System.err, and when loggingEnabled is false all logging is then switched off in whichever
     * way the installed log4j supports.
     */
    public static void configure(boolean loggingEnabled) {
        PatternLayout layout =
                new PatternLayout(
                        "%-4r [%t] %-5p %c %x - %m%n");

        Category root = Category.getRoot();

        // Only the async appender sits on the root. The console appender hangs off it, so events
        // reach System.err from the async appender's dispatching thread. Location info is turned
        // off so the caller's location is not captured.
        AsyncAppender async = new AsyncAppender();
        async.setName("ASYNC");
        async.setLocationInfo(false);
        root.addAppender(async);

        ConsoleAppender cons = new ConsoleAppender(layout, "System.err");
        cons.setName("CONSOLE");
        async.addAppender(cons);

        boolean oldLog4j = true;

        try {
            // The presence of org.apache.log4j.Logger is what marks a newer log4j. oldLog4j stays
            // true only when this lookup fails.
            Class.forName("org.apache.log4j.Logger");
            oldLog4j = false;
        } catch (ClassNotFoundException e) {
            // No Logger class, so an older log4j is installed
        }

        // Logging should be disabled if loggingEnabled is false.
        // Older log4j versions disable all logging calls, newer ones
        // discard events that have a log priority less than the threshold.
        try {
            // Everything below uses reflection, so neither branch calls an API method directly.
            if (oldLog4j) {
                Class logClass = Class.forName("org.apache.log4j.Category");
                Method getDefaultHierarchy =
                    logClass.getMethod("getDefaultHierarchy", null);

                Object hierarchy =
                    getDefaultHierarchy.invoke(logClass, null);

                if (loggingEnabled == false) {
                    Class hierarchyClass =
                        Class.forName("org.apache.log4j.Hierarchy");
                    Method disableAll =
                        hierarchyClass.getMethod("disableAll", null);

                    disableAll.invoke(hierarchy, null);
                }
            } else {
                // The logger repository only exists in newer log4j versions

                Class.forName(
                    "org.apache.log4j.spi.LoggerRepository");

                Class logManagerClass =
                    Class.forName("org.apache.log4j.LogManager");
                Method getLoggerRepository =
                    logManagerClass.getMethod("getLoggerRepository", null);

                Object hierarchy =
                    getLoggerRepository.invoke(logManagerClass, null);

                // With the threshold at "OFF", events at every level are discarded. The String
                // overload of setThreshold is picked, so the level is passed by name.
                if (loggingEnabled == false) {
                    Class hierarchyClass =
                        Class.forName("org.apache.log4j.Hierarchy");
                    Method setLevel =
                        hierarchyClass.getMethod("setThreshold",
                                                 new Class [] { stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")) });

                    setLevel.invoke(hierarchy, new String [] { "OFF" });
                }
            }
        } catch (java.lang.ClassNotFoundException e) {
            // Failures are only printed. Configuration carries on and the header below is still
            // logged.
            e.printStackTrace();
        }  catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        // Logged after the disabling step, so it is subject to that step when the step succeeded.
        logger.info(LoggingUtilities.getStandardHeader());
    }

    /**
     * The cached Class object for "java.lang.String".
     */
    static Class stringClass;

    /**
     * Load the named class.
     * @param className The name of the class to load.
     * @return The Class object for the named class.
     * @throws NoClassDefFoundError If the class could not be loaded.
     */
    static Class loadClass(String className) {
        try {
            // Turns the checked exception into an Error, so this call can be used inside the field
            // initialising expression above.
            Class tClass = Class.forName(className);

            return tClass;
        } catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }

    }

}
