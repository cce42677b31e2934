package com.ixlaria.mcs.jsp.jsp1_1;

import com.ixlaria.mcs.jsp.MarinerBodyTagSupport;
import com.ixlaria.mcs.jsp.MarinerJspTagException;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.OtherwiseAttributes;
import com.ixlaria.mcs.papi.OtherwiseElement;
import com.ixlaria.mcs.papi.PAPIConstants;
import com.ixlaria.mcs.papi.PAPIException;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.BodyTag;
import javax.servlet.jsp.tagext.Tag;

/**
 * Tag that only delegates to a pooled OtherwiseElement. It has no attribute setters, so an empty
 * OtherwiseAttributes is passed on every call, and resetInternalState has no fields of its own to
 * clear.
 */
public final class OtherwiseTag extends MarinerBodyTagSupport
    implements PAPIConstants {
    /**
    * Copyright mark.
    */
    private static String mark =
        "(c) Acme Corp 2001. All Rights Reserved.";
    /**
     * Get a Logger for this class.
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(OtherwiseTag.class);
    
    
    /**
     * The container of all the attributes for this tag.
     * 
     * @supplierCardinality 1
     */
    private OtherwiseAttributes attributes = new OtherwiseAttributes();

    /**
     * The element that this tag pools state for.
     * 
     * @supplierCardinality 1
     */
    private OtherwiseElement element = new OtherwiseElement();

    /**
     * Create a new <code>OtherwiseTag</code> instance.
     */
    public OtherwiseTag() {
        // Passes true where OrderedListTag passes false. This tag has no attributes to resolve
        // before its body.
        super(true);
    }

    // javadoc inherited
    protected int doMarinerStartTag()
            throws JspTagException {

        // Call the start element
        try {
            // Any result other than 101 skips the body.
            int result = element.elementStart(context, attributes);
    
            // 101 means the element body is to be processed
            if (result != 101) {
                // If we are asked to skip our body then do so
                return BodyTag.SKIP_BODY;
            } else {
                // If we are to process our body then we must buffer it
                return BodyTag.EVAL_BODY_TAG;
            }
        } catch (PAPIException e) {
            // The PAPIException is rethrown wrapped, as in the other tags.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {

        // Call the end element
        try {
            // Any result other than 102 returns SKIP_PAGE and ends the page.
            int result = element.elementEnd(context, attributes);

            // 102 means processing of the page continues
            if (result != 102) {
                // If we are told to skip the rest of the page then do so
                return Tag.SKIP_PAGE;
            } else {
                // If we are asked to process the rest of the page then do so
                return Tag.EVAL_PAGE;
            }
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {
        // Reset the element.
        element.elementReset(context);

        // Reset all the state known by my super class.
        super.resetInternalState();
    }

    // Javadoc inherited.
    protected void resetAttributes() {
        // Reset the attributes to their initial state (this is save
        // recreating a large number of temporary objects which can increase
        // the load on the garbage collector)
        attributes.reset();

        super.resetAttributes();
    }

    // Javadoc inherited.
    protected Writer getContentWriter()
            throws JspTagException {
        try {
            return element.getContentWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // Javadoc inherited.
    protected Writer getDirectWriter()
            throws JspTagException {
        try {
            return element.getDirectWriter(context, attributes);
        } catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
