package com.ixlaria.mcs.jsp.jsp1_2;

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

/**
 * The otherwise JSP tag.
 */
public final class OtherwiseTag
        extends MarinerBodyTagSupport
        implements PAPIConstants {

    /*
     * mark.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(OtherwiseTag.class);

    /**
     * The <code>PAPIAttributes</code> implementation of the otherwise element.
     */
    private OtherwiseAttributes attributes = new OtherwiseAttributes();

    /**
     * The <code>PAPIElement</code> implementation of the otherwise element.
     */
    private OtherwiseElement element = new OtherwiseElement();

    /**
     * The flag passed to MarinerBodyTagSupport is the same one PaneTag and ParagraphTag pass.
     */
    public OtherwiseTag() {
        super(true);
    }

    // javadoc inherited
    protected int doMarinerStartTag() throws JspTagException {
        // Only an elementStart result of 101 lets the body run, and then it is buffered instead of
        // written straight out. Any other value skips the body, including one this tag does not
        // know.
        try {

            // Call the element to set it going.
            int elementResult = element.elementStart(context, attributes);

            // Evaluate the results of the element (101 asks for the body).
            if (elementResult != PROCESS_ELEMENT_BODY) {
                // We don't want to do any content for the element.
                return SKIP_BODY;
            } else {
                // We do.
                return EVAL_BODY_BUFFERED;
            }
        }
        catch (PAPIException e) {
            // A PAPIException from the element is wrapped so that it leaves as the JspTagException
            // this method declares.
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected int doMarinerEndTag() throws JspTagException {
        // elementEnd gets the same attributes object that elementStart saw. Only a result of 102
        // lets the rest of the page run; every other value returns SKIP_PAGE.
        try {

            // Call the element and let it finish.
            int elementResult = element.elementEnd(context, attributes);

            // Evaluate the result of the element (102 means carry on).
            if (elementResult != CONTINUE_PROCESSING) {
                // Skip the rest of the page.
                return SKIP_PAGE;
            } else {
                // Carry on with the rest of the page.
                return EVAL_PAGE;
            }
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected void resetInternalState() {

        // Let the element reset itself.
        element.elementReset(context);

        // Do the inherited behaviour.
        super.resetInternalState();
    }

    // javadoc inherited
    protected void resetAttributes() {

        // Reset the attributes.
        attributes.reset();

        // Do the inherited behaviour.
        super.resetAttributes();
    }

    // javadoc inherited
    protected Writer getContentWriter() throws JspTagException {
        // The element chooses the writer, from the current context and attributes. Its failures
        // are rethrown as a JspTagException, as in the other callbacks.
        try {

            // Ask the element for a content writer.
            return element.getContentWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }

    // javadoc inherited
    protected Writer getDirectWriter() throws JspTagException {
        try {

            // Ask the element for a direct writer.
            return element.getDirectWriter(context, attributes);
        }
        catch (PAPIException e) {
            throw new MarinerJspTagException(e);
        }
    }
}
