package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;

import java.io.IOException;

/**  
 * A CSSCandidate represents an instance of CSS in a form ready to be written
 * to an output destination.
 */
public interface CssCandidate {
    
    /**
     * The import text prefix
     */
    String IMPORT_PREFIX = "@import \"";

    /**
     * The import text suffix
     */
    String IMPORT_SUFFIX = "\";";
    
    /**
     * The rel attribute value used in the link element
     */
    String LINK_REL_VALUE = "stylesheet";
    
    /**
     * The type attribute value used in the link element
     */
    String LINK_TYPE_VALUE = "text/css";
    
    /**
     * The URL parameter name used to identify project numbers
     */
    String URL_PROJECT_NUMBER = "pnum";
   
    /**
     * The URL parameter name used to identify class information
     */
    String URL_CLASS_NAME = "class";

    /**
     * The URL parameter name used to identify id information
     */
    String URL_ID_NAME = "id";

    /**
     * Write the Css this candidate represents to the specified output buffer. 
     * 
     * @param protocol the protocol to use.
     * @param outputBuffer the output buffer to write to.
     * @throws IOException if there was a problem writing to the output buffer
     */
    void writeCss(IxlariaProtocol protocol, OutputBuffer outputBuffer) 
            throws IOException;   
}
