package com.ixlaria.xml.pipeline.sax.flow;

/**
 * Controls the flow of SAX events from a pipeline into a content handler
 * that the handler was given.
 */
public interface FlowControlManager {
}
