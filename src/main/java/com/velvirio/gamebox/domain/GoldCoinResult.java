package com.velvirio.gamebox.domain;

/**
 * Reply of GoldCoin/getcoin. Nothing reads its fields yet.
 */
public class GoldCoinResult {
}
