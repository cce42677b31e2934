/*
 * Declares a body tag that adds no behaviour of its own and relies wholly on the inherited
 * pipeline body-tag support.
 */
package com.ixlaria.jsp.pipeline.sax.cache;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;

/**
 * Cache info tag PipelineBodyTagSupport class. 
 */
public class CacheInfoTag extends PipelineBodyTagSupport {

    private static final String mark =
        "(c) Example Software Co 2003. " +
        "All Rights Reserved.";

}
