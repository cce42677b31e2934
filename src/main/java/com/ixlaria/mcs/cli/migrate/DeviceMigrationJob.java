package com.ixlaria.mcs.cli.migrate;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A job of the device repository migration: it writes one or more entries
 * of the migrated repository, one at a time.
 */
public abstract class DeviceMigrationJob {

    /**
     * Whether the job has another entry to write.
     */
    public abstract boolean hasMoreElements();

    /**
     * Move on to the next entry and return its name in the repository.
     */
    public abstract String getNextElementFileName();

    /**
     * Write the current entry.
     *
     * @param os the stream to write the entry to.
     */
    public abstract void migrate(OutputStream os) throws IOException;
}
