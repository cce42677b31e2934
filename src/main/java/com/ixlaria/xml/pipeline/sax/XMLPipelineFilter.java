package com.ixlaria.xml.pipeline.sax;

import org.xml.sax.ContentHandler;
import org.xml.sax.ErrorHandler;

/**
 * A pipeline whose output goes to a content handler, and whose errors that no
 * process takes go to an error handler.
 */
public class XMLPipelineFilter extends XMLPipeline {

    /**
     * @param pipeline the pipeline whose context the filter uses
     */
    public XMLPipelineFilter(XMLPipeline pipeline) {
        super(pipeline.getPipelineContext());
    }

    public void setContentHandler(ContentHandler handler) {
        root.setContentHandler(handler);
    }

    public void setErrorHandler(ErrorHandler handler) {
        root.setErrorHandler(handler);
    }
}
