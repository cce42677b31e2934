package com.ixlaria.mcs.themes;

import com.ixlaria.synergetics.log.LocalisableExceptionServices;

/**
 * This exception is thrown to indicate problems with the set methods of the
 * classes contained in this package.
 */
public class StyleException extends RuntimeException {

    private LocalisableExceptionServices localisableServices =
            new LocalisableExceptionServices();

    /**
     * Constructs a StyleException with the specified detail message. The
     * error message string s is saved for later retrieval by the
     * <code>getMessage()</code> method.
     *
     * @param s the detail message
     */
    public StyleException(String s) {
        super(s);
    }

    /**
     * Constructs a Style Exception with a key that identifies a translated
     * message.
     * @param errnum The message number.
     */
    public StyleException(int errnum) {
        localisableServices.set(getClass(), errnum);
    }

    /**
     * Constructs a Style Exception with a key that identifies a translated
     * message and also additional parameters.
     * @param errnum The message number.
     * @param params The additional parameters.
     */
    public StyleException(int errnum, Object[] params) {
        localisableServices.set(getClass(), errnum, params);
    }
    
    /**
     * Determine the localized message.
     * If no localisable message is set, the super class message is used.
     * 
     * @return the localized message.
     */
    public String getLocalizedMessage() {
        return localisableServices.isSet() ?
                localisableServices.createMessage() :
                super.getLocalizedMessage();
    }
}
