/*
 * Builds the attribute and element objects for a paragraph element and copies fifteen recognised
 * XML attributes into the attributes object. initializePAPIAttributes casts its argument to
 * ParagraphAttributes, so it must receive the object from createPAPIAttributes. Each attribute
 * name is looked up without a namespace and passed to its setter only when present. When debug
 * logging is enabled, the stored values are then logged through their getters.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.ParagraphAttributes;
import com.ixlaria.mcs.papi.ParagraphElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class ParagraphElementHandler extends AbstractElementHandler {

    private static String mark =
            "(c) Example Widgets Corp 2001. All Rights Reserved.";

    /**
     * Shared by every instance of this handler; in this class it is used only for the debug trace
     * of the copied attributes.
     */
    private static final LogDispatcher logger = LocalizationFactory.
            createLogger(ParagraphElementHandler.class);

    /**
     * Returns a new ParagraphAttributes on each call; initializePAPIAttributes depends on exactly
     * this type.
     */
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        return new ParagraphAttributes();
    }

    /**
     * Each call yields a distinct ParagraphElement, so no element state is shared between two
     * paragraphs.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new ParagraphElement();
    }

    public void initializePAPIAttributes(
            PAPIContentHandlerContext context,
            Attributes saxAttributes,
            PAPIAttributes papiAttributes) throws SAXException {
        
                // A wrong attributes type throws ClassCastException here, before any value is
                // copied.
                ParagraphAttributes attributes =
            (ParagraphAttributes)papiAttributes;

                // One variable is reused for every lookup; each assignment replaces the previous
                // value before it is tested.
                String value;
        // The empty namespace URI matches only attributes that have no namespace. A missing
        // attribute returns null, so its setter is skipped. For example, class="intro" calls
        // setStyleClass("intro"), and a paragraph with no class attribute keeps the default.
        value = saxAttributes.getValue("", "class");
        if ( value != null ) {
            attributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if ( value != null ) {
            attributes.setExpr(value);
        }

        value = saxAttributes.getValue("", "id");
        if ( value != null ) {
            attributes.setId(value);
        }

        value = saxAttributes.getValue("", "onclick");
        if ( value != null ) {
            attributes.setOnClick(value);
        }

        // The XML name ondblclick maps to setOnDoubleClick; setter names do not always match
        // attribute names.
        value = saxAttributes.getValue("", "ondblclick");
        if ( value != null ) {
            attributes.setOnDoubleClick(value);
        }

        value = saxAttributes.getValue("", "onkeydown");
        if ( value != null ) {
            attributes.setOnKeyDown(value);
        }

        value = saxAttributes.getValue("", "onkeypress");
        if ( value != null ) {
            attributes.setOnKeyPress(value);
        }

        value = saxAttributes.getValue("", "onkeyup");
        if ( value != null ) {
            attributes.setOnKeyUp(value);
        }

        value = saxAttributes.getValue("", "onmousedown");
        if ( value != null ) {
            attributes.setOnMouseDown(value);
        }

        value = saxAttributes.getValue("", "onmousemove");
        if ( value != null ) {
            attributes.setOnMouseMove(value);
        }

        value = saxAttributes.getValue("", "onmouseout");
        if ( value != null ) {
            attributes.setOnMouseOut(value);
        }

        value = saxAttributes.getValue("", "onmouseover");
        if ( value != null ) {
            attributes.setOnMouseOver(value);
        }

        value = saxAttributes.getValue("", "onmouseup");
        if ( value != null ) {
            attributes.setOnMouseUp(value);
        }

        // A paragraph reads the pane attribute as a plain string; no check is made here that a
        // pane of that name exists.
        value = saxAttributes.getValue("", "pane");
        if ( value != null ) {
            attributes.setPane(value);
        }

        value = saxAttributes.getValue("", "title");
        if ( value != null ) {
            attributes.setTitle(value);
        }

        // The guard avoids building fifteen concatenated strings when debug is off. The values are
        // read after all setters have run, so an absent attribute shows the object's default.
        if (logger.isDebugEnabled()) {
                                    logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setOnClick (" + attributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + attributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + attributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + attributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + attributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + attributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + attributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + attributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + attributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + attributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + attributes.getPane() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }

    /**
     * Returns true, declaring that paragraph content may mix text with child elements, unlike the
     * ordered list handler.
     */
    public boolean hasMixedContentModel() {
        return true;
    }
}
