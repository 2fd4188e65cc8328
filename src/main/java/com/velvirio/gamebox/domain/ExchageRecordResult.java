package com.velvirio.gamebox.domain;

/**
 * Reply of Shop/score. Nothing reads its fields yet.
 */
public class ExchageRecordResult {
}
