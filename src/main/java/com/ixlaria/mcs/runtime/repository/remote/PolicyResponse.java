package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.runtime.repository.CacheEntry;
import com.ixlaria.mcs.runtime.repository.FolderInterface;

import java.util.Map;

/**
 * The reply of a remote policy server.
 */
public interface PolicyResponse {

    /**
     * 0 when the policies were found.
     */
    public int getErrorCode();

    /**
     * The cache entries of the reply, each under the name of its component.
     */
    public Map getCacheEntries();

    public void setCacheEntry(CacheEntry entry);

    public void setFolder(FolderInterface folder);
}
