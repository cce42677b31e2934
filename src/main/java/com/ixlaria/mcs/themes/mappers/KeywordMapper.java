package com.ixlaria.mcs.themes.mappers;

import java.util.HashMap;

/**
 * Maps the keywords of a CSS property to and from their enumeration values
 * (the indices 0 to count - 1). Keywords are matched ignoring case.
 */
public abstract class KeywordMapper {

    /**
     * The keywords by index.
     */
    private final String[] keywords;

    /**
     * The indices (Integer) by lower case keyword.
     */
    private final HashMap indices = new HashMap();

    /**
     * Initialise a mapper for the given number of keywords.
     *
     * @param count the number of keywords.
     */
    protected KeywordMapper(int count) {
        keywords = new String[count];
    }

    /**
     * Add a keyword.
     *
     * @param index the enumeration value of the keyword.
     * @param keyword the keyword.
     */
    protected void addMapping(int index, String keyword) {
        keywords[index] = keyword;
        indices.put(keyword.toLowerCase(), new Integer(index));
    }

    /**
     * Returns the enumeration value of a keyword.
     *
     * @param keyword the keyword.
     * @return the enumeration value, or -1 if the keyword is unknown.
     */
    public int getEnumerationValue(String keyword) {
        Integer index = keyword == null ? null
                : (Integer) indices.get(keyword.toLowerCase());
        return index == null ? -1 : index.intValue();
    }

    /**
     * Returns the keyword of an enumeration value.
     *
     * @param index the enumeration value.
     * @return the keyword, or null if the value is out of range.
     */
    public String getKeyword(int index) {
        return index < 0 || index >= keywords.length ? null : keywords[index];
    }
}
