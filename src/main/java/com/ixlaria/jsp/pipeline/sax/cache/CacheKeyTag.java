package com.ixlaria.jsp.pipeline.sax.cache;

import com.ixlaria.jsp.pipeline.sax.PipelineTagSupport;
import com.ixlaria.xml.expression.Expression;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

/**
 * The CacheKey tag is used within a Cache tag element to indicate that the
 * value of <code>value</code> contributes to the overall key for the
 * cache entry.
 */
public class CacheKeyTag
        extends PipelineTagSupport {

    private static final String mark =
        "(c) Example Software Co 2003. " +
        "All Rights Reserved.";

    /**
     * The value of the cache key.
     */
    private String value;

    /**
     * The value expression related to this cache key.
     */
    private Expression valueExpression;


    /**
     * Retrieve the enclosing cache and add the value as a cache key to it.
     * 
     * @throws JspException if an error occurs
     * @return the result of the superclass implementation
     */
    protected int doStartTagImpl() throws JspException {

        // Must be nested inside a CacheTag, whose properties exist only after its own start tag
        // has run.
        CacheTag cache = (CacheTag) TagSupport.findAncestorWithClass(this,
                CacheTag.class);
        String cacheKey = evaluateExpression(valueExpression, value);
        // Each CacheKey tag adds one key, in document order. If the cache has a key attribute, the
        // value is dropped with a warning.
        cache.addCacheKey(cacheKey);

        return super.doStartTagImpl();
    }

    // Javadoc inherited.
    protected void releaseImpl() {
        super.releaseImpl();
        // Cleared so a reused handler starts without the previous value.
        value = null;
        valueExpression = null;
    }

    /**
     * Setter method for cache 'key' tag 'value' attribute.
     * @param value the cache 'key' tag 'value' attribute value
     */
    public void setValue(String value) {
        this.value = value;
        this.valueExpression = getExpression(this.value);
    }

}
