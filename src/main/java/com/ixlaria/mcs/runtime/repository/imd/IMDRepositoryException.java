package com.ixlaria.mcs.runtime.repository.imd;

import com.ixlaria.mcs.repository.RepositoryException;

/** RepositoryException for the IMD repositories
*/
public class IMDRepositoryException
      extends RepositoryException {

    private static String mark =
        "(c) Sample Software Co 2000. All Rights Reserved.";


    /** Just create a new exception with the passed message
     * @param message the message to go with the exception
     */
    public IMDRepositoryException(String message) {
        // Only the message is kept, and no cause is attached.
        super(message);
    }
}
