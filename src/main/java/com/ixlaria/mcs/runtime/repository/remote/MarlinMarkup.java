/*
 * Holds a fetched markup buffer as a cacheable repository object whose identity pairs its project
 * with its name.
 */
package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;

/**
 * Text fetched from a remote server, named by its URL.
 */
public class MarlinMarkup extends AbstractCacheableRepositoryObject {

    private StringBuffer markup;

    public MarlinMarkup(String name) {
        super(name);
    }

    /**
     * The caller's buffer is kept as given, not copied.
     */
    public void setMarkup(StringBuffer markup) {
        this.markup = markup;
    }

    protected RepositoryObjectIdentity createIdentity() {
        return new MarlinMarkupIdentity(getProject(), getName());
    }
}
