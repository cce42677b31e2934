package com.ixlaria.mcs.protocols;

/**
 * The attributes of a canvas, the page, which uses the tag name "canvas".
 */
public class CanvasAttributes extends IxlariaAttribute {

    private String pageTitle;

    public CanvasAttributes() {
        initialise();
    }

    public void resetAttributes() {
        super.resetAttributes();
        initialise();
    }

    private void initialise() {
        setTagName("canvas");
        pageTitle = null;
    }

    public String getPageTitle() {
        return pageTitle;
    }

    public void setPageTitle(String pageTitle) {
        this.pageTitle = pageTitle;
    }
}
