/*
 * Holds a fetched text buffer as a cacheable repository object whose identity pairs its project
 * with its name.
 */
package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Text fetched from a remote server, named by its URL.
 */
public class DeviceOutputStream extends AbstractCacheableRepositoryObject {

    private StringBuffer data;

    public DeviceOutputStream(String name) {
        super(name);
    }

    /**
     * The caller's buffer is kept as given, not copied, so the caller's later changes show here.
     */
    public void setData(StringBuffer data) {
        this.data = data;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new DeviceOutputStreamIdentity(getProject(), getName());
    }
}
