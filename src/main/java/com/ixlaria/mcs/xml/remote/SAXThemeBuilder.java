/*
 * Turns a theme element into a Theme wrapped in a RemoteCacheEntry. startElement pushes the entry
 * onto the SAX context, and endElement pops it and attaches it to whatever is then on top. The two
 * calls must pair so that the stack stays balanced, and handlers that run before the end tag see
 * this entry on top.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

public class SAXThemeBuilder extends SAXElementHandlerImpl {
    /**
     * Used for logging output
     */
    private static final LogDispatcher logger =
        LocalizationFactory.createLogger(SAXThemeBuilder.class);

    private static SAXThemeBuilder singleton;

    static {
        singleton = new SAXThemeBuilder();
    }

    private SAXThemeBuilder () {
    }

    public static SAXThemeBuilder getSingleton () {
        return singleton;
    }

    public void startElement (String uri, String localName, String qName,
                              Attributes atts, SAXContext context) {
        if (logger.isDebugEnabled()) {
            logger.debug("Start Element " + qName);
        }
        // The theme is named from the context prefix, the root URL of the response, whether the
        // response or a folder is on top of the stack.
        String url = context.getPrefixURL();

        StringBuffer name = new StringBuffer(url);
        String attStr = atts.getValue("name");

        // A slash is added only when the prefix lacks one, so "/repo" and "/repo/" with name
        // "main" both give "/repo/main". If the name attribute is absent, "null" is appended.
        name.append(url.endsWith("/") ? "" : "/");
        name.append(attStr);


        Theme theme = new Theme(name.toString());
        theme.setProject(RemoteProject.instance);

        RemoteCacheEntry entry = new RemoteCacheEntry(theme);
        readCacheAttributes(entry, atts);
        context.push(entry);
    }

    public void endElement (String uri, String localName, String qName,
                            SAXContext context) {

        // The pop must come first so that peek exposes the parent rather than this entry.
        RemoteCacheEntry entry = (RemoteCacheEntry)context.pop();
        Object parent = context.peek();
        // A folder parent collects the entry and a PolicyResponse parent stores it. Any other
        // parent throws, and by then the entry has already been popped.
        if (parent instanceof FolderInterface) {
            RemoteCacheFolder folder = (RemoteCacheFolder)parent;
            folder.addCacheEntry(entry);
        } else if (parent instanceof PolicyResponse) {
            PolicyResponse response = (PolicyResponse)parent;
            response.setCacheEntry(entry);
        } else {
            throw new IllegalStateException(
                    "Cannot add element " + qName + " to parent " + parent);
        }
    }
}
