package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.MetaAttributes;
import com.ixlaria.mcs.papi.MetaElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.synergetics.log.LogDispatcher;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handles the Meta element.
 */
public class MetaElementHandler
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
            "com.ixlaria.mcs.marlin.sax.MetaElementHandler");

    /**
     * Create a MetaAttributes object.
     *
     * @param context The context.
     * @return The MetaAttributes object.
     */
    public PAPIAttributes createPAPIAttributes(
            PAPIContentHandlerContext context) {
        return new MetaAttributes();
    }

    /**
     * Create a MetaElement object.
     *
     * @param context The context.
     * @return The MetaElement object.
     */
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new MetaElement();
    }

    /**
     * Initialize the MetaAttributes object.
     *
     * @param context        The context.
     * @param saxAttributes  The attributes.
     * @param papiAttributes The MetaAttributes object.
     */
    public void initializePAPIAttributes(PAPIContentHandlerContext context,
                                         Attributes saxAttributes,
                                         PAPIAttributes papiAttributes)
            throws SAXException {
        // The cast relies on papiAttributes having come from createPAPIAttributes above. Any other
        // type throws ClassCastException.
        MetaAttributes attributes = (MetaAttributes) papiAttributes;
        String value;

        // An absent attribute returns null and its setter is skipped. An empty string is still
        // stored.
        value = saxAttributes.getValue("", "content");
        if (value != null) {
            attributes.setContent(value);
        }

        value = saxAttributes.getValue("", "expr");
        if (value != null) {
            attributes.setExpr(value);
        }

        // The markup name is hyphenated and must match exactly. It is stored through setHttpEquiv.
        value = saxAttributes.getValue("", "http-equiv");
        if (value != null) {
            attributes.setHttpEquiv(value);
        }

        value = saxAttributes.getValue("", "lang");
        if (value != null) {
            attributes.setLang(value);
        }

        // No attribute is required by this handler, and none is checked against another.
        value = saxAttributes.getValue("", "name");
        if (value != null) {
            attributes.setName(value);
        }

        // Values are read back through the getters, so attributes absent from the markup show
        // their defaults.
        if (logger.isDebugEnabled()) {
            logger.debug("setContent (" + attributes.getContent() + ")");
            logger.debug("setExpr (" + attributes.getExpr() + ")");
            logger.debug("setHttpEquiv (" + attributes.getHttpEquiv() + ")");
            logger.debug("setLang (" + attributes.getLang() + ")");
            logger.debug("setName (" + attributes.getName() + ")");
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
        // Meta elements do not use a mixed content model.
        return false;
    }
}
