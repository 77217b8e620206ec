// Stand-in for the TW game SDK (outside code): array helpers.
package com.eltator.game.sdk.utils;

public class TWArrays {

    public static boolean contain(String[] values, String value) {
        for (String item : values) {
            if (item.equals(value)) {
                return true;
            }
        }
        return false;
    }
}
