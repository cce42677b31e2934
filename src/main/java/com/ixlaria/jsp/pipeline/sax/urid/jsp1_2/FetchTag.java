package com.ixlaria.jsp.pipeline.sax.urid.jsp1_2;

import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * JSP 1.2 variant of the FetchTag
 * <p/>
 * This implements the TryCatchFinally interface.
 */
public class FetchTag extends
        com.ixlaria.jsp.pipeline.sax.urid.FetchTag
        implements TryCatchFinally {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static final String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";
}
