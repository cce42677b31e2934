package com.ixlaria.xml.pipeline.sax.operations.tryop;

import com.ixlaria.xml.pipeline.sax.XMLProcessImpl;
import com.ixlaria.xml.sax.SAXEventRecorder;

import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * The process of one attempt of a try. It holds back its output until it
 * stops; a fatal error on its way down the pipeline makes the attempt fail:
 * the pipeline is in error recovery until the attempt stops, and the output
 * is then dropped.
 */
public class AttemptOperationProcess extends XMLProcessImpl {

    /**
     * Told when an attempt fails.
     */
    public interface ErrorListener {
        void startErrorRecovery();
    }

    private final ErrorListener listener;

    private final SAXEventRecorder recorder = new SAXEventRecorder();

    private boolean failed;

    public AttemptOperationProcess(ErrorListener listener) {
        this.listener = listener;
    }

    // Javadoc inherited.
    public void startProcess() throws SAXException {
        setContentHandler(recorder.getContentHandler());
    }

    /**
     * Fail the attempt instead of passing the error on.
     */
    public void fatalError(SAXParseException exception) {
        if (!failed) {
            failed = true;
            getPipelineContext().enterErrorRecoveryMode();
            listener.startErrorRecovery();
        }
    }

    // Javadoc inherited.
    public void stopProcess() throws SAXException {
        if (failed) {
            getPipelineContext().exitErrorRecoveryMode();
        } else {
            recorder.playback(getNextProcess());
        }
    }
}
