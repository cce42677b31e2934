package com.ixlaria.mcs.integration;

/**
 * The kinds of URL that a page refers to.
 */
public class PageURLType {

    /**
     * The URL of a style sheet of the page.
     */
    public static final PageURLType STYLE_SHEET = new PageURLType("styleSheet");

    private final String name;

    private PageURLType(String name) {
        this.name = name;
    }

    public String toString() {
        return name;
    }
}
