package com.ixlaria.mcs.protocols;

public class SampleAttributes extends IxlariaAttribute {
    private static String mark = 
		"(c) Example Corp 2000. All Rights Reserved.";

    /**
    * The default constructor.
    */
    public SampleAttributes() {
		initialise();
		}

 	
    public void resetAttributes() {
		// Superclass values are reset first, then the tag name is set back to "samp".
		super.resetAttributes();
		initialise();
 	}
 	
    /**
    * Intialises the sample attributes with default values.
    */
    private void initialise(){
		
		// Set the tag name.
		setTagName("samp");
		
	} // end of initialise method
	
}
