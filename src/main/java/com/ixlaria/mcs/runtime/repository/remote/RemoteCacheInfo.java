package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.repository.CacheInfo;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.text.SimpleDateFormat;

/**
 * The RemoteCacheInfo class stores cache settings for the policy cache.
 */
public class RemoteCacheInfo extends CacheInfo {

    /**
     * Name of the cacheThisPolicy preference.
     */
    public static final String CACHE_THIS_POLICY = "cacheThisPolicy";

    /**
     * Name of the retry-interval preference
     */
    public static final String RETRY_INTERVAL = "retryInterval";

    /**
     * Name of the retry-max-count preference
     */
    public static final String RETRY_MAX_COUNT = "retryMaxCount";

    /**
     * Name of the retainDuringRetry preference
     */
    public static final String RETAIN_DURING_RETRY = "retainDuringRetry";

    /**
     * Name of the retry-failed-retrieval preference
     */
    public static final String RETRY_FAILED_RETRIEVAL =
        "retryFailedRetrieval";

    public static final String RETRY_ATTEMPTS = "retryAttempts";
    /**
     * Name of the time-to-live preference
     */
    public static final String TIME_TO_LIVE = "timeToLive";

    /**
     * Name of the usePersistentCache preference
     */
    public static final String USE_PERSISTENT_CACHE = "usePersistentCache";

    /**
     * When this bit is set we know that the item is expired
     */
    static public final int STATE_EXPIRED = 0x00001;

    /**
     * When this bit is set we know that the item is expired and the retain
     * during retry setting is true.
     */
    static public final int STATE_RETAIN = 0x00002;

    /**
     * State bit for an unavailable remote repository.
     */
    static public final int STATE_UNAVAILABLE = 0x00004;

    /**
     * State bit for a retry.
     */
    static public final int STATE_RETRY = 0x00008;

    /**
     * When this bit is set we know that the item is neither expired nor
     * shared-expired.
     */
    static public final int STATE_OK = 0x00010;

    /**
     * When this bit is set we know that the item is expired and currently
     * in retry.
     */
    static public final int STATE_IN_RETRY = 0x00020;

    /**
     * When this bit is set we know that the item is expired and the retry
     * interval has passed.
     */
    static public final int STATE_RETRY_DUE = 0x00040;

    /**
     * When this bit is set we know that the time to live of the shared
     * cache entry has passed.
     */
    static public final int STATE_SHARED_EXPIRED = 0x00080;

    /**
     * When this bit is set we know that the usePersistentCache setting is
     * true.
     */
    static public final int STATE_USE_PERSISTENT = 0x00100;

    /**
     * Used to provide string representation of the cache state, indexed by
     * bit position.
     */
    private static final String[] states = new String[] {
        "STATE_EXPIRED",
        "STATE_RETAIN",
        "STATE_UNAVAILABLE",
        "STATE_RETRY",
        "STATE_OK",
        "STATE_IN_RETRY",
        "STATE_RETRY_DUE",
        "STATE_SHARED_EXPIRED",
        "STATE_USE_PERSISTENT"
    };

    /**
     * Bit storage for the cache state, made of the STATE_* bits.
     */
    private int cacheState = 0;

    
    public static final int VALUE_COUNT = 8;

    /**
     * The cacheThisPolicy setting, which is whether this policy may be
     * cached.
     */
    private boolean cacheThisPolicy;

    /** Whether the cacheThisPolicy value was set or not */
    private boolean cacheThisPolicyWasSet;

    /**
     * The retryInterval setting for the policy cache, which is the number of
     * seconds between retries.
     */
    private int retryInterval;

    /** Whether the retryInterval value was set or not */
    private boolean retryIntervalWasSet;

    /**
     * The retryMaxCount setting for the policy cache, which is maximum
     * number of times a policy can be retried before attempts end.
     */
    private int retryMaxCount;

    /** Whether the retryMaxCount value was set or not */
    private boolean retryMaxCountWasSet;

    /**
     * The retainDuringRetry setting for the policy cache.
     */
    private boolean retainDuringRetry;

    /**
     * Whether the retainDuringRetry value was set or not.
     */
    private boolean retainDuringRetryWasSet;

    /**
     * The retryFailedRetrieval setting for the policy cache.
     */
    private boolean retryFailedRetrieval;

    /**
     * Whether the retryFailedRetrieval value was set or not.
     */
    private boolean retryFailedRetrievalWasSet;

    /**
     * The usePersistentCache setting for the policy cache.
     */
    private boolean usePersistentCache;

    /**
     * Whether the usePersistentCache value was set or not.
     */
    private boolean usePersistentCacheWasSet;

    /**
     * The number of retry attempts which have taken place. Once it reaches
     * retryMaxCount no further retry is scheduled.
     */
    private int retryAttempts = 0;

    /**
     * The next time, in milliseconds, that a retry needs to take place, or
     * 0 if no retry is scheduled.
     */
    private long nextRetryTime;

    private static SimpleDateFormat formatter = null;

    /**
     * Logger for this class
     */
    private static LogDispatcher logger = 
        new LogDispatcher("com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteCacheInfo");

    /**
     * Whether the cache is currently in a retry state
     */
    private boolean inRetry;

    /**
     * The creation time, in seconds, of the shared cache entry for this
     * policy
     */
    private long sharedCreationTime;


    /**
     * Initializes the RemoteCacheInfo object with default value, the default
     * is for the cacheThisPolicy setting be true.
     */
    public RemoteCacheInfo() {
        // Cacheable by default; all other settings start at false or 0, and their WasSet flags
        // stay false until a setter runs.
        cacheThisPolicy = true;
        // 0 means no retry is scheduled, which isRetryDue and updateRetryStatus both test for.
        nextRetryTime = 0;
    }

    /**
     * The cache state is defined bitwise so that any combination of state
     * bits can be set. STATE_USE_PERSISTENT is set if the usePersistentCache
     * setting is true. If the item is expired, STATE_EXPIRED is set along
     * with STATE_RETAIN, STATE_IN_RETRY and STATE_RETRY_DUE as they apply;
     * otherwise STATE_SHARED_EXPIRED or STATE_OK is set.
     *
     * @return The state of the cache as a combination of STATE_* bits
     */
    public int getCacheState() {
        // Plain assignment rather than |=, so bits left from the previous call are cleared before
        // the state is rebuilt; cacheStateToString reads the value left by the last call.
        cacheState = getUsePersistentCache()?STATE_USE_PERSISTENT:0;
        // Exactly one of STATE_EXPIRED, STATE_SHARED_EXPIRED and STATE_OK is set, with expiry
        // taking priority. Example: an expired, retained entry using the persistent cache with a
        // due retry gives 0x100 | 0x01 | 0x02 | 0x40 = 0x143.
        if (isExpired()) {
            cacheState |= STATE_EXPIRED;
            
            // The retry bits are independent, so an expired item can carry any mix of
            // STATE_RETAIN, STATE_IN_RETRY and STATE_RETRY_DUE.
            if (isRetainedDuringRetry()) {
                cacheState |= STATE_RETAIN;
            }
            if (isInRetry()) {
                cacheState |= STATE_IN_RETRY;
            }
            if (isRetainedDuringRetry()) {
                cacheState |= STATE_RETAIN;
            }
            // This bit depends on the clock, so two calls a moment apart can give different
            // states.
            if (isRetryDue()) {
                cacheState |= STATE_RETRY_DUE;
            }
        } else if (isSharedExpired()) {
            cacheState |= STATE_SHARED_EXPIRED;
        } else {
            cacheState |= STATE_OK;
        }
        return cacheState;
    }

    /**
     * Sets the retry interval for a policy from a string, which must be a
     * parsable integer.  If the time is 0 or less then the next-retry timer
     * is cancelled.
     *
     * @param retry The retry interval as a string
     */
    public void setRetryInterval(final String retry) {
        // Null or non-integer text throws NumberFormatException and leaves the settings unchanged.
        int secs = Integer.parseInt(retry);
        setRetryInterval(secs);
    }

    /**
     * Sets the retry interval for a policy.  If the time is 0 or less then
     * the next-retry timer is cancelled.
     *
     * @param retry The retry interval we set, in seconds
     */
    public void setRetryInterval(final int retry) {
        // A positive interval records the interval and also schedules the first retry that many
        // seconds from now.
        if (retry > 0) {
            nextRetryTime = addSecondsToTime(
                System.currentTimeMillis(), retry);
            retryInterval = retry;
            retryIntervalWasSet = true;
        } else {
            // Zero or a negative value only cancels the scheduled retry; retryInterval and its
            // WasSet flag keep their previous values.
            nextRetryTime = 0;
        }
    }

    /**
     * This does <u>not</u> get the time-next-retry, but the time-interval
     * between retries.  The amount of time between attempts to contact the
     * remote repository.
     *
     * @return The Retry Interval
     */
    public int getRetryInterval() {
        return retryInterval;
    }

    /**
     * Parses the given String as an integer and calls the overloaded
     * sibling with it.
     *
     * @param retry The string as read from the properties
     */
    public void setRetryMaxCount(final String retry) {
        // Same parse rule as setRetryInterval(String): non-integer text throws
        // NumberFormatException.
        int secs = Integer.parseInt(retry);
        setRetryMaxCount(secs);
    }

    /**
     * Sets the RetryMaxCount to the given value.
     *
     * @param retry The value we're setting retryMaxCount to.
     */
    public void setRetryMaxCount(final int retry) {
        // No range check is made. With 0 or a negative count, hasExceededMaxRetryCount is true
        // before any attempt, and the first updateRetryStatus call cancels the retry.
        retryMaxCount = retry;
        retryMaxCountWasSet = true;
    }

    /**
     * Returns the maximumnumber of retry attempts allowed.
     *
     * @return The retryMaxCount setting
     */
    public int getRetryMaxCount() {
        return retryMaxCount;
    }

    /**
     * Sets the failedRetryRetrieval setting.  The given string is parsed
     * as a boolean and the setting set according to the parse outcome.
     *
     * @param  failed The setting.
     */
    public void setRetryFailedRetrieval(final String failed) {
        // Boolean.valueOf gives true only for "true", ignoring case; null or any other text gives
        // false, and the setting still counts as set.
        setRetryFailedRetrieval(Boolean.valueOf(failed).booleanValue());
    }

    /**
     * Sets the failedRetryRetrieval setting.
     *
     * @param  failed The setting.
     */
    public void setRetryFailedRetrieval(final boolean failed) {
        retryFailedRetrieval = failed;
        retryFailedRetrievalWasSet = true;
    }

    /**
     * Returns the retryFailedRetrieval setting.
     *
     * @return The retryFailedRetrieval setting
     */
    public boolean getRetryFailedRetrieval() {
        return retryFailedRetrieval;
    }

    /**
     * Sets the usePersistentCache setting.  The given string is parsed
     * as a boolean and the setting set according to the parse outcome.
     *
     * @param  use The setting.
     */
    public void setUsePersistentCache(final String use) {
        setUsePersistentCache(Boolean.valueOf(use).booleanValue());
    }

    /**
     * Sets the usePersistentCache setting.
     *
     * @param  use The setting.
     */
    public void setUsePersistentCache(final boolean use) {
        usePersistentCache = use;
        usePersistentCacheWasSet = true;
    }

    /**
     * Returns the usePersistentCache setting.
     *
     * @return The usePersistentCache setting
     */
    public boolean getUsePersistentCache() {
        return usePersistentCache;
    }

    /**
     * Returns true if the usePersistent Cache value was set
     */
    public boolean usePersistentCacheWasSet() {
        return usePersistentCacheWasSet;
    }

    /**
     * Records a retry attempt. On failure a scheduled retry is moved on by
     * the retry interval; on success it is cancelled. Once the maximum
     * retry count is reached no further retry is scheduled.
     *
     * @param updateSuccess Whether the retry succeeded
     */
    public void updateRetryStatus(final boolean updateSuccess) {
        // A failure only moves a retry that is already scheduled; when nextRetryTime is 0, no
        // retry is started here.
        if (updateSuccess == false) {
            if (nextRetryTime != 0) {
                nextRetryTime = addSecondsToTime(
                    System.currentTimeMillis(), retryInterval);

                if (logger.isDebugEnabled()) {
                    logger.debug("next retry " + formatDate(nextRetryTime));
                }
            }
        } else {
            nextRetryTime = 0;
        }

        // The attempt is counted whether it succeeded or not, and this class never resets the
        // count.
        retryAttempts++;
        // Reaching the limit overrides the rescheduling above. With retryMaxCount 3, the third
        // call leaves nextRetryTime at 0 even on failure.
        if (retryAttempts >= retryMaxCount) {
            logger.warn(41, new Object[]{new Integer(retryMaxCount)});
            nextRetryTime = 0;
        }
    }

    /**
     * Returns true if the retry interval has passed
     */
    public boolean isRetryDue() {
        // 0 is the no-retry marker, not a time.
        if (nextRetryTime == 0) {
            return false;
        }
        final long now = System.currentTimeMillis();
        // A retry is due from the scheduled instant onwards, inclusive.
        if (now < nextRetryTime) {
            return false;
        }
        return true;
    }

    /**
     * Sets whether this policy can be cached.
     *
     * @param cache The cacheThisPolicy setting
     */
    public void setCacheThisPolicy(final String cache) {
        setCacheThisPolicy(Boolean.valueOf(cache).booleanValue());
    }

    /**
     * Sets whether this policy can be cached.
     *
     * @param cache The cache state, which is true by default.
     */
    public void setCacheThisPolicy(final boolean cache) {
        cacheThisPolicyWasSet = true;
        cacheThisPolicy = cache;
    }

    /**
     * The isCacheable method returns true if we can cache a policy in the
     * policy cache, false if we can't.
     *
     *
     * @return <b>true</b> if the single policy is cacheable, false otherwise.
     */
    public boolean isCacheable() {
        return cacheThisPolicy;
    }

    /**
     * Sets the retainDuringRetry setting according to the parsing of the
     * given string.
     *
     * @param retain The retain-during-retry setting
     */
    public void setRetainDuringRetry(final String retain) {
        // As with Boolean.valueOf, only "true", ignoring case, gives true.
        setRetainDuringRetry((new Boolean(retain)).booleanValue());
    }

    /**
     * Sets the retainDuringRetry setting of the remote cache information.
     *
     * @param retain The retain-during-retry setting
     */
    public void setRetainDuringRetry(final boolean retain) {
        retainDuringRetryWasSet = true;
        retainDuringRetry = retain;
    }

    /**
     * Gets the retain durign retry setting
     *
     * @return The retainDuringRetry setting
     */
    public boolean getRetainDuringRetry() {
        return retainDuringRetry;
    }

    /**
     * Returns trus if during a retry, then the cache entry is retained and
     * can still be used.
     *
     * @return <b>true</b> if the entry is retained during a retry, false
     * otherwise.
     */
    public boolean isRetainedDuringRetry() {
        return retainDuringRetry;
    }

    /**
     * Returns true if the retain during retry value was set
     */
    public boolean retainDuringRetryWasSet() {
        return retainDuringRetryWasSet;
    }

    /**
     * Returns true if the retry failed retrieval value was set
     */
    public boolean retryFailedRetrievalWasSet() {
        return retryFailedRetrievalWasSet;
    }

    /**
     * Returns true if the retry max count value was set
     */
    public boolean retryMaxCountWasSet() {
        return retryMaxCountWasSet;
    }

    /**
     * Returns true if the cache this policy value was set
     */
    public boolean cacheThisPolicyWasSet() {
        return cacheThisPolicyWasSet;
    }

    /**
     * Returns true if the retry interval value was set
     */
    public boolean retryIntervalWasSet() {
        return retryIntervalWasSet;
    }

    /**
     * Returns a string representing the object.
     *
     * @return A string representing the object.
     */
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("cacheInfo settings: ");
        sb.append("[cacheThisPolicy=" + cacheThisPolicy);
        sb.append(", retryInterval=" + retryInterval);
        sb.append(", retryMaxCount=" + retryMaxCount);
        sb.append(", retainDuringRetry=" + retainDuringRetry);
        sb.append(", retryFailedRetrieval=" + retryFailedRetrieval);
        sb.append(", usePersistentCache=" + getUsePersistentCache());
        sb.append(", timeToLive=" + super.getTimeToLive());
        sb.append("]");
        return sb.toString();
    }

    /**
     * Returns whether the cache entry is currently in retry.
     */
    public boolean isInRetry() {
        return inRetry;
    }

    /**
     * Sets whether the cache entry is currently in retry.
     */
    public void setInRetry(final boolean inRetry) {
        this.inRetry = inRetry;
    }

    /**
     * Query to see if the current retry count has exceeded the max
     * number of attempts allowed by this cache.
     *
     * @return true if the number of attempts has exceeded the max
     */
    public boolean hasExceededMaxRetryCount() {
        // This is the same test updateRetryStatus uses to stop scheduling retries.
        return retryAttempts >= retryMaxCount;
    }

    /**
     * Describes the state computed by the last getCacheState call, not a fresh one, and before any
     * such call it prints an empty list. Bit i maps to states[i], so the array must keep the
     * STATE_* bit order.
     */
    public String cacheStateToString() {
        StringBuffer sb = new StringBuffer("cache state [");
        int state = cacheState;
        // Example: 0x103 prints "cache state [STATE_EXPIRED, STATE_RETAIN, STATE_USE_PERSISTENT]".
        for (int i=0; i<states.length;i++) {
            if ((state&0x1) == 1) {
                sb.append(states[i]);
                // A separator is added only while a higher bit is still set, so no comma follows
                // the last name.
                if (state>>1>0) {
                    sb.append(", ");
                }
            }
            state = state>>1;
        }
        sb.append(']');
        return sb.toString();

    }

    /**
     * The clock is in whole seconds here, so the time to live must be in seconds too. A creation
     * time of 0 or less never expires. Example: created at second 1000 with a time to live of 60,
     * the entry is expired from second 1061, since 60 is not greater than 60.
     */
    public boolean isSharedExpired() {
        if ((sharedCreationTime>0) &&
             System.currentTimeMillis()/1000 - sharedCreationTime > super.getTimeToLive()) {
            return true;
        }
        return false;
    }

    /**
     * @return returns the current time
     */
    public long getSharedCreationTime() {
        // Returns the current time in seconds, not the stored sharedCreationTime.
        return System.currentTimeMillis()/1000;
    }

    /**
     * @param currentTime The shared creation time, in seconds
     */
    public void setSharedCreationTime(long currentTime) {
        // Must be in seconds, as isSharedExpired divides the clock by 1000 before comparing.
        this.sharedCreationTime = currentTime;
    }

}
