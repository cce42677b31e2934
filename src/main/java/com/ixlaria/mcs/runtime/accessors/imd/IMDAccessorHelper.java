package com.ixlaria.mcs.runtime.accessors.imd;

import com.ixlaria.mcs.accessors.AccessorHelper;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Helper class that provides common functionality to accessors
 */
public class IMDAccessorHelper
    extends AccessorHelper {

    /**
     * Used to provide information on the copyright in the class files.
     */
    private static String mark =
        "(c) Sample Software Co 2001. All Rights Reserved.";

    /**
     * The logging dispatcher for this class
     */
    private static LogDispatcher logger =
        new LogDispatcher("com.ixlaria.mcs.runtime.accessors.imd.IMDAccessorHelper");

    /**
     * Field name under which a revision value is kept.
     */
    public static final String REVISION_FIELD = "revision";

    /**
     * Integer stored in place of boolean false.
     */
    public static final int FALSE = 0;

    /**
     * Integer stored in place of boolean true.
     */
    public static final int TRUE = 1;
}
