package com.ixlaria.mcs.runtime.repository.shared;

import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.Repository;

/**
 * A connection to the shared persistent cache of remote policies. Its
 * database side comes with the JDBC repository.
 */
public abstract class SharedRepositoryConnection
        extends AbstractRepositoryConnection {

    protected SharedRepositoryConnection(Repository repository) {
        super(repository);
    }
}
