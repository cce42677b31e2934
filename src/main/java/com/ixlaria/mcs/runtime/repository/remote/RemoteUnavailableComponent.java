package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Stands in the remote cache for a policy that could not be retrieved, for
 * as long as its time to live and retries say.
 */
public class RemoteUnavailableComponent
        extends AbstractCacheableRepositoryObject {

    public RemoteUnavailableComponent() {
    }

    public void setRetryInterval(String retryInterval) {
        setRetryInterval(Integer.parseInt(retryInterval));
    }

    public void setTimeToLive(String timeToLive) {
        setTimeToLive(Integer.parseInt(timeToLive));
    }

    public void setRetryMaxCount(String retryMaxCount) {
        setRetryMaxCount(Integer.parseInt(retryMaxCount));
    }

    /**
     * The marker is kept under the identity of the policy it stands for, so
     * it has none of its own.
     */
    protected RepositoryObjectIdentity createIdentity() {
        return null;
    }
}
