// Stand-in for EasyRefreshLayout's LoadModel: whether reaching the end of the list loads more.
package com.ajguan.library;

public enum LoadModel {
    /** Default: reaching the end of the list calls EasyEvent.onLoadMore. */
    COMMON_MODEL,
    NONE
}
