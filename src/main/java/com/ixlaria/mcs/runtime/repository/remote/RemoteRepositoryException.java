package com.ixlaria.mcs.runtime.repository.remote;

import com.ixlaria.synergetics.log.LocalisableExceptionServices;

/**
 * Exception that can be thrown from the Remote Repository.
 */
public class RemoteRepositoryException extends Exception {

    /**
     * A localisable services object
     */
    private LocalisableExceptionServices localisableServices =
            new LocalisableExceptionServices();

    // Javadoc Inherited
    public RemoteRepositoryException() {
        super();
    }

    // Javadoc Inherited
    public RemoteRepositoryException(String msg) {
        super(msg);
    }

    /**
     * Creates an exception from a message id
     * @param errnum - the message id
     */
    
    public RemoteRepositoryException(int errnum) {
        // When built from a message id, getLocalizedMessage returns the localised text for that id
        // instead of the plain Exception message.
        localisableServices.set(getClass(), errnum);
    }

    /**
     * Creates an exception from a message id
     * @param errnum - the message id
     * @param params - the parameters to be inserted 
     *                 into the message's tokens
     */

    public RemoteRepositoryException(int errnum,  Object[] params) {
        localisableServices.set(getClass(), errnum, params);  
    }

    // Javadoc Inherited
    public String getLocalizedMessage(){
        if ( localisableServices.isSet() ) {
            return localisableServices.createMessage();
        } else {
            // Only reached for the no-argument and String constructors, which set no message id.
            return super.getLocalizedMessage();
        }
    }

}
