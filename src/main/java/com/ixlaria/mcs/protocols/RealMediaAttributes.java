/*
 * Holds the attributes for embedding RealMedia content: fourteen settings kept as strings and two
 * booleans marking whether width and height are fixed. The constructor and resetAttributes both
 * run initialise, which puts every one of these fields back to null or false. Because of that, a
 * reset instance can be reused as if it were new. Each setter stores its value as given, and the
 * matching getter returns it.
 */
package com.ixlaria.mcs.protocols;

/**
 * RealMedia attributes. Manages them.
 * Front end to technologies embed.
 */
public class RealMediaAttributes extends GenericMediaAttributes {
    private static String mark = "(c) Example Corp 2001. All Rights Reserved.";

    // Constants Media type
    public static final String AUDIO = "realaudio";
    public static final String VIDEO = "realvideo";

    // Instance variables
    private String autoStart;
    private String bgColor;
    private String controls;
    private String fill;
    private String height;
    /**
     * Independent of height: setting height leaves this flag unchanged, and each is cleared
     * separately by initialise.
     */
    private boolean heightFixed;
    private String loop;
    private String noLogo;
    private String numLoop;
    private String plugInsPage;
    private String region;
    private String shuffle;
    private String src;
    private String startJVM;
    private String width;
    /**
     * Works the same way as heightFixed, but for width.
     */
    private boolean widthFixed;

    /**
     * Constructor
     */
    public RealMediaAttributes() {
        initialise();
    }


    // Overrides the inherited implementation
    public void resetAttributes() {
        // The superclass is reset first, and initialise then clears this class's own fields, so
        // inherited and RealMedia-specific state both return to defaults.
        super.resetAttributes();
        initialise();
    }


    /**
     * Initialises the media attributes with default values.
     */
    private void initialise() {
        // Every field declared in this class is cleared here, so any field added later must also
        // be reset here or it will survive a reset.
        autoStart = null;
        bgColor = null;
        controls = null;
        fill = null;
        height = null;
        heightFixed = false;
        loop = null;
        noLogo = null;
        numLoop = null;
        plugInsPage = null;
        region = null;
        shuffle = null;
        src = null;
        startJVM = null;
        width = null;
        widthFixed = false;
    }


    /**
     * No validation takes place: null is accepted and simply makes the attribute unset again.
     */
    public void setAutoStart(String autoStart) {
        this.autoStart = autoStart;
    }

    public String getAutoStart() {
        return autoStart;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public String getBgColor() {
        return bgColor;
    }

    public void setControls(String controls) {
        this.controls = controls;
    }

    public String getControls() {
        return controls;
    }

    public void setFill(String fill) {
        this.fill = fill;
    }

    public String getFill() {
        return fill;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getHeight() {
        return height;
    }

    public void setHeightFixed(boolean heightFixed) {
        this.heightFixed = heightFixed;
    }

    public boolean isHeightFixed() {
        return heightFixed;
    }

    public void setLoop(String loop) {
        this.loop = loop;
    }

    public String getLoop() {
        return loop;
    }

    public void setNoLogo(String noLogo) {
        this.noLogo = noLogo;
    }

    public String getNoLogo() {
        return noLogo;
    }

    public void setNumLoop(String numLoop) {
        this.numLoop = numLoop;
    }

    public String getNumLoop() {
        return numLoop;
    }

    public void setPlugInsPage(String plugInsPage) {
        this.plugInsPage = plugInsPage;
    }

    public String getPlugInsPage() {
        return plugInsPage;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getRegion() {
        return region;
    }

    public void setShuffle(String shuffle) {
        this.shuffle = shuffle;
    }

    public String getShuffle() {
        return shuffle;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrc() {
        return src;
    }

    public void setStartJVM(String startJVM) {
        this.startJVM = startJVM;
    }

    public String getStartJVM() {
        return startJVM;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getWidth() {
        return width;
    }

    public void setWidthFixed(boolean widthFixed) {
        this.widthFixed = widthFixed;
    }

    public boolean isWidthFixed() {
        return widthFixed;
    }
}
