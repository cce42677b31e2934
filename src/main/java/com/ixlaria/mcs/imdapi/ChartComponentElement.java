package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.ChartComponent;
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
 * A Chart Component Element extends IMDAPIElement with overrides that
 * construct a Chart Component.
 */
public final class ChartComponentElement
        extends AbstractIMDAPIElement {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The Chart Component attributes currently being processed, or null if
     * the processing has finished.
     */
    private ChartComponentAttributes componentAttrs = null;

    /**
     * Return the attributes for the currently processing Chart Component.
     * Return null if not processing a Chart Component.
     */
    public ChartComponentAttributes getAttributes() {
        // Returns the same object handed to the latest elementStart, not a copy. elementEnd resets
        // that object's fields but keeps this reference, so a call after elementEnd returns the
        // emptied attributes rather than null.
        return componentAttrs;
    }

    /**
     * Use this index to get an accessor from the connection 
     */
    private static int index;

    /**
     * Cached Class object for ChartComponent, loaded on first use.
     */
    static Class class$com$ixlaria$mcs$components$ChartComponent;
    
    /**
     * Look up the accessor index for Chart Components.
     */ 
    static {
        // The cache field is still null when the class is first initialised, so class$ runs here.
        // If ChartComponent cannot be loaded, class initialisation fails with
        // NoClassDefFoundError.
        Class chartComponentObject = 
            (class$com$ixlaria$mcs$components$ChartComponent == null) ?
            (class$com$ixlaria$mcs$components$ChartComponent = 
                     class$("com.ixlaria.mcs.components.ChartComponent")):
            class$com$ixlaria$mcs$components$ChartComponent;
        // Looked up once when the class loads and shared by every instance; elementStart uses it
        // to pick the accessor for Chart Components.
        index = RepositoryAccessorManager.getAccessorIndex(chartComponentObject);
    }
    
    /**
     * Begin processing of the Chart Component.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Chart Component.
     * @throws RepositoryException if the repository access fails
     */
    public void elementStart(MarinerRequestContext mrc,
                             ChartComponentAttributes attrs) 
    throws RepositoryException {

        // Stored before the push so that a child element finding this one on top of the stack can
        // read the attributes through getAttributes.
        componentAttrs = attrs;

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Record a reference to ourselves on the stack, for any possible
        // children's use.
        pageContext.pushIMDAPIElement(this);

        // Construct a new Chart Component.
        ChartComponent component = new ChartComponent();
        // Fallback names are passed on exactly as given, null included; nothing here checks that
        // the named components exist.
        component.setFallbackChartComponentName
            (attrs.getFallbackChartComponentName());
        component.setFallbackImageComponentName
            (attrs.getFallbackImageComponentName());
        component.setFallbackTextComponentName
            (attrs.getFallbackTextComponentName());
        component.setName(attrs.getName());
        component.setProject(mrc.getCurrentProject());

        // Add the Chart Component.
        IMDRepositoryConnection IMDConn = (IMDRepositoryConnection)
                ((RuntimeRepositoryConnection)
                pageContext.getConnection()).getLocalRepositoryConnection();
        
        // Both casts throw ClassCastException unless the page context's connection is a
        // RuntimeRepositoryConnection whose local connection is an IMDRepositoryConnection.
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
     * End processing of the Chart Component.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Chart Component.
     */
    public void elementEnd(MarinerRequestContext mrc,
                           ChartComponentAttributes attrs) {

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Clear the Chart Component attributes.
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
            // can call this without a try block.
            return Class.forName(className);
        } catch (ClassNotFoundException exception) {
            throw new NoClassDefFoundError
                    (exception.getMessage());
        }
    }
}
