/*
 * Builds a device-specific theme from CSS text held in an XML element and adds it to the enclosing
 * theme cache entry. startElement pushes a provisional DeviceTheme carrying the device name and
 * the parent theme's name, and registers an empty buffer in the context under this handler.
 * characters appends each text chunk to that buffer. endElement pops the provisional theme, parses
 * the collected text as a CSS2 style sheet, logs warnings and errors, and adds the resulting theme
 * to the entry. The callbacks share state only through the context, so the buffer must be
 * registered before any characters call.
 */
package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.css.parser.CssError;
import com.ixlaria.mcs.css.parser.MarinerCssParser;
import com.ixlaria.mcs.css.parser.ParseResults;
import com.ixlaria.mcs.css.util.Warning;
import com.ixlaria.mcs.runtime.RemoteProject;
import com.ixlaria.mcs.runtime.repository.remote.RemoteCacheEntry;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Theme;
import com.ixlaria.mcs.xml.SAXContext;
import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.ByteArrayInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;

import org.xml.sax.Attributes;

/**
 * Builds a DeviceTheme from the XML definition.
 */
public class SAXCssDeviceThemeBuilder
        extends SAXElementHandlerImpl {

    /**
     * The logger.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.xml.remote.SAXCssDeviceThemeBuilder");

    /**
     * The singleton builder instance
     */
    private static SAXCssDeviceThemeBuilder singleton =
            new SAXCssDeviceThemeBuilder();

    /**
     * Initializes the handler.
     */
    private SAXCssDeviceThemeBuilder() {
    }

    /**
     * Returns the singleton factory instance.
     */
    public static SAXCssDeviceThemeBuilder getSingleton() {
        return singleton;
    }

    public void startElement(
            String uri,
            String localName,
            String qName,
            Attributes atts,
            SAXContext context) {

        DeviceTheme theme = new DeviceTheme();
        theme.setDeviceName(atts.getValue("deviceName"));
        theme.setProject(RemoteProject.instance);
        // The enclosing entry must wrap a Theme; copying its name gives the device theme the same
        // name as the entry.
        RemoteCacheEntry entry = (RemoteCacheEntry) context.peek();
        Theme parent = (Theme) entry.getComponent();
        theme.setName(parent.getName());
        // Pushed only so endElement can recover the name and device name for the parsed
        // replacement.
        context.push(theme);

        // The context collects the CSS character data of this element
        // until the element ends.
        context.setEnv(this, new StringBuffer());
    }

    public void endElement(String uri,
                           String localName,
                           String qName,
                           SAXContext context) {

        // Holds all text between the tags, which SAX may have delivered in several chunks.
        StringBuffer markupBuffer = (StringBuffer) context.getEnv(this);
        String cssMarkup = markupBuffer.toString();
        String cssVersion = "css2";

        DeviceTheme deviceTheme = (DeviceTheme) context.pop();

        // The theme name is passed to the parser as its URL when it forms a valid URL; otherwise
        // null is passed.
        URL url;
        try {
            url = new URL(deviceTheme.getName());
        } catch (MalformedURLException mue) {
            url = null;
        }

        // getBytes without an argument encodes with the platform default charset.
        byte[] buffer = cssMarkup.getBytes();
        ByteArrayInputStream stream = new ByteArrayInputStream(buffer);

        MarinerCssParser cssParser = new MarinerCssParser();
        ParseResults parseResults =
                cssParser.parseStyleSheet(stream, url, cssVersion);

        // The parsed theme replaces the pushed one. It takes the name and device name of the
        // pushed theme, and is in the remote project too.
        deviceTheme =
                parseResults.getDeviceTheme(deviceTheme.getName(),
                        deviceTheme.getDeviceName());
        // The project must be set again, because the parsed theme is a different object from the
        // one pushed.
        deviceTheme.setProject(RemoteProject.instance);

        // Warnings are logged at info level and errors at error level. Neither kind stops the
        // theme from being added to the entry.
        List warnings = parseResults.getWarnings();
        Iterator iter = warnings.iterator();
        while (iter.hasNext()) {
            Warning warn = (Warning) iter.next();
            logger.info(3, new Object[] {warn});
        }

        List errors = parseResults.getErrors();
        iter = errors.iterator();
        while (iter.hasNext()) {
            CssError error = (CssError) iter.next();
            // Each error is logged with its source file, its line boxed as an Integer, and its
            // exception's message.
            logger.error(4,
                         new Object[]{error.getSourceFile(),
                            new Integer(error.getLine()),
                            error.getException().getLocalizedMessage()});
        }

        // After the pop, the entry read in startElement is back on top.
        RemoteCacheEntry entry = (RemoteCacheEntry) context.peek();
        entry.addAsset(deviceTheme);
    }

    public void characters(char[] ch,
                           int start,
                           int length,
                           SAXContext context) {

        // Relies on startElement having registered the buffer for this handler; each chunk is
        // appended in arrival order.
        StringBuffer markupBuffer = (StringBuffer) context.getEnv(this);
        markupBuffer.append(ch, start, length);
    }
}
