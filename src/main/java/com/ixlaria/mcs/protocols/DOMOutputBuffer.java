package com.ixlaria.mcs.protocols;

import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.dom.Node;
import com.ixlaria.mcs.dom.Text;

import java.io.Writer;
import java.util.List;

/**
 * An output buffer that holds content as elements and text. Elements are
 * opened inside the innermost open element; text goes into it.
 */
public class DOMOutputBuffer implements OutputBuffer {

    /**
     * Holds the content; it has no name and is not written itself.
     */
    private final Element root = new Element(null);

    /**
     * The innermost open element.
     */
    private Element current = root;

    /**
     * Appends encoded text to the innermost open element.
     */
    private final Writer writer = new Writer() {
        public void write(char[] chars, int offset, int count) {
            List children = current.getChildren();
            Node last = children.isEmpty()
                ? null : (Node) children.get(children.size() - 1);
            if (last instanceof Text && !((Text) last).isLiteral()) {
                ((Text) last).getContents().append(chars, offset, count);
            } else {
                current.addChild(new Text(new String(chars, offset, count), false));
            }
        }

        public void flush() {
        }

        public void close() {
        }
    };

    public Element getRoot() {
        return root;
    }

    public Writer getWriter() {
        return writer;
    }

    /**
     * Opens an element inside the innermost open one.
     */
    public Element openElement(String name) {
        Element element = new Element(name);
        current.addChild(element);
        current = element;
        return element;
    }

    /**
     * Closes the innermost open element, which must have the name given.
     */
    public void closeElement(String name) {
        if (current == root || !name.equals(current.getName())) {
            throw new IllegalStateException("Closing " + name
                + " but the open element is " + current.getName());
        }
        current = current.getParent();
    }

    /**
     * Appends markup that is written as it is.
     */
    public void appendLiteral(String literal) {
        current.addChild(new Text(literal, true));
    }

    /**
     * Moves the content of another buffer into the innermost open element;
     * the other buffer is left empty.
     */
    public void addOutputBuffer(DOMOutputBuffer buffer) {
        List children = buffer.root.getChildren();
        for (int i = 0; i < children.size(); i++) {
            current.addChild((Node) children.get(i));
        }
        buffer.clear();
    }

    public boolean isEmpty() {
        return root.getChildren().isEmpty();
    }

    public void clear() {
        root.getChildren().clear();
        current = root;
    }

    public void release() {
        clear();
    }
}
