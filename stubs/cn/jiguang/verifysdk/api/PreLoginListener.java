// Stand-in for JVerification's PreLoginListener: the result of preLogin.
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {

    void onResult(int code, String message);
}
