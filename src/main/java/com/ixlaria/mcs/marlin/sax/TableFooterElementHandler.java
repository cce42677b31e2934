/*
 * Builds the PAPI table footer element and its attributes object for a footer tag in the SAX
 * stream, and copies the tag's markup attributes into that object. The two factory methods each
 * give a new TableFooterElement and TableFooterAttributes, and the attributes object is then
 * handed back, with the SAX attributes, to initializePAPIAttributes. Sixteen attributes, align
 * first and otherwise the same set as the table handler less cols, are passed through as raw
 * strings. After all are copied, their final values are logged when debug logging is enabled.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.TableFooterAttributes;
import com.ixlaria.mcs.papi.TableFooterElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Marlin SAX element handler that copies table footer markup attributes into
 * the PAPI attributes.
 */
public class TableFooterElementHandler extends AbstractElementHandler {

    /**
     * Used for determining which source the file came from.
     */
    private static String mark =
            "(c) Acme Widgets Corp 2001. All Rights Reserved.";

    /**
     * Used for logging.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(TableFooterElementHandler.class);

    // javadoc inherited
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // A new, empty attributes object per call; the context plays no part in the result.
        return new TableFooterAttributes();
    }

    // javadoc inherited
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // A new footer element per call, also independent of the context.
        return new TableFooterElement();
    }

    // javadoc inherited
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
        Attributes saxAttributes, PAPIAttributes papiAttributes)
        throws SAXException {

        // This cast needs the object from this handler's createPAPIAttributes; any other
        // PAPIAttributes subtype makes it throw ClassCastException.
        TableFooterAttributes attributes = (TableFooterAttributes) papiAttributes;

        // Lookup uses an empty namespace URI plus the local name, so only unprefixed attributes
        // match, and getValue yields null when align is missing.
        String value = saxAttributes.getValue("", "align");
        // A null check rather than an empty check: align="" still reaches setAlign as the empty
        // string, while a missing align leaves the existing value unchanged.
        if (value != null) {
            attributes.setAlign(value);
        }

        // The markup name class is stored through setStyleClass, not a setter named after the
        // attribute.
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

        // From here to onmouseup, each event attribute goes unchanged to the setter of matching
        // name; script text is neither parsed nor checked.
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


        // Checking isDebugEnabled first avoids the string concatenation of sixteen messages when
        // debug output is off. The block runs after all setters, so it reports the final state
        // read back through the getters, e.g. align="center" logs "setAlign (center)", and an
        // attribute that never appeared logs whatever the getter returns for it.
        if (logger.isDebugEnabled()) {
            logger.debug("setAlign (" +
                    attributes.getAlign() + ")");

            logger.debug("setStyleClass (" +
                    attributes.getStyleClass() + ")");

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
        // Returns false, so the footer is reported as having no mixed content model.
        return false;
    }
}
