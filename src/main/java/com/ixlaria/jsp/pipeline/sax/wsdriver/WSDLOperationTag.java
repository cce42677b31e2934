/*
 * Records a WSDL operation for the current request's pipeline. Each attribute setter keeps the raw
 * attribute text together with an expression built from it by getExpression. When the start tag
 * runs, each value is resolved through evaluateExpression, and the three results build a
 * WSDLOperation. That operation is stored as a property of the request's pipeline context, keyed
 * by the class object of the Operation type, which is loaded by name on first use and cached in a
 * static field.
 */
package com.ixlaria.jsp.pipeline.sax.wsdriver;

import com.ixlaria.jsp.pipeline.sax.PipelineTagSupport;
import com.ixlaria.jsp.pipeline.sax.PipelineUtilities;
import com.ixlaria.xml.expression.Expression;
import com.ixlaria.xml.pipeline.sax.XMLPipelineContext;
import com.ixlaria.xml.pipeline.sax.wsdriver.WSDLOperation;

import javax.servlet.ServletRequest;
import javax.servlet.jsp.JspException;

/**
 * This tag defines an operation within a WSDL file.
 *
 */
public class WSDLOperationTag extends PipelineTagSupport {

    /**
     * Used to uniquely identify the version of this file.
     */
    private static String mark = "(c) Example Corp 2003. " +
            "All Rights Reserved.";

    /** The URL of the WSDL document. */
    private String wsdl;
    /**
     * Set together with wsdl by setWsdl; both are passed to evaluateExpression when the start tag
     * runs.
     */
    private Expression wsdlExpression;

    /** The name of the port type to use */
    private String portType;
    private Expression portTypeExpression;

    /** The name of the operation to perform */
    private String operation;
    private Expression operationExpression;

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
        this.operationExpression = getExpression(operation);
    }

    public String getPortType() {
        return portType;
    }

    public void setPortType(String portType) {
        this.portType = portType;
        this.portTypeExpression = getExpression(portType);
    }

    public String getWsdl() {
        return wsdl;
    }

    public void setWsdl(String wsdl) {
        this.wsdl = wsdl;
        this.wsdlExpression = getExpression(wsdl);
    }

    /**
     * The superclass result is returned unchanged, so this tag only adds the context property as a
     * side effect of starting.
     */
    protected int doStartTagImpl() throws JspException {
        int result = super.doStartTagImpl();

        WSDLOperation wsdlOperation =
                new WSDLOperation(
                        evaluateExpression(wsdlExpression, wsdl),
                        evaluateExpression(portTypeExpression, portType),
                        evaluateExpression(operationExpression, operation));

        // Get the pipeline context ...
        ServletRequest request = pageContext.getRequest();
        XMLPipelineContext context = PipelineUtilities.
                getPipelineContext(request);
        // ... and set the operation on it.
        context.setProperty(operationClass == null ?
                (operationClass = loadClass("com.ixlaria.xml.pipeline.sax.wsdriver.Operation")):operationClass,
                wsdlOperation, false);

        return result;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, an unchecked error, so callers such as the
     * lazy load of operationClass need no checked exception handling.
     */
    static Class loadClass(String className) {
        Class result = null;

        try {
            result = Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }

        return result;
    }

    static Class operationClass;
}
