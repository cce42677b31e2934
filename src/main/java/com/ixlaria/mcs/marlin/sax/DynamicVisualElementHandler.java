/*
 * Handles a dynamic-visual markup element by producing a DynamicVisualElement and a
 * DynamicVisualAttributes object, both new on every call. initializePAPIAttributes copies twenty
 * markup attributes into the attributes object. These include the image-related altImg, altText
 * and assetURLsuffix, plus name, tabindex and the common class, id, pane, title and event-handler
 * set. Only attributes present in the markup are set, values are stored as raw strings, and the
 * handler declares no mixed content.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.DynamicVisualAttributes;
import com.ixlaria.mcs.papi.DynamicVisualElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * dynamic-visual SAX event handler.
 *
 */
public class DynamicVisualElementHandler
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
            "com.ixlaria.mcs.marlin.sax.DynamicVisualElementHandler");

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIAttributes
     */
    public PAPIAttributes
            createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A fresh object per element; initializePAPIAttributes relies on getting this type back.
        return new DynamicVisualAttributes();
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#createPAPIElement
     */
    public PAPIElement
            createPAPIElement(
            PAPIContentHandlerContext context) {

        // A new element on each call, with no shared state.
        return new DynamicVisualElement();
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

        // The cast fails with ClassCastException unless the argument came from
        // createPAPIAttributes.
        DynamicVisualAttributes attributes =
                (DynamicVisualAttributes)papiAttributes;

        String value;
        // Every lookup below uses an empty namespace URI and an exact, case-sensitive local name.
        // A null result means the attribute is absent, and its setter is skipped.
        value = saxAttributes.getValue("", "altImg");
        if (value != null) {
            attributes.setAltImg(value);
        }
        value = saxAttributes.getValue("", "altText");
        if (value != null) {
            attributes.setAltText(value);
        }
        // The name must match this exact casing; assetURLSuffix with a capital S returns null and
        // leaves the property unset.
        value = saxAttributes.getValue("", "assetURLsuffix");
        if (value != null) {
            attributes.setAssetURLsuffix(value);
        }
        // The markup name class is stored through setStyleClass.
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
        value = saxAttributes.getValue("", "name");
        if (value != null) {
            attributes.setName(value);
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
        value = saxAttributes.getValue("", "pane");
        if (value != null) {
            attributes.setPane(value);
        }
        // Stored as text with no numeric parsing here; tabindex="3" is stored as "3", and a
        // non-numeric value is accepted just the same.
        value = saxAttributes.getValue("", "tabindex");
        if (value != null) {
            attributes.setTabindex(value);
        }
        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }

        // Executed only when debug logging is enabled. The getters return the stored values, so
        // properties left unset by the markup still appear with whatever the object held.
        if (logger.isDebugEnabled()) {
            logger.debug("setAltImg (" + attributes.getAltImg() + ")");
            logger.debug("setAltText (" + attributes.getAltText() + ")");
            logger.debug(
                    "setAssetURLsuffix (" + attributes.getAssetURLsuffix() +
                    ")");
            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
            logger.debug("setName (" + attributes.getName() + ")");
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
            logger.debug("setTabindex (" + attributes.getTabindex() + ")");
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }

    /**
     * @see com.ixlaria.mcs.marlin.sax.AbstractElementHandler#hasMixedContentModel()
     */
    public boolean hasMixedContentModel() {
        // False, so this element does not declare mixed content, unlike the div and
        // definition-term handlers.
        return false;
    }
}
