package com.ixlaria.xml.pipeline;

/**
 * The namespaces of the pipeline's markup.
 */
public class Namespace {

    /**
     * The namespace of the web service driver's markup.
     */
    public static final Namespace WEB_SERVICE_DRIVER = new Namespace(
            "http://www.ixlaria.com/xmlns/pipeline/wsdriver");

    private final String uri;

    private Namespace(String uri) {
        this.uri = uri;
    }

    public String getURI() {
        return uri;
    }
}
