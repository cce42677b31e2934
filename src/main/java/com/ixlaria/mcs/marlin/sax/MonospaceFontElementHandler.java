/*
 * Converts a monospace font element read by SAX into PAPI objects, following the same steps as the
 * other handlers. Fresh attributes and element objects are created on each call.
 * initializePAPIAttributes then copies whichever of the class, expr, id, title, click, key and
 * mouse event attributes are present onto a MonospaceFontAttributes. No value is transformed, and
 * the context is never read. Unlike the other handlers shown, it declares a mixed content model.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.MonospaceFontAttributes;
import com.ixlaria.mcs.papi.MonospaceFontElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the MonospaceFont element.
 */
public class MonospaceFontElementHandler
        extends AbstractElementHandler {

    /**
     * The mark.
     */
    private static String mark =
            "(c) Acme Software Inc 2001. All Rights Reserved.";

    /**
     * The logger.
     */
    private static LogDispatcher
            logger = new LogDispatcher(
            "com.ixlaria.mcs.marlin.sax.MonospaceFontElementHandler");

    /**
     * Create a MonospaceFontAttributes object.
     *
     * @param context The context.
     * @return The MonospaceFontAttributes object.
     */
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {
        // A new, empty object on each call, and the type that initializePAPIAttributes casts to.
        return new MonospaceFontAttributes();
    }

    /**
     * Create a MonospaceFontElement object.
     *
     * @param context The context.
     * @return The MonospaceFontElement object.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // A new element per call; nothing here ties it to the attributes object.
        return new MonospaceFontElement();
    }

    /**
     * Initialize the MonospaceFontAttributes object.
     *
     * @param context        The context.
     * @param saxAttributes  The attributes.
     * @param papiAttributes The MonospaceFontAttributes object.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        // The cast fails with ClassCastException for attributes created by a different handler, so
        // callers must pass the object from createPAPIAttributes above.
        MonospaceFontAttributes attributes =
                (MonospaceFontAttributes) papiAttributes;
        String value;

        // An absent attribute, or one in a non-empty namespace, yields null and leaves the
        // matching field untouched. Present values, empty strings included, are copied verbatim.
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

        // Only the click, key and mouse event handlers are looked up for this element; onfocus and
        // onblur, which the menu item handler reads, are not read here.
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

        value = saxAttributes.getValue("", "title");
        if (value != null) {
            attributes.setTitle(value);
        }

        // The guard means the fourteen string concatenations run only when debug is enabled. Each
        // line prints the getter's value, so a field with no SAX attribute shows whatever it held
        // before.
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
            logger.debug("setTitle (" + attributes.getTitle() + ")");
        }
    }

    /**
     * See the
     * {@link PAPIElementHandler#hasMixedContentModel}
     * documentation.
     * <p/>
     * Elements that is defined to have a mixed content model
     * should override this method to return true.
     */
    public boolean hasMixedContentModel() {
        // True marks the element as accepting mixed text and child elements. This is the only
        // handler in this set whose answer differs from the false returned by the others.
        return true;
    }
}
