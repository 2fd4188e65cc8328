/*
 * One recommended game as it is shown in a list, held as read-only strings: names, type, size,
 * pictures and welfare text.
 */
package com.velvirio.gamebox.domain;

/**
 * downloadnum is text: it is shown one character per box.
 */
public class RecommendResult {

    private String id;
    private String gamename;
    private String gametype;
    private String gamesize;
    /**
     * Kept as a String, so leading zeros or separators in the value survive; check it for null
     * before splitting it into characters.
     */
    private String downloadnum;
    private String pic1;
    private String pic2;
    private String welfare;

    public String getId() {
        return id;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGametype() {
        return gametype;
    }

    public String getGamesize() {
        return gamesize;
    }

    public String getDownloadnum() {
        return downloadnum;
    }

    public String getPic1() {
        return pic1;
    }

    public String getPic2() {
        return pic2;
    }

    public String getWelfare() {
        return welfare;
    }
}
