package com.ixlaria.xml.pipeline.sax.operations.tryop;

import com.ixlaria.xml.pipeline.sax.XMLProcessImpl;

/**
 * The process of a try: it holds the attempts, which are processes on top of
 * it, and passes on the output of the one that succeeds.
 */
public class TryOperationProcess extends XMLProcessImpl {
}
