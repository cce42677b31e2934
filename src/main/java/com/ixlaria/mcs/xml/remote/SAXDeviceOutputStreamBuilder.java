package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.FolderInterface;
import com.ixlaria.mcs.runtime.repository.remote.DeviceOutputStream;
import com.ixlaria.mcs.runtime.repository.remote.PolicyResponse;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheFolder;
import com.ixlaria.mcs.runtime.repository.remote.RemotePolicyResponse;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;

/**
 * This class builds DeviceOutputStream objects.
 */
public class SAXDeviceOutputStreamBuilder extends SAXElementHandlerImpl {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXDeviceOutputStreamBuilder");

    /**
     * The singleton handler. Since we don't need to store any state
     * information for this particular handler, we can get away with just a
     * single instance
     */
    private static SAXDeviceOutputStreamBuilder singleton =
            new SAXDeviceOutputStreamBuilder ();
    
    /*
     * Private constructor prevents instances of this class being
     * constructed outside the SAXElementBuilderFactory
     */
    private SAXDeviceOutputStreamBuilder() {
    }

    /**
     * Get the <code>ElementHandler</code> for building
     * <code>DeviceOutputStream</code> objects.
     *
     * @return The ElementHandler.
     */
    public static SAXDeviceOutputStreamBuilder getSingleton() {
        return singleton;
    }

    /* javadoc inherited */
    public void startElement(String uri,
                             String localName,
                             String qName,
                             Attributes atts,
                             SAXContext context) {
        // The bottom element of the context stack must be the RemotePolicyResponse, because its
        // root URL seeds the output stream. Any other object there causes a ClassCastException.
        RemotePolicyResponse resp =
                (RemotePolicyResponse)context.firstElement();
        DeviceOutputStream markUp =
                new DeviceOutputStream (resp.getRootURL ());
        markUp.setProject(RemoteProject.instance);


        RemoteCacheEntry entry = new RemoteCacheEntry (markUp);
        // Cache attributes are copied from this element before the entry is pushed, so handlers
        // for nested elements see a fully configured entry.
        readCacheAttributes (entry, atts);

        // Store a string buffer as the SAX environment.
        context.setEnv(this, new StringBuffer());

        // Pushed so that endElement can pop this entry back off and attach it to whatever sits
        // beneath it.
        context.push (entry);
    }

    // Javadoc inherited.
    public void endElement(String uri,
                           String localName,
                           String qName,
                           SAXContext context) {

        RemoteCacheEntry entry = (RemoteCacheEntry) context.pop ();

        // This buffer holds all character data received since startElement. The markup is only
        // complete here, not in any single characters() call.
        StringBuffer markupBuffer =
                (StringBuffer) context.getEnv(this);

        // Set the markup data.
        ((DeviceOutputStream) entry.getComponent()).setData(markupBuffer);

        Object parent = context.peek ();

        // The parent cast assumes that any folder on the stack is a RemoteCacheFolder.
        if (parent instanceof FolderInterface) {
            // Component is in a folder.
            RemoteCacheFolder folder = (RemoteCacheFolder) parent;
            folder.addCacheEntry (entry);
        } else if (parent instanceof PolicyResponse) {
            // Component is an attribute of a policy response.
            PolicyResponse response = (PolicyResponse)parent;
            response.setCacheEntry (entry);
        } else {
            // Only a folder or a policy response can hold this entry. Any other parent aborts the
            // parse.
            throw new IllegalStateException(
                    "Cannot add element " +
                    qName +
                    " to parent " +
                    parent);
        }
    }

    public void characters(char[] ch,
                           int start,
                           int length,
                           SAXContext context) {

        StringBuffer markupBuffer =
             (StringBuffer) context.getEnv(this);

        // SAX may split an element's text across several characters() calls, so each chunk is
        // appended rather than replacing the previous one. This relies on startElement having
        // stored the buffer first.
        markupBuffer.append(ch, start, length);
    }
}
