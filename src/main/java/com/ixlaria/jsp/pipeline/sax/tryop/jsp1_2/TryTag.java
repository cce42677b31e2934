package com.ixlaria.jsp.pipeline.sax.tryop.jsp1_2;

/**
 * JSP 1.2 version of the TryTag.
 * <p/>
 * This serves much the same purpose as other jsp1_2 <tt>Tag</tt>.
 *
 * @see com.ixlaria.jsp.pipeline.sax.transform.jsp1_2.TransformationTag
 */
public class TryTag extends com.ixlaria.jsp.pipeline.sax.tryop.TryTag {
}
