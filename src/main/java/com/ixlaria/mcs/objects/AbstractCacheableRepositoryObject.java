/*
 * Adds six caching settings to a repository object: three flags for caching, keeping the object
 * during a retry and retrying a failed retrieval, and three ints for time to live, retry interval
 * and retry count. They are plain fields with setters and no range checks. They extend the
 * inherited equality, hash and text form, so two objects are equal only when the superclass's
 * same-class and same-name test passes and all six settings match.
 */
package com.ixlaria.mcs.objects;


/**
 * Base of the policies that may be cached: how long they live and how a failed retrieval is retried.
 */
public abstract class AbstractCacheableRepositoryObject extends AbstractRepositoryObject
        implements CacheableRepositoryObject {

    /**
     * All six settings start as false or zero. None is part of the identity, so unlike setName the
     * setters do not call identityChanged.
     */
    private boolean cacheThisPolicy;

    private boolean retainDuringRetry;

    private boolean retryFailedRetrieval;

    private int timeToLive;

    private int retryInterval;

    private int retryMaxCount;

    public AbstractCacheableRepositoryObject() {
    }

    public AbstractCacheableRepositoryObject(String name) {
        super(name);
    }

    protected AbstractCacheableRepositoryObject(RepositoryObjectIdentity identity) {
        super(identity);
    }

    public boolean getCacheThisPolicy() {
        return cacheThisPolicy;
    }

    public void setCacheThisPolicy(boolean cacheThisPolicy) {
        this.cacheThisPolicy = cacheThisPolicy;
    }

    public boolean getRetainDuringRetry() {
        return retainDuringRetry;
    }

    public void setRetainDuringRetry(boolean retainDuringRetry) {
        this.retainDuringRetry = retainDuringRetry;
    }

    public boolean getRetryFailedRetrieval() {
        return retryFailedRetrieval;
    }

    public void setRetryFailedRetrieval(boolean retryFailedRetrieval) {
        this.retryFailedRetrieval = retryFailedRetrieval;
    }

    public int getTimeToLive() {
        return timeToLive;
    }

    public void setTimeToLive(int timeToLive) {
        this.timeToLive = timeToLive;
    }

    public int getRetryInterval() {
        return retryInterval;
    }

    public void setRetryInterval(int retryInterval) {
        this.retryInterval = retryInterval;
    }

    public int getRetryMaxCount() {
        return retryMaxCount;
    }

    public void setRetryMaxCount(int retryMaxCount) {
        this.retryMaxCount = retryMaxCount;
    }

    public boolean equals(Object object) {
        if (!super.equals(object)) {
            return false;
        }
        // This cast cannot fail, because super.equals has already checked that the object is
        // non-null and of exactly this class.
        AbstractCacheableRepositoryObject other = (AbstractCacheableRepositoryObject) object;
        return cacheThisPolicy == other.cacheThisPolicy
                && retainDuringRetry == other.retainDuringRetry
                && retryFailedRetrieval == other.retryFailedRetrieval
                && timeToLive == other.timeToLive
                && retryInterval == other.retryInterval
                && retryMaxCount == other.retryMaxCount;
    }

    public int hashCode() {
        // Adding each field keeps hashCode in line with equals. Example: flags true, false, true
        // with 60, 5 and 3 add 1 + 0 + 1 + 60 + 5 + 3 = 70 to the superclass hash.
        return super.hashCode() + (cacheThisPolicy ? 1 : 0) + (retainDuringRetry ? 1 : 0) + (retryFailedRetrieval ? 1 : 0) + timeToLive + retryInterval + retryMaxCount;
    }

    protected String paramString() {
        return super.paramString() + ", cacheThisPolicy=" + cacheThisPolicy + ", retainDuringRetry=" + retainDuringRetry + ", retryFailedRetrieval=" + retryFailedRetrieval + ", timeToLive=" + timeToLive + ", retryInterval=" + retryInterval + ", retryMaxCount=" + retryMaxCount;
    }
}
