/*
 * Builds a ScriptComponent from one element and wraps it in a RemoteCacheEntry with the element's
 * cache and retry settings. The entry is pushed so nested script-asset handlers can peek it and
 * add assets. On the end tag it is popped and attached to the folder or policy response below it.
 * The component name is the context prefix set by the enclosing response handler plus the
 * element's name attribute.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

import org.xml.sax.Attributes;

/**
 * Builds a ScriptComponent from SAX data
 */
public class SAXScriptComponentBuilder extends SAXElementHandlerImpl {

    /**
     * Sole shared instance; per-element state is carried only on the SAXContext stack.
     */
    private static SAXScriptComponentBuilder singleton =
            new SAXScriptComponentBuilder();

    private SAXScriptComponentBuilder() {
    }

    public static SAXScriptComponentBuilder getSingleton() {
        return singleton;
    }

    // Javadoc inherited.
    public void startElement(String namespaceURI,
                             String localName,
                             String qName,
                             Attributes attrs,
                             SAXContext context) {
        String tempValue = null;
        String prefixURL = context.getPrefixURL();
        // Prefix p/ and name menu give the component name p/menu; if the name attribute is
        // missing, Java string concatenation appends the text null.
        ScriptComponent component = new ScriptComponent(prefixURL +
                attrs.getValue("name"));
        component.setProject(RemoteProject.instance);
        RemoteCacheEntry entry = new RemoteCacheEntry(component);
        // Each cache or retry setting is optional and passed as its raw string; absent ones leave
        // the entry's defaults in place.
        tempValue =
                attrs.getValue("cacheThisPolicy");
        if (tempValue != null){
            entry.setCacheThisPolicy(tempValue);
        }
        tempValue =
                attrs.getValue("timeToLive");
        if (tempValue != null){
            entry.setTimeToLive(tempValue);
        }
        tempValue =
                attrs.getValue("retryFailedRetrieval");
        if (tempValue != null){
            entry.setRetryFailedRetrieval(tempValue);
        }
        tempValue =
                attrs.getValue("retryInterval");
        if (tempValue != null){
            entry.setRetryInterval(tempValue);
        }
        tempValue =
                attrs.getValue("retryMaxCount");
        if (tempValue != null){
            entry.setRetryMaxCount(tempValue);
        }
        tempValue =
                attrs.getValue("retainDuringRetry");
        if (tempValue != null){
            entry.setRetainDuringRetry(tempValue);
        }

        // Must stay on top while nested elements are handled, since script-asset handlers peek it
        // as the entry to add to.
        context.push(entry);
    }

    // Javadoc inherited.
    public void endElement(String namespaceURI,
                           String localName,
                           String qName,
                           SAXContext context) {
        // Retrieve the RemoteCacheEntry that was parsed.
        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop();

        // Find the parent of the element and add this object to it.
        Object parent = context.peek();
        // A folder parent takes the entry through addCacheEntry; the parent must be a
        // RemoteCacheFolder for the cast to succeed.
        if (parent instanceof FolderInterface) {
        	RemoteCacheFolder folder = (RemoteCacheFolder) parent;
        	folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
        	PolicyResponse policyRsp = (PolicyResponse) parent;
        	policyRsp.setCacheEntry(entry);
        } else {
        	// Any other parent means the element sits where no container accepts it, so parsing
        	// stops with this exception.
        	throw new IllegalStateException("Cannot add element " + qName +
            " to parent " + parent);
        }
    }
}
