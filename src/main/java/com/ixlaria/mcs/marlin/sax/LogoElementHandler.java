/*
 * Copies the attributes of a logo start tag onto a LogoAttributes object and rewrites the src
 * value through a URL mapping rule when one is available. The rules come from the context's URL
 * mapping map under the key componentRule. When the map or that entry is absent, src is copied
 * unchanged. createPAPIAttributes supplies the object that initializePAPIAttributes casts and
 * fills, and createPAPIElement returns a new LogoElement on each call.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.LogoAttributes;
import com.ixlaria.mcs.papi.LogoElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for logo element start events.
 */
public class LogoElementHandler
        extends AbstractElementHandler {

    /**
     * Used to generate the MCS mark.
     */
    private static String mark =
            "(c) Acme Corp 2001. All Rights Reserved.";

    /**
     * Used for logging purposes.
     */
    private static final LogDispatcher logger =
            LocalizationFactory.createLogger(LogoElementHandler.class);

    // Javadoc inherited from super class.
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // initializePAPIAttributes casts its argument to LogoAttributes, so this is the type it
        // expects to receive.
        return new LogoAttributes();
    }

     // Javadoc inherited from super class.
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        return new LogoElement();
    }

    // Javadoc inherited from super class.
    public void initializePAPIAttributes(
        PAPIContentHandlerContext context,
        Attributes attributes,
        PAPIAttributes inits) throws SAXException {

        // Cast PAPIAttributes to the type appropriate to this element
        LogoAttributes papiAttrs = (LogoAttributes)inits;
        String value;
        // This is assigned only when both a src value and a rules map are present.
        AbstractURLMapRuleContainer rulesContainer;
        // The map is fetched once, before any attribute is read. It may be null, and the src step
        // checks for that before using it.
        Map rulesMap = context.getURLMappingRules();

        // The XML attribute alt is stored as altText. As with every lookup here, a missing
        // attribute gives null and its setter is skipped.
        value = attributes.getValue("", "alt");
        if (value != null) {
            papiAttrs.setAltText(value);
        }

        value = attributes.getValue("", "assetURLsuffix");
        if (value != null) {
            papiAttrs.setAssetURLsuffix(value);
        }

        value = attributes.getValue("", "class");
        if (value != null) {
            papiAttrs.setStyleClass(value);
        }

        value = attributes.getValue("", "expr");
        if (value != null) {
            papiAttrs.setExpr(value);
        }

        value = attributes.getValue("", "id");
        if (value != null) {
            papiAttrs.setId(value);
        }

        value = attributes.getValue("", "onclick");
        if (value != null) {
            papiAttrs.setOnClick(value);
        }

        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            papiAttrs.setOnDoubleClick(value);
        }

        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            papiAttrs.setOnKeyDown(value);
        }

        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            papiAttrs.setOnKeyPress(value);
        }

        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            papiAttrs.setOnKeyUp(value);
        }

        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            papiAttrs.setOnMouseDown(value);
        }

        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            papiAttrs.setOnMouseMove(value);
        }

        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            papiAttrs.setOnMouseOut(value);
        }

        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            papiAttrs.setOnMouseOver(value);
        }

        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            papiAttrs.setOnMouseUp(value);
        }

        value = attributes.getValue("", "pane");
        if (value != null) {
            papiAttrs.setPane(value);
        }

        value = attributes.getValue("", "src");
        // Both the value and the map must be non-null before a rule is looked up. The cast fails
        // with a ClassCastException if the componentRule entry is of some other type.
        if ((value != null) && (rulesMap != null)) {
            rulesContainer =
                (AbstractURLMapRuleContainer)rulesMap.get("componentRule");
            if (rulesContainer != null) {
                if(logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // The rule's result replaces the raw value, and the result is what gets stored.
                // For example, a src of "logo.gif" with a componentRule present is stored as
                // whatever executeRule returns for "logo.gif". If executeRule returns null, the
                // null check below leaves src unset.
                value = rulesContainer.executeRule(value);
                if(logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }
        // This test covers both a mapped and an unmapped src, which is why it sits outside the
        // mapping block.
        if (value != null) {
            papiAttrs.setSrc(value);
        }

        // value is overwritten here, so the mapped src result never reaches title.
        value = attributes.getValue("", "title");
        if (value != null) {
            papiAttrs.setTitle(value);
        }

        // url and urlc are copied verbatim; src is the only attribute that goes through the
        // mapping rule.
        value = attributes.getValue("", "url");
        if (value != null) {
            papiAttrs.setUrl(value);
        }

        value = attributes.getValue("", "urlc");
        if (value != null) {
            papiAttrs.setUrlc(value);
        }

        // The values are read back after the setters have run, so the src line shows the mapped
        // value rather than the raw attribute. Absent attributes show whatever their getters
        // return for an unset property.
        if(logger.isDebugEnabled()) {
            logger.debug("setAltText (" +
                papiAttrs.getAltText() + ")");
            logger.debug("setAssetURLsuffix (" +
                papiAttrs.getAssetURLsuffix() + ")");
            logger.debug("setStyleClass (" +
                papiAttrs.getStyleClass() + ")");
            logger.debug("setExpr (" + papiAttrs.getExpr() + ")");
            logger.debug("setId (" + papiAttrs.getId() + ")");
            logger.debug("setOnClick (" + papiAttrs.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                papiAttrs.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + papiAttrs.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + papiAttrs.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + papiAttrs.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                papiAttrs.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                papiAttrs.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + papiAttrs.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                papiAttrs.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + papiAttrs.getOnMouseUp() + ")");
            logger.debug("setPane (" + papiAttrs.getPane() + ")");
            logger.debug("setSrc (" + papiAttrs.getSrc() + ")");
            logger.debug("setTitle (" + papiAttrs.getTitle() + ")");
            logger.debug("setUrl (" + papiAttrs.getUrl() + ")");
            logger.debug("setUrlc (" + papiAttrs.getUrlc() + ")");
        }
    }

    // Javadoc inherited from super class.
     public boolean hasMixedContentModel() {
         // A logo reports no mixed content, unlike the list item handler, which returns true.
         return false;
     }

}
