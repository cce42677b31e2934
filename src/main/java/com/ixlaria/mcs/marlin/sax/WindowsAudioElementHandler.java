/*
 * Builds the model for one SAX element by creating a WindowsAudioElement and a
 * WindowsAudioAttributes, then copying the element's XML attributes onto that attributes object.
 * The two create methods each return a new object, and initializePAPIAttributes works on the
 * attributes object, casting it back to its concrete type. Each attribute is looked up by local
 * name and stored only when present, so absent attributes leave the target untouched. Only the
 * name attribute can be rewritten first, by a URL mapping rule taken from the context. A static
 * logger shared by all instances reports that mapping and, at the end, every resulting property
 * when debug logging is on.
 */
package com.ixlaria.mcs.marlin.sax;

import com.ixlaria.mcs.papi.PAPIAttributes;
import com.ixlaria.mcs.papi.PAPIElement;
import com.ixlaria.mcs.papi.WindowsAudioAttributes;
import com.ixlaria.mcs.papi.WindowsAudioElement;
import com.ixlaria.mcs.url.urlmappers.AbstractURLMapRuleContainer;
import com.ixlaria.synergetics.log.LogDispatcher;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class WindowsAudioElementHandler
    extends AbstractElementHandler {

    private static String mark =
        "(c) Example Corp 2001. All Rights Reserved.";

    /**
     * Named after this class's fully qualified name; every debug call is guarded by
     * isDebugEnabled, so message strings are built only while debugging.
     */
    private static LogDispatcher logger =
            new LogDispatcher(
                    "com.ixlaria.mcs.marlin.sax.WindowsAudioElementHandler");

    // Implementation of super-class abstract method.
    // Javadoc inherited.
    public PAPIAttributes createPAPIAttributes(
        PAPIContentHandlerContext context) {

        // Returns a new, empty attributes object on every call; the context argument is not read.
        return new WindowsAudioAttributes();
    }

    // Implementation of super-class abstract method.
    // Javadoc inherited.
    public PAPIElement createPAPIElement(
        PAPIContentHandlerContext context) {

        // A new element object per call, with no state carried over between elements.
        return new WindowsAudioElement();
    }

    // Override super-class method.
    // Javadoc inherited.
    public void initializePAPIAttributes(
        PAPIContentHandlerContext context,
        Attributes attributes,
        PAPIAttributes papiAttributes) throws SAXException {

        // The cast succeeds only when papiAttributes is a WindowsAudioAttributes, such as the one
        // createPAPIAttributes returns; any other type throws ClassCastException here before any
        // attribute is copied.
        WindowsAudioAttributes windowsAudioAttributes =
                (WindowsAudioAttributes) papiAttributes;

        String value;

        // Fetched once before any attribute is read; it may be null, and then the name attribute
        // below is stored without mapping.
        Map rulesMap = context.getURLMappingRules();

        // An empty namespace URI makes getValue match only attributes with no namespace, by local
        // name, and it returns null when the attribute is absent; each null check below therefore
        // skips missing attributes rather than storing null.
        value = attributes.getValue("", "altText");
        if (value != null) {
            windowsAudioAttributes.setAltText(value);
        }
        value = attributes.getValue("", "assetURLsuffix");
        if (value != null) {
            windowsAudioAttributes.setAssetURLsuffix(value);
        }
        value = attributes.getValue("", "autoStart");
        if (value != null) {
            windowsAudioAttributes.setAutoStart(value);
        }
        // The XML attribute called class is stored through the style-class setter.
        value = attributes.getValue("", "class");
        if (value != null) {
            windowsAudioAttributes.setStyleClass(value);
        }
        value = attributes.getValue("", "expr");
        if (value != null) {
            windowsAudioAttributes.setExpr(value);
        }
        value = attributes.getValue("", "id");
        if (value != null) {
            windowsAudioAttributes.setId(value);
        }
        // Only name goes through URL mapping, and only when the context has a rules map. For
        // example, name "intro" with no rules map, or a map without a componentRule entry, reaches
        // setName as "intro" unchanged.
        value = attributes.getValue("", "name");
        if (value != null && rulesMap != null) {
            // The componentRule entry must be an AbstractURLMapRuleContainer, or this cast throws
            // ClassCastException.
            AbstractURLMapRuleContainer urlMapContainer =
                    (AbstractURLMapRuleContainer) rulesMap.
                    get("componentRule");
            if (urlMapContainer != null) {
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapping value " + value);
                }
                // value is replaced by the rule's result, and that result is what gets stored; if
                // executeRule returns null, setName below is skipped and the name stays unset.
                value = urlMapContainer.executeRule(value);
                if (logger.isDebugEnabled()) {
                    logger.debug("Mapped value is " + value);
                }
            }
        }

        // Tests either the raw name or the mapped one. It must come directly after the mapping
        // block, because value is overwritten by the next lookup.
        if (value != null) {
            windowsAudioAttributes.setName(value);
        }
        // Event-handler attributes are copied verbatim as strings, without parsing.
        value = attributes.getValue("", "onclick");
        if (value != null) {
            windowsAudioAttributes.setOnClick(value);
        }
        value = attributes.getValue("", "ondblclick");
        if (value != null) {
            windowsAudioAttributes.setOnDoubleClick(value);
        }
        value = attributes.getValue("", "onkeydown");
        if (value != null) {
            windowsAudioAttributes.setOnKeyDown(value);
        }
        value = attributes.getValue("", "onkeypress");
        if (value != null) {
            windowsAudioAttributes.setOnKeyPress(value);
        }
        value = attributes.getValue("", "onkeyup");
        if (value != null) {
            windowsAudioAttributes.setOnKeyUp(value);
        }
        value = attributes.getValue("", "onmousedown");
        if (value != null) {
            windowsAudioAttributes.setOnMouseDown(value);
        }
        value = attributes.getValue("", "onmousemove");
        if (value != null) {
            windowsAudioAttributes.setOnMouseMove(value);
        }
        value = attributes.getValue("", "onmouseout");
        if (value != null) {
            windowsAudioAttributes.setOnMouseOut(value);
        }
        value = attributes.getValue("", "onmouseover");
        if (value != null) {
            windowsAudioAttributes.setOnMouseOver(value);
        }
        value = attributes.getValue("", "onmouseup");
        if (value != null) {
            windowsAudioAttributes.setOnMouseUp(value);
        }
        value = attributes.getValue("", "pane");
        if (value != null) {
            windowsAudioAttributes.setPane(value);
        }
        // The show* display flags are stored as strings; no boolean parsing or validation happens
        // here.
        value = attributes.getValue("", "showAudioControls");
        if (value != null) {
            windowsAudioAttributes.setShowAudioControls(value);
        }
        value = attributes.getValue("", "showControls");
        if (value != null) {
            windowsAudioAttributes.setShowControls(value);
        }
        value = attributes.getValue("", "showDisplay");
        if (value != null) {
            windowsAudioAttributes.setShowDisplay(value);
        }
        value = attributes.getValue("", "showPositionControls");
        if (value != null) {
            windowsAudioAttributes.setShowPositionControls(value);
        }
        value = attributes.getValue("", "showTracker");
        if (value != null) {
            windowsAudioAttributes.setShowTracker(value);
        }
        // tabindex is kept as a string as well, with no numeric check.
        value = attributes.getValue("", "tabindex");
        if (value != null) {
            windowsAudioAttributes.setTabindex(value);
        }
        value = attributes.getValue("", "text");
        if (value != null) {
            windowsAudioAttributes.setText(value);
        }
        value = attributes.getValue("", "title");
        if (value != null) {
            windowsAudioAttributes.setTitle(value);
        }
        value = attributes.getValue("", "url");
        if (value != null) {
            windowsAudioAttributes.setUrl(value);
        }

        // The dump reads every property back through its getter, so it shows the object's state
        // after all setters have run, including properties that no attribute set. The labels name
        // setters, but the values come from getters, and the name printed is the mapped one.
        if (logger.isDebugEnabled()) {
            logger.debug("setAltText (" + windowsAudioAttributes.getAltText() + 
                         ")");
            logger.debug("setAssetURLsuffix (" + 
                         windowsAudioAttributes.getAssetURLsuffix() + ")");
            logger.debug("setAutoStart (" + 
                         windowsAudioAttributes.getAutoStart() + ")");
            logger.debug("setStyleClass (" + 
                         windowsAudioAttributes.getStyleClass() + ")");
            logger.debug("setExpr (" + 
                         windowsAudioAttributes.getExpr() + ")");
            logger.debug("setId (" + 
                         windowsAudioAttributes.getId() + ")");
            logger.debug("setName (" + 
                         windowsAudioAttributes.getName() + ")");
            logger.debug("setOnClick (" + 
                         windowsAudioAttributes.getOnClick() + ")");
            logger.debug("setOnDoubleClick (" + 
                         windowsAudioAttributes.getOnDoubleClick() + ")");
            logger.debug("setOnKeyDown (" + 
                         windowsAudioAttributes.getOnKeyDown() + ")");
            logger.debug("setOnKeyPress (" + 
                         windowsAudioAttributes.getOnKeyPress() + ")");
            logger.debug("setOnKeyUp (" + 
                         windowsAudioAttributes.getOnKeyUp() + ")");
            logger.debug("setOnMouseDown (" + 
                         windowsAudioAttributes.getOnMouseDown() + ")");
            logger.debug("setOnMouseMove (" + 
                         windowsAudioAttributes.getOnMouseMove() + ")");
            logger.debug("setOnMouseOut (" + 
                         windowsAudioAttributes.getOnMouseOut() + ")");
            logger.debug("setOnMouseOver (" + 
                         windowsAudioAttributes.getOnMouseOver() + ")");
            logger.debug("setOnMouseUp (" + 
                         windowsAudioAttributes.getOnMouseUp() + ")");
            logger.debug("setPane (" + 
                         windowsAudioAttributes.getPane() + ")");
            logger.debug("setShowAudioControls (" + 
                         windowsAudioAttributes.getShowAudioControls() + ")");
            logger.debug("setShowControls (" + 
                         windowsAudioAttributes.getShowControls() + ")");
            logger.debug("setShowDisplay (" + 
                         windowsAudioAttributes.getShowDisplay() + ")");
            logger.debug("setShowPositionControls (" + 
                         windowsAudioAttributes.getShowPositionControls() + 
                         ")");
            logger.debug("setShowTracker (" + 
                         windowsAudioAttributes.getShowTracker() + ")");
            logger.debug("setTabindex (" + 
                         windowsAudioAttributes.getTabindex() + ")");
            logger.debug("setText (" + 
                         windowsAudioAttributes.getText() + ")");
            logger.debug("setTitle (" + 
                         windowsAudioAttributes.getTitle() + ")");
            logger.debug("setUrl (" + 
                         windowsAudioAttributes.getUrl() + ")");
        }
    }

    // Override super-class method.
    // Javadoc inherited.
    public boolean hasMixedContentModel() {
        // A constant false, the same for every element this handler processes.
        return false;
    }
}
