package com.ixlaria.mcs.protocols.css;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerSessionContext;
import com.ixlaria.mcs.protocols.OutputBuffer;
import com.ixlaria.mcs.protocols.IxlariaProtocol;
import com.ixlaria.mcs.runtime.RuntimeProject;

import java.io.IOException;

/**
 * An abstract CSSCandidate which implements the functionality common to all
 * CSSCandidate objects.
 */ 
public abstract class AbstractCssCandidate implements CssCandidate {
    
    private static String mark = "(c) Example Vendor Inc 2002. " +
            " All Rights Reserved.";
    
    /**
     * Save the current project in the session context, and return the project
     * identifier.
     * 
     * @param context the page context from which to obtain the project and
     * session context.
     * @return the project identifier for the current project.
     */
    protected Integer storeCurrentProjectInSession(MarinerPageContext context) {
        RuntimeProject project = (RuntimeProject)
                context.getRequestContext().getCurrentProject();
        MarinerSessionContext session = context.getSessionContext();
        Integer key = null;
        // A project gets a new key only the first time this session sees it. Later calls return
        // the stored key, so every URL built for one project within a session carries the same
        // number.
        if (!session.isProjectStored(project)) {
            // The key comes from the session's project counter, so different projects stored in
            // one session get different numbers.
            key = new Integer(session.incrementProjectCount());
            session.storeProject(key, project);
        } else {
            key = session.getProjectKey(project);
        }
        return key;
    }

    // Javadoc inherited.
    public abstract void writeCss(IxlariaProtocol protocol,
            OutputBuffer outputBuffer) throws IOException;    
   
}
