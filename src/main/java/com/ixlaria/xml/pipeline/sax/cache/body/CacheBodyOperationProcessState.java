package com.ixlaria.xml.pipeline.sax.cache.body;

/**
 * What a cache body process does with its area.
 */
public class CacheBodyOperationProcessState {

    /**
     * The area was found in the cache: the cached events are played back and
     * the area itself is not processed.
     */
    public static final CacheBodyOperationProcessState PLAYBACK_AND_SUPPRESS =
            new CacheBodyOperationProcessState("PLAYBACK_AND_SUPPRESS");

    /**
     * The area was not in the cache: its events are passed on and recorded
     * into the cache.
     */
    public static final CacheBodyOperationProcessState RECORD_AND_FORWARD =
            new CacheBodyOperationProcessState("RECORD_AND_FORWARD");

    private final String name;

    private CacheBodyOperationProcessState(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
