package com.ixlaria.mcs.cli.migrate;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A job to generate the `version.txt' file in the top directory of the
 * device repository. This has 'watermarked' the version of V3 from which it
 * originated, by including '3.0' to help in determining the version of a
 * migrated repository.
 */
public class VersionDeviceMigrationJob extends DeviceMigrationJob {
    /**
     * Contains the migrated version information.
     */
    private static final String VERSION_CONTENT = "3.0\n";

    /**
     * Contains the name of the version information file.
     */
    private static final String VERSION_FILENAME = "version.txt";

    /**
     * Stores the current element, specifying if the version information has
     * been written.
     */
    private int element = 0;

    // Implementation of superclass abstract method.
    public boolean hasMoreElements() {
        // The job has a single element, which stays pending until getNextElementFileName has been
        // called once.
        if(element == 0) {
            return true;
        }
        return false;
    }

    // Implementation of superclass abstract method.
    public String getNextElementFileName() {
        if(element == 0) {
            // Advancing the counter makes hasMoreElements false and makes later calls return null.
            element++;
            return VERSION_FILENAME;
        }
        return null;
    }

    // Implementation of superclass abstract method.
    public void migrate(OutputStream os) throws IOException {
        // This uses the platform default charset. In ASCII-compatible charsets that gives the four
        // bytes '3', '.', '0' and a newline.
        os.write(VERSION_CONTENT.getBytes());
    }
}
