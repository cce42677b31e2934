package com.ixlaria.jsp.pipeline.sax.cache;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;
import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.cache.CacheProperties;
import com.ixlaria.xml.pipeline.sax.cache.body.CacheBodyOperationProcess;
import com.ixlaria.xml.pipeline.sax.cache.body.CacheBodyOperationProcessState;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Category;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * A Tag which allows the pipeline to perform a cache operation.
 */
public class CacheBodyTag
        extends PipelineBodyTagSupport {
    private static final String mark =
        "(c) Example Software Co 2003. " +
        "All Rights Reserved.";

    /**
     * Log4j logger.
     */
    private static Category logger = Category.getInstance(
            CacheBodyTag.class.getName());

    /**
     * The message displayed when the process cannot be started.
     */
    private static final String CANNOT_START_ERROR =
        "A problem was encountered trying to start the cache process.";

    /**
     * The message displayed when the process cannot be stop.
     */
    private static final String CANNOT_STOP_ERROR =
        "A problem was encountered trying to stop the cache process.";

    // Javadoc inherited.
    protected XMLProcess createProcess() {
        return new CacheBodyOperationProcess();
    }

    /**
     * The cache body operation process used by this tag.
     */
    private CacheBodyOperationProcess process;

    /**
     * The state the process was in after initialization.
     */
    private CacheBodyOperationProcessState state;

    // Javadoc inherited.
    protected void initializePipelineProcess()
            throws JspException {

        // The cast holds because createProcess always builds a CacheBodyOperationProcess.
        process = (CacheBodyOperationProcess) getPipelineProcess();

        // Name, key, control and pipeline are copied onto the process before
        // initializeProcessState is called, so the process has them when it sets up its state.
        setProcessProperties(process);

        state = null;
        try {
            state = process.initializeProcessState();
        } catch (SAXException e) {
            logger.error(CANNOT_START_ERROR, e);
            // The failure is logged, then wrapped with the current locator and reported as fatal
            // for this request.
            SAXParseException spe = new SAXParseException(CANNOT_START_ERROR,
                    getLocator(), e);
            PipelineUtilities.fatalError(pageContext.getRequest(), spe);
        }
    }

    /**
     * Invoked to determine the processing which should be done for the start
     * of the tag.
     *
     * @return {@link javax.servlet.jsp.tagext.Tag#SKIP_BODY} if the cached
     *         content is being played back, otherwise the result of the
     *         superclass implementation
     * @throws javax.servlet.jsp.JspException if an error occurs
     */
    protected int doStartTagImpl()
            throws JspException {
        // The superclass start processing always runs, even when the body is then skipped.
        int result = super.doStartTagImpl();

        // When cached content is played back, returning SKIP_BODY stops the JSP body from being
        // evaluated.
        if (state == CacheBodyOperationProcessState.PLAYBACK_AND_SUPPRESS) {
            result = SKIP_BODY;
        }
        return result;
    }

    /**
     * Set the properties that were settable by this tag on the process so that
     * it can use them.
     *
     * @param process The process to update.
     */
    protected void setProcessProperties(CacheBodyOperationProcess process) {
        // Needs an enclosing cache tag to have placed CacheProperties on the pipeline context;
        // without one, properties is null and the first getter call fails.
        XMLPipelineContext pipelineContext =
                PipelineUtilities.getPipelineFilter(pageContext.getRequest())
                        .getPipelineContext();

        // Get the cache properties set up by the enclosing cache tag.
        CacheProperties properties = (CacheProperties) pipelineContext
                .getProperty(CacheProperties.class);

        // Pass the cache properties on to the process.
        process.setCacheName(properties.getCacheName());
        process.setCacheKey(properties.getCacheKey());
        process.setCacheControl(properties.getCacheControl());
        process.setPipeline(
                PipelineUtilities.getPipelineFilter(pageContext.getRequest()));
    }
}
