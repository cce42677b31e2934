package com.ixlaria.xml.pipeline.sax;

import org.xml.sax.Locator;
import org.xml.sax.SAXException;

/**
 * A stack of processes. Events enter at the head process, the one added
 * last, and each process passes what it produces to the one below it.
 */
public class XMLPipeline {

    private final XMLPipelineContext context;

    /**
     * The bottom of the stack: it passes events on to the pipeline's output
     * and makes the document locator given to it the current locator.
     */
    protected final XMLProcessImpl root = new XMLProcessImpl() {
        public void setDocumentLocator(Locator locator) {
            getPipelineContext().setCurrentLocator(locator);
            super.setDocumentLocator(locator);
        }
    };

    private XMLProcess head = root;

    public XMLPipeline(XMLPipelineContext context) {
        this.context = context;
        root.setPipeline(this);
    }

    public XMLPipelineContext getPipelineContext() {
        return context;
    }

    /**
     * @return the process at which events enter the pipeline
     */
    public XMLProcess getPipelineProcess() {
        return head;
    }

    /**
     * Put a process on top of the pipeline and start it.
     */
    public void addHeadProcess(XMLProcess process) throws SAXException {
        process.setPipeline(this);
        process.setNextProcess(head);
        head = process;
        process.startProcess();
    }

    /**
     * Stop the head process and take it off the pipeline.
     */
    public XMLProcess removeHeadProcess() throws SAXException {
        XMLProcess process = head;
        head = process.getNextProcess();
        process.stopProcess();
        return process;
    }
}
