package com.ixlaria.jsp.pipeline.sax.wsdriver;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;
import com.ixlaria.xml.pipeline.sax.XMLProcess;
import com.ixlaria.xml.pipeline.sax.wsdriver.RequestOperationProcess;

import org.apache.log4j.Category;

/**
 * This tag encloses web service request data.
 *
 */
public class RequestTag extends PipelineBodyTagSupport {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";

    /**
     * The logger used
     */
    static private Category logger = Category.getInstance(
            "com.ixlaria.jsp.pipeline.sax.wsdriver.RequestTag");


    /**
     * Create the process used to handle the request.
     *
     * @return a new RequestOperationProcess
     */
    protected XMLProcess createProcess() {
        // A fresh process is returned on every call. This tag has no initialization step, so the
        // process is used exactly as constructed.
        return new RequestOperationProcess();
    }

}
