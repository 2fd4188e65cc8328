package com.velvirio.gamebox.domain;

/**
 * Reply of OfficialTrans/xiaohaoInfo. Nothing reads its fields yet.
 */
public class AccountDetailResult {
}
