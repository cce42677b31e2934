package com.ixlaria.xml.pipeline.sax.wsdriver;

/**
 * A web service operation that a request calls. It is kept in the pipeline
 * context under the key Operation.class.
 */
public interface Operation {
}
