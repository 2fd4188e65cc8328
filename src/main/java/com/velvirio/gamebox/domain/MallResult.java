package com.velvirio.gamebox.domain;

/**
 * Reply of Shop/index. Nothing reads its fields yet.
 */
public class MallResult {
}
