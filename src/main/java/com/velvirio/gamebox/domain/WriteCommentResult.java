/*
 * Holds one read-only string b from a comment-post reply; it is null until filled.
 */
package com.velvirio.gamebox.domain;

public class WriteCommentResult {

    private String b;

    public String getB() {
        return b;
    }
}
