package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.servlet.MarinerServletRequestContext;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.jsp.JspException;

/**
 * The base of the tags that are a page (canvas, montage, message). The
 * start tag opens the request context of the page, for the device of the
 * request, and keeps it as the request attribute that the page tags inside
 * find it by; the end tag, once the page is written, releases it. The text
 * of the body that is in no page tag is not part of the page.
 */
public abstract class AbstractPageTag extends MarinerBodyTagSupport {

    public AbstractPageTag() {
        super(false);
    }

    public int doStartTag() throws JspException {
        MarinerRequestContext requestContext;
        try {
            requestContext = new MarinerServletRequestContext(
                            pageContext.getServletContext(),
                            (HttpServletRequest) pageContext.getRequest(),
                            (HttpServletResponse) pageContext.getResponse());
            pageContext.getRequest().setAttribute(
                    MarinerRequestContext.class.getName(),
                    requestContext);
        } catch (RepositoryException e) {
            throw new MarinerJspTagException(e);
        }
        boolean started = false;
        try {
            int result = super.doStartTag();
            started = true;
            return result;
        } finally {
            if (!started) {
                pageContext.getRequest().removeAttribute(
                        MarinerRequestContext.class.getName());
                requestContext.release();
            }
        }
    }

    public int doEndTag() throws JspException {
        MarinerRequestContext requestContext = context;
        try {
            return super.doEndTag();
        } finally {
            pageContext.getRequest().removeAttribute(
                    MarinerRequestContext.class.getName());
            requestContext.release();
        }
    }
}
