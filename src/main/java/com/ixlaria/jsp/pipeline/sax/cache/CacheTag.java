package com.ixlaria.jsp.pipeline.sax.cache;

import com.ixlaria.jsp.pipeline.sax.PipelineBodyTagSupport;
import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.cache.CacheControl;
import com.ixlaria.xml.pipeline.sax.cache.CacheProperties;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

import org.apache.log4j.Category;
import org.xml.sax.Locator;
import org.xml.sax.SAXParseException;

/**
 * The Cache tag element signals the beginning of a cached region. It makes
 * the cache properties (the <code>name</code> and cache keys, if they have
 * been specified, and any cache control) available to the enclosed content
 * through the pipeline context.
 */
public class CacheTag
        extends PipelineBodyTagSupport {

    private static final String mark =
        "(c) Example Software Co 2003. " +
        "All Rights Reserved.";

    /**
     * Log4j logger.
     */
    private static Category logger = Category.getInstance(CacheTag.class.getName());

    /**
     * The optional name attribute. If this name has been specified then it
     * will used to reference a cache group for which this cache entry should
     * be associated. If the cache group does not exist then it will be
     * created.
     */
    private String name;

    /**
     * The expression for the name attribute value.
     */
    private Expression nameExpression;

    /**
     * The optional key combined with the content to define the cache key to
     * identify the data and compare against when deciding whether the data
     * exists in the cache.
     */
    private String key;

    /**
     * The expression for the key attribute value.
     */
    private Expression keyExpression;

    /**
     * Cache properties container for this cache tag.
     */
    private CacheProperties properties;

    /**
     * The cache properties which are related to the parent cache tag.
     */
    private CacheProperties parentProperties;

    /**
     * Textual description of the error raised when there is both a key
     * attribute and cache key tags
     */
    private static final String CACHE_KEY_ERROR =
        "Ignoring CacheKey as it should not be specified when the cache " +
        "tag has a key attribute.";

    /**
     * Textual description of the error raised when there is both a key
     * attribute and cache control tag
     */
    private static final String CACHE_CONTROL_ERROR =
        "Ignoring CacheControl as is should not be specified when " +
        "the cache tag has a key attribute.";

    /**
     * Remember the parent cache properties, create new cache properties from
     * the name and key attributes and set them on the pipeline context.
     *
     * @throws JspException if an error occurs
     * @return the result of the superclass implementation
     */
    public int doStartTagImpl() throws JspException {

        XMLPipelineContext pipelineContext =
                PipelineUtilities.getPipelineFilter(pageContext.getRequest()).
                        getPipelineContext();

        // The enclosing cache's properties are saved so doEndTagImpl can put them back; this is
        // what lets cache tags nest.
        parentProperties = (CacheProperties)
                pipelineContext.getProperty(CacheProperties.class);
        // A fresh container on each start, so keys and control from an earlier use never carry
        // over.
        properties = new CacheProperties();

        if (name != null) {
            String cacheName = evaluateExpression(nameExpression, name);
            properties.setCacheName(cacheName);
        }

        if (key != null) {
            String cacheKey = evaluateExpression(keyExpression, key);
            // The key attribute becomes the first and only key; addCacheKey then refuses keys from
            // CacheKey children.
            properties.addCacheKey(cacheKey);
        }

        // Published before the body runs, so a CacheBody tag inside reads these properties from
        // the pipeline context.
        pipelineContext.setProperty(CacheProperties.class, properties, false);

        return super.doStartTagImpl();
    }


    /**
     * Reset the CacheProperties to the parent one.
     *
     * @throws JspException if an error occurs
     * @return the result of the superclass implementation
     */
    public int doEndTagImpl() throws JspException {

        XMLPipelineContext pipelineContext =
                PipelineUtilities.getPipelineFilter(pageContext.getRequest()).
                        getPipelineContext();
        // Restores the enclosing cache's properties, or null at the outermost cache, so content
        // after this tag does not see its keys.
        pipelineContext.setProperty(CacheProperties.class,
                parentProperties, false);

        return super.doEndTagImpl();
    }

    // Javadoc inherited.
    protected void releaseImpl() {
        super.releaseImpl();
        name = null;
        nameExpression = null;
        key = null;
        keyExpression = null;
        // properties and parentProperties are dropped too, so a reused handler holds no state from
        // its last use.
        properties = null;
        parentProperties = null;
    }


    /**
     * Setter method for cache tag 'name' attribute.
     * @param name the cache tag 'name' attribute value
     */
    public void setName(String name) {
        this.name = name;
        nameExpression = getExpression(name);
    }


    /**
     * Setter method for cache tag 'key' attribute.
     * @param key the cache tag 'key' attribute value
     */
    public void setKey(String key) {
        this.key = key;
        keyExpression = getExpression(key);
    }


    private Locator getLocator(ServletRequest request) {
        // Warnings use the pipeline's current locator so they point at the position being
        // processed.
        return PipelineUtilities.getPipelineFilter(request).getPipelineContext()
                .getCurrentLocator();
    }

    /**
     * Add a cacheKey to the collection of cache keys for this cache tag if not
     * key attribute has been specified. If it has then it will create
     * a warning
     *
     * @param cacheKey The cache key value.
     */
    public void addCacheKey(String cacheKey) throws JspException {
        // Only valid between start and end tag, while properties is set. Without a key attribute
        // each value is appended; otherwise it is logged, reported as a warning and discarded.
        if ( this.key == null ) {
            properties.addCacheKey(cacheKey);
        } else {
            logger.warn(CACHE_KEY_ERROR);
            SAXParseException spe = new SAXParseException(CACHE_KEY_ERROR,
                    getLocator(pageContext.getRequest()));
            PipelineUtilities.warning(pageContext.getRequest(), spe);
       }
    }


    /**
     * Set the cache control on this container tag if does not have a key
     * attribute. Otherwise create a warning.
     * <p>
     * The cache control object is managed by this object and its contents are
     * frozen when the end tag is encountered so if any changes are required
     * after that then a copy should be made and it should be set on a new
     * container.
     *
     * @param cacheControl The cache control object.
     * May be null.
     */
    public void setCacheControl(CacheControl cacheControl) throws JspException {
        // With a key attribute, or with a null control, nothing is set and the same warning is
        // logged and reported.
        if ( this.key == null && cacheControl != null ) {
            properties.setCacheControl(cacheControl);
        } else {
            logger.warn(CACHE_CONTROL_ERROR);
            SAXParseException spe = new SAXParseException(CACHE_CONTROL_ERROR,
                    getLocator(pageContext.getRequest()));
            PipelineUtilities.warning(pageContext.getRequest(), spe);
        }
    }


}
