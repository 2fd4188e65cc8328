/*
 * Read-only triple of a game's picture, name and id, each as text.
 */
package com.velvirio.gamebox.domain;

public class ChangeGameResult {

    private String pic1;
    private String gamename;
    private String id;

    public String getPic1() {
        return pic1;
    }

    public String getGamename() {
        return gamename;
    }

    public String getId() {
        return id;
    }
}
