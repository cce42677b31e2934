/*
 * Builds each kind of style value with its constructor or setters, then stamps a priority on it
 * through prioritise and returns it typed as its own class. Every method creates a new object on
 * each call, so no value is shared between callers.
 */
package com.ixlaria.mcs.themes;

import java.util.List;

/**
 * Creates style values with a given priority.
 */
public class StyleValueFactory {

    /**
     * The private constructor leaves only the static methods for use.
     */
    private StyleValueFactory() {
    }

    /**
     * Sets the priority of a value and returns it.
     */
    private static StyleValue prioritise(StyleValue value, int priority) {
        // The priority is set on the new object before it is handed back, so callers receive it
        // with the priority already in place.
        value.setPriority(priority);
        // Returning the argument itself is what makes the casts in the public methods hold.
        return value;
    }

    public static StyleInherit getInherit(int priority) {
        return (StyleInherit) prioritise(new StyleInherit(), priority);
    }

    public static StyleKeyword getKeyword(int value, int priority) {
        return (StyleKeyword) prioritise(new StyleKeyword(value), priority);
    }

    public static StyleString getString(String string, int priority) {
        StyleString value = new StyleString();
        // setString runs ensureModifiable first, so the string is set on the freshly made value
        // before its priority is stamped.
        value.setString(string);
        return (StyleString) prioritise(value, priority);
    }

    public static StyleURI getURI(String uri, int priority) {
        return (StyleURI) prioritise(new StyleURI(uri), priority);
    }

    public static StyleList getList(List list, int priority) {
        return (StyleList) prioritise(new StyleList(list), priority);
    }

    public static StylePair getPair(StyleValue first, StyleValue second,
                                    int priority) {
        return (StylePair) prioritise(new StylePair(first, second), priority);
    }

    public static StyleLength getLength(double number, int unit,
                                        int priority) {
        return (StyleLength) prioritise(new StyleLength(number, unit),
                priority);
    }

    public static StylePercentage getPercentage(double percentage,
                                                int priority) {
        return (StylePercentage) prioritise(new StylePercentage(percentage),
                priority);
    }

    public static StyleColor getColorByName(int name, int priority) {
        StyleColor value = new StyleColor();
        value.setName(name);
        return (StyleColor) prioritise(value, priority);
    }

    public static StyleColor getColorByRGB(int rgb, int priority) {
        return (StyleColor) prioritise(new StyleColor(rgb), priority);
    }

    public static StyleColor getColorByPercentages(double red, double green,
                                                   double blue, int priority) {
        return (StyleColor) prioritise(new StyleColor(red, green, blue),
                priority);
    }
}
