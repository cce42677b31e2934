package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.runtime.repository.CacheEntry;
import com.ixlaria.mcs.runtime.repository.FolderInterface;

import java.util.Map;

/**
 * This class wraps a single policy that has been returned by
 * a remote server.
 */
public class RemotePolicyResponse extends AbstractPolicyResponse {

    /**
     * The remote repository entry representing this response.
     */
    private CacheEntry cacheEntry = null;

    /**
     * The folder that contains facets required by this response
     */
    private FolderInterface folders = null;

    /**
     * 0 marks a single-policy response; RemotePolicySetResponse returns 1.
     */
    public int getResponseType() {
        return 0;
    }

    /**
     * Specify the cache entry representing this policy.
     *
     * @param entry The cache entry representing this policy.
     */
    public void setCacheEntry(CacheEntry entry) {
        cacheEntry = entry;
    }

    /**
     * Specify the folder that contains all facets required for this
     * response (not including those required for components in the
     * folder)
     *
     * @param folder The folder containing facets required for this
     *               response
     */
    public void setFolder(FolderInterface folder) {
        this.folders = folder;
    }

    /**
     * Adds the cache entry, keyed by its component name, and the folder's
     * entries to the map if the response has no error.
     */
    protected void buildCacheEntryMap(Map map) {
        // A response with a non-zero error code adds nothing to the map.
        if (getErrorCode() == 0) {
            if (cacheEntry != null) {
                // Keyed by component name, so put replaces any entry already under that name, and
                // the folder entries added next can replace it in turn.
                String url = cacheEntry.getComponent().getName();
                map.put(url, cacheEntry);
            }
            if (folders != null) {
                folders.buildCacheEntryMap(map);
            }
        }
    }
}
