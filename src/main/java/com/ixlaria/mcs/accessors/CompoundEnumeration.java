package com.ixlaria.mcs.accessors;

import com.ixlaria.mcs.repository.RepositoryEnumeration;
import com.ixlaria.mcs.repository.RepositoryException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Provides an enumeration which will aggregate a number of other 
 * enumerations. 
 *
 */
public class CompoundEnumeration implements RepositoryEnumeration {

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Logger for warnings and errors.
     */
    private static Category logger = Category.getInstance(
            CompoundEnumeration.class);

    /**
     * Any further enumerations after the current one.
     */
    private List enumerations;

    /**
     * The current enumeration from which objects are being retrieved.
     */
    private RepositoryEnumeration enumeration;

    /**
     * Add an enumeration to the list of enumerations.
     * @param enumeration an enumeration object
     */
    public void add(RepositoryEnumeration enumeration) {
        // The first enumeration added becomes current, and later ones are queued in the order they
        // were added.
        if (this.enumeration == null) {
            this.enumeration = enumeration;
        } else {
            if (enumerations == null) {
                enumerations = new ArrayList();
            }
            enumerations.add(enumeration);
        }
    }

    // Javadoc inherited.
    public boolean hasNext()
            throws RepositoryException {
        // Exhausted enumerations are closed and skipped here, so hasNext has side effects. Once
        // the last one is done, the current enumeration is null and hasNext keeps returning false.
        while (enumeration != null) {
            if (enumeration.hasNext()) {
                return true;
            }

            enumeration.close();

            if ((enumerations != null) && (!enumerations.isEmpty())) {
                // Removing from the front keeps the order in which enumerations were added.
                enumeration = (RepositoryEnumeration)enumerations.remove(0);
            } else {
                enumeration = null;
                return false;
            }
        }
        return false;
    }

    // Javadoc inherited.
    public Object next()
            throws RepositoryException {
        // This does not advance to the next enumeration. Callers must call hasNext first; after
        // exhaustion, enumeration is null and this throws NullPointerException.
        return enumeration.next();
    }

    // Javadoc inherited.
    public void close()
            throws RepositoryException {
        // Every remaining enumeration is closed. A failure is logged and does not stop the rest or
        // reach the caller.
        while (enumeration != null) {
            try { 
                enumeration.close(); 
            } catch (RepositoryException re) {
                logger.error(re.getMessage(), re);
            }
            
            if ((enumerations != null) && (!enumerations.isEmpty())) {
                enumeration = (RepositoryEnumeration)enumerations.remove(0);
            } else {
                enumeration = null;
            }

        }
    }
}
