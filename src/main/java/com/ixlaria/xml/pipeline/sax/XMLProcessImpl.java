package com.ixlaria.xml.pipeline.sax;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.XMLFilterImpl;

/**
 * A process that passes every event and error on to the next process
 * unchanged. Operations extend it and change what they need.
 */
public class XMLProcessImpl extends XMLFilterImpl implements XMLProcess {

    private XMLPipeline pipeline;

    private XMLProcess nextProcess;

    public void setPipeline(XMLPipeline pipeline) {
        this.pipeline = pipeline;
    }

    public XMLPipeline getPipeline() {
        return pipeline;
    }

    public XMLPipelineContext getPipelineContext() {
        return pipeline.getPipelineContext();
    }

    public void setNextProcess(XMLProcess next) {
        nextProcess = next;
        setContentHandler(next);
        setErrorHandler(next);
    }

    public XMLProcess getNextProcess() {
        return nextProcess;
    }

    public void startProcess() throws SAXException {
    }

    public void stopProcess() throws SAXException {
    }

    /**
     * A fatal error that no error handler takes is thrown.
     */
    public void fatalError(SAXParseException exception) throws SAXException {
        if (getErrorHandler() == null) {
            throw exception;
        }
        super.fatalError(exception);
    }
}
