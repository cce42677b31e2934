/*
 * Turns a div markup element into a DivElement with DivAttributes. Each call to the two factories
 * yields new objects. initializePAPIAttributes fills the attributes from sixteen markup
 * attributes: the same set the definition-term handler reads, plus keepTogether. Absent attributes
 * are skipped, and the handler reports a mixed content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.DivAttributes;
import com.ixlaria.mcs.papi.DivElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * div SAX event handler.
 *
 */
public class DivElementHandler
        extends AbstractElementHandler {

    /**
     * The copyright statement.
     */
    private static String mark =
            "(c) Sample Software Inc 2001. All Rights Reserved.";

    /**
     * A logger we can use to output log information to.
     */
    private static LogDispatcher logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.DivElementHandler");

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIAttributes
     */
    public PAPIAttributes
            createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A fresh attributes object per element, so values from one div never reach another.
        return new DivAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIElement
     */
    public PAPIElement
            createPAPIElement(
            PAPIContentHandlerContext context) {

        // A new element on each call, independent of the attributes object created alongside it.
        return new DivElement();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#initializePAPIAttributes
     */
    public void
            initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes papiAttributes)
            throws SAXException {

        // The cast succeeds only for the DivAttributes made by createPAPIAttributes; anything else
        // throws ClassCastException before any lookup.
        DivAttributes attributes =
                (DivAttributes)papiAttributes;

        String value;
        // Each lookup uses an empty namespace URI and an exact local name and returns null when
        // absent; for example class="box" stores "box" as the style class, while a missing class
        // leaves that property as it was.
        value = saxAttributes.getValue("", "class");
        if (value != null) {
            attributes.setStyleClass(value);
        }
        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }
        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value);
        }
        // Passed through as the raw string with no parsing or checking here; keepTogether="true"
        // is stored as "true", and any other text is stored just as readily.
        value = saxAttributes.getValue("", "keepTogether");
        if (value != null) {
            attributes.setKeepTogether(value);
        }
        value = saxAttributes.getValue("", "onclick");
        if (value != null) {
            attributes.setOnClick(value);
        }
        // The markup name ondblclick maps to the OnDoubleClick property.
        value = saxAttributes.getValue("", "ondblclick");
        if (value != null) {
            attributes.setOnDoubleClick(value);
        }
        value = saxAttributes.getValue("", "onkeydown");
        if (value != null) {
            attributes.setOnKeyDown(value);
        }
        value = saxAttributes.getValue("", "onkeypress");
        if (value != null) {
            attributes.setOnKeyPress(value);
        }
        value = saxAttributes.getValue("", "onkeyup");
        if (value != null) {
            attributes.setOnKeyUp(value);
        }
        value = saxAttributes.getValue("", "onmousedown");
        if (value != null) {
            attributes.setOnMouseDown(value);
        }
        value = saxAttributes.getValue("", "onmousemove");
        if (value != null) {
            attributes.setOnMouseMove(value);
        }
        value = saxAttributes.getValue("", "onmouseout");
        if (value != null) {
            attributes.setOnMouseOut(value);
        }
        value = saxAttributes.getValue("", "onmouseover");
        if (value != null) {
            attributes.setOnMouseOver(value);
        }
        value = saxAttributes.getValue("", "onmouseup");
        if (value != null) {
            attributes.setOnMouseUp(value);
        }
        // Like every value here, pane is copied verbatim; no lookup or validation of the named
        // pane happens in this handler.
        value = saxAttributes.getValue("", "pane");
        if (value != null) {
            attributes.setPane(value);
        }
        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }

        // Runs only with debug on, so the string building costs nothing otherwise. The getters
        // report the final stored state, which includes defaults for attributes the markup did not
        // supply.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setKeepTogether (" +
                    attributes.getKeepTogether() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                    attributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                    attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                    attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                    attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + attributes.getPane() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#hasMixedContentModel()
     */
    public boolean hasMixedContentModel() {
        // True, as for the definition-term handler; the divideHint and dynamic-visual handlers
        // return false.
        return true;
    }
}
