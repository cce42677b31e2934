package com.ixlaria.mcs.protocols;

/**
 * The attributes of the content written where scripts do not run, which uses the tag name "noscript".
 */
public class NoScriptAttributes extends IxlariaAttribute {

    public NoScriptAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("noscript");
    }
}
