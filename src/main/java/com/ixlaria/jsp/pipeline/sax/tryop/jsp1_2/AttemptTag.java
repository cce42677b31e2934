package com.ixlaria.jsp.pipeline.sax.tryop.jsp1_2;

/**
 * JSP 1.2 version of the AttemptTag.
 *
 * @see com.ixlaria.jsp.pipeline.sax.tryop.jsp1_2.TryTag
 */
public class AttemptTag extends com.ixlaria.jsp.pipeline.sax.tryop.AttemptTag {
}
