package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.LinkComponent;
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
 * The API class used to handle DOM creation for IMD.
 */
public final class LinkComponentElement
        extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Contains the current LinkComponentAttributes.
     * It is needed as the code may need access.
     * at various points in the processing.
     */
    private LinkComponentAttributes componentAttrs = null;

    /**
     * Used to hold the accessor index
     */
    private static int index;

    static {
        // Select an appropriate accessor for this object type.
        index = RepositoryAccessorManager.getAccessorIndex(
                LinkComponent.class);
    }

    /**
     * Returns the component attributes.
     *
     * @return The LinkComponentElement's attributes.
     */
    public LinkComponentAttributes getAttributes() {
        // Returns the object passed to elementStart, not a copy, and null before any elementStart.
        // LinkAssetElement reads the name from here while this element is the top of the stack,
        // and each child asset is stored under that name. If elementEnd gets the same object, its
        // reset clears these values.
        return componentAttrs;
    }

    /**
     * Used to process a LinkComponentElement that is encountered for the
     * first time. This object is responsible for the creation of the
     * LinkComponent object and the registration of that object with
     * the PageAPI context.
     *
     * @param mrc Mariner request context used to access the page context
     *            required to register the element and get the parent element.
     * @param attrs The attributes of the current element.
     */
    public void elementStart(MarinerRequestContext mrc,
                             LinkComponentAttributes attrs)
            throws RepositoryException {

        // Collect the attributes
        componentAttrs = attrs;

        // Extract the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Push this element onto the page context stack so that
        // any child elements can access the data within it.
        pageContext.pushIMDAPIElement(this);

        // Create a new LinkComponent object
        LinkComponent component = new LinkComponent();

        // Set the fallback text component name
        component.setFallbackTextComponentName(
                attrs.getFallbackTextComponentName());

        // Set the name for this component
        component.setName(attrs.getName());
        component.setProject(mrc.getCurrentProject());

        // get repository connection
        IMDRepositoryConnection IMDConn = (IMDRepositoryConnection)
                ((RuntimeRepositoryConnection) pageContext
                        .getConnection()).getLocalRepositoryConnection();

        // The casts need a RuntimeRepositoryConnection wrapping an IMDRepositoryConnection that
        // yields a PageRepositoryConnection, or they throw ClassCastException. The accessor index
        // is chosen once, at class load, for LinkComponent.
        PageRepositoryConnection conn =
                (PageRepositoryConnection) IMDConn
                        .getPageRepositoryConnection();

        // Get the accessor.
        RepositoryObjectAccessor accessor =
                RepositoryHelper.getAccessor(conn, index);

        // Register the item with the repository.
        accessor.addObject(conn, component);
    }

    /**
     * Perform any necessary processing to this object when the end of the
     * XML Element is encountered.
    * @param mrc The Mariner request context used to access the page context
    *            required to get the parent element.
    * @param attrs The attributes of the current element.
    */
    public void elementEnd(MarinerRequestContext mrc,
                           LinkComponentAttributes attrs) {

        // Get the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // LinkComponentElement's have no text processing so there is
        // nothing left to do other than reset their attributes.
        attrs.reset();

        // Pop this object off the page context so that no other elements
        // see this object.
        pageContext.popIMDAPIElement();
    }
}
