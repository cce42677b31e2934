package com.ixlaria.mcs.xml.remote;

import com.ixlaria.mcs.xml.SAXElementHandlerImpl;
import com.ixlaria.synergetics.log.LogDispatcher;

/**
 * Handles the element representing the policy response root.
 */
public class SAXProtocolStreamBuilder extends SAXElementHandlerImpl {

    private static LogDispatcher logger =
            new LogDispatcher("com.ixlaria.mcs.xml.remote.SAXProtocolStreamBuilder");

    /**
     * This overrides none of the handler methods, so the policy response root element gets only
     * what SAXElementHandlerImpl provides.
     */
    private static SAXProtocolStreamBuilder singleton =
        new SAXProtocolStreamBuilder();

    /**
     * Don't want anyone except this factory creating instances, so make the
     * constructor private.
     */
    private SAXProtocolStreamBuilder() {
    }

    public static SAXProtocolStreamBuilder getSingleton() {
        return singleton;
    }

}
