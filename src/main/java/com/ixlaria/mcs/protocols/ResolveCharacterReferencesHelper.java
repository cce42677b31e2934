/*
 * Turns character references in a string into the characters they stand for, using the JSP
 * attributes writer over a StringWriter.
 */
package com.ixlaria.mcs.protocols;

import java.io.IOException;
import java.io.StringWriter;

public class ResolveCharacterReferencesHelper {

    public static String resolve(String input) {
        // Text with no '&' cannot hold a reference, so it is returned as is and no writer is
        // built.
        if (input.indexOf('&') == -1) {
            return input;
        }

        ResolveCharacterReferencesJspAttributesWriter rcrWriter =
                new ResolveCharacterReferencesJspAttributesWriter();
        StringWriter stringWriter = new StringWriter();
        rcrWriter.setUnderlyingWriter(stringWriter);

        char[] inputChars = new char[input.length()];
        input.getChars(0, input.length(), inputChars, 0);

        // The input stays the result unless resolve reports a conversion, and also if an
        // IOException occurs.
        String output = input;
        try {
            if (rcrWriter.resolve(inputChars, 0, inputChars.length)) {
                output = stringWriter.toString();
            }
        } catch (IOException e) {
        }

        return output;
    }
}
