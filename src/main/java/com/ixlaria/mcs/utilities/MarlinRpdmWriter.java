/*
 * Turns policies into the XML text of a remote policy reply, printed straight onto the wrapped
 * Writer. A reply is printHeader, then the policy elements, then printFooter; nothing here checks
 * that order. Asset groups, button and rollover images and most assets are self-closing elements,
 * while the other components and themes are opened by printComponentOpen and closed by the
 * matching printComponentClose, with their content written in between. Every attribute but the
 * fixed version goes through printAttribute, and integer codes become names through external.
 */
package com.ixlaria.mcs.utilities;

import com.ixlaria.mcs.assets.AssetGroup;
import com.ixlaria.mcs.assets.AudioAsset;
import com.ixlaria.mcs.assets.ChartAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAsset;
import com.ixlaria.mcs.assets.ConvertibleImageAssetUtilities;
import com.ixlaria.mcs.assets.DeviceAudioAssetUtilities;
import com.ixlaria.mcs.assets.DeviceImageAsset;
import com.ixlaria.mcs.assets.DeviceImageAssetUtilities;
import com.ixlaria.mcs.assets.DynamicVisualAsset;
import com.ixlaria.mcs.assets.DynamicVisualAssetUtilities;
import com.ixlaria.mcs.assets.GenericImageAsset;
import com.ixlaria.mcs.assets.ImageAsset;
import com.ixlaria.mcs.assets.LinkAsset;
import com.ixlaria.mcs.assets.ScriptAsset;
import com.ixlaria.mcs.assets.ScriptAssetUtilities;
import com.ixlaria.mcs.assets.TextAsset;
import com.ixlaria.mcs.assets.TextAssetUtilities;
import com.ixlaria.mcs.components.AudioComponent;
import com.ixlaria.mcs.components.ButtonImageComponent;
import com.ixlaria.mcs.components.ChartComponent;
import com.ixlaria.mcs.components.DynamicVisualComponent;
import com.ixlaria.mcs.components.ImageComponent;
import com.ixlaria.mcs.components.LinkComponent;
import com.ixlaria.mcs.components.RolloverImageComponent;
import com.ixlaria.mcs.components.ScriptComponent;
import com.ixlaria.mcs.components.TextComponent;
import com.ixlaria.mcs.css.renderer.RendererContext;
import com.ixlaria.mcs.css.renderer.StyleSheetRenderer;
import com.ixlaria.mcs.css.renderer.css2.CSS2StyleSheetRenderer;
import com.ixlaria.mcs.css.version.CSSVersion;
import com.ixlaria.mcs.objects.AbstractCacheableRepositoryObject;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.Theme;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

/**
 * Writes the reply of the policy server: a <code>remotePolicyResponse</code>
 * holding the policies asked for, in the elements and attributes that the
 * remote repository client reads.
 */
public class MarlinRpdmWriter extends PrintWriter {

    /**
     * This constructor sets no automatic flushing, so output may stay buffered until the caller
     * flushes or closes; as with any PrintWriter, write errors are not thrown but reported by
     * checkError.
     */
    public MarlinRpdmWriter(Writer out) {
        super(out);
    }

    /**
     * Open the reply.
     *
     * @param rootURL   the URL that the names of the policies are relative to.
     * @param errorCode 0 when the policies follow, 1 for a request of an
     *                  unknown type, 2 when the policy was not found.
     */
    public void printHeader(String rootURL, int errorCode) {
        // The version is fixed; errorCode is always written, even 0, because String.valueOf never
        // yields null, while a null rootURL leaves its attribute out.
        print("<remotePolicyResponse version=\"1.0\"");
        printAttribute("errorCode", String.valueOf(errorCode));
        printAttribute("rootURL", rootURL);
        // Only the start tag is ended here, so the document is complete only after printFooter.
        println(">");
    }

    public void printFooter() {
        println("</remotePolicyResponse>");
    }

    public void printComponent(AssetGroup group) {
        // An asset group has no content, so its element ends at once with "/>"; the location type
        // is always written as a number, and a null prefix URL or repository name is left out.
        printOpen("assetGroup", group);
        printAttribute("locationType", String.valueOf(group.getLocationType()));
        printAttribute("prefixURL", group.getPrefixURL());
        printAttribute("repositoryName", group.getRepositoryName());
        println("/>");
    }

    public void printComponent(ButtonImageComponent component) {
        printOpen("buttonImageComponent", component);
        // Each part names another component; a part whose name is null is left out, so only the
        // parts that are set appear.
        printAttribute("upImageComponentName",
                component.getUpImageComponentName());
        printAttribute("downImageComponentName",
                component.getDownImageComponentName());
        printAttribute("overImageComponentName",
                component.getOverImageComponentName());
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println("/>");
    }

    public void printComponent(RolloverImageComponent component) {
        printOpen("rolloverImageComponent", component);
        printAttribute("normalImageComponentName",
                component.getNormalImageComponentName());
        printAttribute("overImageComponentName",
                component.getOverImageComponentName());
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println("/>");
    }

    public void printComponentOpen(AudioComponent component) {
        // The element is left open: whatever is written before printComponentClose(AudioComponent)
        // becomes its content.
        printOpen("audioComponent", component);
        printAttribute("fallbackAudioComponentName",
                component.getFallbackAudioComponentName());
        println(">");
    }

    public void printComponentOpen(ChartComponent component) {
        printOpen("chartComponent", component);
        printAttribute("fallbackChartComponentName",
                component.getFallbackChartComponentName());
        printAttribute("fallbackImageComponentName",
                component.getFallbackImageComponentName());
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println(">");
    }

    public void printComponentOpen(DynamicVisualComponent component) {
        printOpen("dynamicVisualComponent", component);
        printAttribute("fallbackDynVisComponentName",
                component.getFallbackDynVisComponentName());
        printAttribute("fallbackImageComponentName",
                component.getFallbackImageComponentName());
        printAttribute("fallbackAudioComponentName",
                component.getFallbackAudioComponentName());
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println(">");
    }

    public void printComponentOpen(ImageComponent component) {
        printOpen("imageComponent", component);
        printAttribute("fallbackImageComponentName",
                component.getFallbackImageComponentName());
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println(">");
    }

    public void printComponentOpen(LinkComponent component) {
        printOpen("linkComponent", component);
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println(">");
    }

    public void printComponentOpen(ScriptComponent component) {
        // A script component has no fallback, so its tag carries only the name and the cache
        // settings.
        printOpen("scriptComponent", component);
        println(">");
    }

    public void printComponentOpen(TextComponent component) {
        printOpen("textComponent", component);
        printAttribute("fallbackTextComponentName",
                component.getFallbackTextComponentName());
        println(">");
    }

    public void printComponentOpen(Theme theme) {
        printOpen("theme", theme);
        println(">");
    }

    /**
     * The argument is not used; the overload only picks the closing tag, so it must match the
     * element opened last.
     */
    public void printComponentClose(Theme theme) {
        println("</theme>");
    }

    public void printComponentClose(AudioComponent component) {
        println("</audioComponent>");
    }

    public void printComponentClose(ChartComponent component) {
        println("</chartComponent>");
    }

    public void printComponentClose(DynamicVisualComponent component) {
        println("</dynamicVisualComponent>");
    }

    public void printComponentClose(ImageComponent component) {
        println("</imageComponent>");
    }

    public void printComponentClose(LinkComponent component) {
        println("</linkComponent>");
    }

    public void printComponentClose(ScriptComponent component) {
        println("</scriptComponent>");
    }

    public void printComponentClose(TextComponent component) {
        println("</textComponent>");
    }

    public void printAsset(AudioAsset asset) {
        print("<audioAsset");
        printAttribute("assetGroupName", asset.getAssetGroupName());
        // The encoding code is written under its name from the audio encoding map; a code with no
        // name leaves the attribute out.
        printAttribute("encoding", external(
                DeviceAudioAssetUtilities.getEncodingMap(), asset.getEncoding()));
        printAttribute("value", asset.getValue());
        println("/>");
    }

    public void printAsset(ChartAsset asset) {
        print("<chartAsset");
        printAttribute("assetGroupName", asset.getAssetGroupName());
        // The hints and intervals always appear, as numbers, since String.valueOf never returns
        // null; type and titles are left out when null.
        printAttribute("widthHint", String.valueOf(asset.getWidthHint()));
        printAttribute("heightHint", String.valueOf(asset.getHeightHint()));
        printAttribute("xInterval", String.valueOf(asset.getXInterval()));
        printAttribute("yInterval", String.valueOf(asset.getYInterval()));
        printAttribute("type", asset.getType());
        printAttribute("xTitle", asset.getXTitle());
        printAttribute("yTitle", asset.getYTitle());
        println("/>");
    }

    public void printAsset(ConvertibleImageAsset asset) {
        print("<convertibleImageAsset");
        printAttribute("deviceName", asset.getDeviceName());
        printImageAttributes(asset);
        println("/>");
    }

    public void printAsset(DeviceImageAsset asset) {
        print("<deviceImageAsset");
        printAttribute("deviceName", asset.getDeviceName());
        // Going through String.valueOf, localSrc always appears, whatever its value.
        printAttribute("localSrc", String.valueOf(asset.getLocalSrc()));
        printImageAttributes(asset);
        println("/>");
    }

    public void printAsset(GenericImageAsset asset) {
        print("<genericImageAsset");
        // A generic image has no device name but a width hint, which always appears.
        printAttribute("widthHint", String.valueOf(asset.getWidthHint()));
        printImageAttributes(asset);
        println("/>");
    }

    public void printAsset(DynamicVisualAsset asset) {
        print("<dynamicVisualAsset");
        printAttribute("assetGroupName", asset.getAssetGroupName());
        printAttribute("encoding", external(
                DynamicVisualAssetUtilities.getEncodingMap(),
                asset.getEncoding()));
        printAttribute("pixelsX", String.valueOf(asset.getPixelsX()));
        printAttribute("pixelsY", String.valueOf(asset.getPixelsY()));
        printAttribute("value", asset.getValue());
        println("/>");
    }

    public void printAsset(LinkAsset asset) {
        print("<linkAsset");
        printAttribute("assetGroupName", asset.getAssetGroupName());
        printAttribute("deviceName", asset.getDeviceName());
        printAttribute("value", asset.getValue());
        println("/>");
    }

    public void printAsset(ScriptAsset asset) {
        print("<scriptAsset");
        printAttribute("assetGroupName", asset.getAssetGroupName());
        printAttribute("characterSet", asset.getCharacterSet());
        printAttribute("deviceName", asset.getDeviceName());
        printAttribute("mimeType", asset.getMimeType());
        printAttribute("programmingLanguage", asset.getProgrammingLanguage());
        printAttribute("value", asset.getValue());
        // The value type code is turned into a name through the script value-type map and is
        // dropped if it has none.
        printAttribute("valueType", external(
                ScriptAssetUtilities.getValueTypeMap(), asset.getValueType()));
        println("/>");
    }

    public void printAsset(TextAsset asset) {
        print("<textAsset");
        printAttribute("assetGroupName", asset.getAssetGroupName());
        printAttribute("deviceName", asset.getDeviceName());
        // The two codes are looked up in separate maps, so an unnamed encoding or value type drops
        // only its own attribute.
        printAttribute("encoding", external(
                TextAssetUtilities.getEncodingMap(), asset.getEncoding()));
        printAttribute("language", asset.getLanguage());
        printAttribute("value", asset.getValue());
        printAttribute("valueType", external(
                TextAssetUtilities.getValueTypeMap(), asset.getValueType()));
        println("/>");
    }

    /**
     * A device theme, as CSS.
     */
    public void printAsset(DeviceTheme theme) {
        // The CSS is rendered into memory first, so a failed render throws before any of this
        // element has been written and no tag is left half open.
        StringWriter css = new StringWriter();
        StyleSheetRenderer renderer = CSS2StyleSheetRenderer.getSingleton();
        try {
            renderer.renderDeviceTheme(theme, new RendererContext(css,
                    renderer, new ReusableStringBuffer(),
                    new CSSVersion("css2")));
        } catch (IOException e) {
            // IOException is checked and this method declares none, so it is rethrown unchecked
            // with the same message.
            throw new IllegalStateException(e.getMessage());
        }
        print("<cssDeviceTheme");
        printAttribute("deviceName", theme.getDeviceName());
        // The CSS sits in a CDATA section so its characters need no entity escaping; escapeCData
        // stops any "]]>" in it from ending the section early.
        println("><![CDATA[" + escapeCData(css.toString()) + "]]>");
        println("</cssDeviceTheme>");
    }

    /**
     * The attributes that every kind of image asset has.
     */
    private void printImageAttributes(ImageAsset asset) {
        printAttribute("assetGroupName", asset.getAssetGroupName());
        // Every kind of image takes its encoding name from the convertible image map and its
        // rendering name from the device image map.
        printAttribute("encoding", external(
                ConvertibleImageAssetUtilities.getEncodingMap(),
                asset.getEncoding()));
        printAttribute("pixelDepth", String.valueOf(asset.getPixelDepth()));
        printAttribute("pixelsX", String.valueOf(asset.getPixelsX()));
        printAttribute("pixelsY", String.valueOf(asset.getPixelsY()));
        printAttribute("rendering", external(
                DeviceImageAssetUtilities.getRenderingMap(),
                asset.getRendering()));
        printAttribute("value", asset.getValue());
    }

    /**
     * Start the element of a policy with its name and how it may be cached.
     * A cache setting the policy leaves at false or 0 is not written, so that
     * the client's cache applies its own default.
     */
    private void printOpen(String element,
                           AbstractCacheableRepositoryObject policy) {
        // The start tag is left open: each caller adds its own attributes and then ends it with
        // "/>" or ">".
        print("<" + element);
        printAttribute("name", policy.getName());
        // A boolean goes in as 1 or 0 with the text "true", so true is written as
        // cacheThisPolicy="true" and false not at all.
        printSetting("cacheThisPolicy", policy.getCacheThisPolicy() ? 1 : 0,
                "true");
        // A number is written as itself when not 0; a time to live of 300 gives timeToLive="300",
        // and a negative value is written as it is.
        printSetting("timeToLive", policy.getTimeToLive(), null);
        printSetting("retryFailedRetrieval",
                policy.getRetryFailedRetrieval() ? 1 : 0, "true");
        printSetting("retryInterval", policy.getRetryInterval(), null);
        printSetting("retryMaxCount", policy.getRetryMaxCount(), null);
        printSetting("retainDuringRetry",
                policy.getRetainDuringRetry() ? 1 : 0, "true");
    }

    /**
     * Write a cache setting that is not 0, as the text given or as a number.
     */
    private void printSetting(String name, int value, String text) {
        if (value != 0) {
            printAttribute(name, text != null ? text : String.valueOf(value));
        }
    }

    /**
     * Write an attribute, escaped, unless its value is null.
     */
    public void printAttribute(String name, Object value) {
        // The value is written through toString, after a leading space that parts it from what
        // comes before; the null that external returns for an unnamed code lands here and drops
        // the attribute.
        if (value != null) {
            print(" " + name + "=\"" + escape(value.toString()) + "\"");
        }
    }

    /**
     * The text as it may stand in an attribute value.
     */
    public static String escape(String value) {
        // The & must go first: replaced later, it would also turn the & of &lt; and &quot; into
        // &amp;, giving &amp;lt;. For example a<"b becomes a&lt;&quot;b.
        return value.replace("&", "&amp;").replace("<", "&lt;")
                .replace("\"", "&quot;");
    }

    /**
     * The text as it may stand in a CDATA section: an end of the section in
     * the text ends it and starts another.
     */
    public static String escapeCData(String value) {
        // Example: a]]>b becomes a]]]]><![CDATA[>b, read as the section a]] and then the section
        // >b, which together give back a]]>b.
        return value.replace("]]>", "]]]]><![CDATA[>");
    }

    /**
     * The name under which a value is written, or null for a value that has
     * none.
     */
    private static String external(Map names, int value) {
        // A linear search by value, since the maps go from name to Integer code: the first entry
        // met in the map's iteration order whose code matches gives the name. A code of 7 with no
        // entry yields null.
        for (Iterator i = names.entrySet().iterator(); i.hasNext();) {
            Map.Entry entry = (Map.Entry) i.next();
            if (((Integer) entry.getValue()).intValue() == value) {
                return (String) entry.getKey();
            }
        }
        return null;
    }
}
