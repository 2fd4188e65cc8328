/*
 * Filled field by field in UserLoginInfoDao.getUserLoginInfo, one object per table row.
 */
package com.velvirio.gamebox.domain;

/**
 * A saved account of the login history.
 */
public class BoxUserInfo {

    public String username;
    public String password;
}
