package com.ixlaria.mcs.runtime.repository;

import java.util.Map;

/**
 * A folder of cache entries read from a remote reply.
 */
public interface FolderInterface {

    /**
     * Add the entries of this folder and of its folders to the map, each
     * under the name of its component.
     */
    public void buildCacheEntryMap(Map map);
}
