package com.ixlaria.mcs.runtime.accessors;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.runtime.repository.CacheEntry;

/**
 * Base interface for accessing cache entries from repositories.
 */
public interface CacheEntryAccessor {

  /**
   * Reads a cache entry with a specific identity from the repository.
   *
   * @param conn The connection to the source repository
   * @param id   The repository identity of the cache entry
   * @return The cached entry
   * @throws RepositoryException if unable to read from the repository.
   */
  public CacheEntry retrieveCacheEntry(RepositoryConnection conn,
                                       RepositoryObjectIdentity id)
      throws RepositoryException;

  /**
   * Adds a cache entry to the repository
   *
   * @param conn  the connection to the destination repository.
   * @param entry the cache entry.
   * @throws RepositoryException if the entry could not be added to the
   *                             repository.
   */
  public void addCacheEntry(RepositoryConnection conn, 
                            CacheEntry entry)
      throws RepositoryException;


  /**
   * Updates a cache entry in the repository
   *
   * @param conn the connection to the destination repository.
   * @param entry the cache entry containing the changes to be persisted.
   * @throws RepositoryException if the entry could not be updated to the
   *                             repository.
   */
  public void updateCacheEntry(RepositoryConnection conn,
                               CacheEntry entry)
      throws RepositoryException;


}
