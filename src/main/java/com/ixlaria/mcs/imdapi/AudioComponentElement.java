/*
 * Handles an audio component element and makes it visible to the asset elements nested inside it.
 * On start it records the tag attributes and pushes itself onto the page context's element stack,
 * where AudioAssetElement finds it and calls getAttributes. It then builds an AudioComponent from
 * the fallback audio and text names, the name and the current project, and adds it through the
 * page repository connection. On end it resets the attributes and pops itself.
 */
package com.ixlaria.mcs.imdapi;

import com.ixlaria.mcs.accessors.RepositoryObjectAccessor;
import com.ixlaria.mcs.components.AudioComponent;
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
 * Element handler that adds an AudioComponent to the IMD repository and
 * keeps its attributes for the nested asset elements.
 */
public final class AudioComponentElement extends AbstractIMDAPIElement {

    private AudioComponentAttributes componentAttrs = null;

    private static String mark =
            "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * The repository accessor index for AudioComponent, computed once at class initialization. The
     * class is loaded by name and cached in audioComponentClass along the way.
     */
    private static int index = RepositoryAccessorManager
            .getAccessorIndex(AudioComponentElement.audioComponentClass == null
            ? AudioComponentElement.audioComponentClass =
            loadClass("com.ixlaria.mcs.components.AudioComponent")
            : AudioComponentElement.audioComponentClass);

    /**
     * Returns null until elementStart has run; nested asset elements take the component name from
     * the result.
     */
    public AudioComponentAttributes getAttributes () {
        return componentAttrs;
    }

    public void elementStart (MarinerRequestContext mrc,
                              AudioComponentAttributes attrs)
            throws RepositoryException {

        // Stored before the push, so a nested element that finds this element on the stack already
        // sees its attributes.
        this.componentAttrs = attrs;
        MarinerPageContext pageContext =
            ContextInternals.getMarinerPageContext(mrc);
        pageContext.pushIMDAPIElement(this);

        AudioComponent component = new AudioComponent();
        component.setFallbackAudioComponentName(attrs.
            getFallbackAudioComponentName());
        component.setFallbackTextComponentName(attrs.
            getFallbackTextComponentName());
        component.setName(attrs.getName());
        component.setProject(mrc.getCurrentProject());

        AbstractRepositoryConnection abstractConnection =
            (AbstractRepositoryConnection) pageContext.getConnection();
        // Finds the page repository connection inside the context's connection; either cast fails
        // with ClassCastException if the types differ.
        PageRepositoryConnection connection =
                (PageRepositoryConnection) abstractConnection
                        .findRepositoryConnection(
                                RepositoryConnectionType
                                        .PAGE_REPOSITORY_CONNECTION);

        RepositoryObjectAccessor accessor =
                RepositoryHelper.getAccessor(connection, index);

        accessor.addObject(connection, component);
    }

    public void elementEnd (MarinerRequestContext mrc,
                            AudioComponentAttributes attrs) {
        MarinerPageContext pageContext =
                ContextInternals.getMarinerPageContext(mrc);

        // If the same attributes object was given to elementStart, getAttributes now returns it in
        // its reset state.
        attrs.reset();
        pageContext.popIMDAPIElement();
    }

    static Class audioComponentClass;

    /**
     * Turns the checked lookup failure into NoClassDefFoundError. Because that is an Error, it
     * leaves the static initializer of index unwrapped and the class cannot be used.
     */
    static Class loadClass (String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
