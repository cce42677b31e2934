package com.ixlaria.jsp.pipeline.sax.tryop;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;
import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.operations.tryop.AttemptOperationProcess;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.Tag;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * A SAX Event Pipeline try block attempt element implementation.
 */
public class AttemptTag extends PipelineBodyTagSupport
        implements AttemptOperationProcess.ErrorListener {

    /**
     * This method implements the
     * {@link PipelineBodyTagSupport#createProcess()} method.
     * <p>No process is created if the enclosing try tag has stopped
     * processing.</p>
     */
    protected XMLProcess createProcess() {
        XMLProcess result = null;
        // Assumes this tag is nested inside a try tag. The try tag class is loaded on first use
        // and cached in tryTagClass.
        TryTag parent = (TryTag) TagSupport.findAncestorWithClass(
                this,
                tryTagClass == null ?
                (tryTagClass = loadClass("com.ixlaria.jsp.pipeline.sax.tryop.TryTag")):tryTagClass);

        // When an earlier attempt has already stopped the try tag, no process is created, so this
        // attempt does not run.
        if (parent.continueProcessing()) {
            result = new AttemptOperationProcess(this);
        }

        return result;
    }

    /**
     * This method implements the
     * {@link PipelineBodyTagSupport#doStartTagImpl()}.
     * <p>It is used to determine whether or not processing of the body content
     * should occur. If no attempt process has been created then processing
     * will be skipped.</p>
     */
    protected int doStartTagImpl() throws JspException {
        int result = super.doStartTagImpl();

        // A null process means the enclosing try has already been satisfied, so the body is
        // skipped.
        if (getPipelineProcess() == null) {
            result = Tag.SKIP_BODY;
        }

        return result;
    }

    /**
     * This method implements the
     * {@link com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport#doEndTagImpl()}
     * method.
     * <p/>
     * If the pipeline is not in error recovery mode it tells the enclosing
     * try tag to stop processing further attempts.
     */
    protected int doEndTagImpl() throws JspException {
        XMLPipelineContext pipelineContext = PipelineUtilities.
                        getPipelineFilter(pageContext.getRequest()).
                        getPipelineContext();

        // Only an attempt that ends outside error recovery counts as a success. A failed attempt
        // leaves the try tag running, so the next attempt still gets a process.
        if (!pipelineContext.inErrorRecoveryMode()) {
            TryTag parent = (TryTag) TagSupport.findAncestorWithClass(
                    this,
                    tryTagClass == null ?
                    (tryTagClass = loadClass("com.ixlaria.jsp.pipeline.sax.tryop.TryTag")):tryTagClass);

            parent.stopProcessing();
        }

        return super.doEndTagImpl();
    }

    /**
     * this method implements the
     * {@link com.ixlaria.xml.pipeline.sax.operations.tryop.AttemptOperationProcess.ErrorListener#startErrorRecovery()
     * method}
     */
    public void startErrorRecovery() {
        // Do nothing
    }

    /**
     * Turns the checked ClassNotFoundException into an Error, so callers can use this inside an
     * expression without a try block.
     */
    static Class loadClass(String className) {
        Class result = null;

        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        return result;
    }

    /**
     * Filled on first use by loadClass. Not synchronized, so concurrent first uses may each load
     * it.
     */
    static Class tryTagClass;
}
