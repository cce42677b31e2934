package com.ixlaria.mcs.marlin.sax;

import java.util.HashMap;

/**
 * The element handlers of page markup by the local name of their element.
 * The names are those of the page tags, so markup and JSP pages name the
 * elements alike.
 */
public class MarlinElementHandlerFactory {

    // a Map from String element name to MarlinElementHandler
    private static HashMap elementMap = new HashMap();

    static {
        elementMap.put("anchor", new AnchorElementHandler());
        elementMap.put("audio", new AudioElementHandler());
        elementMap.put("big", new BigElementHandler());
        elementMap.put("blockquote", new BlockQuoteElementHandler());
        elementMap.put("cite", new CiteElementHandler());
        elementMap.put("code", new CodeElementHandler());
        elementMap.put("definitiondata", new DefinitionDataElementHandler());
        elementMap.put("definitionlist", new DefinitionListElementHandler());
        elementMap.put("definitionterm", new DefinitionTermElementHandler());
        elementMap.put("dissectingpane", new DissectingpaneElementHandler());
        elementMap.put("div", new DivElementHandler());
        elementMap.put("dividehint", new DivideHintElementHandler());
        elementMap.put("dynamicvisual", new DynamicVisualElementHandler());
        elementMap.put("emphasis", new EmphasisElementHandler());
        elementMap.put("formfragment", new FormfragmentElementHandler());
        elementMap.put("fragment", new FragmentElementHandler());
        elementMap.put("heading1", new Heading1ElementHandler());
        elementMap.put("heading2", new Heading2ElementHandler());
        elementMap.put("heading3", new Heading3ElementHandler());
        elementMap.put("heading4", new Heading4ElementHandler());
        elementMap.put("heading5", new Heading5ElementHandler());
        elementMap.put("heading6", new Heading6ElementHandler());
        elementMap.put("horizontalrule", new HorizontalRuleElementHandler());
        elementMap.put("image", new ImageElementHandler());
        elementMap.put("italic", new ItalicElementHandler());
        elementMap.put("keyboard", new KeyboardElementHandler());
        elementMap.put("label", new LabelElementHandler());
        elementMap.put("layout", new LayoutElementHandler());
        elementMap.put("linebreak", new LineBreakElementHandler());
        elementMap.put("listitem", new ListItemElementHandler());
        elementMap.put("logo", new LogoElementHandler());
        elementMap.put("menuitem", new MenuItemElementHandler());
        elementMap.put("menuitemgroup", new MenuItemGroupElementHandler());
        elementMap.put("message", new MessageElementHandler());
        elementMap.put("meta", new MetaElementHandler());
        elementMap.put("mmflash", new MMFlashElementHandler());
        elementMap.put("monospacefont", new MonospaceFontElementHandler());
        elementMap.put("nativemarkup", new NativeMarkupElementHandler());
        elementMap.put("orderedlist", new OrderedListElementHandler());
        elementMap.put("otherwise", new OtherwiseElementHandler());
        elementMap.put("pane", new PaneElementHandler());
        elementMap.put("paragraph", new ParagraphElementHandler());
        elementMap.put("segment", new SegmentElementHandler());
        elementMap.put("select", new SelectElementHandler());
        elementMap.put("small", new SmallElementHandler());
        elementMap.put("span", new SpanElementHandler());
        elementMap.put("ssiconfig", new SsiConfigElementHandler());
        elementMap.put("ssiinclude", new SsiIncludeElementHandler());
        elementMap.put("table", new TableElementHandler());
        elementMap.put("tablefooter", new TableFooterElementHandler());
        elementMap.put("tableheader", new TableHeaderElementHandler());
        elementMap.put("tableheadercell", new TableHeaderCellElementHandler());
        elementMap.put("tablerow", new TableRowElementHandler());
        elementMap.put("timer", new TimerElementHandler());
        elementMap.put("underline", new UnderlineElementHandler());
        elementMap.put("unit", new UnitElementHandler());
        elementMap.put("windowsaudio", new WindowsAudioElementHandler());
        elementMap.put("windowsvideo", new WindowsVideoElementHandler());
        elementMap.put("xfaction", new XFActionElementHandler());
        elementMap.put("xfboolean", new XFBooleanElementHandler());
        elementMap.put("xfcontent", new XFContentElementHandler());
        elementMap.put("xfform", new XFFormElementHandler());
        elementMap.put("xfimplicit", new XFImplicitElementHandler());
        elementMap.put("xfmultipleselect", new XFMultipleSelectElementHandler());
        elementMap.put("xfoption", new XFOptionElementHandler());
        elementMap.put("xfoptiongroup", new XFOptionGroupElementHandler());
        elementMap.put("xfsingleselect", new XFSingleSelectElementHandler());
        elementMap.put("xftextinput", new XFTextInputElementHandler());
    }

    private MarlinElementHandlerFactory() {
    }

    /**
     * The handler of the elements with the local name, or null when there
     * is none.
     */
    public static MarlinElementHandler getMarlinElementHandler(String localName) {
        return (MarlinElementHandler) elementMap.get(localName);
    }
}
