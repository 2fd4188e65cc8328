/*
 * Immutable once built: the constructor sets both fields and no setter exists, so changing a slot
 * means replacing the object.
 */
package com.velvirio.gamebox.domain;

/**
 * A local picture slot, not a reply: flag 1 marks the "add" slot, path is the local or remote image.
 */
public class DealsellPhotoBean {

    private int flag;
    private String path;

    public DealsellPhotoBean(int flag, String path) {
        this.flag = flag;
        this.path = path;
    }

    public int getFlag() {
        return flag;
    }

    public String getPath() {
        return path;
    }
}
