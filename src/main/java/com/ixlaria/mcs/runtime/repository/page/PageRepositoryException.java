/*
 * Repository error raised for the page repository. It carries only a message and adds nothing to
 * its parent class.
 */
package com.ixlaria.mcs.runtime.repository.page;

import com.ixlaria.mcs.repository.RepositoryException;

public class PageRepositoryException extends RepositoryException {
    private static String mark = 
        "(c) Example Corp 2000. All Rights Reserved.";

    public PageRepositoryException(String message) {
        super(message);
    }
}
