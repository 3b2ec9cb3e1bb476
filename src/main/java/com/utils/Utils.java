package com.utils;

public class Utils {

    /** Keeps only the characters that can stand in a Java identifier: letters, digits and '_'. */
    public static String removeUnWantedChars(String value) {
        return value.replaceAll("[^\\p{L}\\p{Nd}_]", "");
    }
}
