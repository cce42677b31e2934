package com.ixlaria.xml.pipeline.sax.cache;

/**
 * How a cache entry is controlled.
 */
public class CacheControl {

    /**
     * How long, in seconds, an entry stays in the cache.
     */
    private int timeToLive;

    /**
     * @param timeToLive the time to live in seconds
     */
    public void setTimeToLive(String timeToLive) {
        this.timeToLive = Integer.parseInt(timeToLive.trim());
    }

    public int getTimeToLive() {
        return timeToLive;
    }
}
