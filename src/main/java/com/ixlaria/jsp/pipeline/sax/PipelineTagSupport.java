package com.ixlaria.jsp.pipeline.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.expression.ExpressionException;
import com.ixlaria.xml.pipeline.sax.XMLProcess;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspTagException;
import javax.servlet.jsp.tagext.TagSupport;
import javax.xml.xpath.XPathConstants;

/**
 * The base of the pipeline tags. A tag may create a process, which is on top
 * of the request's pipeline from its start tag to its end tag; subclasses
 * change the steps doStartTagImpl, doEndTagImpl and releaseImpl.
 * <p>
 * An attribute value written as <code>{expression}</code> is an XPath
 * expression, evaluated in the pipeline's expression context when used.
 */
public class PipelineTagSupport extends TagSupport {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(PipelineTagSupport.class);

    /**
     * The process of this tag, from start tag to end tag.
     */
    private XMLProcess process;

    /**
     * Create the process, let the subclass initialize it, put it on the
     * pipeline, then run doStartTagImpl.
     */
    public final int doStartTag() throws JspException {
        process = createProcess();
        if (process != null) {
            initializePipelineProcess();
            PipelineUtilities.addProcess(pageContext.getRequest(), process);
        }
        return doStartTagImpl();
    }

    /**
     * Run doEndTagImpl, then take the process off the pipeline.
     */
    public final int doEndTag() throws JspException {
        try {
            return doEndTagImpl();
        } finally {
            if (process != null) {
                PipelineUtilities.removeProcess(pageContext.getRequest(), process);
                process = null;
            }
        }
    }

    public final void release() {
        releaseImpl();
        process = null;
        super.release();
    }

    /**
     * @return the process of this tag, or null for none (the default)
     */
    protected XMLProcess createProcess() {
        return null;
    }

    /**
     * Set up the process before it is put on the pipeline.
     */
    protected void initializePipelineProcess() throws JspException {
    }

    protected XMLProcess getPipelineProcess() {
        return process;
    }

    /**
     * @return EVAL_BODY_INCLUDE
     */
    protected int doStartTagImpl() throws JspException {
        return EVAL_BODY_INCLUDE;
    }

    /**
     * @return EVAL_PAGE
     */
    protected int doEndTagImpl() throws JspException {
        return EVAL_PAGE;
    }

    protected void releaseImpl() {
    }

    /**
     * @param value an attribute value
     * @return its expression if it is one, else null
     */
    protected Expression getExpression(String value) {
        Expression expression = null;
        if (value != null && value.length() > 1 && value.startsWith("{")
                && value.endsWith("}")) {
            expression = new Expression(
                    value.substring(1, value.length() - 1));
        }
        return expression;
    }

    /**
     * @param expression the expression of an attribute, or null
     * @param value      the attribute value
     * @return the string value of the expression, or the value if there is
     *         no expression
     */
    protected String evaluateExpression(Expression expression, String value)
            throws JspException {
        if (expression == null) {
            return value;
        }
        try {
            return (String) expression.evaluate(PipelineUtilities
                    .getPipelineContext(pageContext.getRequest())
                    .getExpressionContext(), XPathConstants.STRING);
        } catch (ExpressionException e) {
            throw new JspTagException(e.getMessage(), e);
        }
    }

    /**
     * The throwable is logged and thrown again.
     */
    public void doCatch(Throwable throwable) throws Throwable {
        logger.error("pipeline-processing-failure", throwable);
        throw throwable;
    }

    public void doFinally() {
        // A process whose start failed before it was added is not on top.
        if (process != null && process == PipelineUtilities.getPipelineFilter(
                pageContext.getRequest()).getPipelineProcess()) {
            try {
                PipelineUtilities.removeProcess(pageContext.getRequest(), process);
            } catch (JspTagException e) {
                logger.error("pipeline-processing-failure", e);
            }
            process = null;
        }
        release();
    }
}
