/*
 * Abstract base for page accessors; it extends the caching accessor and adds only one private
 * string field.
 */
package com.ixlaria.mcs.runtime.accessors.page;

import com.ixlaria.mcs.accessors.AbstractCachingAccessor;

public abstract class AbstractPageAccessor extends AbstractCachingAccessor {
    private static String mark =
        "(c) Example Corp 2004. All Rights Reserved.";
}
