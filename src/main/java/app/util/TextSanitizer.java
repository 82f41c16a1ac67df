/*
 * String cleaners used to build file names; both return null for null or empty input.
 */
package app.util;

import android.text.TextUtils;

import java.text.Normalizer;

/**
 * Helper to remove/replace unwanted/unmapped characters from strings
 */
public class TextSanitizer {
    //logging
    private static final String TAG = Logger.getTag(TextSanitizer.class);

    /******************************************************************************
     * CONSTRUCTOR
     ******************************************************************************/

    private TextSanitizer() {}

    /******************************************************************************
     * PUBLIC METHODS
     ******************************************************************************/

    public static String stripAccents(String value) {
        final String result;
        if (TextUtils.isEmpty(value)) {
            result = null;
        } else {
            // NFD splits an accented letter into its base letter and combining marks, and the
            // regex removes the marks, so Café becomes Cafe.
            result = Normalizer.normalize(value, Normalizer.Form.NFD).replaceAll("[\\p{InCombiningDiacriticalMarks}]", "");
        }
        return result;
    }
    public static String stripSymbols(String value) {
        final String result;
        if (TextUtils.isEmpty(value)) {
            result = null;
        } else {
            // Keeps only ASCII letters, digits, underscore, hyphen and whitespace, so Team #1!
            // becomes Team 1, and non-Latin letters are dropped.
            result = value.replaceAll("[^A-Za-z0-9_\\-\\s]","");
        }
        return result;
    }
}
