package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.context.MarinerPageContext;
import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.dom.Node;
import com.ixlaria.mcs.dom.Text;
import com.ixlaria.mcs.protocols.css.converter.RuleSpecificityVisitor;
import com.ixlaria.mcs.protocols.css.emulator.styles.Style;
import com.ixlaria.mcs.runtime.packagers.PackageBodyOutput;
import com.ixlaria.mcs.themes.ClassSelector;
import com.ixlaria.mcs.themes.DeviceTheme;
import com.ixlaria.mcs.themes.IDSelector;
import com.ixlaria.mcs.themes.PseudoClassSelector;
import com.ixlaria.mcs.themes.PseudoElementSelector;
import com.ixlaria.mcs.themes.Rule;
import com.ixlaria.mcs.themes.Selector;
import com.ixlaria.mcs.themes.SimpleSelectorSequence;
import com.ixlaria.mcs.themes.StandardStyleProperties;
import com.ixlaria.mcs.themes.StyleProperties;
import com.ixlaria.mcs.themes.TypeSelector;
import com.ixlaria.synergetics.UndeclaredThrowableException;

import java.io.IOException;
import java.io.Writer;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The base of the protocols whose markup is a tree of elements. The page is
 * built in DOMOutputBuffers: the canvas buffer, opened with the canvas page,
 * receives the layout, then the protocol wraps it in the page's document,
 * passes that through its optimizing transformer and writes it out, encoding
 * text and attribute values through the quote table.
 */
public abstract class DOMProtocol extends IxlariaProtocol {

    /**
     * Makes and frees the DOMOutputBuffers of the page.
     */
    private static final OutputBufferFactory bufferFactory =
        new OutputBufferFactory() {
            public OutputBuffer allocateOutputBuffer(MarinerPageContext context) {
                return new DOMOutputBuffer();
            }

            public void releaseOutputBuffer(MarinerPageContext context,
                                            OutputBuffer buffer) {
                buffer.release();
            }
        };

    /**
     * The text each character is written as, where it is not null, in text
     * and attribute values.
     */
    protected String[] quoteTable = new String[128];

    protected boolean supportsAccessKeyAttribute = true;

    protected boolean supportsTitleOnInput = true;

    protected boolean supportsTitleOnOption = true;

    protected boolean supportsJavaScript;

    protected boolean supportsScripts;

    protected boolean supportsEvents;

    /**
     * Rewrites the page's document before it is written, or null.
     */
    protected DOMTransformer optimizingTransformer;

    /**
     * The buffer the layout of the page is written into.
     */
    private DOMOutputBuffer canvasBuffer;

    public DOMProtocol() {
        quoteTable['&'] = "&amp;";
        quoteTable['<'] = "&lt;";
        quoteTable['>'] = "&gt;";
        quoteTable['"'] = "&quot;";
    }

    /**
     * Reads whether the page's device runs JavaScript: its policy
     * "javascript" is true.
     */
    public void initialise() {
        super.initialise();
        supportsJavaScript =
                "true".equals(context.getDevicePolicyValue("javascript"));
    }

    public OutputBufferFactory getOutputBufferFactory() {
        return bufferFactory;
    }

    public DOMOutputBuffer allocateOutputBuffer() {
        return new DOMOutputBuffer();
    }

    /**
     * The buffer content is written to now.
     */
    protected DOMOutputBuffer getCurrentBuffer() {
        return (DOMOutputBuffer) context.getCurrentOutputBuffer();
    }

    /**
     * The style of an element from the page's device theme, or null when
     * there is no theme or no rule of it selects the element.
     */
    protected Style getStyle(IxlariaAttribute attributes) {
        return getStyle(attributes, null);
    }

    protected Style getStyle(IxlariaAttribute attributes, String pseudoElement) {
        return getStyle(attributes.getTagName(), attributes.getStyleClass(),
                attributes.getId(), null, pseudoElement);
    }

    protected Style getStyle(String element, String styleClass,
                             String pseudoClass, String pseudoElement) {
        return getStyle(element, styleClass, null, pseudoClass, pseudoElement);
    }

    /**
     * Merges the properties of the rules whose selectors select the element,
     * the less specific first and, between rules as specific, in the order
     * of the theme, and makes the protocol's style of them.
     */
    private Style getStyle(String element, String styleClass, String id,
                           String pseudoClass, String pseudoElement) {
        DeviceTheme theme = context.getDeviceTheme();
        if (theme == null) {
            return null;
        }
        List matched = new ArrayList();
        final Map specificities = new IdentityHashMap();
        RuleSpecificityVisitor specificity = new RuleSpecificityVisitor();
        for (int i = 0; i < theme.getRuleCount(); i++) {
            Rule rule = theme.getRule(i);
            List selectors = rule.getSelectors();
            for (int j = 0; j < selectors.size(); j++) {
                Object selector = selectors.get(j);
                if (selector instanceof SimpleSelectorSequence
                        && selects((SimpleSelectorSequence) selector, element,
                                   styleClass, id, pseudoClass,
                                   pseudoElement)) {
                    Rule single = new Rule();
                    single.setSelectors(Collections.singletonList(selector));
                    specificity.visit(single, null);
                    Integer value = new Integer(specificity.getSpecificity());
                    Integer known = (Integer) specificities.get(rule);
                    if (known == null || known.compareTo(value) < 0) {
                        if (known == null) {
                            matched.add(rule);
                        }
                        specificities.put(rule, value);
                    }
                }
            }
        }
        if (matched.isEmpty()) {
            return null;
        }
        Collections.sort(matched, new Comparator() {
            public int compare(Object o1, Object o2) {
                return ((Integer) specificities.get(o1)).compareTo(
                        (Integer) specificities.get(o2));
            }
        });
        StyleProperties properties = new StandardStyleProperties();
        for (int i = 0; i < matched.size(); i++) {
            properties.merge(((Rule) matched.get(i)).getProperties());
        }
        return createStyle(properties);
    }

    /**
     * Whether the sequence selects the element. An element selector must be
     * universal or name the element, each class, ID and pseudo class must be
     * the element's, and the pseudo element must be the one asked for.
     */
    private static boolean selects(SimpleSelectorSequence sequence,
                                   String element, String styleClass,
                                   String id, String pseudoClass,
                                   String pseudoElement) {
        Selector elementSelector = sequence.getElementSelector();
        if (elementSelector instanceof TypeSelector && !((TypeSelector)
                elementSelector).getType().equals(element)) {
            return false;
        }
        PseudoElementSelector pseudo = sequence.getPseudoElementSelector();
        if (pseudo == null ? pseudoElement != null
                : !pseudo.getIdentifier().equals(pseudoElement)) {
            return false;
        }
        List selectors = sequence.getOptionalSelectors();
        for (int i = 0; selectors != null && i < selectors.size(); i++) {
            Object selector = selectors.get(i);
            boolean selected;
            if (selector instanceof ClassSelector) {
                selected = styleClass != null && (" " + styleClass + " ")
                        .indexOf(" " + ((ClassSelector) selector)
                                .getStyleClass() + " ") >= 0;
            } else if (selector instanceof IDSelector) {
                selected = ((IDSelector) selector).getId().equals(id);
            } else if (selector instanceof PseudoClassSelector) {
                selected = ((PseudoClassSelector) selector).getIdentifier()
                        .equals(pseudoClass);
            } else {
                selected = false;
            }
            if (!selected) {
                return false;
            }
        }
        return true;
    }

    /**
     * Makes the protocol's style of the properties: an instance of the class
     * named as the protocol with the suffix Style, in the package
     * css.emulator.styles under the protocol's package, made with the
     * properties and the protocol. It is null when the protocol has no such
     * class or that class cannot be made.
     */
    protected Style createStyle(StyleProperties properties) {
        String name = getClass().getPackage().getName()
                + ".css.emulator.styles." + getClass().getSimpleName() + "Style";
        try {
            return (Style) Class.forName(name).getConstructor(new Class[] {
                StyleProperties.class, IxlariaProtocol.class})
                    .newInstance(new Object[] {properties, this});
        } catch (InvocationTargetException e) {
            throw new UndeclaredThrowableException(e.getCause());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public void openCanvasPage(CanvasAttributes attributes) throws IOException {
        canvasBuffer = allocateOutputBuffer();
        context.pushOutputBuffer(canvasBuffer);
    }

    protected void writeCanvasContent(PackageBodyOutput output,
                                      CanvasAttributes attributes)
            throws IOException, ProtocolException {
        super.writeCanvasContent(output, attributes);
        context.popOutputBuffer(canvasBuffer);
        DOMOutputBuffer page = allocateOutputBuffer();
        writePage(page, attributes, canvasBuffer);
        if (optimizingTransformer != null) {
            optimizingTransformer.transform(this, page);
        }
        writeNodes(page.getRoot(), output.getWriter());
        canvasBuffer = null;
    }

    /**
     * Writes the page's document into page, with the body's content.
     */
    protected abstract void writePage(DOMOutputBuffer page,
                                      CanvasAttributes attributes,
                                      DOMOutputBuffer body)
            throws ProtocolException;

    /**
     * Whether the element is written with no end tag when it is empty.
     */
    protected boolean isEmptyElement(String name) {
        return false;
    }

    public void writePaneContents(OutputBuffer buffer) throws IOException {
        getCurrentBuffer().addOutputBuffer((DOMOutputBuffer) buffer);
    }

    public void writeColumnIteratorPaneElementContents(OutputBuffer buffer)
            throws IOException {
        writePaneContents(buffer);
    }

    public void writeRowIteratorPaneElementContents(OutputBuffer buffer)
            throws IOException {
        writePaneContents(buffer);
    }

    /**
     * Writes the children of the element.
     */
    private void writeNodes(Element element, Writer out) throws IOException {
        List children = element.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Node node = (Node) children.get(i);
            if (node instanceof Text) {
                Text text = (Text) node;
                if (text.isLiteral()) {
                    out.write(text.getContents().toString());
                } else {
                    writeEncoded(text.getContents(), out);
                }
            } else {
                writeElement((Element) node, out);
            }
        }
    }

    private void writeElement(Element element, Writer out) throws IOException {
        out.write('<');
        out.write(element.getName());
        Iterator attributes = element.getAttributes().entrySet().iterator();
        while (attributes.hasNext()) {
            Map.Entry attribute = (Map.Entry) attributes.next();
            out.write(' ');
            out.write((String) attribute.getKey());
            out.write("=\"");
            writeEncoded((String) attribute.getValue(), out);
            out.write('"');
        }
        out.write('>');
        if (!element.getChildren().isEmpty()
                || !isEmptyElement(element.getName())) {
            writeNodes(element, out);
            out.write("</");
            out.write(element.getName());
            out.write('>');
        }
    }

    /**
     * Writes text, each character through the quote table.
     */
    private void writeEncoded(CharSequence text, Writer out) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < quoteTable.length && quoteTable[c] != null) {
                out.write(quoteTable[c]);
            } else {
                out.write(c);
            }
        }
    }
}
