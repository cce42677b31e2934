package com.ixlaria.jsp.pipeline.sax.cache;

import com.ixlaria.jsp.pipeline.sax.PipelineTagSupport;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.pipeline.sax.cache.CacheControl;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The CacheControl tag element enables the user to specify options which
 * affect how the enclosing Cache tag is controlled, such as the
 * <code>time_to_live</code> value.
 */
public class CacheControlTag
        extends PipelineTagSupport {

    private static final String mark =
        "(c) Example Software Co 2003. " +
        "All Rights Reserved.";

    /**
     * TimeToLive attribute.
     */
    private String timeToLive;

    /**
     * TimeToLive expression.
     */
    private Expression timeToLiveExpression;


    /**
     * Locates the cache related to this cache control tag and sets
     * the cache control object on the cache with the timeToLive
     * attribute.
     * @throws JspException if an error occurs
     * @return the result of the superclass implementation
     */
    public int doStartTagImpl() throws JspException {
        // Must be nested inside a CacheTag; findAncestorWithClass returns null when there is no
        // such ancestor.
        CacheTag cache = (CacheTag) TagSupport.findAncestorWithClass(this,
                CacheTag.class);
        String ccTimeToLive =
                evaluateExpression(timeToLiveExpression, timeToLive);

        // If there is a timeToLive expression then add the CacheControl.
        if (ccTimeToLive != null) {
            // A null time to live leaves the cache's control unchanged. The cache itself warns and
            // drops the control if it has a key attribute.
            CacheControl cacheControl = new CacheControl();
            cacheControl.setTimeToLive(ccTimeToLive);
            cache.setCacheControl(cacheControl);
        }

        return super.doStartTagImpl();
    }

    // Javadoc inherited.
    public void releaseImpl() {
        super.releaseImpl();
        // Cleared so a reused tag handler does not keep the previous attribute.
        timeToLive = null;
        timeToLiveExpression = null;
    }

    /**
     * Setter method for timeToLive attribute of the cache control.
     * @param timeToLive CacheControl timeToLive value
     */
    public void setTimeToLive(String timeToLive) {
        this.timeToLive = timeToLive;
        // The raw value and its expression are kept together, and doStartTagImpl evaluates them as
        // a pair.
        this.timeToLiveExpression = getExpression(timeToLive);
    }
}
