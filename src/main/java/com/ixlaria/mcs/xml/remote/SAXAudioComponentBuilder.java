/*
 * Turns an audio component element of a remote policy reply into an AudioComponent wrapped in a
 * RemoteCacheEntry. startElement builds the component and pushes the entry, so nested asset
 * handlers can peek it and attach their assets. endElement pops the entry and gives it to the
 * object beneath it. That object is either a folder that adds it or a PolicyResponse that takes it
 * as its entry.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a AudioComponent object representing a audio component.
 */
public class SAXAudioComponentBuilder extends SAXElementHandlerImpl {


    private static SAXAudioComponentBuilder singleton =
            new SAXAudioComponentBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXAudioComponentBuilder() {
    }

    public static SAXAudioComponentBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        String value = null;

        String url = context.getPrefixURL();

        // The name is the prefix URL plus the name attribute: "/remote/" and "jingle" give
        // "/remote/jingle". A missing name becomes the text "null".
        AudioComponent component = new AudioComponent(url + atts.getValue("name"));
        component.setProject(RemoteProject.instance);

        // Optional; when absent the fallback name is left unset.
        value = atts.getValue("fallbackAudioComponentName");
        if (value != null) {
            component.setFallbackAudioComponentName(value);
        }

        RemoteCacheEntry entry = new RemoteCacheEntry(component);

        // Cache attributes are read from the same element before the entry is pushed.
        readCacheAttributes(entry, atts);

        context.push(entry);
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {
        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();
        // The parent is peeked, not popped, because it still needs its own endElement.
        Object parent = context.peek();
        if (parent instanceof FolderInterface) {
            RemoteCacheFolder folder = (RemoteCacheFolder) parent;
            folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
            PolicyResponse response = (PolicyResponse) parent;
            response.setCacheEntry(entry);
        } else {
            // A parent that is neither a folder nor a PolicyResponse stops the parse.
            throw new IllegalStateException(
                    "Cannot add element " + qName + " to parent " + parent);
        }

    }

}
