/*
 * Stand-in for the outside string library's StringUtils: only parseInt, which the player calls.
 */
package com.huawei.library;

import com.library.LibException;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Parses a decimal int.
     *
     * @param text the text
     * @return the number
     * @throws LibException when the text is no int
     */
    public static int parseInt(String text) throws LibException {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new LibException("not an int: " + text);
        }
    }
}
