package com.ixlaria.mcs.runtime;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.Collections;

import javax.servlet.http.HttpServletRequest;

import org.junit.Test;

/**
 * The MIME types of a request's Accept headers.
 */
public class ServletRequestHeadersTest {

    private static String[] acceptMimeTypes(String... headers) {
        return new ServletRequestHeaders((HttpServletRequest) Proxy.newProxyInstance(
                HttpServletRequest.class.getClassLoader(),
                new Class[] {HttpServletRequest.class},
                (proxy, method, args) -> Collections.enumeration(
                        Arrays.asList(headers)))).getAcceptMimeTypes();
    }

    /**
     * Each header is split at its commas; of each type only the part before
     * its parameters is kept, trimmed; quoted text (with its commas and
     * escaped quotes) is dropped and empty types are skipped. No Accept
     * header gives null.
     */
    @Test
    public void acceptHeadersGiveTheirTypesWithoutParameters() {
        assertArrayEquals(new String[] {"text/html", "application/xml", "text/plain",
                                        "image/png"},
                acceptMimeTypes(" text/html ; q=0.9, \"a, \\\"b\" application/xml,, text/plain;"
                        + " level=\"1,2\"", "image/png"));
        assertNull(acceptMimeTypes());
    }
}
