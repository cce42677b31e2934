package com.ixlaria.mcs.protocols.html.htmlversion3_2;

import com.ixlaria.mcs.dom.Element;
import com.ixlaria.mcs.dom.Node;
import com.ixlaria.mcs.protocols.DOMOutputBuffer;
import com.ixlaria.mcs.protocols.DOMProtocol;
import com.ixlaria.mcs.protocols.DOMTransformer;

import java.util.List;

/**
 * The HTML 3.2 transformer that keeps the page whole (it drops none of its
 * structure). HTML 3.2 has no element for a table body, so the
 * 'KEEPTOGETHER' markers of table bodies are replaced by their content.
 */
public class HTML3_2UnabridgedTransformer implements DOMTransformer {

    private static final HTML3_2UnabridgedTransformer instance =
        new HTML3_2UnabridgedTransformer();

    public static HTML3_2UnabridgedTransformer getInstance() {
        return instance;
    }

    protected HTML3_2UnabridgedTransformer() {
    }

    public void transform(DOMProtocol protocol, DOMOutputBuffer buffer) {
        unwrapMarkers(buffer.getRoot());
    }

    private void unwrapMarkers(Element element) {
        List children = element.getChildren();
        for (int i = 0; i < children.size(); i++) {
            Node node = (Node) children.get(i);
            if (node instanceof Element) {
                Element child = (Element) node;
                unwrapMarkers(child);
                if ("'KEEPTOGETHER'".equals(child.getName())) {
                    children.remove(i);
                    List content = child.getChildren();
                    for (int j = 0; j < content.size(); j++) {
                        element.addChild(i + j, (Node) content.get(j));
                    }
                    i += content.size() - 1;
                }
            }
        }
    }
}
