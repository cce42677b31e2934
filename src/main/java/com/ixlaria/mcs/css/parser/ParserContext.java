/*
 * Holds what the property parsers of one rule share: the frame that collects errors and warnings,
 * the keyword mappers, the style properties the parsed values are set on, and a list of every
 * parsed value. The first three are fixed when the context is built; the list starts empty.
 */
package com.ixlaria.mcs.css.parser;

import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.mappers.KeywordMapperFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * The state the property parsers share while the declarations of one rule
 * are parsed.
 */
public class ParserContext {

    private final Frame frame;

    private final KeywordMapperFactory keywordMapperFactory;

    private final StyleProperties styleProperties;

    /**
     * The parsed values, the invalid ones included.
     */
    private final List styleValueList = new ArrayList();

    public ParserContext(Frame frame,
                         KeywordMapperFactory keywordMapperFactory,
                         StyleProperties styleProperties) {
        this.frame = frame;
        this.keywordMapperFactory = keywordMapperFactory;
        this.styleProperties = styleProperties;
    }

    public Frame getFrame() {
        return frame;
    }

    public KeywordMapperFactory getKeywordMapperFactory() {
        return keywordMapperFactory;
    }

    public StyleProperties getStyleProperties() {
        return styleProperties;
    }

    /**
     * The list itself is returned, not a copy, so anything added through this getter goes into the
     * context's own list.
     */
    public List getStyleValueList() {
        return styleValueList;
    }
}
