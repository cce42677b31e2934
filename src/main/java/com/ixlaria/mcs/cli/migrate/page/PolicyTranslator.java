package com.ixlaria.mcs.cli.migrate.page;

/**
 * Translates tag attributes into policy names.
 */
public abstract class PolicyTranslator {

    /**
     * Translate policy name into expected format.
     *
     * @param tagName the tag name to resolve into policy definition
     * @param attributeName the attribute name to resolve into policy definition
     * @return policy name in expected format
     */
    public abstract String translateName(String tagName, String attributeName);
}
