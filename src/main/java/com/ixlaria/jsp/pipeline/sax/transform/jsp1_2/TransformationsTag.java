package com.ixlaria.jsp.pipeline.sax.transform.jsp1_2;

import javax.servlet.jsp.tagext.TryCatchFinally;

/**
 * JSP 1.2 version of the TransformationsTag.
 * <p/>
 * This serves much the same purpose as other jsp1_2 <tt>Tag</tt>.
 *
 * @see com.ixlaria.jsp.pipeline.sax.tryop.jsp1_2.TryTag
 */
public class TransformationsTag extends
        com.ixlaria.jsp.pipeline.sax.transform.TransformationsTag
        implements TryCatchFinally {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";
}
