package com.ixlaria.mcs.protocols;

/**
 * A Directive Include directive inserts the text of a document into the
 * parsed file.  Any directives contained in the included file are
 * parsed and included.
 */

public class SSIIncludeAttributes extends IxlariaAttribute {

	private static String mark =
		"(c) Example Corp 2000. All Rights Reserved.";

	/**
	* The default constructor.
	*/
	public SSIIncludeAttributes() {
		initialise();
	}

 	public void resetAttributes() {
 		// Superclass values are reset first, then the tag name, virtual and file are restored.
 		super.resetAttributes();
 		initialise();
 	}

 	public void setVirtual(String virtual) {
 		this.virtual = virtual;
 	}

 	public String getVirtual() {
 		return virtual;
 	}

 	public void setFile(String file) {
 		this.file = file;
 	}

 	public String getFile() {
 		return file;
 	}

	/**
	* Intialises the include attributes with default values.
	*/
	private void initialise(){
		
		// Set the includes tag name.
		setTagName("DirectiveInclude");

		// virtual and file are independent of each other, and both are null until set.
		virtual = null;
		file = null;
		
	} // end of initialise method

 	// **********************************************************************
	// Instance variables
	// **********************************************************************

	/**
	 * The virtual of this include attribute.
	 */
	private String virtual;
 	
	/**
	 * The file of this include attribute.
	 */
	private String file;

    }
