/*
 * Stores each layout as a policy file in the "layouts" collection, keyed by a LayoutIdentity. A
 * dependent accessor, registered at construction, reads and writes the layout's device layouts.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.layouts.Layout;
import com.ixlaria.mcs.layouts.LayoutIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the layouts of the XML repository: one file per layout,
 * holding its device layouts.
 */
public class XMLLayoutAccessor extends AbstractXMLPolicyAccessor {

    public XMLLayoutAccessor() {
        super("layout", "layouts", LayoutIdentity.class);
        addDependentAccessor(new XMLDeviceLayoutAccessor(this));
    }

    public Class getSupportedClass() {
        return Layout.class;
    }

    /**
     * The layout element carries no attributes of its own, so nothing is written here.
     */
    protected void writeAttributes(Element element, RepositoryObject policy)
            throws RepositoryException {
    }

    protected RepositoryObject createPolicy(RepositoryObjectIdentity identity,
                                            Element element) {
        // The element is not read: a layout is built from its identity alone.
        return new Layout((LayoutIdentity) identity);
    }
}
