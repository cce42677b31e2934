/*
 * Holds a pseudo element name as a string beside the tag name "span". It is null until set, and
 * resetAttributes sets it back to null after the base reset, so a reused instance keeps no earlier
 * value.
 */
package com.ixlaria.mcs.protocols;

/**
 * The attributes of a span, which uses the tag name "span".
 */
public class SpanAttributes extends IxlariaAttribute {

    private String pseudoElement;

    public SpanAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("span");
        pseudoElement = null;
    }

    public String getPseudoElement() {
        return pseudoElement;
    }

    public void setPseudoElement(String pseudoElement) {
        this.pseudoElement = pseudoElement;
    }
}
