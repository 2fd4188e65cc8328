/*
 * Holds the user profile returned at login as flat string fields whose names match the keys of the
 * sample success object. It also has is_verify and expire, which the sample does not show. Every
 * field is read through a getter.
 */
package com.velvirio.gamebox.bean;

public class LoginBean {

    /**
     * msg : 登录成功
     * success : {"id":"35969","username":"test01","avatar":"images/adv/avatar_2.png","nicename":"顺风耳","money":"0.00","cpsId":"6","realname":"","id_card":"","mobile":"","isrealname":"1", "UserSig":"sjfhsf"}
     * status : 1
     */

    private String id;
    private String username;
    private String avatar;
    private String nicename;
    /**
     * money stays a string such as "0.00", so any arithmetic needs an explicit parse first.
     */
    private String money;
    private String cpsId;
    private String mobile;
    private String realname;
    private String id_card;
    /**
     * isrealname is a string flag, "1" in the sample, so checks compare text rather than a number.
     */
    private String isrealname;
    private String UserSig;
    private String is_verify;
    private String expire;//代金卷过期时间：0为未过期，其它为过期时间戳

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNicename() {
        return nicename;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCpsId() {
        return cpsId;
    }

    public String getMoney() {
        return money;
    }

    public String getRealname() {
        return realname;
    }

    public String getIsrealname() {
        return isrealname;
    }

    public String getId_card() {
        return id_card;
    }

    public String getUserSig() {
        return UserSig;
    }

    public String getIs_verify() {
        return is_verify;
    }

    public String getExpire() {
        return expire;
    }


}
