package com.velvirio.gamebox.domain;

/**
 * Reply of game/getserver. Nothing reads its fields yet.
 */
public class OldServerResult {
}
