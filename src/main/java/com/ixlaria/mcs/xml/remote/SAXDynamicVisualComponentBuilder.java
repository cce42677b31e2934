package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * This class builds DynamicVisualComponent objects.
 */
public class SAXDynamicVisualComponentBuilder extends SAXElementHandlerImpl
{
    /**
     * The singleton handler. Since we don't need to store any state
     * information for this particular handler, we can get away with just a
     * single instance
     */
    private static SAXDynamicVisualComponentBuilder singleton =
            new SAXDynamicVisualComponentBuilder();

    /* Private constructor prevents instances of this class being
     * constructed outside the SAXElementBuilderFactory
     */
    private SAXDynamicVisualComponentBuilder() {
    }

    /**
     * Get the <code>ElementHandler</code> for building
     * dynamic visual component objects.
     *
     * @return The <code>ElementHandler</code>.
     */
    public static SAXDynamicVisualComponentBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited from ElementHandlerImpl.
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {

        String value = null;

        // Create the component with the prefix from the context, and the
        // name given as a value of the tag.
        String url = context.getPrefixURL();

        // The component name is the prefix URL followed by the name attribute. For example,
        // "/dvc/" plus "logo" gives "/dvc/logo". If the attribute is absent, Java concatenation
        // appends "null".
        DynamicVisualComponent component = new DynamicVisualComponent(
                url + atts.getValue("name"));
        component.setProject(RemoteProject.instance);

        // Does it have any fallback components?

        // look for a fallback text component
        if ((value = atts.getValue("fallbackTextComponentName")) != null) {
            // Each fallback name is set only when its attribute is present. Otherwise the
            // component's default is kept.
            component.setFallbackTextComponentName(value);
        }
        // look for a fallback audio component
        if ((value = atts.getValue("fallbackAudioComponentName")) != null) {
            component.setFallbackAudioComponentName(value);
        }
        // look for a fallback image component
        if ((value = atts.getValue("fallbackImageComponentName")) != null) {
            component.setFallbackImageComponentName(value);
        }
        // look for a fallback dynamic visual component
        if ((value = atts.getValue("fallbackDynVisComponentName")) != null) {
            component.setFallbackDynVisComponentName(value);
        }


        // Caching settings are passed to the entry as raw strings. Any conversion is the entry's
        // responsibility.
        RemoteCacheEntry entry = new RemoteCacheEntry(component);

        // Now do the caching parameters, if they exist.
        if ((value = atts.getValue("cacheThisPolicy")) != null) {
            entry.setCacheThisPolicy(value);
        }

        if ((value = atts.getValue("timeToLive")) != null) {
            entry.setTimeToLive(value);
        }

        if ((value = atts.getValue("retryFailedRetrieval")) != null) {
            entry.setRetryFailedRetrieval(value);
        }

        if ((value = atts.getValue("retryInterval")) != null) {
            entry.setRetryInterval(value);
        }

        if ((value = atts.getValue("retryMaxCount")) != null) {
            entry.setRetryMaxCount(value);
        }

        if ((value = atts.getValue("retainDuringRetry")) != null) {
            entry.setRetainDuringRetry(value);
        }

        // Pushed so that nested dynamicVisualAsset elements find this entry with peek. It is
        // popped again in endElement.
        context.push(entry);
    }

    // Javadoc inherited from ElementHandlerImpl.
    public void endElement(String uri,
                           String localName,
                           String qName,
                           SAXContext context) {

        // Pop the component from the context.
        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();

        // Get the parent folder.
        Object parent = context.peek();

        // The cast assumes that any folder on the stack is a RemoteCacheFolder.
        if (parent instanceof FolderInterface) {
            // Component is in a folder.
            RemoteCacheFolder folder = (RemoteCacheFolder) parent;
            folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
            // Component is an attribute of a policy response.
            PolicyResponse response = (PolicyResponse) parent;
            response.setCacheEntry(entry);
        } else {

            // Only a folder or a policy response can hold this component. Any other parent aborts
            // the parse.
            throw new IllegalStateException(
                    "Cannot add element " +
                    qName +
                    " to parent " +
                    parent);
        }
    }
}
