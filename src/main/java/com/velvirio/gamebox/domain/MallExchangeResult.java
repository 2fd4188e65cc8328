package com.velvirio.gamebox.domain;

/**
 * Reply of Shop/listgift. Nothing reads its fields yet.
 */
public class MallExchangeResult {
}
