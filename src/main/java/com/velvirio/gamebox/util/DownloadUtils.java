/*
 * Holds only an empty marker interface, with no methods or state.
 */
package com.velvirio.gamebox.util;

public class DownloadUtils {

    /**
     * Type of MyApplication.mDownloadNotifyListener; nothing implements or calls it yet.
     */
    public interface DownloadNotifyProgressListener {
    }
}
