/*
 * One home slide made of a picture, a link and an optional game id, held as read-only strings that
 * stay null until filled.
 */
package com.velvirio.gamebox.domain;

/**
 * gid is null or "0" when the slide is bound to no game.
 */
public class SlideResult {

    private String slide_pic;
    private String slide_url;
    private String gid;

    public String getSlide_pic() {
        return slide_pic;
    }

    public String getSlide_url() {
        return slide_url;
    }

    public String getGid() {
        return gid;
    }
}
