package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.assets.DeviceImageAsset;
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
 * A Device Image Asset Element extends IMDAPIElement with overrides that
 * construct a Device Image Asset.
 */
public final class DeviceImageAssetElement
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
     * Cached Class object for DeviceImageAsset, loaded on first use.
     */
    static Class class$com$ixlaria$mcs$assets$DeviceImageAsset;
    
    /**
     * Look up the accessor index for Device Image Assets.
     */ 
    static {
        // Runs once at class load; if DeviceImageAsset cannot be loaded, class initialisation
        // fails with NoClassDefFoundError.
        Class deviceImageAssetObject = 
            (class$com$ixlaria$mcs$assets$DeviceImageAsset == null) ?
            (class$com$ixlaria$mcs$assets$DeviceImageAsset = 
                     class$("com.ixlaria.mcs.assets.DeviceImageAsset")):
            class$com$ixlaria$mcs$assets$DeviceImageAsset;
        // Shared by every instance and used in elementStart to pick the accessor for Device Image
        // Assets.
        index = RepositoryAccessorManager.getAccessorIndex(deviceImageAssetObject);
    }        
    
    
    
    /**
     * Begin processing of the Device Image Asset.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Device Image Asset.
     * @throws RepositoryException if the repository access fails
     */
    public void elementStart(MarinerRequestContext mrc,
                             DeviceImageAssetAttributes attrs) 
    throws RepositoryException {

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Get the parent Image Component element from the stack. The top-most
        // element must be the object that we need to attach the new Asset
        // to.
        ImageComponentElement component = (ImageComponentElement)
                pageContext.getIMDAPIElement();

        // The stack top is read before this element is pushed, because after the push the top
        // would be this element. A non-null top of another type fails earlier, at the cast, with
        // ClassCastException.
        if (component == null) {
            throw new IllegalStateException
                    ("Cannot get ImageComponentElement from the stack");
        }
        // Only the parent's name is used, as the name the asset is stored under.
        ImageComponentAttributes componentAttributes =
                component.getAttributes();

        // Record a reference to ourselves on the stack, for any possible
        // children's use.
        pageContext.pushIMDAPIElement(this);

        // Construct a new Device Image Asset.
        DeviceImageAsset asset = new DeviceImageAsset();
        asset.setAssetGroupName(attrs.getAssetGroupName());
        // The device name is passed through as a string, null included.
        asset.setDeviceName(attrs.getDeviceName());
        // Each numeric attribute must hold a decimal integer string, so "16" gives 16. A null or
        // non-numeric value throws NumberFormatException, and because the push has already
        // happened, this element stays on the stack.
        asset.setEncoding(Integer.parseInt(attrs.getEncoding()));
        // A second setName below replaces this value with the enclosing Image Component's name.
        asset.setName(attrs.getName());
        asset.setPixelDepth(Integer.parseInt(attrs.getPixelDepth()));
        asset.setPixelsX(Integer.parseInt(attrs.getPixelsX()));
        asset.setPixelsY(Integer.parseInt(attrs.getPixelsY()));
        asset.setRendering(Integer.parseInt(attrs.getRendering()));
        asset.setValue(attrs.getValue());

        // Prepare the Image Asset for attachment to the Image Component.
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
     * End processing of the Device Image Asset.
     * <br>
     *
     * @param mrc The current Mariner Request Context.
     * @param attrs The attributes for the Device Image Asset.
     */
    public void elementEnd(MarinerRequestContext mrc,
                           DeviceImageAssetAttributes attrs) {

        // Get MCS related objects from the request context.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Clear the Device Image Asset attributes.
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
