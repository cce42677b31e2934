package com.ixlaria.mcs.css.values;

import com.ixlaria.mcs.css.parser.ParserContext;
import com.ixlaria.mcs.css.util.InvalidParamException;

/**
 * A color: a name (type 0), or red, green and blue (type 1) written as
 * <code>#rgb</code>, <code>#rrggbb</code>, <code>rgb(255, 0, 0)</code> or
 * <code>rgb(100%, 0%, 0%)</code>. {@link #get} returns the text.
 */
public class CssColor extends CssValue {

    private int type;

    private RGB rgb;

    /**
     * Sets the color from its text.
     *
     * @param text the text of the color.
     * @param ctx the parser context.
     * @throws InvalidParamException if the text is no color.
     */
    public void set(String text, ParserContext ctx)
            throws InvalidParamException {
        value = text;
        String s = text.trim().toLowerCase();
        try {
            if (s.startsWith("#")) {
                s = s.substring(1);
                Integer.parseInt(s, 16);
                if (s.length() != 3 && s.length() != 6) {
                    throw new NumberFormatException(s);
                }
                rgb = new RGB(s);
                type = 1;
            } else if (s.startsWith("rgb(") && s.endsWith(")")) {
                String[] parts = s.substring(4, s.length() - 1).split(",");
                if (parts.length != 3) {
                    throw new NumberFormatException(s);
                }
                if (parts[0].trim().endsWith("%")) {
                    double[] p = new double[3];
                    for (int i = 0; i < 3; i++) {
                        String part = parts[i].trim();
                        p[i] = Math.min(100, Math.max(0, Double.parseDouble(
                                part.substring(0, part.length() - 1))));
                    }
                    rgb = new RGB(p[0], p[1], p[2]);
                } else {
                    StringBuffer hex = new StringBuffer(6);
                    for (int i = 0; i < 3; i++) {
                        int c = Math.min(255, Math.max(0,
                                (int) Double.parseDouble(parts[i].trim())));
                        hex.append(Integer.toHexString(0x100 | c).substring(1));
                    }
                    rgb = new RGB(hex.toString());
                }
                type = 1;
            } else {
                type = 0;
            }
        } catch (NumberFormatException e) {
            throw new InvalidParamException("value", text, "color", ctx);
        }
    }

    /**
     * Returns the text of the color, that is its name for a named color.
     *
     * @return the text.
     */
    public String getColorString() {
        return (String) value;
    }

    /**
     * Returns 0 for a named color, 1 for red, green and blue.
     *
     * @return the type.
     */
    public int getType() {
        return type;
    }

    /**
     * Returns the red, green and blue of a type 1 color.
     *
     * @return the red, green and blue, or null for a named color.
     */
    public RGB getRGB() {
        return rgb;
    }
}
