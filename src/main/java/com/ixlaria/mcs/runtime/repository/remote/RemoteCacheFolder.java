/*
 * Forms a tree of folders whose cache entries are flattened into one map keyed by component name.
 */
package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.runtime.repository.FolderInterface;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A folder of a remote reply: its URL, its cache entries and its folders.
 */
public class RemoteCacheFolder implements FolderInterface {

    private String url;

    private List entries = new ArrayList();

    private List folders = new ArrayList();

    public RemoteCacheFolder(String url) {
        this.url = url;
    }

    public void addCacheEntry(RemoteCacheEntry entry) {
        entries.add(entry);
    }

    public void addCacheFolder(RemoteCacheFolder folder) {
        folders.add(folder);
    }

    /**
     * This folder's own entries go in first, then each subfolder recursively, depth first in the
     * order added. On a duplicate component name the later put wins, so a subfolder entry replaces
     * a same-named entry from above.
     */
    public void buildCacheEntryMap(Map map) {
        for (Iterator i = entries.iterator(); i.hasNext();) {
            RemoteCacheEntry entry = (RemoteCacheEntry) i.next();
            map.put(entry.getComponent().getName(), entry);
        }
        for (Iterator i = folders.iterator(); i.hasNext();) {
            ((FolderInterface) i.next()).buildCacheEntryMap(map);
        }
    }
}
