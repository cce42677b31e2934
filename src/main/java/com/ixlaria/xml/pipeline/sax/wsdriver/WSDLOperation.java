package com.ixlaria.xml.pipeline.sax.wsdriver;

/**
 * An operation of a port type described in a WSDL document.
 */
public class WSDLOperation implements Operation {

    private final String wsdl;

    private final String portType;

    private final String operation;

    /**
     * @param wsdl      the URL of the WSDL document
     * @param portType  the name of the port type
     * @param operation the name of the operation
     */
    public WSDLOperation(String wsdl, String portType, String operation) {
        this.wsdl = wsdl;
        this.portType = portType;
        this.operation = operation;
    }

    public String getWsdl() {
        return wsdl;
    }

    public String getPortType() {
        return portType;
    }

    public String getOperation() {
        return operation;
    }
}
