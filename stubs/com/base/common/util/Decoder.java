// Stand-in for the maker's string decoder. The strings the app passes are hidden on purpose:
// this stand-in decodes nothing and returns exactly what it got.
package com.base.common.util;

public class Decoder {
    public static String decode(String s) {
        return s;
    }
}
