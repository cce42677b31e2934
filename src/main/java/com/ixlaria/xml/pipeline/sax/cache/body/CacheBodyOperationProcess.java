package com.ixlaria.xml.pipeline.sax.cache.body;

import com.ixlaria.xml.pipeline.sax.XMLProcessImpl;
import com.ixlaria.xml.pipeline.sax.cache.CacheControl;
import com.ixlaria.xml.sax.SAXEventRecorder;

import java.util.Map;

import org.xml.sax.SAXException;

/**
 * Keeps the events of an area in a named cache of the pipeline
 * configuration: on a miss the area's events are recorded (and passed on)
 * and stored under the key when the process stops; on a hit the stored
 * events are played back.
 */
public class CacheBodyOperationProcess extends XMLProcessImpl {

    private String cacheName;

    private Object cacheKey;

    private CacheControl cacheControl;

    private CacheBodyOperationProcessState state;

    /**
     * The events of the area: recorded by this process or found in the cache.
     */
    private SAXEventRecorder recorder;

    public void setCacheName(String cacheName) {
        this.cacheName = cacheName;
    }

    public void setCacheKey(Object cacheKey) {
        this.cacheKey = cacheKey;
    }

    public void setCacheControl(CacheControl cacheControl) {
        this.cacheControl = cacheControl;
    }

    /**
     * Look the area up in the cache. The pipeline, name, key and control must
     * have been set.
     *
     * @return the state, PLAYBACK_AND_SUPPRESS on a hit
     */
    public CacheBodyOperationProcessState initializeProcessState()
            throws SAXException {
        Entry entry = (Entry) getCache().get(cacheKey);
        if (entry != null && entry.expiryTime > System.currentTimeMillis()) {
            recorder = entry.recorder;
            state = CacheBodyOperationProcessState.PLAYBACK_AND_SUPPRESS;
        } else {
            recorder = new SAXEventRecorder();
            state = CacheBodyOperationProcessState.RECORD_AND_FORWARD;
        }
        return state;
    }

    // Javadoc inherited.
    public void startProcess() throws SAXException {
        if (state == CacheBodyOperationProcessState.PLAYBACK_AND_SUPPRESS) {
            recorder.playback(getNextProcess());
        } else if (state == CacheBodyOperationProcessState.RECORD_AND_FORWARD) {
            setContentHandler(recorder.getContentHandler());
        }
    }

    // Javadoc inherited.
    public void stopProcess() throws SAXException {
        if (state == CacheBodyOperationProcessState.RECORD_AND_FORWARD) {
            recorder.playback(getNextProcess());
            // An area that failed is not kept.
            if (!getPipelineContext().inErrorRecoveryMode()) {
                long expiryTime = cacheControl == null ? Long.MAX_VALUE :
                        System.currentTimeMillis() +
                        cacheControl.getTimeToLive() * 1000L;
                getCache().put(cacheKey, new Entry(recorder, expiryTime));
            }
        }
    }

    private Map getCache() {
        return getPipelineContext().getPipelineConfiguration()
                .getCache(cacheName);
    }

    /**
     * The recorded events of an area and when they expire.
     */
    private static class Entry {

        final SAXEventRecorder recorder;

        final long expiryTime;

        Entry(SAXEventRecorder recorder, long expiryTime) {
            this.recorder = recorder;
            this.expiryTime = expiryTime;
        }
    }
}
