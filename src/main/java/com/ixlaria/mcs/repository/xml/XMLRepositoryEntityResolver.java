package com.ixlaria.mcs.repository.xml;

import java.io.InputStream;
import java.io.StringReader;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Resolves the <code>resource://</code> system identifiers of the
 * repository's DTDs and schemas from the class path.
 */
public class XMLRepositoryEntityResolver implements EntityResolver {

    /**
     * The scheme of the system identifiers that name a class path resource.
     */
    private static final String RESOURCE_PREFIX = "resource://";

    /**
     * Resolve a <code>resource://path</code> system identifier to the class
     * path resource <code>path</code>; a resource that is not there gives an
     * empty entity. Other identifiers are left to the parser.
     */
    public InputSource resolveEntity(String publicId, String systemId) {
        if (systemId == null || !systemId.startsWith(RESOURCE_PREFIX)) {
            return null;
        }
        InputStream stream = XMLRepositoryEntityResolver.class.getClassLoader()
                .getResourceAsStream(systemId.substring(RESOURCE_PREFIX.length()));
        InputSource source = stream == null
                ? new InputSource(new StringReader(""))
                : new InputSource(stream);
        source.setPublicId(publicId);
        source.setSystemId(systemId);
        return source;
    }
}
