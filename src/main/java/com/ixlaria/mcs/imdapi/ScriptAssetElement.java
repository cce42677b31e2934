package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.assets.ScriptAsset;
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
 * creation and parsing of ScriptAsset elements in SDAN files.
 */
public final class ScriptAssetElement
        extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Used to hold the accessor index
     */
    private static int index;

    static {
        // Select an appropriate accessor for this object type.
        index = RepositoryAccessorManager.getAccessorIndex(ScriptAsset.class);
    }

    /**
     * Used to process a ScriptAssetElement that is encountered for the
     * first time. This object is responsible for the creation of the
     * ScriptAsset object and the subsequent addition of this object to the
     * repository.
     *
     * @param mrc Mariner request context used to access the page context
     *            required to get the parent element.
     * @param attrs the element's attributes.
     */
    public void elementStart(MarinerRequestContext mrc,
                             ScriptAssetAttributes attrs)
            throws RepositoryException {

        // Extract the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Retrieve the parent element from the stack. Each SDAN asset must
        // be converted into a mariner asset and added to the repository. As
        // the parent element contains the name of the component, the name can
        // only be retrieved from that element so the component must be
        // retrieved.
        ScriptComponentElement component = (ScriptComponentElement)
                pageContext.getIMDAPIElement();
        // The parent must be the top of the stack, so it is read before this element is pushed. A
        // null top means there is no enclosing element. If the top holds another element type, the
        // cast above throws ClassCastException before this check is reached.
        if (component == null) {
            throw new IllegalStateException(
                    "Cannot get ScriptComponentElement from the stack");
        }

        // Retrieve the component attributes.
        ScriptComponentAttributes componentAttributes =
                component.getAttributes();

        // Push this element onto the page context stack so that
        // any child elements can access the data within it.
        pageContext.pushIMDAPIElement(this);

        // Create a new Script Asset object.
        ScriptAsset asset = new ScriptAsset();

        // Set the asset group name
        asset.setAssetGroupName(attrs.getAssetGroupName());

        // Set the character set
        asset.setCharacterSet(attrs.getCharacterSet());

        // Set the device name
        asset.setDeviceName(attrs.getDeviceName());

        // Set the mime type
        asset.setMimeType(attrs.getMimeType());

        // Set the name
        asset.setName(attrs.getName());

        // Set the programming language
        asset.setProgrammingLanguage(attrs.getProgrammingLanguage());

        // valueType must hold a decimal int, so "2" gives 2. Null, "" or "abc" make
        // Integer.parseInt throw NumberFormatException, and the asset never reaches the
        // repository. The name set from attrs above is then replaced by the enclosing
        // ScriptComponent's name.
        asset.setValue(attrs.getValue());

        // Set the value type
        asset.setValueType(Integer.parseInt(attrs.getValueType()));

        // Set the name attribute of the new asset
        asset.setName(componentAttributes.getName());
        asset.setProject(mrc.getCurrentProject());

        // get repository connection
        IMDRepositoryConnection IMDConn = (IMDRepositoryConnection)
                ((RuntimeRepositoryConnection) pageContext
                        .getConnection()).getLocalRepositoryConnection();

        // The casts need a RuntimeRepositoryConnection wrapping an IMDRepositoryConnection that
        // yields a PageRepositoryConnection, or they throw ClassCastException. The accessor index
        // is chosen once, at class load, for ScriptAsset.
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
                           ScriptAssetAttributes attrs) {

        // Get the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // ScriptAssetElement's have no text processing so there is
        // nothing left to do other than reset their attributes.
        attrs.reset();

        // Pop this object off the page context so that no other elements
        // see this object.
        pageContext.popIMDAPIElement();
    }
}
