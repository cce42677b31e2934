/*
 * Builds one shared mapper that pairs scroll with 0 and fixed with 1, and getSingleton hands out
 * that same instance on every call.
 */
package com.ixlaria.mcs.css.mappers.css2;

import com.ixlaria.mcs.themes.mappers.KeywordMapper;

/**
 * The mapper for the css background-attachment keywords.
 */
public class BackgroundAttachmentKeywordMapper
        extends KeywordMapper {

    private static KeywordMapper singleton =
            new BackgroundAttachmentKeywordMapper();

    public static KeywordMapper getSingleton() {
        return singleton;
    }

    /**
     * Protected, so only subclasses and this package can build another instance.
     */
    protected BackgroundAttachmentKeywordMapper() {
        super(2);

        this.addMapping(0, "scroll");
        this.addMapping(1, "fixed");
    }
}
