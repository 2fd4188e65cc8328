/*
 * Value object for the picture grid. type and imgPath are fixed at construction, and only
 * remoteUrl changes later.
 */
package com.velvirio.gamebox.bean;

/**
 * One cell of the feedback picture grid: type -1 is the "add" cell, 0 a picked picture.
 * remoteUrl is set once the picture is uploaded.
 */
public class ImageBean {

    private int type;
    private String imgPath;
    private String remoteUrl;

    public ImageBean(int type, String imgPath) {
        this.type = type;
        this.imgPath = imgPath;
    }

    public int getType() {
        return type;
    }

    public String getImgPath() {
        return imgPath;
    }

    /**
     * Stays null until setRemoteUrl runs, which tells a picture not yet uploaded apart from one
     * that is.
     */
    public String getRemoteUrl() {
        return remoteUrl;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }
}
