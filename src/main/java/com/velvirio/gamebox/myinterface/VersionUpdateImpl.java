package com.velvirio.gamebox.myinterface;

/**
 * Despite the Impl suffix this is an interface; the caller passes the APK link to download.
 */
public interface VersionUpdateImpl {

    /**
     * 绑定要下载的服务
     * @param apkUri 下载链接
     */
    void bindService(String apkUri);
}
