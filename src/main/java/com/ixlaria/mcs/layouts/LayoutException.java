package com.ixlaria.mcs.layouts;

import com.ixlaria.mcs.repository.RepositoryException;

/**
 * A layout that cannot be built as described.
 */
public class LayoutException extends RepositoryException {

    public LayoutException(String message) {
        super(message);
    }
}
