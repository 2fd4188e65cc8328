/*
 * A single static check for missing or blank strings.
 */
package com.velvirio.gamebox.util;

public class ExampleUtil {

    /**
     * True for null, "" and text of blanks only.
     */
    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
