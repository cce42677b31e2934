package com.ixlaria.mcs.maml;

import com.ixlaria.mcs.context.MarinerRequestContext;
import com.ixlaria.mcs.marlin.sax.MarlinSAXHelper;

import java.util.Map;

import org.xml.sax.InputSource;

/**
 * Renders a page of markup, read from a URL, into the page of a request,
 * with the URLs of the markup mapped by the rules given.
 */
public class MamlSAXParser {

    /**
     * The URL mapping rule containers by kind.
     */
    private Map rules;

    private MarinerRequestContext requestContext;

    public MamlSAXParser(Map rules) {
        this.rules = rules;
    }

    public void setRequestContext(MarinerRequestContext requestContext) {
        this.requestContext = requestContext;
    }

    public void parse(String url) throws Exception {
        MarlinSAXHelper.parse(requestContext, rules, new InputSource(url));
    }
}
