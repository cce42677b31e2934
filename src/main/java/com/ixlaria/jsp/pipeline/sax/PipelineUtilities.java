package com.ixlaria.jsp.pipeline.sax;

import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.XMLPipelineFilter;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.config.XMLPipelineConfiguration;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspTagException;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * Keeps the pipeline of a request, on the request, for the pipeline tags, and
 * reports errors to it.
 */
public class PipelineUtilities {

    private static final String PIPELINE_FILTER =
            PipelineUtilities.class.getName() + ".pipelineFilter";

    private static final String PIPELINE_CONFIGURATION =
            PipelineUtilities.class.getName() + ".pipelineConfiguration";

    private PipelineUtilities() {
    }

    /**
     * @return the pipeline of the request, or null if it has none
     */
    public static XMLPipelineFilter getPipelineFilter(ServletRequest request) {
        return (XMLPipelineFilter) request.getAttribute(PIPELINE_FILTER);
    }

    /**
     * @param filter the pipeline of the request, null to remove it
     */
    public static void setPipelineFilter(ServletRequest request,
                                         XMLPipelineFilter filter) {
        request.setAttribute(PIPELINE_FILTER, filter);
    }

    /**
     * @param configuration the configuration of the request's pipeline, null
     *                      to remove it
     */
    public static void setPipelineConfiguration(
            ServletRequest request, XMLPipelineConfiguration configuration) {
        request.setAttribute(PIPELINE_CONFIGURATION, configuration);
    }

    public static XMLPipelineContext getPipelineContext(
            ServletRequest request) {
        return getPipelineFilter(request).getPipelineContext();
    }

    /**
     * Put a process on top of the request's pipeline.
     */
    public static void addProcess(ServletRequest request, XMLProcess process)
            throws JspTagException {
        try {
            getPipelineFilter(request).addHeadProcess(process);
        } catch (SAXException e) {
            throw new JspTagException(e.getMessage(), e);
        }
    }

    /**
     * Take the process on top of the request's pipeline off it.
     *
     * @param process the process, which must be on top
     */
    public static void removeProcess(ServletRequest request,
                                     XMLProcess process)
            throws JspTagException {
        try {
            getPipelineFilter(request).removeHeadProcess();
        } catch (SAXException e) {
            throw new JspTagException(e.getMessage(), e);
        }
    }

    public static void warning(ServletRequest request,
                               SAXParseException exception)
            throws JspTagException {
        report(request, exception, 0);
    }

    public static void error(ServletRequest request,
                             SAXParseException exception)
            throws JspTagException {
        report(request, exception, 1);
    }

    public static void fatalError(ServletRequest request,
                                  SAXParseException exception)
            throws JspTagException {
        report(request, exception, 2);
    }

    /**
     * Send an error down the request's pipeline, from its head process; a
     * process (such as an attempt) may take it, otherwise it reaches the
     * pipeline's error handler.
     *
     * @param severity 0 for a warning, 1 for an error, 2 for a fatal error
     * @throws JspTagException if the error is thrown back
     */
    private static void report(ServletRequest request,
                               SAXParseException exception, int severity)
            throws JspTagException {
        ErrorHandler handler = getPipelineFilter(request).getPipelineProcess();
        try {
            if (severity == 0) {
                handler.warning(exception);
            } else if (severity == 1) {
                handler.error(exception);
            } else {
                handler.fatalError(exception);
            }
        } catch (SAXException e) {
            throw new JspTagException(e.getMessage(), e);
        }
    }
}
