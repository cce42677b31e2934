package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.xml.SAXElementHandlerImpl;

/**
 * Handles the element that holds the columns of a grid format; each column
 * is handled by itself.
 */
public class SAXGridFormatColumnsBuilder extends SAXElementHandlerImpl {

    private static SAXGridFormatColumnsBuilder singleton =
            new SAXGridFormatColumnsBuilder();

    private SAXGridFormatColumnsBuilder() {
    }

    public static SAXGridFormatColumnsBuilder getSingleton() {
        return singleton;
    }
}
