package com.ixlaria.mcs.imdapi;

/**
 * Page API class used to handle the parsing of ScriptComponentElements
 */
public final class ScriptComponentAttributes
        extends AbstractComponentAttributes {

    /**
     * Adds no fields. Every attribute, including the name that script assets take, comes from
     * AbstractComponentAttributes.
     */
    private static String mark =
            "(c) Acme Software Co 2001. All Rights Reserved.";
}
