package com.ixlaria.mcs.objects;

/**
 * A repository object that may be cached: how long it lives and how a failed
 * retrieval is retried.
 */
public interface CacheableRepositoryObject extends RepositoryObject {

    public boolean getCacheThisPolicy();

    public void setCacheThisPolicy(boolean cacheThisPolicy);

    public boolean getRetainDuringRetry();

    public void setRetainDuringRetry(boolean retainDuringRetry);

    public boolean getRetryFailedRetrieval();

    public void setRetryFailedRetrieval(boolean retryFailedRetrieval);

    public int getTimeToLive();

    public void setTimeToLive(int timeToLive);

    public int getRetryInterval();

    public void setRetryInterval(int retryInterval);

    public int getRetryMaxCount();

    public void setRetryMaxCount(int retryMaxCount);
}
