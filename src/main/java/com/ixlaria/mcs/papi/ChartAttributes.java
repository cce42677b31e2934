/*
 * Holds the chart element's attributes as strings, null until set, on top of the pane inherited
 * from BlockAttributes; reset clears them along with the inherited ones.
 */
package com.ixlaria.mcs.papi;

/**
 * The attributes of the chart element.
 */
public class ChartAttributes extends BlockAttributes {

    /**
     * Passed through resolveText before it becomes the alt text of the fallback image.
     */
    private String altText;

    private String data;

    private String labels;

    /**
     * ChartElement builds a chart component identity in the current project from this name. When
     * it is null, no component is looked up and only the alt text is written.
     */
    private String name;

    public void reset() {
        super.reset();
        altText = null;
        data = null;
        labels = null;
        name = null;
    }

    public String getAltText() {
        return altText;
    }

    public void setAltText(String altText) {
        this.altText = altText;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getLabels() {
        return labels;
    }

    public void setLabels(String labels) {
        this.labels = labels;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
