package com.ixlaria.mcs.papi;

import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.protocols.DOMOutputBuffer;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.Writer;

/**
 * Markup of the device's own, written into the page as it is. Its elements
 * come through the direct writer, which adds them to an element buffer as
 * literal markup; its text comes through the content writer, which the
 * protocol encodes.
 */
public class NativeMarkupElement extends BlockElement {

    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(NativeMarkupElement.class);

    /**
     * Whether the body of a native markup element is to be written: its expr
     * is absent or true. An expr that cannot be evaluated counts as false.
     */
    public static boolean continueProcessing(MarinerRequestContext context,
                                             NativeMarkupAttributes attributes) {
        try {
            return evaluateExpr(context, attributes);
        } catch (PAPIException e) {
            logger.warn("cannot-evaluate-expression", e);
            return false;
        }
    }

    public Writer getDirectWriter(MarinerRequestContext context,
                                  PAPIAttributes attributes)
            throws PAPIException {
        final OutputBuffer buffer = ContextInternals
                .getMarinerPageContext(context).getCurrentOutputBuffer();
        if (!(buffer instanceof DOMOutputBuffer)) {
            return super.getDirectWriter(context, attributes);
        }
        return new Writer() {
            public void write(char[] chars, int offset, int count) {
                ((DOMOutputBuffer) buffer).appendLiteral(
                        new String(chars, offset, count));
            }

            public void flush() {
            }

            public void close() {
            }
        };
    }
}
