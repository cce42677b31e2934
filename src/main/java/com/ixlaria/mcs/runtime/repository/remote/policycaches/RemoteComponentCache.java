package com.ixlaria.mcs.runtime.repository.remote.policycaches;

import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.utilities.SequencedHashMap;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * An extended Map implementation that allows for a configured maximum size.
 *
 * Internally, this class uses the SequencedHashMap so that removal when
 * maximum size has been reached can be done to the oldest entry.
 */
public class RemoteComponentCache extends GenericRemotePolicyCache {
    /**
     * If this list is in use then this object must be acquired for all
     * operations.
     */
    private Object syncObject = new Object();

    /**
     * The HashMap containing the entries, where the entry's key is the
     * component name, and the value is a RemoteCacheEntry.
     */
    private SequencedHashMap sequencedMap;

    /**
     * Max number of entries/occurrences allowed. Modifiable.
     */
    private int maxSize;
    
    /**
     * The map of quotas (the percentage of the cache that the URL's policies
     * can occupy). The keys are matched against string "prefixes" of the key,
     * where the longest matching key is used as the quota.
     *
     * Example. Two keys are added:  MCS and MCS/foo. If the component key is
     * MCS/foo/bar, the quota used is the MCS/foo one.
     *
     * All quotas should be totalled to 100%.
     */
    private TreeMap quotaMap;
    
    /**
     * Used for logging.
     */
    private static LogDispatcher logger = new LogDispatcher(
        "com.ixlaria.mcs.runtime.repository.remote.policycaches.RemoteComponentCache");


    /**
     * Constructs a cache with max. size a SequencedHashMap.
     *
     * @param attributes the attributes for this cache beans.
     */
    public RemoteComponentCache(RemoteCacheAttributes
        attributes) {
        super(attributes);
        maxSize = attributes.getIntCacheValue("maxCacheSize");
        // maxSize is only the initial capacity here; the limit is enforced in put and setMaxSize.
        sequencedMap = new SequencedHashMap(maxSize);
        if (logger.isDebugEnabled()) {
            logger.debug("Created " +attributes);
        }
    }

    /**
     * This checks whether the remaining quota for this key has not been
     * filled. If so, the oldest keys will be deleted.
     * Then, it associates the specified value with the specified key in this
     * map. If the map previously contained a mapping for this key, the old
     * value is replaced. This method also removes the oldest policy if the
     * maximum has been reached
     *
     * @param key key with which the specified value is to be associated.
     * @param value value to be associated with the specified key.
     * @return previous value associated with specified key, or null
     *         if there was no mapping for key or the value is not a
     *         RemoteCacheEntry. A value that is not cacheable is returned
     *         without being stored.
     */
    public Object put(Object key, Object value) {

        // Anything but a RemoteCacheEntry is logged and dropped; null is the result.
        if (!( value instanceof RemoteCacheEntry)) {
            // Only cache entries can be stored
            logger.warn(48, new Object[] {value});
            return null;
        }

        RemoteCacheEntry entry = (RemoteCacheEntry)value;

        // Applies defaults and system limits to the entry before it is stored, so cached entries
        // always carry bounded retry and time-to-live values.
        setCorrectCacheValues(entry);

        // A non-cacheable entry is handed back rather than the previous mapping, and the
        // map is not touched.
        if (!entry.isCacheable()) {
            return value;
        }
        if (logger.isDebugEnabled()) {
            logger.debug(entry);
        }

        // Identities are stored under their name, so lookups by identity and by name hit the same
        // entry. The quota lookup below casts the key to String, so any other key type fails
        // there.
        if (key instanceof RepositoryObjectIdentity) {
            key = ((RepositoryObjectIdentity)key).getName();
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Add to cache - " + key + " = " + value);
        }

        synchronized (syncObject) {
            // Find out which quota the key has
            String quotaKey = getKeyFromQuotaMap((String)key);

            if (quotaKey != null) {
                // Null means nothing under this prefix is stored yet, so the new entry alone
                // cannot exceed the quota and no check is done.
                ArrayList keys = sequencedMap.getKeys(quotaKey);
                if (keys != null) {
                    int quota = ((Integer)quotaMap.get(quotaKey)).intValue();
                    // Counts the entry about to be stored, so the quota check applies to the size
                    // after this put. Percent divides by maxSize, so maxSize must be above zero
                    // whenever a quota matches.
                    int entries = keys.size() + 1;

                    // The percentage of the cache occupied by these entries
                    int percent = (entries * 100) / maxSize;

                    if (logger.isDebugEnabled()) {
                        logger.debug(quotaKey + " - Entries " +
                            entries + " (" + percent + "%/" +
                            quota + "%)");
                    }

                    // Integer arithmetic: with maxSize 200, quota 10 and 24 stored keys under the
                    // prefix, entries is 25, percent is 12 and remove is 25 - 20 = 5. This leaves
                    // 19 stored, plus the new entry gives 20, exactly the quota. Keys are taken in
                    // the order getKeys returns them.
                    if (percent > quota) {
                        // Need to remove the number entries to get you under
                        // the quota
                        int remove = entries - ((maxSize * quota) / 100);
                        if (logger.isDebugEnabled()) {
                            logger.debug("Need to remove " + remove +
                                " key(s)");
                        }

                        Iterator i = keys.iterator();
                        while ((remove > 0) && (i.hasNext())) {
                            remove(i.next());
                            remove--;
                        }
                    }
                }
            }

            // if this is a new entry for a full cache
            if (sequencedMap.size() >= maxSize && !containsKey(key)) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Cache full - removing LRU Object");
                }
                // Runs only for a new key when the cache is at maxSize, after any quota removals,
                // so a put never leaves more than maxSize entries. Replacing an existing key never
                // evicts.
                removeLRUObject();
            }
            return sequencedMap.put(key, value);
        }
    }

    /**
     * Remove the least recently used object
     */
    private void removeLRUObject() {
        // The first key in the map's sequence, which per the class comment is the oldest entry.
        Object key = sequencedMap.getFirstKey();

        if (logger.isDebugEnabled()) {
            logger.debug("Removing " +key+ " from the cache");
        }

        remove(key);
    }

    /**
     * Remove those objects with a key starting with the given key.
     * @param key the key prefix of the objects to remove
     */
    private void removeObjectsWithKey(Object key) {

        synchronized(syncObject) {
            // All keys starting with the given path are removed, under the same lock as put.
            ArrayList keys = sequencedMap.getKeys(key);
            if (keys == null) {
                return;
            }

            Iterator i = keys.iterator();
            while (i.hasNext()) {
                Object removeKey = i.next();
                if (logger.isDebugEnabled()) {
                    logger.debug("Removing " + removeKey +
                            " from the cache");
                }

                remove(removeKey);
            }
        }
    }

    /**
     * Returns the cache entry for the given key.
     *
     * @param key a RepositoryObjectIdentity or the name as a String.
     * @return the cache entry, or null if there is none.
     */
    public Object get(Object key) {
        String keyValue;
        
        if (key instanceof RepositoryObjectIdentity) {
            if (logger.isDebugEnabled()) {
                logger.debug("Key is an identity.");
            }
            keyValue = ((RepositoryObjectIdentity)key).getName();
        } else {
            keyValue = (String)key;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Cache lookup - "+keyValue);
        }


        Object component;
        synchronized (syncObject) {
            component =
                sequencedMap.get(keyValue);
        }

        // The caller gets the entry whatever its expiry or retry state; this block only affects
        // logging.
        if (component != null) {
            RemoteCacheEntry entry = (RemoteCacheEntry)component;
            if (entry.isExpired()) {
                if (!entry.isInRetry()) {
                    if (logger.isDebugEnabled()) {
                        logger.debug(keyValue +
                            " has expired - removing from cache");
                    }
                }
            }
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Found component "+component);
        }


        return component;
    }

    /**
     * @param newSize new size of this cache.
     */
    public void setMaxSize(int newSize) {
        // Zero or negative sizes are ignored and the old maximum stays.
        if (newSize > 0) {
            maxSize = newSize;
            // cache size changed so remove entries above the new maximum
            synchronized(syncObject) {
                // Shrinking evicts oldest entries one at a time until the map fits the new
                // maximum.
                while (sequencedMap.size() > maxSize) {
                    removeLRUObject();
                }
            }
        }
    }

    /**
     * Removes all Components from sequenced hash map
     */
    public void clear() {
        if (logger.isDebugEnabled()) {
            logger.debug("Clearing cache " + this);
        }
        synchronized (syncObject) {
            sequencedMap.clear();
        }
    }

    /**
     * Returns true if sequencedMap contains Component identified by specified key.
     *
     * @param key   identity of component that may or may not be in sequenced
     * map.
     * @return true if map contains Component identified by specified key.
     */
    public boolean containsKey(Object key) {
        if (key instanceof RepositoryObjectIdentity) {
            key = ((RepositoryObjectIdentity)key).getName();
        }
        synchronized (syncObject) {
            return sequencedMap.containsKey(key);
        }
    }

    /**
     * Returns true if specified value is the same as any from the
     * {@link RemoteComponentCache} components.
     *
     * @param value compared with all the components from wrapped map.
     * @return true if specified value is the same as any from the
     * {@link RemoteComponentCache} components.
     */
    public boolean containsValue(Object value) {
        return sequencedMap.containsValue(value);
    }

    /**
     * Returns a set view of the mappings contained in sequenced map.
     *
     * @return a set view of the mappings contained in sequenced map.
     */
    public Set entrySet() {
        return sequencedMap.entrySet();
    }

    /**
     * Returns true if sequenced map contains no key-value mappings.
     *
     * @return true if sequenced map contains no key-value  mappings.
     */
    public boolean isEmpty() {
        return sequencedMap.isEmpty();
    }

    /**
     * Returns a set view of the keys contained in this sequenced map.
     *
     * @return a set view of the keys contained in this sequenced map.
     */
    public Set keySet() {
        return sequencedMap.keySet();
    }

    /**
     * Copies all of the mappings from the specified map to this sequenced map.
     *
     * @param map Mappings to be stored in this map.
     */
    public void putAll(Map map) {
        Iterator i = map.entrySet().iterator();
        while (i.hasNext()) {
            Map.Entry e = (Map.Entry)i.next();
            // Each mapping goes through put, so non-entries are skipped and quotas and the size
            // limit apply to every one.
            put(e.getKey(), e.getValue());
        }
    }

    /**
     * Removes mapping for specified key (if any) from sequenced map.
     *
     * @param key key whose mapping is to be removed from the map.
     * @return previous value associated with specified key, or null if there
     * was no mapping for key.
     */
    public Object remove(Object key) {
        synchronized (syncObject) {
            return sequencedMap.remove(key);
        }
    }

    /**
     * Returns number of mappings in sequenced map.
     *
     * @return number of mappings in sequenced map.
     */
    public int size() {
        return sequencedMap.size();
    }

    /**
     * Returns a collection view of the values contained in sequenced map.
     *
     * @return a collection view of the values contained in sequenced map.
     */
    public Collection values() {
        return sequencedMap.values();
    }


    /**
     *  During a lockdown only certain caching values can be set overidden.
     *  Check that the components values that are lockdown controlled are
     *  overriden by the system set value.
     * @param component the cache entry whose values are checked
     */
    protected void setCorrectCacheValues(RemoteCacheEntry component) {

        // If no cachePolicy has been defined on this component use the
        // default.
        if (!component.cacheThisPolicyWasSet()) {
            // Must happen before the isCacheable check below, since that check decides whether the
            // remaining limits are applied.
            component.setCacheThisPolicy(attributes.getBooleanCacheValue(
                "cachePolicies"));
            if (logger.isDebugEnabled()) {
                logger.debug("Component cachePolicy defaulted to "
                    + attributes.getBooleanCacheValue(
                    "cachePolicies"));
            }
        }

        //if not a cacheable component - don't mess with the cache settings
        if (!component.isCacheable()) {
            // Non-cacheable entries keep their retry and time-to-live settings untouched.
            return;
        }


        // Check if the retryInterval value is valid or has not been set.
        int control;
        int value;
        if (component.retryIntervalWasSet()) {
            value = component.getRetryInterval();
            control = attributes.getIntCacheValue(
                "minRetryInterval");
            // Raised to the configured minimum; an unset interval takes the default.
            if (value < control) {
                logger.warn(49,
                    new Object[] {new Integer(value),
                        new Integer(control)});

                component.setRetryInterval(control);
            }
        } else {
            value = attributes.getIntCacheValue(
                "defaultRetryInterval");
            logger.warn(50,
                new Object[] {new Integer(value)});
            component.setRetryInterval(value);
        }

        //check if the retryMaxCount value is valid or has not been set.
        if (component.retryMaxCountWasSet()) {
            value = component.getRetryMaxCount();
            control = attributes.getIntCacheValue(
                "maxRetryMaxCount");
            // Capped at the configured maximum; an unset count takes the default.
            if (value > control) {
                logger.warn(51,
                    new Object[] {new Integer(value),
                        new Integer(control)});
                component.setRetryMaxCount(control);
            }
        } else {
            value = attributes.getIntCacheValue(
                "defaultRetryMaxCount");
            logger.warn(52,
                new Object[] {new Integer(value) });
            component.setRetryMaxCount(value);
        }

        //check if the RetainDuringRetry value is valid or has not been set.

        //if control value is false then override any setting with false.
        if (!(attributes.getBooleanCacheValue(
            "allowRetainDuringRetry"))) {
            // A false control value forces false even when the entry set it to true.
            component.setRetainDuringRetry(false);
            if (logger.isDebugEnabled()) {
                logger.debug("retainDuringRetry overidden by control value "
                    + "of false."
                    );
            }
        } else if (!component.retainDuringRetryWasSet()) {
            component.setRetainDuringRetry(
                attributes.getBooleanCacheValue(
                    "defaultRetainDuringRetry"));

            if (logger.isDebugEnabled()) {
                logger.debug("retainDuringRetry defaulted to  "
                    + attributes.getBooleanCacheValue(
                    "defaultRetainDuringRetry")
                    );
            }
        }

        //check usePersistentCache
        //if control value is false then override any setting with false.
        if (!(attributes.getBooleanCacheValue(
            "controlUsePersistentCache"))) {
            component.setUsePersistentCache(false);
            if (logger.isDebugEnabled()) {
                logger.debug("usePersistentCache overidden by control value of"
                    + " false."
                    );
            }
        } else if (!component.usePersistentCacheWasSet()) {
            component.setUsePersistentCache(
                attributes.getBooleanCacheValue(
                    "usePersistentCache"));

            if (logger.isDebugEnabled()) {
                logger.debug("usePersistentCache defaulted to  "
                    + attributes.getBooleanCacheValue(
                    "usePersistentCache")
                    );

            }
        }

        //check retryFailedRetrieval
        //if control value is false then override any setting with false.
        if (!(attributes.getBooleanCacheValue(
            "allowRetryFailedRetrieval"))) {
            component.setRetryFailedRetrieval(false);
            if (logger.isDebugEnabled()) {
                logger.debug("retryFailedRetrieval overidden by control value"
                    + " of false."
                    );
            }
        } else if (!component.retryFailedRetrievalWasSet()) {
            // Reached only when allowRetryFailedRetrieval is true, so an unset value always
            // becomes true.
            component.setRetryFailedRetrieval(
                attributes.getBooleanCacheValue(
                    "allowRetryFailedRetrieval"));
            if (logger.isDebugEnabled()) {
                logger.debug("retryFailedRetrieval defaulted to  "
                    + attributes.getBooleanCacheValue(
                    "allowRetryFailedRetrieval")
                    );
            }
        }

        //check the Time To Live value
        if (component.timeToLiveWasSet()) {
            value = component.getTimeToLive();
            control = attributes.getIntCacheValue(
                "maxTimeToLive");
            // Capped at maxTimeToLive; an unset value takes defaultTimeToLive.
            if (value > control) {

                logger.warn(53,
                    new Object[] {new Integer(value),
                        new Integer(control)});

                component.setTimeToLive(control);
            }
        } else {
            // The warning shows the raw configured value, while the entry gets its int form.
            logger.warn(54,
                new Object[] {attributes.getCacheValue(
                "defaultTimeToLive")});

            component.setTimeToLive(attributes.getIntCacheValue(
                "defaultTimeToLive"));
        }
    }

    /**
     * External flush method.
     *
     * @param path the path to be flushed. If null the cache is cleared.
     */
    public void flush(String path){
        if (logger.isDebugEnabled()) {
            logger.debug("Flushing with path " + path);
        }

        // A null path empties the whole cache; otherwise only keys under the path go.
        if (path != null) {
            removeObjectsWithKey(path);
        } else {
            clear();
        }
    }

    /**
     * Add the given quotas to the cache
     * @param quotas map of URL to percentage string
     */
    public void addToQuota(Map quotas) {

        if (logger.isDebugEnabled()) {
            logger.debug("Adding quotas - quotas = " + quotas);
        }

        if (quotas == null) {
            return;
        }

        Iterator i = quotas.keySet().iterator();
        while (i.hasNext()) {
            String URL = (String)i.next();

            addToQuota(URL, (String)quotas.get(URL));
        }
    }

    /**
     * Add one quota to the cache
     * @param URL is the key
     * @param percentage is the percentage of the cache reserved for this URL
     * (policies only).
     */
    public void addToQuota(String URL, String percentage) {

        // Created on first use; until then getKeyFromQuotaMap returns null and put applies no
        // quotas.
        if (quotaMap == null) {
            quotaMap = new TreeMap();
        }

        Integer percent;
        try {
            // Percentages that do not parse as an int are logged and ignored. The range is not
            // checked here.
            percent = new Integer(percentage);
        } catch (NumberFormatException nfe) {
            logger.warn(55,
                    new Object[] {URL, percentage});
            return;
        }

        // Stored keys that start with the new URL, as plain string prefixes, are examined. An
        // equal key keeps the old quota and rejects the new one. A longer key is dropped in favour
        // of the new, shorter URL: adding "MCS/foo" removes "MCS/foobar". Adding "MCS/foo" when
        // "MCS" exists keeps both.
        boolean useURL = true;
        Iterator i = quotaMap.keySet().iterator();
        while (i.hasNext()) {
            String key = (String)i.next();
            if (key.startsWith(URL)) {
                if (key.length() == URL.length()) {
                    logger.warn(64, new
                            Object [] {URL, getCacheName()});
                    useURL = false;
                } else {
                    logger.warn(65, new
                            Object [] {URL, key});
                    i.remove();
                }
            }
        }

        if (useURL)
        {
            if (logger.isDebugEnabled()) {
                logger.debug("Adding " + URL + " (" + percentage +
                    "%) to the quotaMap");
            }

            quotaMap.put(URL, percent);
        }
    }


    /**
     * Find the key in the quota map that corresponds to this key. The match
     * must be done on the string sub string. The longest match is favoured.
     *
     * @param key is the key to match
     * @return the key as a String, or null if no match
     */
    private String getKeyFromQuotaMap(String key) {
        if (quotaMap == null) {
            return null;
        }

        if (logger.isDebugEnabled()) {
            logger.debug("Checking key " + key);
        }

        if (key.equals("http:/")) {
            return null;
        }

        if (!quotaMap.containsKey(key)) {
            if (key.lastIndexOf('/') < 0) {
                return null;
            }
            return getKeyFromQuotaMap(key.substring(0, key.lastIndexOf('/')));
        } else {
            return key;
        }
    }

    
    /**
     * Reports the cache-wide setting, not the flag on any single entry.
     */
    public boolean usePersistentCache() {
        return attributes.getBooleanCacheValue("usePersistentCache");
    }
}
