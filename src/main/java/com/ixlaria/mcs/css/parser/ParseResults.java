package com.ixlaria.mcs.css.parser;

import com.ixlaria.mcs.themes.DeviceTheme;

import java.util.List;

/**
 * The results of parsing a style sheet: its rules, errors and warnings.
 */
public class ParseResults {

    private final List rules;

    private final Frame frame;

    /**
     * @param rules the rules (CssStyleRule).
     * @param frame the frame holding the errors and warnings.
     */
    public ParseResults(List rules, Frame frame) {
        this.rules = rules;
        this.frame = frame;
    }

    /**
     * @return the rules (CssStyleRule), in the order of the style sheet.
     */
    public List getCssStyleRules() {
        return rules;
    }

    /**
     * Returns a device theme of the rules.
     *
     * @param name the name of the theme.
     * @param deviceName the device name of the theme.
     * @return the device theme.
     */
    public DeviceTheme getDeviceTheme(String name, String deviceName) {
        DeviceTheme theme = new DeviceTheme(name, deviceName);
        for (int i = 0; i < rules.size(); i++) {
            theme.addRule(((CssStyleRule) rules.get(i)).getRule());
        }
        return theme;
    }

    /**
     * @return the errors (CssError).
     */
    public List getErrors() {
        return frame.getErrors();
    }

    /**
     * @return the warnings (css.util.Warning).
     */
    public List getWarnings() {
        return frame.getWarnings();
    }
}
