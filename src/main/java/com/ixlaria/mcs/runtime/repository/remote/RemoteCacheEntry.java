package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.objects.CacheableRepositoryObject;
import com.ixlaria.mcs.runtime.repository.CacheEntry;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.text.SimpleDateFormat;

/**
 * Cache entry for remote content. It adds retry scheduling, a retry count, shared-cache expiry and
 * a persistent-cache choice to CacheEntry.
 */
public class RemoteCacheEntry extends CacheEntry {
    /**
     * cache content - when set indicates if the remote content should be cached
     */
    public static final String CACHE_THIS_POLICY = "cacheThisPolicy";

    /**
     * the retry interval for retrieval of remote content
     */
    public static final String RETRY_INTERVAL = "retryInterval";

    /**
     * the maximum number of retries for fetching remote content
     */
    public static final String RETRY_MAX_COUNT = "retryMaxCount";

    /**
     * cache content - if retrieval fails should the old expired copy be used for delivery
     */
    public static final String RETAIN_DURING_RETRY = "retainDuringRetry";

    /**
     * whether a failed retrieval of remote content should be retried
     */
    public static final String RETRY_FAILED_RETRIEVAL = "retryFailedRetrieval";

    /**
     * the time to live of the cached content
     */
    public static final String TIME_TO_LIVE = "timeToLive";

    /**
     * the number of retry attempts made so far for fetching remote content
     */
    public static final String RETRY_ATTEMPTS = "retryAttempts";

    /**
     * if true, then cache in the persistent cache for this item.
     */
    public static final String USE_PERSISTENT_CACHE = "usePersistentCache";

    /**
     * Used to indicate whether the cache entry is expired
     */
    public static final int STATE_EXPIRED = 1;

    /**
     * Used to indicate whether the cache entry should be retained
     */
    public static final int STATE_RETAIN = 2;

    /**
     * Used to indicate that the original retrieval failed.
     */
    public static final int STATE_UNAVAILABLE = 4;

    /**
     * Used to indicate whether the retry interval for the cache entry has expired,
     * i.e. it is ready for values to be fetched from the server.
     */
    public static final int STATE_RETRY = 8;

    /**
     * Used to indicate whether the original retrieval was successful.
     */
    public static final int STATE_OK = 16;

    /**
     * Used to indicate whether the retry has been run a single time.
     */
    public static final int STATE_IN_RETRY = 32;

    /**
     * Used to indicate whether the retry interval for the cache entry has expired,
     * i.e. it is ready for values to be fetched from the server.
     */
    public static final int STATE_RETRY_DUE = 64;

    /**
     * Used to indicate whether the entry expired in a shared cache.
     */
    public static final int STATE_SHARED_EXPIRED = 128;

    /**
     * Used to indicate whether the entry should be in the persistent cache.
     */
    public static final int STATE_USE_PERSISTENT = 256;

    /**
     * Names are in bit order: states[i] labels the flag 1 << i, so STATE_EXPIRED (1) is index 0
     * and STATE_USE_PERSISTENT (256) is index 8. A new flag must be the next power of two,
     * appended here.
     */
    private static final String states[] = { "STATE_EXPIRED", "STATE_RETAIN",
            "STATE_UNAVAILABLE", "STATE_RETRY", "STATE_OK",
            "STATE_IN_RETRY", "STATE_RETRY_DUE",
            "STATE_SHARED_EXPIRED", "STATE_USE_PERSISTENT"
    };

    /**
     * Used to store the most recently computed cache state.
     */
    private int cacheState = 0;

    /**
     * The number of values that are cached for this entry.
     */
    public static final int VALUE_COUNT = 8;

    /**
     * The WasSet flag tells an explicit false apart from a value that was never set.
     */
    private boolean usePersistentCache;
    private boolean usePersistentCacheWasSet;

    /**
     * Count the number of retries attempts so far (used for retry-max-count)
     */
    private int retryAttempts = 0;

    /**
     * Absolute time in milliseconds. 0 means no retry is scheduled.
     */
    private long nextRetryTime = 0;

    private static SimpleDateFormat formatter = null;

    private final static LogDispatcher logger =
            LocalizationFactory.createLogger(RemoteCacheEntry.class);

    public RemoteCacheEntry(CacheableRepositoryObject obj) {
        super(obj);
    }

    public int getCacheState() {
        // Rebuilt from scratch on every call. Shared expiry is only checked when the entry is not
        // expired. Example: persistent and not expired gives 256 | 16 = 272.
        this.cacheState = getUsePersistentCache() ? STATE_USE_PERSISTENT : 0;

        if (isExpired()) {
            this.cacheState |= STATE_EXPIRED;

            if (isRetainedDuringRetry()) {
                this.cacheState |= STATE_RETAIN;
            }

            if (isInRetry()) {
                this.cacheState |= STATE_IN_RETRY;
            }

            if (isRetainedDuringRetry()) {
                this.cacheState |= STATE_RETAIN;
            }

            if (isRetryDue()) {
                this.cacheState |= STATE_RETRY_DUE;
            }
        } else if (isSharedExpired()) {
                this.cacheState |= STATE_SHARED_EXPIRED;
        } else {
            this.cacheState |= STATE_OK;
        }

        return this.cacheState;
    }

    public void setRetryInterval(int retryInterval) {
        super.setRetryInterval(retryInterval);

        // The interval is in seconds. An interval of 0 or less cancels any scheduled retry.
        if (retryInterval > 0) {
            this.nextRetryTime = addSecondsToTime(System.currentTimeMillis(),
                                                  retryInterval);
        } else {
            this.nextRetryTime = 0;
        }
    }

    public void setUsePersistentCache(String persistent) {
        // Only "true", ignoring case, gives true; null or other text gives false. Either way the
        // value counts as set.
        setUsePersistentCache(Boolean.valueOf(persistent).booleanValue());
    }

    public void setUsePersistentCache(boolean persistent) {
        this.usePersistentCache = persistent;
        this.usePersistentCacheWasSet = true;
    }

    public boolean getUsePersistentCache() {
        return this.usePersistentCache;
    }

    public boolean usePersistentCacheWasSet() {
        return this.usePersistentCacheWasSet;
    }

    public void updateRetryStatus(boolean success) {
        if (!success) {
            // A failure only reschedules a retry that is already scheduled. When nextRetryTime is
            // 0 it stays 0.
            if (nextRetryTime != 0) {
                this.nextRetryTime = addSecondsToTime(System.currentTimeMillis(),
                                                      getRetryInterval());

            if (logger.isDebugEnabled()) {
                logger.debug("next retry " + formatDate(nextRetryTime));                        
            }

            }
        } else {
            this.nextRetryTime = 0;
        }

        // Every call counts, success or failure. With a max count of 3, the third call stops
        // scheduling. With 0, the first call does.
        retryAttempts++;
        if (retryAttempts >= getRetryMaxCount()) {
            logger.warn("retrycount-max-exceeded",
                        new Object[] {new Integer(getRetryMaxCount())});
            nextRetryTime = 0;
        }
    }

    public boolean isRetryDue() {
        // A retry is due from the scheduled millisecond onward. That time counts as due.
        if (nextRetryTime == 0) {
            return false;
        } else {
            long currentTime = System.currentTimeMillis();
            if (currentTime < nextRetryTime) {
                return false;
            } else {
                return true;
            }
        }
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append(super.toString());
        sb.append(": usePersistentCache ").append(this.usePersistentCache);
        return sb.toString();
    }

    private boolean inRetry = false;

    public boolean isInRetry() {
        return inRetry;
    }

    public void setInRetry(boolean retry) {
        inRetry = retry;
    }

    public boolean hasExceededMaxRetryCount() {
        return retryAttempts >= getRetryMaxCount();
    }

    public String cacheStateToString() {
        StringBuffer buffer = new StringBuffer("cache state [");
        // Reads the state stored by the last getCacheState call. Bits are read lowest first, and a
        // comma is added only while higher bits remain. Example: 272 gives "cache state [STATE_OK,
        // STATE_USE_PERSISTENT]".
        int mask = this.cacheState;
        int maxIndex = states.length;

        for (int i = 0; i < maxIndex; ++i) {
            if ((mask & 0x01) == 1) {
                buffer.append(states[i]);

                if (mask >> 1 > 0) {
                    buffer.append(", ");
                }
            }

            mask = mask >> 1;
        }

        buffer.append(']');

        return buffer.toString();
    }

    // STATE_SHARED_EXPIRED support 

    // the creation time of the entry when cached in a shared cache.
    private long sharedCreationTime;

    /**
     * Returns true if this entry has an expiry time and has expired within the
     * shared cache.
     *
     * @return true if expired
     */
    public boolean isSharedExpired() {
        // Times are in seconds. A creation time of 0 or less never counts as shared-expired.
        // Example: created at 1000 with a time to live of 60, the entry is expired from 1061.
        if (sharedCreationTime > 0 && System.currentTimeMillis() / 1000 -
                sharedCreationTime > super.getTimeToLive()) {
            return true;
        }
        return false;
    }

    /**
     * Gets the current time in seconds from the epoch.
     *
     * @return the creation time in numbers of seconds since 01/01/1970.
     */
    public long getSharedCreationTime() {
        // Returns the current time in seconds, not the value stored by setSharedCreationTime.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * The creation time in seconds since 01/01/1970.
     *
     * @param creationTime in seconds since the epoch
     */
    public void setSharedCreationTime(long creationTime) {
        sharedCreationTime = creationTime;
    }
}
