/*
 * Holds one share option for the grid: a drawable resource id for the icon and its label text,
 * passed in by ShareDialog.initData and read by ShareAdapter.
 */
package com.velvirio.gamebox.dialog;

class ShareListBean {
    private  int ShareIcon;
    private String ShareName;

    public ShareListBean(int ShareIcon, String ShareName) {
        this.ShareIcon = ShareIcon;
        this.ShareName = ShareName;
    }

    public int getShareIcon() {
        return ShareIcon;
    }

    public void setShareIcon(int ShareIcon) {
        this.ShareIcon = ShareIcon;
    }

    public String getShareName() {
        return ShareName;
    }

    public void setShareName(String ShareName) {
        this.ShareName = ShareName;
    }
}
