/*
 * Builds the PAPI table element and its attributes object for a table tag met during SAX parsing,
 * then fills that object from the tag's markup attributes. The caller gets a new TableElement and
 * a new TableAttributes from the two factory methods, then passes the attributes object, with the
 * SAX attributes, to initializePAPIAttributes. That method casts without checking, so it must
 * receive the object made by this handler. Sixteen markup attributes are copied as plain strings,
 * with no parsing or validation. When debug logging is on, each value is then read back and
 * logged.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.TableAttributes;
import com.ixlaria.mcs.papi.TableElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Marlin SAX element handler that copies table markup attributes into the
 * PAPI attributes.
 */
public class TableElementHandler extends AbstractElementHandler {

    /**
     * Used for determining which source the file came from.
     */
    private static String mark =
            "(c) Acme Widgets Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TableElementHandler.class);

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Each call returns a new, empty attributes object; the context is not consulted, so the
        // result is the same for every table tag.
        return new TableAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // Likewise a new TableElement per call, made without looking at the context.
        return new TableElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
        Attributes saxAttributes, PAPIAttributes papiAttributes)
        throws SAXException {

        // The cast throws ClassCastException if the attributes came from another handler's
        // createPAPIAttributes, so the two calls must be paired.
        TableAttributes attributes = (TableAttributes) papiAttributes;

        // The empty namespace URI matches only attributes in no namespace, so a prefixed attribute
        // with the same local name is not picked up; getValue returns null when the attribute is
        // absent, and the markup name class maps to the style class property.
        String value = saxAttributes.getValue("", "class");
        // Setters run only for attributes that are present, so an absent one leaves the object's
        // current value alone, while class="" still passes the empty string through.
        if (value != null) {
            attributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "cols");
        if (value != null) {
            // The column count stays a string and is not parsed or range-checked here, e.g.
            // cols="3" reaches setCols as "3".
            attributes.setCols(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value);
        }

        // The ten event attributes from onclick to onmouseup are copied verbatim, each to the
        // setter of matching name, with no check on the script text.
        value = saxAttributes.getValue("", "onclick");
        if (value != null) {
            attributes.setOnClick(value);
        }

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

        value = saxAttributes.getValue("", "pane");
        if (value != null) {
            attributes.setPane(value);
        }

        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }


        // The guard skips building sixteen concatenated messages when debug is off; because it
        // runs after every setter, each line shows the value read back from the getter, e.g.
        // cols="3" logs "setCols (3)", and an attribute that was never set logs whatever the
        // getter returns for it.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" +
                    attributes.getStyleClass() + ")");

            logger.debug("setCols (" +
                    attributes.getCols() + ")");

            logger.debug("setExpr (" +
                    attributes.getExpr() + ")");

            logger.debug("setId (" +
                    attributes.getId() + ")");

            logger.debug("setOnClick (" +
                    attributes.getOnClick() + ")");

            logger.debug("setOnDoubleClick (" +
                    attributes.getOnDoubleClick() + ")");

            logger.debug("setOnKeyDown (" +
                    attributes.getOnKeyDown() + ")");

            logger.debug("setOnKeyPress (" +
                    attributes.getOnKeyPress() + ")");

            logger.debug("setOnKeyUp (" +
                    attributes.getOnKeyUp() + ")");

            logger.debug("setOnMouseDown (" +
                    attributes.getOnMouseDown() + ")");

            logger.debug("setOnMouseMove (" +
                    attributes.getOnMouseMove() + ")");

            logger.debug("setOnMouseOut (" +
                    attributes.getOnMouseOut() + ")");

            logger.debug("setOnMouseOver (" +
                    attributes.getOnMouseOver() + ")");

            logger.debug("setOnMouseUp (" +
                    attributes.getOnMouseUp() + ")");

            logger.debug("setPane (" +
                    attributes.getPane() + ")");

            logger.debug("setTitle (" +
                    attributes.getTitle() + ")");

        }

    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // Returns false, so a table is reported as having no mixed content model.
        return false;
    }
}
