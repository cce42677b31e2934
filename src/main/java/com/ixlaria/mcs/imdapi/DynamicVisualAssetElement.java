package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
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
 * A Dynamic Visual Asset Element extends IMDAPIElement with overrides that
 * construct a Dynamic Visual Asset.
 */
public final class DynamicVisualAssetElement
        extends AbstractIMDAPIElement {

    /**
     * The copyright mark for this class.
     */
    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    
    /**
     * Use this index to get an accessor from the connection 
     */
    private static int index;

    /**
     * Cached Class object for DynamicVisualAsset, loaded on first use.
     */
    static Class class$com$ixlaria$mcs$assets$DynamicVisualAsset;
        
           
    /**
     * Look up the accessor index for Dynamic Visual Assets.
     */ 
    static {
        // Runs once at class load; if DynamicVisualAsset cannot be loaded, class initialisation
        // fails with NoClassDefFoundError.
        Class dynamicVisualAssetObject = 
            (class$com$ixlaria$mcs$assets$DynamicVisualAsset == null) ?
            (class$com$ixlaria$mcs$assets$DynamicVisualAsset = 
                     class$("com.ixlaria.mcs.assets.DynamicVisualAsset")):
            class$com$ixlaria$mcs$assets$DynamicVisualAsset;
        // Shared by every instance and used in elementStart to pick the accessor for Dynamic
        // Visual Assets.
        index = RepositoryAccessorManager.getAccessorIndex(dynamicVisualAssetObject);
    }
    
    /**
     * Begin processing of the Dynamic Visual Asset.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Dynamic Visual Asset.
     * @throws RepositoryException if the repository access fails
     */
    public void elementStart(MarinerRequestContext mrc,
                             DynamicVisualAssetAttributes attrs) 
    throws RepositoryException {

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Get the parent Dynamic Visual Component element from the stack. 
        // The top-most element must be the object that we need to attach 
        // the new Asset to.
        DynamicVisualComponentElement component = (DynamicVisualComponentElement)
                pageContext.getIMDAPIElement();

        // The stack top is read before this element is pushed, because afterwards the top would be
        // this element. A non-null top of another type fails earlier, at the cast, with
        // ClassCastException.
        if (component == null) {
            throw new IllegalStateException
                    ("Cannot get DynamicVisualComponentElement from the stack");
        }
        // Only the parent's name is used, as the name the asset is stored under.
        DynamicVisualComponentAttributes componentAttributes =
                component.getAttributes();

        // Record a reference to ourselves on the stack, for any possible
        // children's use.
        pageContext.pushIMDAPIElement(this);

        // Construct a new Dynamic Visual Asset.
        DynamicVisualAsset asset = new DynamicVisualAsset();
        asset.setAssetGroupName(attrs.getAssetGroupName());           
        // Encoding, pixelsX and pixelsY must be decimal integer strings, so "64" gives 64. Null or
        // non-numeric input throws NumberFormatException after the push, and this element then
        // stays on the stack.
        asset.setEncoding(Integer.parseInt(attrs.getEncoding()));
        // A second setName below replaces this value with the enclosing Dynamic Visual Component's
        // name.
        asset.setName(attrs.getName());
        asset.setPixelsX(Integer.parseInt(attrs.getPixelsX()));
        asset.setPixelsY(Integer.parseInt(attrs.getPixelsY()));
        asset.setValue(attrs.getValue());

        // Prepare the Dynamic Visual Asset for attachment to the 
        // Dynamic Visual Component.
        asset.setName(componentAttributes.getName());
        asset.setProject(mrc.getCurrentProject());
        
        // Attach it.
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
        accessor.addObject(conn, asset);
    }

    /**
     * End processing of the Dynamic Visual Asset.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Dynamic Visual Asset.
     */
    public void elementEnd(MarinerRequestContext mrc,
                           DynamicVisualAssetAttributes attrs) {

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Clear the Dynamic Visual Asset attributes.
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
