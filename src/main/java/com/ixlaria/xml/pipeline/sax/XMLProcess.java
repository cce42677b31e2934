package com.ixlaria.xml.pipeline.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * A stage of an {@link XMLPipeline}. It receives SAX events and errors and
 * passes on what it produces to the next process of the pipeline.
 */
public interface XMLProcess extends ContentHandler, ErrorHandler {

    void setPipeline(XMLPipeline pipeline);

    XMLPipeline getPipeline();

    void setNextProcess(XMLProcess next);

    XMLProcess getNextProcess();

    /**
     * Called when the process has been added to its pipeline.
     */
    void startProcess() throws SAXException;

    /**
     * Called when the process is about to be removed from its pipeline.
     */
    void stopProcess() throws SAXException;
}
