package com.ixlaria.mcs.css.values;

/**
 * The red, green and blue of a color: either hexadecimal digits (as after
 * the # of <code>#f00</code> or <code>#ff0000</code>) or three percentages.
 */
public class RGB {

    private final String hashColor;

    private final Double red;

    private final Double green;

    private final Double blue;

    /**
     * @param hashColor the 3 or 6 hexadecimal digits.
     */
    public RGB(String hashColor) {
        this.hashColor = hashColor;
        red = green = blue = null;
    }

    /**
     * @param red the percentage of red.
     * @param green the percentage of green.
     * @param blue the percentage of blue.
     */
    public RGB(double red, double green, double blue) {
        hashColor = null;
        this.red = new Double(red);
        this.green = new Double(green);
        this.blue = new Double(blue);
    }

    /**
     * Returns the hexadecimal digits, or null for percentages.
     *
     * @return the digits or null.
     */
    public String getHashColor() {
        return hashColor;
    }

    public Object getRed() {
        return red;
    }

    public Object getGreen() {
        return green;
    }

    public Object getBlue() {
        return blue;
    }
}
