/*
 * Holds the strings the substitute format element hands to the layout modifier: type and name pick
 * the format to replace, and newLayoutName, newFormatType and newFormatName pick its replacement.
 * Each is null until set, and reset clears all five after the inherited fields.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the substitute format element.
 */
public class SubstituteFormatAttributes extends ExprAttributes {

    private String name;

    private String newFormatName;

    private String newFormatType;

    private String newLayoutName;

    private String type;

    /**
     * Calls super.reset first so the inherited expression fields are cleared as well, then nulls
     * the five fields here.
     */
    public void reset() {
        super.reset();
        name = null;
        newFormatName = null;
        newFormatType = null;
        newLayoutName = null;
        type = null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNewFormatName() {
        return newFormatName;
    }

    public void setNewFormatName(String newFormatName) {
        this.newFormatName = newFormatName;
    }

    public String getNewFormatType() {
        return newFormatType;
    }

    public void setNewFormatType(String newFormatType) {
        this.newFormatType = newFormatType;
    }

    public String getNewLayoutName() {
        return newLayoutName;
    }

    public void setNewLayoutName(String newLayoutName) {
        this.newLayoutName = newLayoutName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
