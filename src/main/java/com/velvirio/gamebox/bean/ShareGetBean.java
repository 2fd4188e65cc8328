/*
 * Carries the title, text, image URL and link of one share. It has only getters, so a parser fills
 * the fields directly.
 */
package com.velvirio.gamebox.bean;

/**
 * Parsed from the text the web page passes to the share bridge.
 */
public class ShareGetBean {

    private String title;
    private String text;
    private String imageUrl;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getUrl() {
        return url;
    }
}
