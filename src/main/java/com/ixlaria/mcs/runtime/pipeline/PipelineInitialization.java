package com.ixlaria.mcs.runtime.pipeline;

import com.ixlaria.xml.pipeline.sax.XMLPipelineFactory;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;

/**
 * What the pipelines of the pages of one runtime are made with: the factory
 * and the configuration they share.
 */
public class PipelineInitialization {

    private final XMLPipelineFactory pipelineFactory = new XMLPipelineFactory();

    private final XMLPipelineConfiguration pipelineConfiguration =
            new XMLPipelineConfiguration();

    public XMLPipelineFactory getPipelineFactory() {
        return pipelineFactory;
    }

    public XMLPipelineConfiguration getPipelineConfiguration() {
        return pipelineConfiguration;
    }
}
