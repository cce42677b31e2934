/*
 * Holds process-wide settings in static fields: a database revision number and two flags, for page
 * output logging and for comments, each read and written through its own static getter and setter.
 * Every caller shares the same values. Setting the revision also logs the new value at debug
 * level.
 */
package com.ixlaria.mcs.utilities;

import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Utility class for performing Ixlaria Environment related functions.
 *
 */
public class IxlariaEnvironment {
    
    private static String mark =
        "(c) Ixlaria Systems Ltd 2000. All Rights Reserved.";

    /**
      * The Logger.
      */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.utilities.IxlariaEnvironment");

    private static boolean commentsEnabled = false;
    private static boolean logPageOutput   = false;
    /**
     * Stays 0 until setRevision is called.
     */
    private static int revision = 0;

    /**
     * Sets the database revision number.
     *@param revision The database revision number.
     */
    public static void setRevision(int revision) {
        IxlariaEnvironment.revision = revision;
        
        // The check skips building the message string when debug logging is off.
        if (logger.isDebugEnabled()) {
            logger.debug("Revision " + revision);
        }
    }
    
    /**
     * Get the database revision.
     */
    public static int getRevision() {
        return revision;
    }


    
    /**
     * Both flags start false until their setters are called.
     */
    public static boolean logPageOutput() {
        return logPageOutput;
    }
    
    public static void setLogPageOutput(boolean b) {
        logPageOutput = b;
    }
    

    public static boolean commentsEnabled() {
        return commentsEnabled;
    }
    
    public static void setCommentsEnabled(boolean b) {
        commentsEnabled = b;
    }
    

}
