// Stand-in for the QQ SDK's QQToken: the access token and open id of a QQ login.
package com.tencent.connect.auth;

public class QQToken {

    /**
     * Both values are stored but never read back, unlike the SDK's QQToken, which has getters for
     * them.
     */
    private String accessToken;
    private String expiresIn;
    private String openId;

    public void setAccessToken(String accessToken, String expiresIn) {
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }
}
