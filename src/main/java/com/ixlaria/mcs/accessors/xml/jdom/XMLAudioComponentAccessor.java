/*
 * Stores an audio component as a root element carrying only its fallback name. The two dependent
 * accessors are built here with this accessor as their parent, and they keep the component's audio
 * assets in the same file.
 */
package com.ixlaria.mcs.accessors.xml.jdom;

import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.AudioComponentIdentity;
import com.ixlaria.mcs.objects.RepositoryObject;
import com.ixlaria.mcs.objects.RepositoryObjectIdentity;
import com.ixlaria.mcs.repository.RepositoryException;

import org.jdom.Element;

/**
 * Accessor of the audio components of the XML repository: one file per
 * component, holding its audio assets.
 */
public class XMLAudioComponentAccessor extends AbstractXMLPolicyAccessor {

    public XMLAudioComponentAccessor() {
        super("audioComponent", "audioComponents", AudioComponentIdentity.class);
        // Each dependent accessor is given this accessor, so the assets are reached through this
        // component's file.
        addDependentAccessor(new XMLAudioAssetAccessor(this));
        addDependentAccessor(new XMLDeviceAudioAssetAccessor(this));
    }

    public Class getSupportedClass() {
        return AudioComponent.class;
    }

    protected void writeAttributes(Element element, RepositoryObject policy)
            throws RepositoryException {
        AudioComponent audioComponent = (AudioComponent) policy;
        // A null fallback removes the attribute, and on read an absent attribute gives null.
        setAttribute(element, "fallbackAudioComponentName",
                audioComponent.getFallbackAudioComponentName());
    }

    protected RepositoryObject createPolicy(RepositoryObjectIdentity identity,
                                            Element element) {
        AudioComponent audioComponent =
                new AudioComponent((AudioComponentIdentity) identity);
        audioComponent.setFallbackAudioComponentName(
                element.getAttributeValue("fallbackAudioComponentName"));
        return audioComponent;
    }
}
