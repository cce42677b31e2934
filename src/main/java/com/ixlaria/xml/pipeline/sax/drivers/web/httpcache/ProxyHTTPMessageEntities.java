package com.ixlaria.xml.pipeline.sax.drivers.web.httpcache;

import com.ixlaria.shared.net.http.HTTPFactory;
import com.ixlaria.shared.net.http.HTTPMessageEntities;
import com.ixlaria.shared.net.http.HTTPMessageEntity;
import com.ixlaria.shared.net.http.HTTPMessageEntityIdentity;

import java.util.Iterator;

/**
 * A {@link HTTPMessageEntities} implementation that shallow copies the
 * {@link HTTPMessageEntities} passed into it before it is first modified.
 */
public class ProxyHTTPMessageEntities
    implements HTTPMessageEntities {

    /**
     * Iterator presenting a read-only view of another iterator.
     */
    static class ImmutableIterator implements Iterator {
        /**
         * The Iterator on which all calls except "remove" should delegate.
         */
        private Iterator delegate = null;

        /**
         * Initialize this instance with the given Iterator.
         *
         * @param delegate The iterator to which to delegate.
         */
        ImmutableIterator(Iterator delegate) {
            if (delegate == null) {
                throw new IllegalArgumentException("Iterator must not be " + 
                                                   "null");
            }
            this.delegate = delegate;
        }

        // Javadoc inherited.
        public boolean hasNext() {
            return delegate.hasNext();
        }

        // Javadoc inherited.
        public Object next() {
            return delegate.next();
        }

        // Javadoc inherited.
        public void remove() {
            // Removal through an iterator would change the wrapped collection without the copy
            // step, and that collection may still be the caller's own instance.
            throw new UnsupportedOperationException(
                    "\"remove\" is not supported");
        }
    }

    /**
    * The HTTPMessageEntities instance on which this class delegates all but
    * some additional behaviour.
    */
    private HTTPMessageEntities delegate = null;

    /**
     * The HTTPFactory with which to generate new HTTPMessageEntities.
     */
    private HTTPFactory factory = null;

    /**
     * A flag to indicate whether this class still hosts a reference to the
     * passed in (caller's) HTTPMessageEntities.
     */
    private boolean iHaveBeenCopied = false;

    /**
     * Initialize this class with the given HTTPFactory and
     * HTTPMessageEntities.
     *
     * If the given HTTPMessageEntities is null, a new
     * HTTPMessageEntities instance is created using the given
     * HTTPFactory.
     *
     * @param factory The HTTPFactory with which to create new
     * HTTPMessageEntities instances.
     *
     * @param delegate The HTTPMessageEntities defining the initial content
     * for this instance.
     *
     * @throws IllegalArgumentException if factory is <code>null</code>.
     */
    public ProxyHTTPMessageEntities(HTTPFactory factory,
                                    HTTPMessageEntities delegate) {
        if (factory == null) {
            throw new IllegalArgumentException(
                    "The HTTPFactory must not be null");
        }

        // A null delegate gets a fresh empty instance, but the flag stays false, so the first
        // change still copies it.
        if (delegate == null) {
            this.delegate = factory.createHTTPMessageEntities();
        } else {
            this.delegate = delegate;
        }

        this.factory = factory;
    }

    /**
     * Shallow copy the entities present in <code>delegate</code> into a
     * locally created implementation.
     */
    private void shallowCopy() {
        // Until the first change, all reads go to the caller's instance; after it, they go to a
        // private copy. The copy is shallow, so entity objects stay shared with the caller.
        if (!iHaveBeenCopied) {
            HTTPMessageEntities shallowCopy = factory.createHTTPMessageEntities();

            Iterator it = delegate.iterator();
            while (it.hasNext()) {
                shallowCopy.add((HTTPMessageEntity)it.next());
            }

            delegate = shallowCopy;
            iHaveBeenCopied = true;
        }
    }

    // Javadoc inherited.
    public HTTPMessageEntity[] put(HTTPMessageEntity entity) {
        shallowCopy();
        return delegate.put(entity);
    }

    // Javadoc inherited.
    public Iterator iterator() {
        return new ImmutableIterator(delegate.iterator());
    }

    // Javadoc inherited.
    public Iterator namesIterator() {
        return new ImmutableIterator(delegate.namesIterator());
    }

    // Javadoc inherited.
    public HTTPMessageEntity[] remove(HTTPMessageEntityIdentity identity) {
        shallowCopy();
        return delegate.remove(identity);
    }

    // Javadoc inherited.
    public void clear() {
        // Before any copy, clearing swaps in an empty instance instead of copying and then
        // clearing. This leaves the caller's instance untouched.
        if (iHaveBeenCopied) {
            delegate.clear();
        } else {
            delegate = factory.createHTTPMessageEntities();
            iHaveBeenCopied = true;
        }
    }

    // Javadoc inherited.
    public HTTPMessageEntity[] retrieve(HTTPMessageEntityIdentity identity) {
        // Reads never trigger a copy, so before the first change they reflect any changes the
        // caller makes to its own instance.
        return delegate.retrieve(identity);
    }

    // Javadoc inherited.
    public boolean containsIdentity(HTTPMessageEntityIdentity identity) {
        return delegate.containsIdentity(identity);
    }

    // Javadoc inherited.
    public void add(HTTPMessageEntity entity) {
        shallowCopy();
        delegate.add(entity);
    }

    // Javadoc inherited.
    public HTTPMessageEntity[] put(HTTPMessageEntity[] entities) {
        shallowCopy();
        return delegate.put(entities);
    }

    // Javadoc inherited.
    public Iterator valuesIterator(HTTPMessageEntityIdentity identity) {
        return new ImmutableIterator(delegate.valuesIterator(identity));
    }

    // Javadoc inherited.
    public int size() {
        return delegate.size();
    }
}
