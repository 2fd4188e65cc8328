/*
 * encode and decode are exact inverses: each byte is XORed with KEY at the same index modulo the
 * key length, and mixing twice restores it.
 */
package com.velvirio.gamebox.util;

import java.nio.charset.StandardCharsets;

/**
 * The app's text codec, shared by the wire (GetDataImpl/CommonUtils, before gzip) and the saved preferences
 * (SaveUserInfoManager). Deterministic and reversible: the UTF-8 bytes, each mixed with a rolling key, written
 * as lower-case hex, so the result is plain ASCII.
 */
public class Encrypt {

    private static final byte[] KEY = "gamebox".getBytes(StandardCharsets.US_ASCII);
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    public static String encode(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        StringBuilder out = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // & 0xff maps the signed byte to 0..255 so the shifts index HEX correctly; a mixed
            // value of -1 becomes 255, written "ff".
            int b = (bytes[i] ^ KEY[i % KEY.length]) & 0xff;
            out.append(HEX[b >> 4]).append(HEX[b & 0xf]);
        }
        return out.toString();
    }

    public static String decode(String text) {
        String hex = text.trim();
        // An odd-length input drops its last character, and a non-hex pair makes parseInt throw.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            int b = Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
            bytes[i] = (byte) (b ^ KEY[i % KEY.length]);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
