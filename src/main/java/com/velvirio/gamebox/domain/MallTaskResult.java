package com.velvirio.gamebox.domain;

/**
 * Reply of Shop/task. Nothing reads its fields yet.
 */
public class MallTaskResult {
}
