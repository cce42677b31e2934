/*
 * Sends a SOAP 1.1 web service call built from the events that reach this process, and replaces
 * those events with the call's result. Between startProcess and stopProcess the events go into an
 * in-memory DOM instead of down the pipeline. stopProcess then reads the operation from the
 * pipeline context and looks up the SOAP action and the endpoint address in its WSDL. It posts an
 * envelope whose body is a copy of the collected message element's children. Each child of the
 * response body is then replayed as SAX events to the next process. startProcess must run first,
 * since it creates the collector and the DOM that stopProcess reads.
 */
package com.ixlaria.xml.pipeline.sax.wsdriver;

import com.ixlaria.xml.pipeline.Namespace;
import com.ixlaria.xml.pipeline.sax.XMLProcessImpl;
import com.ixlaria.xml.sax.DocumentContentFilter;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.sax.SAXResult;
import javax.xml.transform.sax.SAXTransformerFactory;
import javax.xml.transform.sax.TransformerHandler;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.AttributesImpl;

/**
 * A web service request. The events it receives are collected; when it stops
 * it calls the {@link Operation} of the pipeline context (a
 * {@link WSDLOperation}) with a SOAP 1.1 envelope whose body holds the
 * content of the collected message element, and passes the content of the
 * response's body on down the pipeline.
 */
public class RequestOperationProcess extends XMLProcessImpl {

    private static final String WSDL = "http://schemas.xmlsoap.org/wsdl/";

    private static final String WSDL_SOAP =
            "http://schemas.xmlsoap.org/wsdl/soap/";

    private static final String SOAP_ENVELOPE =
            "http://schemas.xmlsoap.org/soap/envelope/";

    private static final String REQUEST = "request";

    /**
     * Collects the events of the request.
     */
    private TransformerHandler collector;

    /**
     * The DOM that the collector builds; its document element is the wrapper element opened in
     * startProcess.
     */
    private DOMResult request;

    // Javadoc inherited.
    public void startProcess() throws SAXException {
        try {
            // A TransformerHandler made without a stylesheet is an identity transform, so the
            // events are copied unchanged into the DOM. The cast requires the platform factory to
            // support SAX.
            collector = ((SAXTransformerFactory) TransformerFactory
                    .newInstance()).newTransformerHandler();
        } catch (TransformerException e) {
            throw new SAXException(e);
        }
        request = new DOMResult();
        // The result has to be set before the handler receives its first event.
        collector.setResult(request);
        // Events from the processes above now go to the collector instead of the next process;
        // errors still go to the next process.
        setContentHandler(collector);
        collector.startDocument();
        // The wrapper gives the DOM a single root even when several top-level elements or loose
        // text arrive.
        collector.startElement("", REQUEST, REQUEST, new AttributesImpl());
    }

    // Javadoc inherited.
    public void stopProcess() throws SAXException {
        collector.endElement("", REQUEST, REQUEST);
        // The DOM is complete only after endDocument, so both ends must come before it is read.
        collector.endDocument();
        // The property must be set before the process stops.
        WSDLOperation operation = (WSDLOperation)
                getPipelineContext().getProperty(Operation.class);
        try {
            DocumentBuilderFactory factory =
                    DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            // The same entity and external DTD features as the fetch operation; if the parser
            // rejects one, the ParserConfigurationException is rethrown below.
            factory.setFeature(
                    "http://xml.org/sax/features/external-general-entities",
                    false);
            factory.setFeature(
                    "http://xml.org/sax/features/external-parameter-entities",
                    false);
            factory.setFeature("http://apache.org/xml/features/"
                    + "nonvalidating/load-external-dtd", false);
            DocumentBuilder builder = factory.newDocumentBuilder();
            // The WSDL location is resolved against the current base URI, so it may be relative.
            Element definitions = builder.parse(getPipelineContext()
                    .resolveURI(operation.getWsdl()).toExternalForm())
                    .getDocumentElement();

            // The binding of the port type gives the operation's SOAP action,
            // a port of the binding the address.
            Element binding = find(definitions, WSDL, "binding", "type",
                    operation.getPortType());
            // The result is null when the binding's operation has no soap:operation, which makes
            // the SOAPAction header empty.
            Element soapOperation = first(find(binding, WSDL, "operation",
                    "name", operation.getOperation()), WSDL_SOAP, "operation");
            // find strips prefixes, so a port with binding="tns:QuoteBinding" matches a binding
            // named "QuoteBinding".
            Element port = find(definitions, WSDL, "port", "binding",
                    binding.getAttribute("name"));
            // The location has no base to resolve against, so it must be an absolute URL.
            URL address = new URL(first(port, WSDL_SOAP, "address")
                    .getAttribute("location"));

            Document envelope = builder.newDocument();
            Element body = envelope.createElementNS(SOAP_ENVELOPE,
                    "soapenv:Body");
            envelope.appendChild(envelope.createElementNS(SOAP_ENVELOPE,
                    "soapenv:Envelope")).appendChild(body);
            // Only the first message element, in document order at any depth, is sent. With none,
            // the body stays empty.
            Element message = first(((Document) request.getNode())
                    .getDocumentElement(), Namespace.WEB_SERVICE_DRIVER
                    .getURI(), MessageOperationProcess.MESSAGE);
            for (Node child = message == null ? null : message.getFirstChild();
                 child != null; child = child.getNextSibling()) {
                // importNode makes a deep copy owned by the envelope document and leaves the
                // request DOM as it was.
                body.appendChild(envelope.importNode(child, true));
            }

            HttpURLConnection connection =
                    (HttpURLConnection) address.openConnection();
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type",
                    "text/xml; charset=utf-8");
            // For example, soapAction="urn:getQuote" sends "urn:getQuote" including the quotes;
            // with no soap:operation it sends "".
            connection.setRequestProperty("SOAPAction", "\"" +
                    (soapOperation == null ? "" :
                    soapOperation.getAttribute("soapAction")) + "\"");
            Transformer transformer =
                    TransformerFactory.newInstance().newTransformer();
            OutputStream out = connection.getOutputStream();
            try {
                transformer.transform(new DOMSource(envelope),
                        new StreamResult(out));
            } finally {
                // The output is closed before the response code is read.
                out.close();
            }
            // getInputStream throws for a status of 400 or more, so the error stream is read in
            // that case; this lets a fault returned with status 500 be parsed.
            InputStream in = connection.getResponseCode() < 400 ?
                    connection.getInputStream() : connection.getErrorStream();
            Element responseBody;
            try {
                responseBody = first(builder.parse(in).getDocumentElement(),
                        SOAP_ENVELOPE, "Body");
            } finally {
                in.close();
            }
            // The search covers all descendants of the body, and the fault's text is trimmed into
            // the message.
            Element fault = first(responseBody, SOAP_ENVELOPE, "Fault");
            if (fault != null) {
                throw new SAXException("SOAP fault from " + address + ": "
                        + fault.getTextContent().trim());
            }
            for (Node child = responseBody.getFirstChild(); child != null;
                 child = child.getNextSibling()) {
                // Each child, text nodes included, is a separate transform that goes straight to
                // the next process.
                transformer.transform(new DOMSource(child), new SAXResult(
                        new DocumentContentFilter(null, getNextProcess())));
            }
        } catch (IOException e) {
            // Failures are rethrown as SAXException to fit the signature of stopProcess.
            throw new SAXException(e);
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        } catch (TransformerException e) {
            throw new SAXException(e);
        }
    }

    /**
     * @return the first element of a name within an element, or null
     */
    private static Element first(Element element, String namespaceURI,
                                 String localName) {
        // Descendants at any depth count, not only children; item(0) is null when none match.
        return (Element) element.getElementsByTagNameNS(namespaceURI,
                localName).item(0);
    }

    /**
     * Find the element of a name within an element whose attribute names
     * (with or without a prefix) a value.
     *
     * @throws SAXException if there is none
     */
    private static Element find(Element element, String namespaceURI,
                                String localName, String attribute,
                                String value) throws SAXException {
        NodeList elements = element.getElementsByTagNameNS(namespaceURI,
                localName);
        for (int i = 0; i < elements.getLength(); i++) {
            // getAttribute returns an empty string when the attribute is absent.
            String name = ((Element) elements.item(i)).getAttribute(attribute);
            // Without a colon, indexOf gives -1 and the whole value is compared; "tns:Quote" is
            // compared as "Quote".
            if (name.substring(name.indexOf(':') + 1).equals(value)) {
                return (Element) elements.item(i);
            }
        }
        throw new SAXException("No " + localName + " with " + attribute
                + " " + value);
    }
}
