package com.velvirio.gamebox.domain;

/**
 * Reply of gift/getCode. Nothing reads its fields yet.
 */
public class GiftCode {
}
