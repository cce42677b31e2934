/*
 * Handles a button image component element. On start it records the tag attributes and pushes
 * itself onto the page context's element stack, so elements found beneath it can read them through
 * getAttributes. It builds a ButtonImageComponent from the up, over and down image component
 * names, the fallback text name, the name and the current project. It then stores the component
 * through the accessor for its class on the page repository connection. On end it resets the
 * attributes and pops itself.
 */
package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;
import com.ixlaria.mcs.runtime.repository.page.PageRepositoryConnection;

/**
 * Element handler that adds a ButtonImageComponent to the IMD repository
 * and keeps its attributes for nested elements.
 */
public final class ButtonImageComponentElement extends AbstractIMDAPIElement {

    private ButtonImageComponentAttributes componentAttrs = null;

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Forward reference through the class name is legal here. buttonImageComponentClass is
     * declared later without an initializer, so the class cached during this computation is kept.
     */
    private static int index = RepositoryAccessorManager
            .getAccessorIndex(ButtonImageComponentElement.buttonImageComponentClass == null
            ? ButtonImageComponentElement.buttonImageComponentClass =
            loadClass("com.ixlaria.mcs.components.ButtonImageComponent")
            : ButtonImageComponentElement.buttonImageComponentClass);

    /**
     * Returns null before elementStart; afterwards it returns the attributes object passed to it.
     */
    public ButtonImageComponentAttributes getAttributes () {
        return componentAttrs;
    }

    public void elementStart (MarinerRequestContext mrc,
                              ButtonImageComponentAttributes attrs)
                              throws RepositoryException {

        // Set before pushing, so anything that finds this element on the stack sees populated
        // attributes.
        this.componentAttrs = attrs;
        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);
        pageContext.pushIMDAPIElement(this);

        ButtonImageComponent component = new ButtonImageComponent();
        component.setDownImageComponentName(attrs.getDownImageComponentName());
        component
            .setFallbackTextComponentName(attrs.getFallbackTextComponentName());
        component.setName(attrs.getName());
        component.setOverImageComponentName(attrs.getOverImageComponentName());
        component.setUpImageComponentName(attrs.getUpImageComponentName());
        component.setProject(mrc.getCurrentProject());

        // Casts the page context's connection and searches it for the page repository connection;
        // a mismatched type raises ClassCastException.
        AbstractRepositoryConnection abstractConnection =
            (AbstractRepositoryConnection) pageContext.getConnection();
        PageRepositoryConnection connection =
            (PageRepositoryConnection) abstractConnection
            .findRepositoryConnection
            (RepositoryConnectionType.PAGE_REPOSITORY_CONNECTION);

        // The accessor registered under index knows how to store ButtonImageComponent objects on
        // this connection.
        RepositoryObjectAccessor accessor =
            RepositoryHelper.getAccessor(connection, index);

        accessor.addObject(connection, component);

    }

    public void elementEnd (MarinerRequestContext mrc,
                            ButtonImageComponentAttributes attrs) {
        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);

        // Resets the attributes before popping, so the element leaves the stack with emptied
        // attributes.
        attrs.reset();
        pageContext.popIMDAPIElement();
    }

    static Class buttonImageComponentClass;

    /**
     * A missing class becomes NoClassDefFoundError, which aborts initialization of this class
     * through the index initializer.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
