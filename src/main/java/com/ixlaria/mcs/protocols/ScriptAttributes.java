package com.ixlaria.mcs.protocols;

/**
 * The attributes of a script, which uses the tag name "script".
 */
public class ScriptAttributes extends IxlariaAttribute {

    public ScriptAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("script");
    }
}
