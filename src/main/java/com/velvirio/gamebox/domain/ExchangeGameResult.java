package com.velvirio.gamebox.domain;

/**
 * Reply of GoldCoin/gamelist. Nothing reads its fields yet.
 */
public class ExchangeGameResult {
}
