/*
 * Fills an MMFlashAttributes object from the attributes of an mmflash start tag. Most attributes
 * are copied by name when present, using the empty namespace URI. The name attribute is the
 * exception: when the context supplies URL mapping rules that include a componentRule container,
 * name is passed through that rule and the result is stored. Values such as loop, menu, play and
 * tabindex are stored as raw strings, with no parsing or range check here. createPAPIAttributes
 * and createPAPIElement each return a new object on every call.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.localization.LocalizationFactory;
import com.ixlaria.mcs.papi.MMFlashAttributes;
import com.ixlaria.mcs.papi.MMFlashElement;
import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Handler for mmflash element start events.
 */
public class MMFlashElementHandler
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
            LocalizationFactory.createLogger(MMFlashElementHandler.class);

    // Javadoc inherited from super class.
    public PAPIAttributes createPAPIAttributes(PAPIContentHandlerContext context) {
        // initializePAPIAttributes casts its argument to MMFlashAttributes, so it needs the kind
        // of object returned here.
        return new MMFlashAttributes();
    }

     // Javadoc inherited from super class.
    public PAPIElement createPAPIElement(PAPIContentHandlerContext context) {
        // A new element is returned on each call, so no element state is shared between tags.
        return new MMFlashElement();
    }

    // Javadoc inherited from super class.
    public void initializePAPIAttributes(
        PAPIContentHandlerContext context,
        Attributes attributes,
        PAPIAttributes inits) throws SAXException {

        // Cast PAPIAttributes to the type appropriate to this element
        MMFlashAttributes papiAttrs = (MMFlashAttributes)inits;
        // One variable is reused for every lookup. Each lookup overwrites it before the null test,
        // so nothing carries over between attributes.
        String value;
        // This is assigned only when both a name value and a rules map are present.
        AbstractURLMapRuleContainer rulesContainer;
        // The map is read once, before any attribute. If it is null, no mapping takes place and
        // name is copied as is.
        Map rulesMap = context.getURLMappingRules();

        // altImg and altText are two separate attributes here, whereas the logo handler reads a
        // single alt attribute. A missing attribute gives null and leaves its setter uncalled.
        value = attributes.getValue("", "altImg");
        if (value != null) {
            papiAttrs.setAltImg(value);
        }

        value = attributes.getValue("", "altText");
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

        // loop is passed on as a string with no parsing, so a malformed value is not caught at
        // this point. The same holds for menu below.
        value = attributes.getValue("", "loop");
        if (value != null) {
            papiAttrs.setLoop(value);
        }

        value = attributes.getValue("", "menu");
        if (value != null) {
            papiAttrs.setMenu(value);
        }

        // Here the name attribute goes through componentRule, whereas the logo handler maps src.
        // Both the value and the map must be non-null, and the cast fails if the entry is of
        // another type.
        value = attributes.getValue("", "name");
        if ((value != null) && (rulesMap != null)) {
            rulesContainer =
                (AbstractURLMapRuleContainer)rulesMap.get("componentRule");
            if (rulesContainer != null) {
                if(logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // The mapped result replaces the raw value. For example, a name of "intro" with
                // the rule present is stored as executeRule("intro"). A null result leaves name
                // unset through the check below.
                value = rulesContainer.executeRule(value);
                if(logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }
        // This test covers both a mapped and an unmapped name, so it sits outside the mapping
        // block.
        if (value != null) {
            papiAttrs.setName(value);
        }

        // value is reassigned here, so the mapped name does not affect any later attribute.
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

        // play is stored as text, like loop and menu.
        value = attributes.getValue("", "play");
        if (value != null) {
            papiAttrs.setPlay(value);
        }

        // swLiveConnect and tabindex keep their XML spelling in the setter names. tabindex is
        // stored as a string rather than a number.
        value = attributes.getValue("", "swLiveConnect");
        if (value != null) {
            papiAttrs.setSwLiveConnect(value);
        }

        value = attributes.getValue("", "tabindex");
        if (value != null) {
            papiAttrs.setTabindex(value);
        }

        value = attributes.getValue("", "title");
        if (value != null) {
            papiAttrs.setTitle(value);
        }

        // url is copied without mapping; name is the only attribute rewritten in this handler.
        value = attributes.getValue("", "url");
        if (value != null) {
            papiAttrs.setUrl(value);
        }

        // The values are read back after all the setters have run, so name appears as mapped.
        // Absent attributes show whatever their getters return when never set.
        if(logger.isDebugEnabled()) {
            logger.debug("setAltImg (" +
                papiAttrs.getAltImg() + ")");
            logger.debug("setAltText (" +
                papiAttrs.getAltText() + ")");
            logger.debug("setAssetURLsuffix (" +
                papiAttrs.getAssetURLsuffix() + ")");
            logger.debug("setStyleClass (" +
                papiAttrs.getStyleClass() + ")");
            logger.debug("setExpr (" + papiAttrs.getExpr() + ")");
            logger.debug("setId (" + papiAttrs.getId() + ")");
            logger.debug("setLoop (" + papiAttrs.getLoop() + ")");
            logger.debug("setMenu (" + papiAttrs.getMenu() + ")");
            logger.debug("setName (" + papiAttrs.getName() + ")");
            logger.debug("setOnClick (" + papiAttrs.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" +
                papiAttrs.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" +
                papiAttrs.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" +
                papiAttrs.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + papiAttrs.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" +
                papiAttrs.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" +
                papiAttrs.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" +
                papiAttrs.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" +
                papiAttrs.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" +
                papiAttrs.getOnMouseUp() + ")");
            logger.debug("setPane (" + papiAttrs.getPane() + ")");
            logger.debug("setPlay (" + papiAttrs.getPlay() + ")");
            logger.debug("setSwLiveConnect (" +
                papiAttrs.getSwLiveConnect() + ")");
            logger.debug("setTabindex (" +
                papiAttrs.getTabindex() + ")");
            logger.debug("setTitle (" + papiAttrs.getTitle() + ")");
            logger.debug("setUrl (" + papiAttrs.getUrl() + ")");
        }
    }

    // Javadoc inherited from super class.
     public boolean hasMixedContentModel() {
         // The mmflash element reports no mixed content, like the logo handler, while the list
         // item handler returns true.
         return false;
     }

}
