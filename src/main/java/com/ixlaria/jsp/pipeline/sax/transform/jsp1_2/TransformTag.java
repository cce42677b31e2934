package com.ixlaria.jsp.pipeline.sax.transform.jsp1_2;

import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * JSP 1.2 variant of the transform tag.
 * <p/>
 * This implements the TryCatchFinally interface.
 */
public class TransformTag extends
        com.ixlaria.jsp.pipeline.sax.transform.TransformTag
        implements TryCatchFinally {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";
}
