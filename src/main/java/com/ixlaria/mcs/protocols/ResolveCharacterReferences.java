package com.ixlaria.mcs.protocols;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

/**
 * Singleton class for resolving character references.
 *
 * It maps the names of named character entities (i.e. 'lt' and 'gt'
 * as opposed to hexidecimal or decimal values) to the corresponding
 * character value.  The lookup method is 'get' which
 * returns the correct character given the name of the character reference
 * excluding '&', '#', or '#x', and ';'.  It stores the mapping in a
 * HashMap, and also records the longest name listed in the mapping. 
 * This information can be accessed through the method 'getLongest'.
 *
 * This class reads the definitions from the entity files
 * xhtml-lat1.ent, xhtml-special.ent, and xhtml-symbol.ent, which must be 
 * installed in 'com/ixlaria/mcs/dtd/'.
 */

public class ResolveCharacterReferences {

    /**
     * Built eagerly when the class loads; initialize() exists to trigger that.
     */
    private static ResolveCharacterReferences self = new ResolveCharacterReferences();

    /** The map of names of named character references to the correct 
     * character value.  No name starts with '#' or 'x'.
     */
    private Map charRefMap;

    private int longest;

    private ResolveCharacterReferences() {
       
        charRefMap = new HashMap();
        
        // A name defined in more than one file keeps the value from the last file read.
        populateMap("com/ixlaria/mcs/dtd/xhtml-lat1.ent");
        populateMap("com/ixlaria/mcs/dtd/xhtml-special.ent");
        populateMap("com/ixlaria/mcs/dtd/xhtml-symbol.ent");
    }

    private void populateMap(String entitySet) {
        ClassLoader loader = this.getClass().getClassLoader();
        // getClassLoader returns null for classes loaded by the bootstrap loader.
        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }
        InputStream stream = loader.getResourceAsStream(entitySet);

        BufferedReader reader = new BufferedReader(new InputStreamReader(stream)); 
        String s;
        try {
            while ( (s = reader.readLine()) != null ) {
                // Expects lines such as <!ENTITY nbsp "&#160;" >, where 8 is the length of
                // "<!ENTITY". That line gives key "nbsp" and value 160. Only spaces are skipped
                // before the name.
                if (s.startsWith("<!ENTITY")) {
                    char[] lineAsChars = s.toCharArray();
                    int start = 8;
                    while (lineAsChars[start] == ' ') {

                        start++;
                    }
                    int end = indexOf(lineAsChars, start, ' ');
                    String key = s.substring(start, end);
                    int keyLength = end-start;
                    // The longest name bounds named references in ResolveCharacterReferencesWriter
                    // and sizes its buffer.
                    if (keyLength > longest) {
                        longest = keyLength;
                    }
                    start = end;
                    start = indexOf(lineAsChars, start, '#') + 1;
                    end = indexOf(lineAsChars, start, ';');
                    // A value such as "&#38;#60;" takes the second number, here 60.
                    if (lineAsChars[end+1] == '#') {
                        start = end + 2;
                        end = indexOf(lineAsChars, start, ';');
                    }
                    // Values are read as decimal and cast to char, keeping only the low 16 bits.
                    Character value = new Character((char)Integer.parseInt(s.substring(start, end)));
                    charRefMap.put(key, value);
                }
            }
        } catch (IOException e) {

        } finally {
            try {
                reader.close();
            } catch (IOException e) {
            }
        }
    }

    /**
     * The character must occur at or after start; otherwise this throws
     * ArrayIndexOutOfBoundsException.
     */
    private int indexOf(char[] chars, int start, char ch) {
        while (chars[start] != ch) {
            start++;
        }
        return start;
    }

    public static ResolveCharacterReferences getSelf() {
        return self;
    }

    /**
     * This method only exists to ensure that the class is loaded.
     */
    public static void initialize() {}

    /**
     * Returns the length of the longest name in the mapping
     */
    public int getLongest() {
        return longest;
    }

    /**
     * Gets the character corresponding to the given named character
     * reference.
     *
     * @param key the name of the character reference excluding
     * '&', '#', '#x', or ';'
     *
     * @return the character corresponding to the parameter
     */
    public Character get(String key) {
        // Returns null for a name not in the map.
        return (Character) charRefMap.get(key);
    }    
}
