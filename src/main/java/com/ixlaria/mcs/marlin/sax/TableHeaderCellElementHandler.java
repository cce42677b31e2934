/*
 * Builds the PAPI table header cell element and its attributes object for a header cell tag during
 * SAX parsing, and fills the attributes from the tag's markup. A caller takes a new
 * TableHeaderCellElement and TableHeaderCellAttributes from the factory methods, then passes that
 * attributes object with the SAX attributes to initializePAPIAttributes. Twenty-three attributes
 * are copied, including the cell layout attributes bgcolor, colspan, height, nowrap, rowspan,
 * valign and width, each as an unconverted string. Unlike the table and footer handlers, this one
 * reports a mixed content model. Final values are logged when debug logging is enabled.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.TableHeaderCellAttributes;
import com.ixlaria.mcs.papi.TableHeaderCellElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Marlin SAX element handler that copies table header cell markup attributes
 * into the PAPI attributes.
 */
public class TableHeaderCellElementHandler extends AbstractElementHandler {

    /**
     * Used for determining which source the file came from.
     */
    private static String mark =
            "(c) Acme Widgets Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TableHeaderCellElementHandler.class);

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // Returns a new, empty attributes object on every call without consulting the context.
        return new TableHeaderCellAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // A new header cell element per call, likewise independent of the context.
        return new TableHeaderCellElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
        Attributes saxAttributes, PAPIAttributes papiAttributes)
        throws SAXException {

        // The unchecked cast means only the object from this handler's createPAPIAttributes is
        // accepted; any other type throws ClassCastException.
        TableHeaderCellAttributes attributes = (TableHeaderCellAttributes) papiAttributes;

        // Each lookup uses an empty namespace URI, matching only attributes with no namespace;
        // getValue returns null when the attribute is absent.
        String value = saxAttributes.getValue("", "align");
        // Setting only on non-null means a missing attribute keeps the object's existing value,
        // while an empty one such as align="" is still stored as the empty string.
        if (value != null) {
            attributes.setAlign(value);
        }

        value = saxAttributes.getValue("", "bgcolor");
        if (value != null) {
            attributes.setBgColor(value);
        }

        // The markup name class goes to setStyleClass.
        value = saxAttributes.getValue("", "class");
        if (value != null) {
            attributes.setStyleClass(value);
        }

        // The span is kept as text and not parsed or bounded here, e.g. colspan="2" reaches
        // setColSpan as "2", and colspan="0" or a non-number passes through just the same.
        value = saxAttributes.getValue("", "colspan");
        if (value != null) {
            attributes.setColSpan(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "height");
        if (value != null) {
            attributes.setHeight(value);
        }

        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value);
        }

        // No conversion to a boolean happens here: nowrap="nowrap" gives setNoWrap the string
        // "nowrap", and nowrap="" gives it the empty string.
        value = saxAttributes.getValue("", "nowrap");
        if (value != null) {
            attributes.setNoWrap(value);
        }

        // The ten event attributes from onclick to onmouseup are copied verbatim to the setters of
        // matching name, with no check on the script text.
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

        // The row span, like colspan, stays a raw string, e.g. rowspan="3" arrives as "3".
        value = saxAttributes.getValue("", "rowspan");
        if (value != null) {
            attributes.setRowSpan(value);
        }

        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }

        value = saxAttributes.getValue("", "valign");
        if (value != null) {
            attributes.setVAlign(value);
        }

        // Width and height are passed on unchanged, so a value such as "50%" keeps its percent
        // sign.
        value = saxAttributes.getValue("", "width");
        if (value != null) {
            attributes.setWidth(value);
        }


        // The guard saves building twenty-three concatenated messages when debug is off. Logging
        // follows every setter, so each line shows the value read back through its getter, e.g.
        // colspan="2" logs "setColSpan (2)", and an attribute absent from the tag logs whatever
        // the getter returns for it.
        if (logger.isDebugEnabled()) {
            logger.debug("setAlign (" +
                    attributes.getAlign() + ")");

            logger.debug("setBgColor (" +
                    attributes.getBgColor() + ")");

            logger.debug("setStyleClass (" +
                    attributes.getStyleClass() + ")");

            logger.debug("setColSpan (" +
                    attributes.getColSpan() + ")");

            logger.debug("setExpr (" +
                    attributes.getExpr() + ")");

            logger.debug("setHeight (" +
                    attributes.getHeight() + ")");

            logger.debug("setId (" +
                    attributes.getId() + ")");

            logger.debug("setNoWrap (" +
                    attributes.getNoWrap() + ")");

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

            logger.debug("setRowSpan (" +
                    attributes.getRowSpan() + ")");

            logger.debug("setTitle (" +
                    attributes.getTitle() + ")");

            logger.debug("setVAlign (" +
                    attributes.getVAlign() + ")");

            logger.debug("setWidth (" +
                    attributes.getWidth() + ")");

        }

    }

    // javadoc inherited
    public boolean hasMixedContentModel() {
        // Returns true, so a header cell, unlike the table and footer, is reported as having a
        // mixed content model.
        return true;
    }
}
