package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.ImageComponent;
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
public final class ImageComponentElement
        extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";
    /**
     * Contains the current ImageComponentAttributes.
     * It is needed as the code may need access.
     * at various points in the processing.
     */
    private ImageComponentAttributes componentAttrs = null;
    /**
     * Used to hold the accessor index
     */
    private static int index;

    static {
        // Select an appropriate accessor for this object type.
        index = RepositoryAccessorManager.getAccessorIndex(
                ImageComponent.class);
    }

    /**
     * Returns the component attributes.
     *
     * @return The ImageComponentElement's attributes.
     */
    public ImageComponentAttributes getAttributes() {
        // Returns the same object that was passed to elementStart, not a copy. Before any
        // elementStart this is null. If elementEnd is given the same object, its reset clears
        // these values, so readers must use them while this element is on the page context stack.
        return componentAttrs;
    }

    /**
     * Used to process an ImageComponentElement that is encountered for the
     * first time. This object is responsible for the creation of the
     * ImageComponent object and the registration of that object with
     * the PageAPI context.
     *
     * @param mrc Mariner request context used to access the page context
     *            required to register the element and get the parent element.
     * @param attrs The attributes of the current element.
     */
    public void elementStart(MarinerRequestContext mrc,
                             ImageComponentAttributes attrs)
            throws RepositoryException {

        // Collect the attributes
        componentAttrs = attrs;

        // Extract the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Push this element onto the page context stack so that
        // any child elements can access the data within it.
        pageContext.pushIMDAPIElement(this);

        // Create a new ImageComponent object
        ImageComponent component = new ImageComponent();

        // Set the fallback image component name
        component.setFallbackImageComponentName(
                attrs.getFallbackImageComponentName());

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

        // The page context connection must be a RuntimeRepositoryConnection whose local connection
        // is an IMDRepositoryConnection. That connection must return a PageRepositoryConnection.
        // Otherwise these casts throw ClassCastException. The accessor comes from the index chosen
        // once, at class load, for ImageComponent, so every instance shares it.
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
     *
     * @param mrc The Mariner request context used to access the page context
     *            required to get the parent element.
     * @param attrs The attributes of the current element.
     */
    public void elementEnd(MarinerRequestContext mrc,
                           ImageComponentAttributes attrs) {

        // Get the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // ImageComponentElement's have no text processing so there is
        // nothing left to do other than reset their attributes.
        attrs.reset();

        // Pop this object off the page context so that no other elements
        // see this object.
        pageContext.popIMDAPIElement();
    }
}
