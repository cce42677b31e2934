/*
 * Wraps one cacheable component in a cache entry that also carries the assets that depend on it
 * and a map of objects selected from them. Each cache attribute setter writes its value through to
 * the component and raises a matching WasSet flag, so a cache can tell which attributes were given
 * explicitly and apply its own defaults to the rest. The getters read back from the component,
 * except getCacheThisPolicy, which answers true until it is set. Expiry is measured from the
 * creation time, using the component's time to live in seconds.
 */
package com.ixlaria.mcs.runtime.repository;

import com.ixlaria.mcs.objects.CacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * A cached policy: the component, the assets that depend on it, the objects
 * selected from them, and how long it may be kept. The cache attributes are
 * those of the component; the entry remembers which of them were set.
 */
public class CacheEntry {

    private CacheableRepositoryObject component;

    /**
     * Kept in insertion order and may hold duplicates, since addAsset appends without checking.
     * Both lookups below walk it from the start.
     */
    private List dependents = new ArrayList();

    /**
     * getSelectedObject and putSelectedObject synchronize on this map, so concurrent callers do
     * not interleave reads and writes. A get on a missing key returns null, the same as a key
     * stored with a null value.
     */
    private Map selectedObjects = new HashMap();

    /**
     * When the entry was made, in milliseconds; its time to live counts
     * from here.
     */
    private long creationTime = System.currentTimeMillis();

    /**
     * All six flags start false. Only the matching setter turns one on, and nothing turns it off
     * again.
     */
    private boolean cacheThisPolicyWasSet;
    private boolean timeToLiveWasSet;
    private boolean retryIntervalWasSet;
    private boolean retryMaxCountWasSet;
    private boolean retainDuringRetryWasSet;
    private boolean retryFailedRetrievalWasSet;

    public CacheEntry(CacheableRepositoryObject component) {
        this.component = component;
    }

    public RepositoryObject getComponent() {
        return component;
    }

    /**
     * The cast makes any object that is not a CacheableRepositoryObject fail here with
     * ClassCastException rather than later in a setter. Replacing the component leaves the WasSet
     * flags as they were.
     */
    public void setComponent(RepositoryObject component) {
        this.component = (CacheableRepositoryObject) component;
    }

    public RepositoryObjectIdentity getIdentity() {
        return component.getIdentity();
    }

    public void addAsset(RepositoryObject asset) {
        dependents.add(asset);
    }

    /**
     * Returns the live list, not a copy, so a caller's changes to it change this entry.
     */
    public Collection getDependents() {
        return dependents;
    }

    /**
     * The dependents of a class.
     */
    public Collection getDependents(Class dependentClass) {
        // A fresh list on each call, in the order the assets were added. Asking for a class that
        // no dependent is an instance of gives an empty list, never null.
        List result = new ArrayList();
        for (Iterator i = dependents.iterator(); i.hasNext();) {
            Object dependent = i.next();
            if (dependentClass.isInstance(dependent)) {
                result.add(dependent);
            }
        }
        return result;
    }

    /**
     * The dependent with an identity, or null.
     */
    public RepositoryObject getDependent(RepositoryObjectIdentity identity) {
        // Linear search comparing identities with equals. With duplicates, the first one added
        // wins. Every dependent must have a non-null identity for the comparison to run.
        for (Iterator i = dependents.iterator(); i.hasNext();) {
            RepositoryObject dependent = (RepositoryObject) i.next();
            if (dependent.getIdentity().equals(identity)) {
                return dependent;
            }
        }
        return null;
    }

    public Object getSelectedObject(Object key) {
        synchronized (selectedObjects) {
            return selectedObjects.get(key);
        }
    }

    public void putSelectedObject(Object key, Object object) {
        synchronized (selectedObjects) {
            selectedObjects.put(key, object);
        }
    }

    public void setCacheThisPolicy(String value) {
        // Boolean.valueOf gives true only for "true" in any letter case. Any other text, null
        // included, sets the policy to false and still marks it as set.
        setCacheThisPolicy(Boolean.valueOf(value).booleanValue());
    }

    public void setCacheThisPolicy(boolean value) {
        component.setCacheThisPolicy(value);
        cacheThisPolicyWasSet = true;
    }

    /**
     * An entry is cacheable until it is told otherwise, so that a cache can
     * apply its own default to an entry that does not say.
     */
    public boolean getCacheThisPolicy() {
        // Until setCacheThisPolicy is called, this ignores whatever the component holds and
        // reports true.
        return cacheThisPolicyWasSet ? component.getCacheThisPolicy() : true;
    }

    public boolean isCacheable() {
        return getCacheThisPolicy();
    }

    public void setTimeToLive(String value) {
        // Integer.parseInt throws NumberFormatException for text such as "60s" or null. In that
        // case neither the component nor the flag changes, and the same holds for the other String
        // setters that parse integers.
        setTimeToLive(Integer.parseInt(value));
    }

    public void setTimeToLive(int value) {
        component.setTimeToLive(value);
        timeToLiveWasSet = true;
    }

    /**
     * Read from the component even when timeToLiveWasSet is false, so isExpired then uses whatever
     * value the component already had.
     */
    public int getTimeToLive() {
        return component.getTimeToLive();
    }

    public void setRetryInterval(String value) {
        setRetryInterval(Integer.parseInt(value));
    }

    public void setRetryInterval(int value) {
        component.setRetryInterval(value);
        retryIntervalWasSet = true;
    }

    public int getRetryInterval() {
        return component.getRetryInterval();
    }

    public void setRetryMaxCount(String value) {
        setRetryMaxCount(Integer.parseInt(value));
    }

    public void setRetryMaxCount(int value) {
        component.setRetryMaxCount(value);
        retryMaxCountWasSet = true;
    }

    public int getRetryMaxCount() {
        return component.getRetryMaxCount();
    }

    public void setRetainDuringRetry(String value) {
        setRetainDuringRetry(Boolean.valueOf(value).booleanValue());
    }

    public void setRetainDuringRetry(boolean value) {
        component.setRetainDuringRetry(value);
        retainDuringRetryWasSet = true;
    }

    public boolean getRetainDuringRetry() {
        return component.getRetainDuringRetry();
    }

    public boolean isRetainedDuringRetry() {
        return getRetainDuringRetry();
    }

    public void setRetryFailedRetrieval(String value) {
        setRetryFailedRetrieval(Boolean.valueOf(value).booleanValue());
    }

    public void setRetryFailedRetrieval(boolean value) {
        component.setRetryFailedRetrieval(value);
        retryFailedRetrievalWasSet = true;
    }

    public boolean getRetryFailedRetrieval() {
        return component.getRetryFailedRetrieval();
    }

    public boolean cacheThisPolicyWasSet() {
        return cacheThisPolicyWasSet;
    }

    public boolean timeToLiveWasSet() {
        return timeToLiveWasSet;
    }

    public boolean retryIntervalWasSet() {
        return retryIntervalWasSet;
    }

    public boolean retryMaxCountWasSet() {
        return retryMaxCountWasSet;
    }

    public boolean retainDuringRetryWasSet() {
        return retainDuringRetryWasSet;
    }

    public boolean retryFailedRetrievalWasSet() {
        return retryFailedRetrievalWasSet;
    }

    /**
     * Whether the time to live has passed since the entry was made.
     */
    public boolean isExpired() {
        // Example: an entry created at 1,000,000 ms with a time to live of 60 has a deadline of
        // 1,060,000 ms, and at exactly that instant it already counts as expired. A time to live
        // of 0 or less makes the entry expired as soon as it is checked.
        return System.currentTimeMillis()
                >= addSecondsToTime(creationTime, getTimeToLive());
    }

    /**
     * A time in milliseconds plus a number of seconds.
     */
    public long addSecondsToTime(long time, int seconds) {
        // The 1000L literal makes the multiplication long, so large second counts do not overflow
        // int. For example, 3,000,000 seconds becomes 3,000,000,000 ms, which is past the int
        // limit.
        return time + seconds * 1000L;
    }

    /**
     * A time in milliseconds as text, for the log.
     */
    public String formatDate(long time) {
        // A new SimpleDateFormat is built on each call, so no formatter state is shared between
        // calls or threads. The text is in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(
                new Date(time));
    }

    public String toString() {
        // Relies on the toString of the component and of the dependents list, which prints each
        // asset in insertion order.
        return getClass().getName() + "[" + component
                + ", created " + formatDate(creationTime)
                + ", dependents " + dependents + "]";
    }
}
