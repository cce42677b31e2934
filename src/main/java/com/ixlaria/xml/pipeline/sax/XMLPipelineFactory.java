package com.ixlaria.xml.pipeline.sax;

import com.ixlaria.shared.environment.EnvironmentInteraction;
import com.ixlaria.xml.expression.ExpressionContext;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;

import org.xml.sax.SAXException;

/**
 * Creates pipelines and their contexts.
 */
public class XMLPipelineFactory {

    /**
     * Create a context with a new expression context, for a pipeline running
     * in an environment. The environment is kept as the property
     * EnvironmentInteraction.class.
     */
    public XMLPipelineContext createPipelineContext(
            XMLPipelineConfiguration configuration,
            EnvironmentInteraction environment) {
        XMLPipelineContext context = createPipelineContext(configuration,
                new ExpressionContext());
        context.setProperty(EnvironmentInteraction.class, environment, false);
        return context;
    }

    /**
     * Create a context that uses an existing expression context.
     */
    public XMLPipelineContext createPipelineContext(
            XMLPipelineConfiguration configuration,
            ExpressionContext expressionContext) {
        return new XMLPipelineContext(configuration, expressionContext);
    }

    public XMLPipeline createPipeline(XMLPipelineContext context) {
        return new XMLPipeline(context);
    }

    public XMLPipelineFilter createPipelineFilter(XMLPipeline pipeline)
            throws SAXException {
        return new XMLPipelineFilter(pipeline);
    }
}
