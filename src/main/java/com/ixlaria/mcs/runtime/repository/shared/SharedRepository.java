package com.ixlaria.mcs.runtime.repository.shared;

import com.ixlaria.mcs.repository.AbstractRepository;

/**
 * The shared persistent cache of remote policies, kept in a database. Its
 * connections and accessors come with the JDBC repository.
 */
public abstract class SharedRepository extends AbstractRepository {
}
