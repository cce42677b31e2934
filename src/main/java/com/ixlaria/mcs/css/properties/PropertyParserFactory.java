package com.ixlaria.mcs.css.properties;

import com.ixlaria.mcs.css.parser.CssError;
import com.ixlaria.mcs.css.parser.Frame;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Properties;

/**
 * PropertyParserFactory.
 * This class is responsible for returning a property parser object.
 * Once created, each unique object is cached for reuse.
 * <p>
 * The property parsers are defined in the PropertyParsers.properties file
 * which should be contained in this package.
 * </p>
 */
public class PropertyParserFactory {
    private static String mark =
            "(c) Example Corp 2002. All Rights Reserved.";

    /**
     * The logging dispatcher thing.
     */
    private static LogDispatcher logger =
            new LogDispatcher(PropertyParserFactory.class.getName());

    /**
     * Map of singletons.
     */
    private static HashMap singletons = new HashMap();

    /**
     * Map containing knowledge of all property parsers.
     */
    private static Properties propertyParsers = new Properties();

    /**
     * The package prefix for the parser class names.
     */
    private static final String parserPath =
            "com.ixlaria.mcs.css.properties.";

    static {
        InputStream in = null;
        try {
            // Loaded once when the class initialises. Any failure, including a missing resource,
            // is only logged at debug level.
            URL url = PropertyParserFactory.class.getResource(
                    "PropertyParsers.properties");
            in = url.openStream();

            propertyParsers = new Properties();
            propertyParsers.load(in);
        } catch (Exception e) {

            if (logger.isDebugEnabled()) {
                logger.debug("Couldn't load PropertyParsers.properties: " + e);
            }
        } finally {
            // Clean up.
            //
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    // Ignore this.
                }
                in = null;
            }
        }
    }


    /**
     * Returns the property parser mapped to the parameter propertyName
     */
    public static PropertyParser getPropertyParser(
            String propertyName,
            Frame frame) {

        // Mapped values are class names relative to parserPath, e.g. PaddingParser loads
        // com.ixlaria.mcs.css.properties.PaddingParser.
        String parserClass = (String) propertyParsers.get(propertyName);

        // Properties without a parser are unsupported
        if (parserClass == null) {
            return null;
        }

        try {
            // Cached by class name, so properties that map to the same class share one instance.
            // These instances are separate from each class's own getSingleton instance.
            PropertyParser p =
                    (PropertyParser) singletons.get(parserClass);

            if (p == null) {
                p = (PropertyParser)Class.forName(
                        parserPath + parserClass).newInstance();
                singletons.put(parserClass, p);
            } else {
                // A reused parser is released first so that the !important flag from an earlier
                // declaration does not carry over.
                p.release();
            }

            return p;
        } catch (InstantiationException ie) {
            // Creation failures are reported on the frame and, like an unmapped property, give
            // null.
            frame.addError(new CssError(ie));
            return null;
        } catch (IllegalAccessException iae) {
            frame.addError(new CssError(iae));
            return null;
        } catch (ClassNotFoundException cnf) {
            frame.addError(new CssError(cnf));
            return null;
        }
    }
}
