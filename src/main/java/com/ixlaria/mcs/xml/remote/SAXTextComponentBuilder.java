/*
 * Turns a text component element of a remote reply into a cache entry. startElement names a
 * TextComponent by the prefix URL plus the name attribute, copies the optional fallback text name,
 * wraps the component in a RemoteCacheEntry and pushes it. endElement pops the entry and gives it
 * to the folder or policy response then on top, in the same way as the image component handler.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a TextComponent object representing a text component.
 */
public class SAXTextComponentBuilder extends SAXElementHandlerImpl {


    private static SAXTextComponentBuilder singleton =
            new SAXTextComponentBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXTextComponentBuilder() {
    }

    public static SAXTextComponentBuilder getSingleton() {
        return singleton;
    }

    public void startElement(String uri, String localName, String qName,
                             Attributes atts, SAXContext context) {

        String value = null;

        String url = context.getPrefixURL();

        // With a prefix of "texts/" and a name of "greeting", the component is named
        // "texts/greeting".
        TextComponent component = new TextComponent(url + atts.getValue("name"));
        component.setProject(RemoteProject.instance);

        value = atts.getValue("fallbackTextComponentName");
        if (value != null) {
            component.setFallbackTextComponentName(value);
        }

        RemoteCacheEntry entry = new RemoteCacheEntry(component);

        readCacheAttributes(entry, atts);

        // The entry stays on the stack until endElement, so any nested element sees it on top.
        context.push(entry);
    }

    public void endElement(String uri, String localName, String qName,
                           SAXContext context) {
        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();
        Object parent = context.peek();
        // A folder adds the entry to its entries, while a policy response keeps it as its single
        // entry.
        if (parent instanceof FolderInterface) {
            RemoteCacheFolder folder = (RemoteCacheFolder) parent;
            folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
            PolicyResponse response = (PolicyResponse) parent;
            response.setCacheEntry(entry);
        } else {
            // Raised for any other parent, so the entry is never silently dropped.
            throw new IllegalStateException(
                    "Cannot add element " + qName + " to parent " + parent);
        }

    }

}
