package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.runtime.repository.CacheEntry;
import com.ixlaria.mcs.runtime.repository.FolderInterface;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * RemotePolicySetResponse wraps a set of Components that have been returned by
 * a remote server.
 */
public class RemotePolicySetResponse extends AbstractPolicyResponse {

    /**
     * A list of the component sets representing the policies returned by the
     * remote server.
     */
    private List cacheEntries = new LinkedList();

    /**
     * The URL from which the policy was retrieved
     */
    private String cacheURL;

    /**
     * The folder set for this response.
     */
    private FolderInterface folder;

    /**
     * Sets the cacheURL.
     *
     * @param URL The URL from which the policy set was retrieved.
     */
    public void setCacheURL(String URL) {
        this.cacheURL = URL;
    }

    /**
     * Gets the cacheURL.
     *
     * @return The URL from which the policy set was retrieved.
     */
    public String getCacheURL() {
        return cacheURL;
    }

    /**
     * Add a component set to the response
     *
     * @param componentSet The folder structure to add.
     */
    public void addComponentSet(FolderInterface componentSet) {
        // Only FolderInterface objects go in, which buildCacheEntryMap relies on when it casts
        // each element.
        cacheEntries.add(componentSet);
    }

    /**
     * Gets the cache, ie, the set of components.
     *
     * @return The list of component sets.
     */
    public List getComponentSets() {
        // Returns the list itself, so changes made by the caller alter this response.
        return cacheEntries;
    }

    /**
     * 1 marks a policy set; RemotePolicyResponse returns 0.
     */
    public int getResponseType() {
        return 1;
    }
	
	/**
	 * @see com.ixlaria.mcs.runtime.repository.remote.AbstractPolicyResponse#buildCacheEntryMap
	 */
	protected void buildCacheEntryMap(Map map) {
		if (getErrorCode() != 0) {
			return;
		}
	   
		// Component sets are walked in the order they were added, and each adds its own entries to
		// the shared map.
		Iterator iter = cacheEntries.iterator();
		while (iter.hasNext()) {
			FolderInterface folder = (FolderInterface) iter.next();
			folder.buildCacheEntryMap(map);            
		}
	}

    /**
     * Specify the folder containing all components required for this
     * response
     *
     * @param folder The folder containing components required for this
     *               response
     */
    public void setFolder(FolderInterface folder) {
        // Only stored; buildCacheEntryMap reads the component sets, not this folder.
        this.folder = folder;
    }

    /**
     * Does nothing, because a set response holds no single cache entry.
     */
    public void setCacheEntry(CacheEntry entry) {
    }
}
