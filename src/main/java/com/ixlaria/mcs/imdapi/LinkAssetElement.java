package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.assets.LinkAsset;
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
 * The API class used to handle DOM creation for IMD. This class handles
 * creation and parsing of LinkAsset elements in SDAN files.
 */
public final class LinkAssetElement
        extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Used to hold the accessor index
     */
    private static int index;

    static {
        // Select an appropriate accessor for this object type.
        index = RepositoryAccessorManager.getAccessorIndex(LinkAsset.class);
    }

    /**
     * Used to process a LinkAssetElement that is encountered for the
     * first time. This object is responsible for the creation of the
     * LinkAsset object and its addition to the repository.
     *
     * @param mrc Mariner request context used to access the page context
     *            required to register the element and get the parent element.
     * @param attrs The attributes of the current element.
     */
    public void elementStart(MarinerRequestContext mrc,
                             LinkAssetAttributes attrs)
            throws RepositoryException {

        // Extract the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Retrieve the parent element from the stack. Each SDAN asset must
        // be converted into a mariner asset and added to the repository. As
        // the parent element contains the name of the component, the name can
        // only be retrieved from that element so the component must be
        // retrieved.
        LinkComponentElement component = (LinkComponentElement)
                pageContext.getIMDAPIElement();
        // The parent must be the top of the stack, so it is read before this element is pushed. A
        // null top means there is no enclosing element. If the top holds another element type, the
        // cast above throws ClassCastException before this check is reached.
        if (component == null) {
            throw new IllegalStateException(
                    "Cannot get LinkComponentElement from the stack");
        }

        // Retrieve the component attributes.
        LinkComponentAttributes componentAttributes =
                component.getAttributes();

        // Push this element onto the page context stack so that
        // any child elements can access the data within it.
        pageContext.pushIMDAPIElement(this);

        // Create a new Link Asset object.
        LinkAsset asset = new LinkAsset();

        // Set the asset group name
        asset.setAssetGroupName(attrs.getAssetGroupName());

        // Set the device name
        asset.setDeviceName(attrs.getDeviceName());

        // Set the name
        asset.setName(attrs.getName());

        // The name set from attrs above is replaced just below by the enclosing LinkComponent's
        // name. The stored asset therefore always carries its component's name.
        asset.setValue(attrs.getValue());

        // Set the name attribute of the new asset
        asset.setName(componentAttributes.getName());
        asset.setProject(mrc.getCurrentProject());

        // get repository connection
        IMDRepositoryConnection IMDConn = (IMDRepositoryConnection)
                ((RuntimeRepositoryConnection) pageContext
                        .getConnection()).getLocalRepositoryConnection();

        // The casts need a RuntimeRepositoryConnection wrapping an IMDRepositoryConnection that
        // yields a PageRepositoryConnection, or they throw ClassCastException. The accessor index
        // is chosen once, at class load, for LinkAsset.
        PageRepositoryConnection conn =
                (PageRepositoryConnection) IMDConn
                        .getPageRepositoryConnection();

        // Get the accessor.
        RepositoryObjectAccessor accessor =
                RepositoryHelper.getAccessor(conn, index);

        // Register the item with the repository.
        accessor.addObject(conn, asset);
    }

    /**
     * Perform any necessary processing to this object when the end of the
     * XML Element is encountered.
     *
     * @param mrc The Mariner request context used to access the page context
     *            required to get the parent element.
     * @param attrs The attributes of the current element.
     */
    public void elementEnd(MarinerRequestContext mrc,
                           LinkAssetAttributes attrs) {

        // Get the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // LinkAssetElement's have no text processing so there is
        // nothing left to do other than reset their attributes.
        attrs.reset();

        // Pop this object off the page context so that no other elements
        // see this object.
        pageContext.popIMDAPIElement();
    }
}
