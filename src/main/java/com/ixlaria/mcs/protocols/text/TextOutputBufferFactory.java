/*
 * Hands out TextOutputBuffers from a pool held by the page context's ixlaria bean, keyed by
 * TextOutputBuffer.poolKey, and returns them to it. Callers allocate a buffer, push it as the
 * current output, and later pop and release it through this factory.
 */
package com.ixlaria.mcs.protocols.text;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.OutputBufferFactory;

import org.apache.log4j.Category;

/**
 * An OutputBufferFactory that generates TextOutputBuffers.
 */


public class TextOutputBufferFactory implements OutputBufferFactory {

    private static String mark = "(c) Sample Company 2002. " +
            "All Rights Reserved.";

    /**
     * The TextOutputBufferFactory's logger.
     */
    private static Category logger = Category.getInstance(
            "com.ixlaria.mcs.protocols.TextOutputBufferFactory");

    /**
     * The single instance holds no state; pooling is done by the page's ixlaria bean.
     */
    private static TextOutputBufferFactory singleton =
            new TextOutputBufferFactory();

    /**
     * Returns the one instance created when the class loads.
     */
    public static TextOutputBufferFactory getSingleton() {
        return singleton;
    }

    /** Prevent external construction. */
    protected TextOutputBufferFactory() {
    }

    /**
     * The cast throws ClassCastException if the pool object under poolKey is not a
     * TextOutputBuffer.
     */
    public OutputBuffer allocateOutputBuffer(MarinerPageContext context) {
        return (TextOutputBuffer) context.getIxlariaBean().allocatePoolObject(
                TextOutputBuffer.poolKey);
    }

    public void releaseOutputBuffer(MarinerPageContext context, OutputBuffer buffer) {
        // release runs before freePoolObject, so it finishes before the pool can hand this buffer
        // to another allocate call.
        buffer.release();
        context.getIxlariaBean().freePoolObject(TextOutputBuffer.poolKey,
                buffer);
    }
}
