package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.MenuItemGroupAttributes;
import com.ixlaria.mcs.papi.MenuItemGroupElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the MenuItemGroup element.
 */
public class MenuItemGroupElementHandler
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
            "com.ixlaria.mcs.marlin.sax.MenuItemGroupElementHandler");

    /**
     * Create a MenuItemGroupAttributes object.
     *
     * @param context The context.
     * @return The MenuItemGroupAttributes object.
     */
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {
        return new MenuItemGroupAttributes();
    }

    /**
     * Create a MenuItemGroupElement object.
     *
     * @param context The context.
     * @return The MenuItemGroupElement object.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new MenuItemGroupElement();
    }

    /**
     * Initialize the MenuItemGroupAttributes object.
     *
     * @param context        The context.
     * @param saxAttributes  The attributes.
     * @param papiAttributes The MenuItemGroupAttributes object.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        // The cast relies on papiAttributes having come from createPAPIAttributes above. Any other
        // type throws ClassCastException.
        MenuItemGroupAttributes attributes =
                (MenuItemGroupAttributes) papiAttributes;
        String value;

        // Only unqualified attributes match the empty namespace URI. An absent one leaves its
        // setter uncalled and the default value in place.
        value = saxAttributes.getValue("", "class");
        if (value != null) {
            attributes.setStyleClass(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        // A group reads no href, so no URL mapping rules are consulted here.
        value = saxAttributes.getValue("", "id");
        if (value != null) {
            attributes.setId(value);
        }

        // Values are read back through the getters, so attributes absent from the markup show
        // their defaults.
        if (logger.isDebugEnabled()) {
            logger.debug("setStyleClass (" + attributes.getStyleClass() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setId (" + attributes.getId() + ")");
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
        // Groups do not use a mixed content model.
        return false;
    }
}
