package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.RolloverImageComponent;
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
public final class RolloverImageComponentElement
        extends AbstractIMDAPIElement {

    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";

    /**
     * Contains the current RolloverImageComponentAttributes.
     * It is needed as the code may need access.
     * at various points in the processing.
     */
    private RolloverImageComponentAttributes componentAttrs = null;

    /**
     * Used to hold the accessor index
     */
    private static int index;

    static {
        // Select an appropriate accessor for this object type.
        index = RepositoryAccessorManager.getAccessorIndex(
                RolloverImageComponent.class);
    }

    /**
     * Returns the component attributes.
     *
     * @return The RolloverImageComponentElement's attributes.
     */
    public RolloverImageComponentAttributes getAttributes() {
        // Returns the object passed to elementStart, not a copy, and null before any elementStart.
        // If elementEnd is given the same object, its reset clears these values.
        return componentAttrs;
    }

    /**
     * Used to process a RolloverImageComponentElement that is encountered
     * for the first time. This object is responsible for the creation of the
     * RolloverImageComponent object and the registration of that object with
     * the PageAPI context.
     *
     * @param mrc Mariner request context used to access the page context
     *            required to register the element and get the parent element.
     * @param attrs The attributes of the current element.
     */
    public void elementStart(MarinerRequestContext mrc,
                             RolloverImageComponentAttributes attrs)
            throws RepositoryException {
        // Collect the attributes
        componentAttrs = attrs;

        // Extract the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // Push this element onto the page context stack so that
        // any child elements can access the data within it.
        pageContext.pushIMDAPIElement(this);

        // Create a new RolloverImageComponent object
        RolloverImageComponent component = new RolloverImageComponent();

        // Set the fallback text component name
        component.setFallbackTextComponentName(
                attrs.getFallbackTextComponentName());

        // Set the name for this component
        component.setName(attrs.getName());
        component.setProject(mrc.getCurrentProject());

        // Both image names are copied without checks. Either may be null if the attributes never
        // set it.
        component.setNormalImageComponentName(attrs.getNormalImageComponentName());
        component.setOverImageComponentName(attrs.getOverImageComponentName());

        // get repository connection
        IMDRepositoryConnection IMDConn = (IMDRepositoryConnection)
                ((RuntimeRepositoryConnection) pageContext
                        .getConnection()).getLocalRepositoryConnection();

        // The casts need a RuntimeRepositoryConnection wrapping an IMDRepositoryConnection that
        // yields a PageRepositoryConnection, or they throw ClassCastException. The accessor index
        // is chosen once, at class load, for RolloverImageComponent.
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
                           RolloverImageComponentAttributes attrs) {

        // Get the page context from the mrc parameter.
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // RolloverImageComponentElement's have no text processing so there is
        // nothing left to do other than reset their attributes.
        attrs.reset();

        // Pop this object off the page context so that no other elements
        // see this object.
        pageContext.popIMDAPIElement();
    }
}
