package com.ixlaria.jsp.pipeline.sax.wsdriver;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;
import com.ixlaria.xml.pipeline.Namespace;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.wsdriver.MessageOperationProcess;

import javax.servlet.jsp.JspException;

import org.apache.log4j.Category;

/**
 * This tag encloses SOAP message data.
 *
 */
public class MessageTag extends PipelineBodyTagSupport {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";

    /**
     * The logger used
     */
    static private Category logger = Category.getInstance(
            "com.ixlaria.jsp.pipeline.sax.wsdriver.MessageTag");


    /**
     * Create the process used to handle the message.
     *
     * @return a new MessageOperationProcess
     */
    protected XMLProcess createProcess() {
        // A fresh process is returned on every call. initializePipelineProcess relies on it being
        // a MessageOperationProcess.
        return new MessageOperationProcess();
    }


    /**
     * Initialize this classes process with the web service driver namespace.
     */
    protected void initializePipelineProcess() throws JspException {
        // The process namespace is always the web service driver namespace. It does not depend on
        // any tag attribute.
        MessageOperationProcess operationProcess =
                (MessageOperationProcess) getPipelineProcess();
        String namespaceURI = Namespace.WEB_SERVICE_DRIVER.getURI();
        operationProcess.setProcessNamespaceURI(namespaceURI);
    }
}
