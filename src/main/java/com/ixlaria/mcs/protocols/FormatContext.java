package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.layouts.Format;
import com.ixlaria.mcs.layouts.FormatInstanceReference;
import com.ixlaria.mcs.utilities.ClassPool;

/**
 * The state of one format of the layout of the page being written. Format
 * contexts are pooled by the runtime bean, each class under its own key.
 */
public abstract class FormatContext {

    /**
     * The layout context of the page the format is in.
     */
    protected DeviceLayoutContext context;

    /**
     * The format.
     */
    protected Format format;

    /**
     * Registers a class of format context for pooling.
     *
     * @return the key of the class in the pool.
     */
    protected static ClassPool.Key registerPoolClass(Class poolClass) {
        return new ClassPool.Key(poolClass);
    }

    /**
     * The key of the class in the pool.
     */
    public abstract ClassPool.Key getPoolKey();

    /**
     * Whether an instance of the format has no content.
     */
    protected abstract boolean isEmptyImpl(FormatInstanceReference reference);

    /**
     * Whether the format is left out of the page.
     */
    public boolean ignore() {
        return false;
    }

    /**
     * Forgets the layout context and the format, before the context goes
     * back to the pool.
     */
    public void release() {
        context = null;
        format = null;
    }
}
