package com.ixlaria.jsp.pipeline.sax;

import org.xml.sax.Locator;

/**
 * The base of the pipeline tags with a body.
 */
public class PipelineBodyTagSupport extends PipelineTagSupport {

    /**
     * @return the locator of the input the pipeline is processing
     */
    protected Locator getLocator() {
        return PipelineUtilities.getPipelineContext(pageContext.getRequest())
                .getCurrentLocator();
    }
}
