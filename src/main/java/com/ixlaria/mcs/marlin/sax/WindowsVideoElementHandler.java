/*
 * Builds the model for one SAX element by creating a WindowsVideoElement and a
 * WindowsVideoAttributes, then copying the element's XML attributes onto that attributes object.
 * It follows the same pattern as its audio counterpart, but also reads height and width and has no
 * text attribute. Each attribute is looked up by local name and stored only when present. The name
 * attribute may first be rewritten by the componentRule URL mapping from the context. A static
 * logger reports the mapping and then every resulting property when debug logging is on.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.WindowsVideoAttributes;
import com.ixlaria.mcs.papi.WindowsVideoElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WindowsVideoElementHandler
    extends AbstractElementHandler {

    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Named after this class's fully qualified name; guarded debug calls keep string building off
     * the normal path.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.marlin.sax.WindowsVideoElementHandler");

    // Implementation of super-class abstract method.
    // Javadoc inherited.
    public PAPIAttributes createPAPIAttributes(
        PAPIContentHandlerContext context) {

        // A new, empty attributes object per call; the context is ignored.
        return new WindowsVideoAttributes();
    }

    // Implementation of super-class abstract method.
    // Javadoc inherited.
    public PAPIElement createPAPIElement(
        PAPIContentHandlerContext context) {

        // A new element object per call, so nothing is shared between elements.
        return new WindowsVideoElement();
    }

    // Override super-class method.
    // Javadoc inherited.
    public void initializePAPIAttributes(
        PAPIContentHandlerContext context,
        Attributes attributes,
        PAPIAttributes papiAttributes) throws SAXException {

        // Throws ClassCastException unless papiAttributes is a WindowsVideoAttributes, such as the
        // one createPAPIAttributes returns.
        WindowsVideoAttributes windowsVideoAttributes =
                (WindowsVideoAttributes) papiAttributes;

        String value;

        // Read once up front; a null map means the name attribute is stored exactly as written.
        Map rulesMap = context.getURLMappingRules();

        // getValue with an empty namespace URI finds only attributes with no namespace and returns
        // null when an attribute is missing, so each null check leaves that property as it was.
        value = attributes.getValue("", "altText");
        if (value != null) {
            windowsVideoAttributes.setAltText(value);
        }
        value = attributes.getValue("", "assetURLsuffix");
        if (value != null) {
            windowsVideoAttributes.setAssetURLsuffix(value);
        }
        value = attributes.getValue("", "autoStart");
        if (value != null) {
            windowsVideoAttributes.setAutoStart(value);
        }
        // The XML attribute called class feeds the style-class property.
        value = attributes.getValue("", "class");
        if (value != null) {
            windowsVideoAttributes.setStyleClass(value);
        }
        value = attributes.getValue("", "expr");
        if (value != null) {
            windowsVideoAttributes.setExpr(value);
        }
        // height and width are passed on as raw strings; no unit or number parsing is done here.
        value = attributes.getValue("", "height");
        if (value != null) {
            windowsVideoAttributes.setHeight(value);
        }
        value = attributes.getValue("", "id");
        if (value != null) {
            windowsVideoAttributes.setId(value);
        }
        // Only name is mapped, and only when there is a rules map. For example, name "clip" with
        // no componentRule entry in the map is stored as "clip"; with an entry, it is stored as
        // whatever executeRule returns for "clip".
        value = attributes.getValue("", "name");
        if (value != null && rulesMap != null) {
            // The stored componentRule entry must be an AbstractURLMapRuleContainer, or this cast
            // throws ClassCastException.
            AbstractURLMapRuleContainer urlMapContainer =
                    (AbstractURLMapRuleContainer) rulesMap.
                    get("componentRule");
            if (urlMapContainer != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // A null result from the rule causes setName below to be skipped.
                value = urlMapContainer.executeRule(value);
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }

        // Must stay right after the mapping block, because value still holds the possibly mapped
        // name here and the next lookup overwrites it.
        if (value != null) {
            windowsVideoAttributes.setName(value);
        }
        // Event-handler attributes are copied verbatim as strings.
        value = attributes.getValue("", "onclick");
        if (value != null) {
            windowsVideoAttributes.setOnClick(value);
        }
        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            windowsVideoAttributes.setOnDoubleClick(value);
        }
        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            windowsVideoAttributes.setOnKeyDown(value);
        }
        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            windowsVideoAttributes.setOnKeyPress(value);
        }
        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            windowsVideoAttributes.setOnKeyUp(value);
        }
        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            windowsVideoAttributes.setOnMouseDown(value);
        }
        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            windowsVideoAttributes.setOnMouseMove(value);
        }
        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            windowsVideoAttributes.setOnMouseOut(value);
        }
        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            windowsVideoAttributes.setOnMouseOver(value);
        }
        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            windowsVideoAttributes.setOnMouseUp(value);
        }
        value = attributes.getValue("", "pane");
        if (value != null) {
            windowsVideoAttributes.setPane(value);
        }
        // The display-control flags are stored as strings; no boolean conversion is done here.
        value = attributes.getValue("", "showAudioControls");
        if (value != null) {
            windowsVideoAttributes.setShowAudioControls(value);
        }
        value = attributes.getValue("", "showControls");
        if (value != null) {
            windowsVideoAttributes.setShowControls(value);
        }
        value = attributes.getValue("", "showDisplay");
        if (value != null) {
            windowsVideoAttributes.setShowDisplay(value);
        }
        value = attributes.getValue("", "showPositionControls");
        if (value != null) {
            windowsVideoAttributes.setShowPositionControls(value);
        }
        value = attributes.getValue("", "showTracker");
        if (value != null) {
            windowsVideoAttributes.setShowTracker(value);
        }
        // tabindex stays a string, with no range or number check.
        value = attributes.getValue("", "tabindex");
        if (value != null) {
            windowsVideoAttributes.setTabindex(value);
        }
        value = attributes.getValue("", "title");
        if (value != null) {
            windowsVideoAttributes.setTitle(value);
        }
        value = attributes.getValue("", "url");
        if (value != null) {
            windowsVideoAttributes.setUrl(value);
        }
        // width is read after url, and is the last attribute copied before the debug dump.
        value = attributes.getValue("", "width");
        if (value != null) {
            windowsVideoAttributes.setWidth(value);
        }

        // The dump reads values back through getters, so it reflects the final state after all
        // setters, including properties that no attribute set. Each label names a setter, but the
        // value shown comes from the matching getter, and the name shown is the mapped one.
        if (logger.isDebugEnabled()) {
            logger.debug("setAltText (" + windowsVideoAttributes.getAltText() + 
                         ")");
            logger.debug("setAssetURLsuffix (" + 
                         windowsVideoAttributes.getAssetURLsuffix() + ")");
            logger.debug("setAutoStart (" + 
                         windowsVideoAttributes.getAutoStart() + ")");
            logger.debug("setStyleClass (" + 
                         windowsVideoAttributes.getStyleClass() + ")");
            logger.debug("setExpr (" + 
                         windowsVideoAttributes.getExpr() + ")");
            logger.debug("setHeight (" + 
                         windowsVideoAttributes.getHeight() + ")");
            logger.debug("setId (" + 
                         windowsVideoAttributes.getId() + ")");
            logger.debug("setName (" + 
                         windowsVideoAttributes.getName() + ")");
            logger.debug("setOnClick (" + 
                         windowsVideoAttributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + 
                         windowsVideoAttributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + 
                         windowsVideoAttributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + 
                         windowsVideoAttributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + 
                         windowsVideoAttributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + 
                         windowsVideoAttributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + 
                         windowsVideoAttributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + 
                         windowsVideoAttributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + 
                         windowsVideoAttributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + 
                         windowsVideoAttributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + 
                         windowsVideoAttributes.getPane() + ")");
            logger.debug("setShowAudioControls (" + 
                         windowsVideoAttributes.getShowAudioControls() + ")");
            logger.debug("setShowControls (" + 
                         windowsVideoAttributes.getShowControls() + ")");
            logger.debug("setShowDisplay (" + 
                         windowsVideoAttributes.getShowDisplay() + ")");
            logger.debug("setShowPositionControls (" + 
                         windowsVideoAttributes.getShowPositionControls() + 
                         ")");
            logger.debug("setShowTracker (" + 
                         windowsVideoAttributes.getShowTracker() + ")");
            logger.debug("setTabindex (" + 
                         windowsVideoAttributes.getTabindex() + ")");
            logger.debug("setTitle (" + 
                         windowsVideoAttributes.getTitle() + ")");
            logger.debug("setUrl (" + 
                         windowsVideoAttributes.getUrl() + ")");
            logger.debug("setWidth (" + 
                         windowsVideoAttributes.getWidth() + ")");
        }
    }

    // Override super-class method.
    // Javadoc inherited.
    public boolean hasMixedContentModel() {
        // A constant false for every element this handler processes.
        return false;
    }
}
