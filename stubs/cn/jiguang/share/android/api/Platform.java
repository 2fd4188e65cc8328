// Stand-in for JShare's Platform (cn.jiguang.sdk:jshare, not served): a share target by name.
package cn.jiguang.share.android.api;

public class Platform {

    public static final int SHARE_WEBPAGE = 3;

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
