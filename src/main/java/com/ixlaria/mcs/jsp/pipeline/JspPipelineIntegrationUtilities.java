package com.ixlaria.mcs.jsp.pipeline;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.xml.expression.ExpressionContext;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLPipelineFilter;

import javax.servlet.jsp.tagext.Tag;

/**
 * Joins a page's request and the pipeline its use-pipeline tag runs: while
 * the pipeline runs, the page's expressions are evaluated in the pipeline's
 * expression context, so both see the same variables.
 */
public class JspPipelineIntegrationUtilities {

    private JspPipelineIntegrationUtilities() {
    }

    /**
     * Makes the pipeline's expression context the request's, keeping the
     * request's own on the pipeline context until tearDownIntegration.
     */
    public static void setUpIntegration(XMLPipelineFilter filter, Tag tag,
                                        MarinerRequestContext requestContext,
                                        XMLPipelineContext pipelineContext) {
        pipelineContext.setProperty(JspPipelineIntegrationUtilities.class,
                requestContext.getExpressionContext(), false);
        requestContext.setExpressionContext(
                pipelineContext.getExpressionContext());
    }

    /**
     * Gives the request back the expression context it had before.
     */
    public static void tearDownIntegration(XMLPipelineFilter filter,
                                           MarinerRequestContext requestContext,
                                           XMLPipelineContext pipelineContext) {
        requestContext.setExpressionContext((ExpressionContext)
                pipelineContext.getProperty(JspPipelineIntegrationUtilities.class));
    }
}
