package com.velvirio.gamebox.domain;

/**
 * Reply of booking/yuyuelist. Nothing reads its fields yet.
 */
public class BookGameListResult {
}
