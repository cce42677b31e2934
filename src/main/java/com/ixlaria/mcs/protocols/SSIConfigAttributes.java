package com.ixlaria.mcs.protocols;

/**
 * The attributes of a DirectiveConfig directive, which holds the
 * error message setting.
 */

public class SSIConfigAttributes extends IxlariaAttribute {

    private static String mark =
		"(c) Example Corp 2000. All Rights Reserved.";

    /**
    * The default constructor.
    */
    public SSIConfigAttributes() {
	initialise();
	}

    public void resetAttributes() {
	// Superclass values are reset first, then the tag name and errmsg are restored to their
	// defaults.
	super.resetAttributes();
	initialise();
	}

 	
    /** The error message. */
    private String errmsg;

    /**
    * Intialises the config attributes with default values.
    */
    private void initialise(){
		
	// Set the config tag name.
	setTagName("DirectiveConfig");

	// null means no error message has been set.
	errmsg = null;
		
	} // end of initialise method

    /**
     * Set the error message
     *
     * @param errmsg the error message
     */
    public void setErrmsg(String errmsg) {
	this.errmsg = errmsg;
	} // end of setErrmsg method

    /**
     * Returns the error message.
     *
     * @return The error message.
     */
    public String getErrmsg() {
	return errmsg;
	} // end of getErrmsg method
 	
}
