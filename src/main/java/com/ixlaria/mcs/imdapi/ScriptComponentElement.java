/*
 * Adds a ScriptComponent for the current project to the page repository when its element starts.
 * It also keeps that element's attributes, so nested elements can read them while this element is
 * on the page context's IMD element stack. elementStart pushes this element before it builds and
 * stores the component, and elementEnd resets the attributes and pops it, so each start must be
 * paired with an end.
 */
package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.context.ContextInternals;
import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.repository.AbstractRepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryAccessorManager;
import com.ixlaria.mcs.repository.RepositoryConnection;
import com.ixlaria.mcs.repository.RepositoryConnectionType;
import com.ixlaria.mcs.repository.RepositoryException;
import com.ixlaria.mcs.repository.RepositoryHelper;

/**
 * Element that adds a ScriptComponent of the current project to the page
 * repository and keeps its attributes for the nested script asset
 * elements.
 */
public final class ScriptComponentElement extends AbstractIMDAPIElement {

    /**
     * Looked up once, at class load, and shared by every instance.
     */
    private static int index =
            RepositoryAccessorManager.getAccessorIndex(ScriptComponent.class);

    /**
     * Null until elementStart runs; it then holds the caller's attributes object itself.
     */
    private ScriptComponentAttributes componentAttrs = null;

    public ScriptComponentAttributes getAttributes() {
        return componentAttrs;
    }

    public void elementStart(MarinerRequestContext mrc,
                             ScriptComponentAttributes attrs)
            throws RepositoryException {
        componentAttrs = attrs;
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);
        pageContext.pushIMDAPIElement(this);

        ScriptComponent component = new ScriptComponent();
        component.setName(attrs.getName());
        component.setProject(mrc.getCurrentProject());

        // The cast throws ClassCastException unless the page's connection is an
        // AbstractRepositoryConnection.
        RepositoryConnection connection =
                ((AbstractRepositoryConnection) pageContext.getConnection())
                        .findRepositoryConnection(RepositoryConnectionType
                                .PAGE_REPOSITORY_CONNECTION);
        RepositoryHelper.getAccessor(connection, index)
                .addObject(connection, component);
    }

    public void elementEnd(MarinerRequestContext mrc,
                           ScriptComponentAttributes attrs) {
        attrs.reset();
        // Pops the entry pushed in elementStart.
        ContextInternals.getMarinerPageContext(mrc).popIMDAPIElement();
    }
}
