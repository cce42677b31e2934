package com.ixlaria.mcs.logging;

import com.ixlaria.mcs.utilities.IxlariaVersion;

/**
 * Helpers for the logging of the tools.
 */
public class LoggingUtilities {

    private LoggingUtilities() {
    }

    /**
     * The line that heads a log: the program's version, build and copyright.
     */
    public static String getStandardHeader() {
        return "Version " + IxlariaVersion.getIxlariaVersion()
                + " (" + IxlariaVersion.getIxlariaBuildName() + ", "
                + IxlariaVersion.getIxlariaBuildDate() + ") "
                + IxlariaVersion.getIxlariaCopyright();
    }
}
