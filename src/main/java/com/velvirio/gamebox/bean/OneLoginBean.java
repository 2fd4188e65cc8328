/*
 * Holds the result of a login step: login nests a full LoginBean, register is an int that is 0 in
 * the sample, and regToken, mobile and too_many are strings. The nested profile is reached as
 * getLogin() followed by LoginBean's own getters.
 */
package com.velvirio.gamebox.bean;

public class OneLoginBean {


    /**
     * msg : 获取用户信息成功
     * login : {"id":"3577","username":"","avatar":"/static/151868819931537476617713.png","nicename":"顺风耳","cpsId":"0","money":"166.96","realname":"","id_card":"","mobile":"","isrealname":"0","UserSig":""}
     * register : 0
     * regToken : 
     * mobile : 
     * status : 1
     * too_many : 如果本机限制登录，现在给到的密文
     */

    private LoginBean login;
    private int register;
    private String regToken;
    private String mobile;
    private String too_many;

    public String getToo_many() {
        return too_many;
    }


    public int getRegister() {
        return register;
    }


    public String getMobile() {
        return mobile;
    }

    public String getRegToken() {
        return regToken;
    }

    public LoginBean getLogin() {
        return login;
    }

}
