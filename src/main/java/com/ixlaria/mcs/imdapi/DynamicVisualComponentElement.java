package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.runtime.repository.RuntimeRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.imd.IMDRepositoryConnection;
import com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection;

/**
 * A Dynamic Visual Component Element extends IMDAPIElement with overrides that
 * construct a Dynamic Visual Component.
 */
public final class DynamicVisualComponentElement 
        extends AbstractIMDAPIElement {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The Dynamic Visual Component attributes currently being processed, or null if
     * the processing has finished.
     */
    private DynamicVisualComponentAttributes componentAttrs = null;

    /**
     * Return the attributes for the currently processing Dynamic Visual Component.
     * Return null if not processing a Dynamic Visual Component.
     */
    public DynamicVisualComponentAttributes getAttributes() {
        // Returns the same object handed to the latest elementStart. elementEnd resets that
        // object's fields but keeps this reference, so a later call returns the emptied attributes
        // rather than null.
        return componentAttrs;
    }
    
    /**
     * Use this index to get an accessor from the connection 
     */
    private static int index;

    /**
     * Cached Class object for DynamicVisualComponent, loaded on first use.
     */
    static Class class$com$ixlaria$mcs$components$DynamicVisualComponent;
    
    /**
     * Look up the accessor index for Dynamic Visual Components.
     */ 
    static {
        // Runs once at class load; if DynamicVisualComponent cannot be loaded, class
        // initialisation fails with NoClassDefFoundError.
        Class dynamicVisualComponentObject = 
            (class$com$ixlaria$mcs$components$DynamicVisualComponent == null) ?
            (class$com$ixlaria$mcs$components$DynamicVisualComponent = 
                     class$("com.ixlaria.mcs.components.DynamicVisualComponent")):
            class$com$ixlaria$mcs$components$DynamicVisualComponent;
        // Shared by every instance and used in elementStart to pick the accessor for Dynamic
        // Visual Components.
        index = RepositoryAccessorManager.getAccessorIndex(dynamicVisualComponentObject);
    }

    /**
     * Begin processing of the Dynamic Visual Component.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Dynamic Visual Component 
     * @throws RepositoryException if the repository access fails
     */
    public void elementStart(MarinerRequestContext mrc, 
                           DynamicVisualComponentAttributes attrs) 
            throws RepositoryException {

        // Stored before the push so that a child Dynamic Visual Asset element finding this one on
        // the stack can read its name through getAttributes.
        componentAttrs = attrs;
        
        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);
        
        // Record a reference to ourselves on the stack, for any possible
        // children's use.
        pageContext.pushIMDAPIElement(this);
        
        // Construct a new Dynamic Visual Component.
        DynamicVisualComponent component = new DynamicVisualComponent();
        // Fallback names are passed on as given, null included, with no check that the named
        // components exist.
        component.setFallbackAudioComponentName(attrs.getFallbackAudioComponentName());
        component.setFallbackDynVisComponentName(attrs.getFallbackDynVisComponentName());
        component.setFallbackImageComponentName(attrs.getFallbackImageComponentName());
        component.setFallbackTextComponentName(attrs.getFallbackTextComponentName());
        component.setName(attrs.getName()); 
        component.setProject(mrc.getCurrentProject());
        
        // Add the Dynamic Visual Component.
        IMDRepositoryConnection IMDConn = (IMDRepositoryConnection)
                ((RuntimeRepositoryConnection)
                pageContext.getConnection()).getLocalRepositoryConnection();
        
        // Both casts throw ClassCastException unless the connection is a
        // RuntimeRepositoryConnection backed by an IMDRepositoryConnection.
        PageRepositoryConnection 
        	conn = (PageRepositoryConnection) 
        	IMDConn.getPageRepositoryConnection();
        RepositoryObjectAccessor accessor = 
            	RepositoryHelper.getAccessor(conn,index);
        // If addObject throws, this element has already been pushed and stays on the stack until a
        // matching elementEnd pops it.
        accessor.addObject(conn, component);
    }

    /**
     * End processing of the Dynamic Visual Component.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Dynamic Visual Component.
     */
    public void elementEnd(MarinerRequestContext mrc, 
                           DynamicVisualComponentAttributes attrs) {

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Clear the Dynamic Visual Component attributes.
        attrs.reset();

        // Remove this element from the stack, since we have finished with it.
        pageContext.popIMDAPIElement();
    }

     /**
     * Helper method for use in a static block to initialise the {@link 
     * #index} field with the index of the Accessor object to use for this
     * element.
     * @param className The name of the Class to load.
     * @return The Class with the specified name.
     */
    static Class class$(String className) {
        try {
            // Turns the checked ClassNotFoundException into an Error, so the static initialiser
            // needs no try block.
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError
                    (exception.getMessage());
        }
    }


}
