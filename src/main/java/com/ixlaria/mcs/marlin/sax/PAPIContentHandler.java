/*
 * Builds content handlers either from an optional flow control manager or around an existing
 * Marlin context, PAPI context and element stack entry, and looks up element handlers through a
 * static factory.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.synergetics.log.LogDispatcher;
import com.ixlaria.xml.pipeline.sax.flow.FlowControlManager;

/**
 * Content handler for PAPI documents that obtains the element handlers from
 * the {@link MarlinElementHandlerFactory}.
 */
public class PAPIContentHandler
        extends AbstractPAPIContentHandler {

    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(PAPIContentHandler.class);

    public PAPIContentHandler() {
        // Passes a null flow control manager to the other constructor.
        this(null);
    }

    public PAPIContentHandler(FlowControlManager manager) {
        super(manager);
    }

    /**
     * Calls the no-argument superclass constructor and then assigns the inherited marlinContext,
     * context and elementStackEntry fields, so this handler holds the same object references as
     * the caller.
     */
    public PAPIContentHandler(
            MarlinContentHandlerContext marlinContext,
            PAPIContentHandlerContext context,
            ElementStackEntry elementStackEntry) {
        super();
        this.marlinContext = marlinContext;
        this.context = context;
        this.elementStackEntry = elementStackEntry;
    }

    // Javadoc inherited.
    protected MarlinElementHandler getMarlinElementHandler(String localName) {
        return MarlinElementHandlerFactory.getMarlinElementHandler(localName);
    }
}
