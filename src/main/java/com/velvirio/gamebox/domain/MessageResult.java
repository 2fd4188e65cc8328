package com.velvirio.gamebox.domain;

/**
 * Reply of update/listnews. Nothing reads its fields yet.
 */
public class MessageResult {
}
