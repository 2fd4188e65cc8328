package com.velvirio.gamebox.domain;

/**
 * Reply of Shop/gift. Nothing reads its fields yet.
 */
public class MallDetialResult {
}
