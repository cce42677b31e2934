package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.layouts.FormatInstanceReference;
import com.ixlaria.mcs.layouts.Region;
import com.ixlaria.mcs.utilities.ClassPool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Collects the contents of a region in order. Text written to the output buffer becomes a content
 * entry each time another content is added or the list is read.
 */
public class RegionContext extends FormatContext {
    private static final String mark =
      "(c) Example Corp 2001. All Rights Reserved.";

    private static Category logger =
            Category.getInstance(RegionContext.class);

    /**
     * The pool key that uniquely identifies this class within the pool.
     */
    public static final ClassPool.Key poolKey =
            registerPoolClass(RegionContext.class);

    private boolean ignoreChecked;

    private boolean ignore;

    private List contents;

    private DOMOutputBuffer outputBuffer;


    /**
     * Construct and initialise the object.
     */
    public RegionContext() {
        // On construction contents is null, so only the list is created and the inherited context
        // is not read.
        reinitialise();
    }

    // Implementation inherited from FormatContext.
    public ClassPool.Key getPoolKey() {
        return poolKey;
    }

    /**
     * Reinitialises the state of the object for use from a pool
     */
    private void reinitialise() {
        // On reuse, each stored content gets the current page context back before release, because
        // addRegionContent cleared it.
        if (contents != null) {
            MarinerPageContext pageContext =
                context.getMarinerPageContext();
            Iterator i = contents.iterator();
            while (i.hasNext()) {
                RegionContent content = (RegionContent)i.next();
                content.setMarinerPageContext(pageContext);
                content.release();
            }
            contents.clear();
        } else {
            contents = new ArrayList();
        }
        ignore = false;
        ignoreChecked = false;
        outputBuffer = null;
    }

    /**
     * Allocated lazily and only for a DOM protocol. For any other protocol null is returned and
     * the check repeats on each call.
     */
    public OutputBuffer getOutputBuffer() {
        if (outputBuffer == null) {
            MarinerPageContext pageContext =
                    context.getMarinerPageContext();
            // if it is a DOM protocol
            if (pageContext.getProtocol() instanceof DOMProtocol) {
                final DOMProtocol dp =
                        (DOMProtocol) pageContext.getProtocol();
                outputBuffer = dp.allocateOutputBuffer();
            } else {
                outputBuffer = null;
            }
        }

        return outputBuffer;
    }


    /**
     * Override the super class of this class in order to free all resources
     * used by this. Expected to be used when this class has been handed back
     * to pool
     */
    public void release() {
        // reinitialise reads the inherited context, so it runs before the superclass release.
        reinitialise();
        super.release();
    }

    private void addCurrentOutputBuffer() {
        // outputBuffer is non-null only for a DOM protocol, which makes the cast below hold.
        if (outputBuffer != null && !outputBuffer.isEmpty()){
            MarinerPageContext pageContext =
                    context.getMarinerPageContext();
            final DOMProtocol dp =
                    (DOMProtocol) pageContext.getProtocol();
            DOMOutputBuffer ob =
              dp.allocateOutputBuffer();
            // Copies into a fresh buffer so the current one can be cleared and reused for later
            // text.
            ob.addOutputBuffer(outputBuffer);
            DOMOutputBufferRegionContent buff =
                    new DOMOutputBufferRegionContent(ob, pageContext   );
            contents.add(buff);
            outputBuffer.clear();
        }
    }

    public void addRegionContent(RegionContent content) {
        addCurrentOutputBuffer();
        // Stored content holds no page context; reinitialise restores it before release.
        content.setMarinerPageContext(null);
        contents.add(content);
        if (logger.isDebugEnabled()) {
            logger.debug("Added content " + content + " to " + this);
        }
    }

    public List getRegionContents() {
        // Pending buffered text is moved into the list first, so the list reflects all output so
        // far, in order.
        addCurrentOutputBuffer();

        return contents;
    }

    /**
     * Returns the region for the current context
     *
     * @return region
     */
    public Region getRegion() {
        return (Region) format;
    }

    /**
     * @see FormatContext#isEmptyImpl(FormatInstanceReference)
     */
    protected boolean isEmptyImpl(FormatInstanceReference fir) {
        // This also moves pending buffered text into the contents.
        return getRegionContents().isEmpty();
    }

    /**
     * @see com.ixlaria.mcs.protocols.FormatContext#ignore()
     */
    public boolean ignore() {
        // ignoreImpl runs once, and the result is kept until the context is reinitialised.
        if (!ignoreChecked) {
            ignore = ignoreImpl();
            ignoreChecked = true;
        }
        return ignore;
    }

    /**
     * Returns if this region should be ignored
     *
     * @return whether or not this region should be ignored
     */
    protected boolean ignoreImpl() {
        return false;
    }
}
