/*
 * Keeps a per-try-block flag read by attempt tags: it is set true at each start tag and cleared by
 * stopProcessing once an attempt ends outside error recovery mode.
 */
package com.ixlaria.jsp.pipeline.sax.tryop;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.operations.tryop.TryOperationProcess;

import javax.servlet.jsp.JspException;

/**
 * A SAX Event Pipeline try block element implementation.
 */
public class TryTag extends PipelineBodyTagSupport {

    /**
     * This method implements the
     * {@link PipelineBodyTagSupport#createProcess()} method.
     */
    protected XMLProcess createProcess() {
        return new TryOperationProcess();
    }

    /**
     * Resetting here lets a reused handler begin each block with attempts enabled.
     */
    protected int doStartTagImpl() throws JspException {
        continueProcessing = true;
        return super.doStartTagImpl();
    }

    void stopProcessing() {
        continueProcessing = false;
    }

    boolean continueProcessing() {
        return continueProcessing;
    }

    boolean continueProcessing = true;


}
